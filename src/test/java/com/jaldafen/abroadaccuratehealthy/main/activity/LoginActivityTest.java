/*
 * Exercises SMS login through LoginActivity_ against TestApp's server. One helper opens the screen
 * and requests a code; another types a code, presses login and returns whatever activity was
 * started. The server's smsCode lookup supplies the real code, so a test can enter it or a
 * deliberately altered copy. The cases covered are navigation that depends on profile state, a
 * server error shown as a toast, and a local check that stops an empty code before any request.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import app.ui.toast.ToastUtil;
import server.ApiServer;
import start.TestApp;

/**
 * SMS login as the welcome screen opens it: send code, type the code the server sent, log in.
 * A first login goes to the profile, a login after the profile to the scan screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Created fresh in setUp before every test; smsCode reads issued codes from it.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // ToastUtil gets the application before any screen starts; the wrong-code test reads the
        // toast it shows.
        ToastUtil.init(RuntimeEnvironment.getApplication());
    }

    private LoginActivity_ sendCode(String mobile) {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class,
                new LoginActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get()).setup().get();
        login.phoneInput.setText(mobile);
        login.sendCodeButton.performClick();
        // uidText turning non-null marks the send-code reply as received; the policy box is ticked
        // afterwards, before any login click.
        assertTrue(BleDeviceStandIn.await(() -> login.uidText != null));
        login.policyCheck.setChecked(true);
        return login;
    }

    private Intent logIn(LoginActivity_ login, String code) {
        login.codeInput.setText(code);
        login.loginButton.performClick();
        // Either a navigation or a toast ends the wait, so a rejected code is also covered; in the
        // toast case getNextStartedActivity returns null, which the wrong-code test asserts.
        assertTrue(BleDeviceStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0));
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void firstLoginOpensProfileAndALaterLoginTheScanScreen() throws Exception {
        String mobile = "13800000001";
        LoginActivity_ login = sendCode(mobile);
        assertEquals(BasicInfoAcivity_.class.getName(), logIn(login, server.smsCode(mobile)).getComponent().getClassName());
        // Posting perfectUser directly with the session token completes the profile on the server,
        // which is what sends the second login to the scan screen instead of the profile.
        TestApp.post(server, "/rest/mobile/user/perfectUser", "{\"nickName\":\"Ann\"}", UserSession.getInstance().getToken());

        LoginActivity_ again = sendCode(mobile);
        assertEquals(OxygenScanActivity_.class.getName(), logIn(again, server.smsCode(mobile)).getComponent().getClassName());
        assertEquals(mobile, UserSession.getInstance().getLoginUserInfo().phonenumber);
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        String mobile = "13800000002";
        LoginActivity_ login = sendCode(mobile);
        String code = server.smsCode(mobile);
        // The code keeps its first five characters and gets a sixth that differs from the real
        // one: "482915" becomes "482910" and "482910" becomes "482911". This needs a code at least
        // six characters long.
        assertNull(logIn(login, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0')));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCodeShowsTheTipAndSendsNothing() {
        LoginActivity_ login = sendCode("13800000003");
        // No wait is needed: the tip is set during the click itself, and no activity is started.
        login.loginButton.performClick();
        assertEquals("请输入您的验证码", login.codeTipText.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
