/*
 * Opens the options screen under Robolectric and checks its preference tree, the screen-size
 * default for Key_Size and that a saved haptic level reaches HapticManager. Each check builds a
 * fresh activity through open(). defaultKeySize first clears the default preferences file, so the
 * value read is the default and not one saved earlier.
 */
package com.soldador.themelodymaster.pmp.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.soldador.themelodymaster.pmp.ui.managers.HapticManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private PreferenceScreen open() {
        return Robolectric.buildActivity(OptionsActivity.class).setup().get().getPreferenceScreen();
    }

    @Test
    public void showsSettingsAndSuggestionLink() {
        PreferenceScreen root = open();
        // The first category holds twelve settings, and the second starts with the suggestion
        // item, a view intent on the store page.
        assertEquals(12, ((PreferenceCategory) root.getPreference(0)).getPreferenceCount());
        Intent suggestion = ((PreferenceCategory) root.getPreference(1)).getPreference(0).getIntent();
        assertEquals(Intent.ACTION_VIEW, suggestion.getAction());
        assertEquals(Uri.parse("http://market.android.com/details?id=com.soldador.themelodymaster.pmp"), suggestion.getData());
    }

    private String defaultKeySize(String screenSize) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        // The screen-size qualifier is set before the activity is built, so its resources resolve
        // for that size.
        RuntimeEnvironment.setQualifiers(screenSize);
        return ((ListPreference) open().findPreference("Key_Size")).getValue();
    }

    @Test
    public void keySizeDefaultFollowsScreenSize() {
        assertEquals("1.0", defaultKeySize("normal"));
        assertEquals("1.5", defaultKeySize("large"));
        assertEquals("2.0", defaultKeySize("xlarge"));
    }

    @Test
    public void savedHapticChoiceIsPlayedByHapticManager() {
        open();
        // Clears the singleton so getInstance builds a new manager from the current preferences
        // instead of reusing one left by an earlier test.
        ReflectionHelpers.setStaticField(HapticManager.class, "instance", null);
        HapticManager.getInstance(context).playHapticEffect();
        // This pattern differs from Strong's six-step pattern in HapticManagerTest.
        assertArrayEquals(new long[]{25, 50, 10, 25}, shadowOf(context.getSystemService(Vibrator.class)).getPattern());
    }
}
