/*
 * Holds static defaults for settings and a licence-check flag. isPlayPassMode is not final, so
 * tests turn the check off and restore it.
 */
package com.soldador.themelodymaster.pmp.ui.activities;

import android.app.Activity;

/**
 * The game menu. Holds the defaults that other screens and managers read.
 */
public class MenuActivity extends Activity {

    /**
     * Play Pass build: the splash checks the licence before it opens the next screen.
     */
    public static boolean isPlayPassMode = true;
    /**
     * A haptic level given by name, in the same string form as the Off and Strong levels the
     * haptic tests set.
     */
    public static final String defaultHapticFeedback = "Medium";
    /**
     * A first launch shows on boarding.
     */
    public static final boolean defaultIsOnBoarding = true;
    /**
     * A new user has not chosen a favorite yet.
     */
    public static final boolean defaultHasMadeFavoriteChoice = false;
}
