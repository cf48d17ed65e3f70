/*
 * Singleton that vibrates the device once at a strength picked by name and stored in static
 * fields. The saved "Key_Haptic_Feedback" preference sets the strength when the instance is first
 * created, and setHapticEffect can change it at any time. On API 26 and later, paired timing and
 * amplitude arrays play as a waveform; on older versions, one vibration of length milliseconds
 * plays. A length of 0 means off, and a failed vibration saves the default setting and switches
 * haptics off.
 */
package com.soldador.themelodymaster.pmp.ui.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.soldador.themelodymaster.pmp.ui.activities.MenuActivity;

public class HapticManager {
    private static HapticManager instance;
    private Context mContext;
    private static Vibrator vibrator;

    /**
     * Timings and amplitudes pair up by index: 50 ms off, 20 ms at 255, 10 ms off, 20 ms at 255.
     */
    private static long[] vibratePattern = {50, 20, 10, 20};
    private static int [] amplitude = { 0, 255, 0, 255 }; // only works on api 26+ per docs
    /**
     * Starts at 0, so haptics stay off until a saved preference or a setHapticEffect call sets a
     * strength.
     */
    private static int length;

    public static HapticManager getInstance(Context context) {
        if (instance == null) {
            instance = new HapticManager(context);

            //get and set haptic effect
            SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

            // Without a saved key, setHapticEffect is not called and the static defaults above
            // stay in place.
            if(sharedPref.contains("Key_Haptic_Feedback")) {
                String key = sharedPref.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
                setHapticEffect(key);
            }
        }
        return instance;
    }

    private HapticManager(Context c) {
        mContext = c;

        try {
            vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        } catch(Exception e) {
            Log.e("HapticManager", "Exception on instantiating haptic launcher: " + e.getMessage());
        }

    }

    public void playHapticEffect(){
        //if set at off this is length 0
        if(length == 0) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A repeat index of -1 plays the waveform once; both arrays in each preset have
                // the same length.
                vibrator.vibrate(VibrationEffect.createWaveform(vibratePattern, amplitude, -1));
            } else {
                // Older APIs ignore the pattern arrays and vibrate only for length milliseconds.
                vibrator.vibrate(length);
            }
        } catch (Exception e) {
            //Don't crash the app if vibrating fails, reset the saved haptic setting and turn haptics off
            SharedPreferences sharedPref = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
            // commit writes synchronously, and the next getInstance that builds an instance reads
            // the stored default; setting length to 0 turns haptics off for the rest of this
            // process.
            editor.commit();

            length = 0;
        }
    }

    public static void setHapticEffect(String hapticEffectName) {
        // Any name not matched below, including null, falls through to the off settings.
        if("Off".equals(hapticEffectName)) {
            HapticManager.length = 0;
            HapticManager.vibratePattern = new long[]{50, 0};
            HapticManager.amplitude = new int[]{0, 0};
        } else if("Very Light".equals(hapticEffectName)) {
            HapticManager.length = 10;
            HapticManager.vibratePattern = new long[]{50, 4, 4, 2};
            HapticManager.amplitude = new int[]{0, 50, 0, 25};
        } else if("Light".equals(hapticEffectName)) {
            HapticManager.length = 25;
            HapticManager.vibratePattern = new long[]{50, 10, 10, 5};
            HapticManager.amplitude = new int[]{0, 125, 0, 75};
        } else if("Medium".equals(hapticEffectName)) {
            HapticManager.length = 50;
            // Medium: 25 ms pause, 50 ms at 250, 10 ms pause, then 25 ms at 125.
            HapticManager.vibratePattern = new long[]{25, 50, 10, 25};
            HapticManager.amplitude = new int[]{0, 250, 0, 125};
        } else if("Strong".equals(hapticEffectName)) {
            HapticManager.length = 100;
            HapticManager.vibratePattern = new long[]{25, 100, 10, 25, 10, 5};
            HapticManager.amplitude = new int[]{0, 250, 0, 125, 0, 25};
        } else {
            //set to off for default just incase shared prefs have been messed with
            HapticManager.length = 0;
            HapticManager.vibratePattern = new long[]{50, 0};
            HapticManager.amplitude = new int[]{0, 0};
        }
    }
}
