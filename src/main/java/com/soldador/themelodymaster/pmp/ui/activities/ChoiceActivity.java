package com.soldador.themelodymaster.pmp.ui.activities;

import android.app.Activity;

/**
 * Lets a new user make a favorite choice. The splash opens it until one is made.
 */
public class ChoiceActivity extends Activity {
}
