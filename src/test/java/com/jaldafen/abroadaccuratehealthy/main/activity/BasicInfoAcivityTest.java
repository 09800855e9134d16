/*
 * Drives the first-login profile screen against the server from TestApp, with a user already
 * logged in. The test fills every field through the screen's own widgets and listeners, submits,
 * and then checks three places: the activity started next, the user held by UserSession, and the
 * profile the server returns for that user id and session token. The server read-back of birth,
 * height and monitors shows what the submit actually sent.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;
import com.jaldafen.bean.LoginUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import server.ApiServer;
import start.TestApp;

/** The first-login profile, opened as the login opens it: submit sends perfectUser with the ticked monitors, keeps the user and opens the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoAcivityTest {

    @Test
    public void submitStoresTheUserAndOpensTheScanScreen() throws Exception {
        LoginUserInfo user = TestApp.loggedIn("13800000005");
        BasicInfoAcivity_ profile = Robolectric.buildActivity(BasicInfoAcivity_.class,
                new BasicInfoAcivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get()).setup().get();
        profile.nickNameInput.setText("Ann");
        profile.nameInput.setText("Ann Lee");
        // The date is passed straight to the listener rather than through a picker dialog; year
        // 1990, month 5 and day 20 come back from the server as "19900520".
        profile.timeSelectListener.onTimeSet(1, 1990, 5, 20, 0, 0);
        // Opening the sex dialog and clicking the first child beside its wheel picks the value
        // that UserSession later holds as sex 1.
        profile.sexText.performClick();
        ((ViewGroup) profile.sexDialog.wheelView.getParent()).getChildAt(0).performClick();
        profile.weightInput.setText("55.5");
        profile.heightInput.setText("165");
        ((CheckBox) profile.doctorLayout1.getChildAt(0)).setChecked(true);
        ((CheckBox) profile.doctorLayout2.getChildAt(4)).setChecked(true);
        // Before this click the first box in doctorLayout1 and the fifth in doctorLayout2 are
        // ticked; the server reports monitors "1,11" for that pair.
        profile.submitButton.performClick();

        // The submit reply arrives asynchronously, so the test waits for a started activity; the
        // assertion fails if await reports it never appeared.
        assertTrue(BleDeviceStandIn.await(() -> shadowOf(profile).peekNextStartedActivity() != null));
        assertEquals(OxygenScanActivity_.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        LoginUserInfo stored = UserSession.getInstance().getLoginUserInfo();
        assertEquals("Ann", stored.nickName);
        assertEquals(1, stored.sex);
        ApiServer server = TestApp.server();
        // Reading the profile back needs the token the login stored in UserSession.
        JsonObject onServer = TestApp.post(server, "/rest/mobile/user/getUserinfoById?userId=" + user.userId, "{}",
                UserSession.getInstance().getToken()).getAsJsonObject("data");
        assertEquals("19900520", onServer.get("birth").getAsString());
        assertEquals(165f, onServer.get("height").getAsFloat(), 0f);
        assertEquals("1,11", onServer.get("monitors").getAsString());
    }
}
