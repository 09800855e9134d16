/*
 * Tests the profile-edit screen. submitProfile opens UpdateBasicInfoAcivity_, overwrites the text
 * fields and presses button1 to submit. One test seeds the session with sex and monitors before
 * opening, and the submit must carry those values through unchanged. Another swaps in a stale
 * token, so the submit is refused and the app ends the session. The last presses button2 and
 * confirms exitDialog to log out.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.bean.LoginUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import start.TestApp;

/** The profile screen (opened from the My tab): submit stores the edits on the server and in the session, keeping the shown sex and monitors; confirm quit logs out to login. */
@RunWith(RobolectricTestRunner.class)
public class UpdateBasicInfoAcivityTest {

    /**
     * Returns right after the click; each caller waits for its own outcome.
     */
    private UpdateBasicInfoAcivity_ submitProfile() {
        UpdateBasicInfoAcivity_ profile = Robolectric.buildActivity(UpdateBasicInfoAcivity_.class,
                new UpdateBasicInfoAcivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get()).setup().get();
        profile.nickNameEdit.setText("Cleo");
        profile.realNameEdit.setText("Cleo Wu");
        // The birth date goes straight into its text view in the same yyyyMMdd shape the server
        // returns, rather than through a picker.
        profile.birthText.setText("19900102");
        profile.weightEdit.setText("52");
        profile.heightEdit.setText("163");
        profile.button1.performClick();
        return profile;
    }

    @Test
    public void submitStoresTheEditedProfileAndKeepsSexAndMonitors() throws Exception {
        LoginUserInfo user = TestApp.loggedIn("13800000023");
        user.sex = 1;
        user.monitors = "11";
        // Saved before the screen is built, so sex 1 and monitors "11" are the values on show when
        // submit is pressed.
        UserSession.getInstance().saveLoginUserInfo(user, true);
        UpdateBasicInfoAcivity_ profile = submitProfile();
        // The screen finishing marks a successful submit; the session values are read only after
        // that.
        assertTrue(BleDeviceStandIn.await(profile::isFinishing));
        LoginUserInfo stored = UserSession.getInstance().getLoginUserInfo();
        assertEquals("Cleo Wu", stored.realName);
        assertEquals(52f, stored.weight, 0.01f);
        // submitProfile never edits sex or monitors, so these assertions hold only if the screen
        // sends back what it shows.
        assertEquals(1, stored.sex);
        assertEquals("11", stored.monitors);
    }

    @Test
    public void staleTokenEndsTheSessionThroughTheLoginDeepLink() throws Exception {
        TestApp.loggedIn("13800000024");
        // With "stale" as the token, the server refuses the submit.
        UserSession.getInstance().setToken("stale");
        submitProfile();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(BleDeviceStandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The started intent is resolved through the package manager rather than by reading its
        // component, so an implicit deep-link intent passes as long as it resolves to
        // LoginActivity_.
        assertEquals(LoginActivity_.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The refused request also clears the stored user.
        assertNull(UserSession.getInstance().getLoginUserInfo());
    }

    @Test
    public void quitConfirmedLogsOutToLogin() throws Exception {
        TestApp.loggedIn("13800000006");
        UpdateBasicInfoAcivity_ profile = Robolectric.buildActivity(UpdateBasicInfoAcivity_.class,
                new UpdateBasicInfoAcivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get()).setup().get();
        profile.button2.performClick();
        // Both clicks take effect at once, so nothing is awaited before the checks.
        profile.exitDialog.findViewById(R.id.tv_confirm).performClick();

        assertNull(UserSession.getInstance().getLoginUserInfo());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }
}
