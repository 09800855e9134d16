/*
 * Follows a WeChat login for an account that has no phone. The ShareSDK platform store is seeded
 * with an openId, and the login screen's WeChat button must start BindMobileActivity_. The test
 * then builds that activity from the very intent login started, so any extras it carries are
 * passed on. Sending a code, entering the code the server issued and pressing next must open the
 * profile screen, close the bind screen, and leave the phone attached to that openId on the
 * server.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ble.device.BleDeviceStandIn;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import server.ApiServer;
import start.TestApp;

/** WeChat login from the login screen: an account without a phone binds one (send code, bind), then the profile. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {

    @Test
    public void wechatAccountWithoutPhoneBindsItAndGoesToProfile() throws Exception {
        ApiServer server = TestApp.server();
        // The openId stored here is the one the thirdLogin query at the end looks up.
        ShareSDK.getPlatform(Wechat.NAME).getDb().putUserId("wx-open-1");
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class,
                new LoginActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get()).setup().get();
        login.policyCheck.setChecked(true);
        login.wechatLoginView.performClick();
        assertTrue(BleDeviceStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(BindMobileActivity_.class.getName(), bindIntent.getComponent().getClassName());

        BindMobileActivity_ bind = Robolectric.buildActivity(BindMobileActivity_.class, bindIntent).setup().get();
        String mobile = "13800000021";
        bind.phoneInput.setText(mobile);
        bind.sendCodeButton.performClick();
        // Waiting for uuid to be set keeps the server's code lookup below from racing the
        // send-code request.
        assertTrue(BleDeviceStandIn.await(() -> bind.uuid != null));
        bind.codeInput.setText(server.smsCode(mobile));
        bind.nextButton.performClick();
        assertTrue(BleDeviceStandIn.await(() -> shadowOf(bind).peekNextStartedActivity() != null));
        assertEquals(BasicInfoAcivity_.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // The bind screen must also close itself, not just open the profile.
        assertTrue(bind.isFinishing());
        // Logging in again with type 0 and the same openId returns user info whose phonenumber is
        // the one bound above.
        assertEquals(mobile, TestApp.post(server, "/rest/mobile/auth/thirdLogin", "{\"type\":0,\"openId\":\"wx-open-1\"}", null)
                .getAsJsonObject("data").getAsJsonObject("userInfo").get("phonenumber").getAsString());
    }
}
