/*
 * Shows a full-screen splash with a tinted spinner while two background threads build the tune
 * manager and the sound manager. The sound thread then polls every 100 ms until sounds are loaded,
 * the tune manager exists and at least five seconds have passed. After that it opens the
 * favourite-choice, onboarding or menu screen from saved preferences, then finishes. In play pass
 * mode a licence check runs at the same time. Its callback sets dontAllow, which the waiting
 * thread reads to decide whether to open the next screen.
 */
package com.soldador.themelodymaster.pmp.ui.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.licensingservicehelper.LicensingServiceCallback;
import com.google.licensingservicehelper.LicensingServiceHelper;
import com.soldador.themelodymaster.pmp.R;
import com.soldador.themelodymaster.pmp.ui.managers.SoundManager;
import com.soldador.themelodymaster.pmp.ui.managers.TuneManager;

public class SplashScreenActivity extends Activity {

    /**
     * Cleared on the first touch-down in onTouchEvent.
     */
    protected boolean isActive = true;
    public static final String LOG_TAG = "learntomaster";
    private SoundManager soundManager;
    private static ProgressBar progressBar;
    /**
     * Counted from timestampBeforeLoading, not from the start of onCreate.
     */
    private static final long MIN_TIME_MS_TO_LOAD = 5000;
    private long timestampBeforeLoading;
    /**
     * Written by the tune thread and polled by the sound thread, so it is volatile; onCreate
     * resets it to false before the tune thread starts.
     */
    public static volatile boolean hasTuneManagerBeenInstantiated;
    private LicensingServiceHelper licensingServiceHelper;
    /**
     * Set by the licensing callback on its own schedule and read once by the waiting thread when
     * the wait ends.
     */
    private boolean dontAllow = false;
    private static final String PUBLIC_KEY = "YOUR_PLAY_LICENSING_PUBLIC_KEY";

    private long timestampStart = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Android requires requestWindowFeature to be called before setContentView.
        setContentView(R.layout.splash);

        progressBar = findViewById(R.id.progressBar);
        Drawable progress = progressBar.getIndeterminateDrawable();
        if(progress != null) {
            // SRC_IN keeps the spinner drawable's shape and alpha but paints it in the given
            // colour; a missing indeterminate drawable is simply left untinted.
            progress.setColorFilter(Color.parseColor("#fdd017"), PorterDuff.Mode.SRC_IN);
        }

        Log.v(LOG_TAG, "timeTaken upto after init Firebase Analytics:" + (System.currentTimeMillis() - timestampStart));

        // The five-second minimum runs from here, so the time spent inflating the layout does not
        // count toward it.
        timestampBeforeLoading = System.currentTimeMillis();

        /** call play pass check */
        if(MenuActivity.isPlayPassMode) {
            // The result arrives later through MyLicensingServiceCallback and may come before or
            // after the loading wait ends.
            licensingServiceHelper = new LicensingServiceHelper(this, PUBLIC_KEY);
            licensingServiceHelper.checkLicense(new MyLicensingServiceCallback());
        }

        // Keep the screen always on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //load tunes and sounds asynchronously
        hasTuneManagerBeenInstantiated = false;
        new Thread(new Runnable() {
            public void run() {
                // The flag is set only after getInstance returns, so it means the tune manager has
                // finished being built.
                TuneManager.getInstance(getContext());
                hasTuneManagerBeenInstantiated = true;
            }
        }).start();

        new Thread(new Runnable() {
            public void run() {
                try {
                    Log.v(LOG_TAG, "Splash - SoundManager loadSoundsThread thread started");
                    // Sound loading runs on this thread; the loop below waits on SoundManager's
                    // static hasLoadedSounds.
                    soundManager = SoundManager.getInstance(getContext()); //call this on back thread
                    Log.v(LOG_TAG, "Splash - soundManager created, which should have loaded sounds");
                    // wait until sounds and tunes are loaded and the splash has shown for the minimum time
                    while( !SoundManager.hasLoadedSounds || (System.currentTimeMillis() - timestampBeforeLoading < MIN_TIME_MS_TO_LOAD) || !hasTuneManagerBeenInstantiated ){
                        long timeElapsedMs = System.currentTimeMillis() - timestampBeforeLoading;
                        Log.v(LOG_TAG, "Splash - timeTaken while loop entered. timeElapsedMs:" + timeElapsedMs + " hasLoadedSounds:" + SoundManager.hasLoadedSounds + " hasTuneManagerBeenInstatiated:" + hasTuneManagerBeenInstantiated);
                        // If sounds and tunes are ready after 1200 ms, the loop still sleeps about
                        // 38 more times until 5000 ms have passed.
                        Thread.sleep(100);
                    }
                } catch (InterruptedException ex) {
                    // open the next screen anyway
                } finally {
                    // Runs after the wait or after an interrupt. The splash finishes in both the
                    // allowed and the disallowed case, and opens nothing once it is destroyed.
                    Log.v(LOG_TAG, "Splash - loaded sounds and tunes, now opening play game activity");
                    if(dontAllow) {
                        Log.v(LOG_TAG, "Play pass paywall - dont allow");
                    } else if (!isDestroyed()) {
                        open();
                    }
                    // Taking the splash off the back stack stops Back on the next screen from
                    // returning to it.
                    finish();
                }
            }
        }).start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The system bars can come back when focus is lost, so immersive mode is applied again
            // each time focus returns.
            setImmersiveStickyMode();
        }
    }

    public void setImmersiveStickyMode() {
        // With sticky immersive mode, a swipe shows the status and navigation bars only briefly
        // before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Opens the choice, on boarding or menu screen depending on saved preferences
     */

    private void open() {

        // Get saved preferences if available
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", MODE_PRIVATE);

        //open on boarding if this is the first time launching the app
        boolean shouldShowOnBoarding = sharedPref.getBoolean("Key_Is_On_Boarding", MenuActivity.defaultIsOnBoarding);

        boolean hasMadeFavoriteChoice = sharedPref.getBoolean("Key_Has_Made_Favorite_Choice", MenuActivity.defaultHasMadeFavoriteChoice);

        // Checked in this order: a missing favourite choice wins over onboarding. If both
        // preferences ask for a screen, ChoiceActivity opens and onboarding is not shown on this
        // launch.
        if(!hasMadeFavoriteChoice) {
            // if no favorite choice has been made, open that activity.
            Intent newIntent = new Intent(this, ChoiceActivity.class);
            this.startActivity(newIntent);
        } else if (shouldShowOnBoarding) {
            // if on boarding, open that activity.
            Intent newIntent = new Intent(this, OnBoardingActivity.class);
            this.startActivity(newIntent);
        } else {
            // open the game menu
            Intent newIntent = new Intent(this, MenuActivity.class);
            this.startActivity(newIntent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            isActive = false;
        }
        // Returning true consumes every touch, so none reach the splash views.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The helper exists only when play pass mode created it in onCreate.
        if (null != licensingServiceHelper) {
            licensingServiceHelper.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Returns this activity as the Context.
     */
    private Context getContext() {
        return this;
    }

    private class MyLicensingServiceCallback implements LicensingServiceCallback {
        @Override
        public void allow(String playloadJson) {
            Log.v(LOG_TAG, "Allow access playloadJson:" + playloadJson);
            // A later allow clears an earlier dontAllow, so the waiting thread goes on to open the
            // next screen.
            dontAllow = false;
        }

        @Override
        public void dontAllow(PendingIntent paywallIntent) {
            Log.v(LOG_TAG, "Don't allow access");
            dontAllow = true;
            try {
                licensingServiceHelper.showPaywall(paywallIntent);
                // The splash closes only if the paywall launched. If sending fails, the waiting
                // thread still finishes the activity later without opening anything, because
                // dontAllow is already true.
                finish();
            } catch (IntentSender.SendIntentException e) {
                Log.e(LOG_TAG, "Error launching paywall", e);
            }
        }

        @Override
        public void applicationError(String errorMessage) {
            // dontAllow keeps its value, so the next screen opens unless access was refused.
            Log.v(LOG_TAG, "Application Error errorMessage:" + errorMessage);
        }
    }
}
