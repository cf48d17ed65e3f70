package com.soldador.themelodymaster.pmp.ui.activities;

import android.app.Activity;

/**
 * On boarding shown after the favorite choice, until Key_Is_On_Boarding is false.
 */
public class OnBoardingActivity extends Activity {
}
