/*
 * Runs the splash screen to its end and checks where it goes. With the licence check off, the
 * saved choice and on-boarding flags pick the next screen after at least five seconds. With the
 * check on, the stub helper refuses, the store paywall is started and no screen follows. The test
 * thread polls the main looper while the splash's own work runs, and the @After hook restores the
 * static flag.
 */
package com.soldador.themelodymaster.pmp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.soldador.themelodymaster.pmp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @After
    public void restoreLicenceCheck() {
        // The static flag outlives the test, so a test that turned the check off would otherwise
        // leave it off for the next.
        MenuActivity.isPlayPassMode = true;
    }

    /** Runs the splash until it finishes, asserting it showed its progress bar, and returns it. */
    private SplashScreenActivity runSplash() throws InterruptedException {
        long start = System.currentTimeMillis();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
        // Idles the main looper every 50 ms so posted callbacks run, and gives up after 15 seconds
        // so the assert below fails instead of hanging.
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(splash.isFinishing());
        return splash;
    }

    private String nextScreen(boolean hasMadeFavoriteChoice, boolean isOnBoarding) throws InterruptedException {
        MenuActivity.isPlayPassMode = false;
        Context context = RuntimeEnvironment.getApplication();
        // Writes both flags to the default preferences file, so each call starts from a known
        // state.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("Key_Has_Made_Favorite_Choice", hasMadeFavoriteChoice)
                .putBoolean("Key_Is_On_Boarding", isOnBoarding).commit();
        long start = System.currentTimeMillis();
        SplashScreenActivity splash = runSplash();
        // Whatever the flags are, the splash takes at least five seconds.
        assertTrue(System.currentTimeMillis() - start >= 5000);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensChoiceThenOnBoardingThenMenu() throws InterruptedException {
        // A missing favorite choice wins over on-boarding. After a choice, on-boarding comes next,
        // and the menu opens only when both are done.
        assertEquals(ChoiceActivity.class.getName(), nextScreen(false, true));
        assertEquals(OnBoardingActivity.class.getName(), nextScreen(true, true));
        assertEquals(MenuActivity.class.getName(), nextScreen(true, false));
    }

    @Test
    public void refusedLicenceShowsPaywallAndOpensNoScreen() throws InterruptedException {
        SplashScreenActivity splash = runSplash();
        Intent paywall = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, paywall.getAction());
        assertEquals(Uri.parse("market://details?id=com.soldador.themelodymaster.pmp"), paywall.getData());
        Thread.sleep(5500); // past the loader thread's wait
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the loader's wait ended without opening a screen, because the paywall intent
        // was already taken from the queue above.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
