/*
 * Checks the language picker. With the language set to Chinese, the first row is selected;
 * clicking the second row must switch both LanguageUtil and the application's configuration to
 * English and start the scan screen as a fresh task. The default locale is captured when the test
 * instance is created and restored after each test, so a locale set here does not leak into later
 * tests.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.common.language.LanguageUtil;

/** The language screen of the My tab: choosing English keeps it and restarts the scan screen in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    private final Locale before = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(before);
    }

    @Test
    public void englishRowSwitchesAndRestartsTheScanScreen() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageUtil.changeLanguage(app, Locale.CHINA);
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class, new Intent(app, LanguageActivity.class)).setup().get();
        // With Locale.CHINA set, row 0 is the selected one.
        assertEquals(0, screen.languageAdapter.selectedPosition);

        // A null view, position 1 and id 1 are enough to fire the list's click listener for the
        // second row.
        screen.languageList.performItemClick(null, 1, 1);
        assertEquals("en", LanguageUtil.getLocale().getLanguage());
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OxygenScanActivity_.class.getName(), next.getComponent().getClassName());
        // The flags must match exactly, NEW_TASK with CLEAR_TASK and nothing more, so the old task
        // is dropped.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
