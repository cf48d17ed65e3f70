/*
 * Tests HapticManager against Robolectric's vibrator shadow. Before each test the singleton is
 * cleared and the static effect is set to Off, so the preference-driven case and the setter-driven
 * case start alike.
 */
package com.soldador.themelodymaster.pmp.ui.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HapticManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowVibrator vibrator;

    @Before
    public void newHapticManager() {
        ReflectionHelpers.setStaticField(HapticManager.class, "instance", null);
        HapticManager.setHapticEffect("Off");
        vibrator = shadowOf(context.getSystemService(Vibrator.class));
    }

    @Test
    public void savedEffectIsAppliedAndPlayed() {
        // A saved Strong choice is read when getInstance builds the manager, which gives the
        // six-step pattern.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("Key_Haptic_Feedback", "Strong").commit();
        HapticManager.getInstance(context).playHapticEffect();
        assertArrayEquals(new long[]{25, 100, 10, 25, 10, 5}, vibrator.getPattern());
    }

    @Test
    public void offAndUnknownEffectsVibrateNothing() {
        HapticManager hapticManager = HapticManager.getInstance(context);
        for (String effect : new String[]{"Off", "Loud"}) {
            // Medium is set first so each pass starts from a vibrating level. The check then shows
            // that Off and an unknown name such as Loud both replace it and vibrate nothing.
            HapticManager.setHapticEffect("Medium");
            HapticManager.setHapticEffect(effect);
            hapticManager.playHapticEffect();
            assertFalse(effect, vibrator.isVibrating());
        }
    }
}
