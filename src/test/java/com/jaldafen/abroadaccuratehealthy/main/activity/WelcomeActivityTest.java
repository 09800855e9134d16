/*
 * Checks the welcome screen once consent is stored, launched with the app's own launch intent as
 * at a real start. With a stored login, the five-second countdown must open the scan screen with
 * jumpStatus 0. With no login, the skip control must open login straight away.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ble.core.ConfigPrefs;
import start.TestApp;

/** Later starts (consent given): no dialog; the 5 s countdown or Skip opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The launch intent is the one the package manager reports for the app, so the screen receives
     * the same intent it gets at a real start.
     */
    private WelcomeActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    @Test
    public void countdownOpensTheScanScreenForAStoredLogin() throws Exception {
        TestApp.loggedIn("13800000004");
        WelcomeActivity welcome = start();
        assertNull(ShadowDialog.getLatestDialog());
        // Advancing the main looper by five seconds runs the countdown's delayed tasks through to
        // the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        while (next.getComponent() == null) { // the permission request XXPermissions starts after it
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertEquals(OxygenScanActivity_.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing jumpStatus extra fail this check.
        assertEquals(0, next.getIntExtra("jumpStatus", -1));
    }

    @Test
    public void skipOpensLoginWithoutAStoredLogin() throws Exception {
        // Called only for its setup; the returned server is not used here.
        TestApp.server();
        // Storing Privacy as "true" records the consent, so no dialog stands in front of the skip
        // control.
        ConfigPrefs.putString(RuntimeEnvironment.getApplication(), "Privacy", "true");
        WelcomeActivity welcome = start();
        welcome.ll_skip.performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
