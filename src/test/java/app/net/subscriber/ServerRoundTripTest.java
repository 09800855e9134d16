/*
 * Checks that a list request sent with a rejected token ends the login instead of reaching the
 * caller. After TestApp.server() runs, the test stores a user with id 5 and the token "expired".
 * It then subscribes to getMessageList through HttpClientManager with a listener that records
 * whatever it receives. It polls until the application has started an activity, expects that
 * activity to be the login screen's scheme URI, and expects the stored user to be cleared and the
 * listener never to have been called.
 */
package app.net.subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import api.ApiService;
import app.ble.device.BleDeviceStandIn;
import app.session.AppContextHolder;
import app.session.UserSession;

import com.jaldafen.bean.LoginUserInfo;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.TestApp;

/**
 * The app's list subscriber against the REST server stand-in: an answer of 401 ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRoundTripTest {

    @Test
    public void unauthorisedCallEndsTheSession() throws Exception {
        TestApp.server();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.application = app;
        LoginUserInfo stored = new LoginUserInfo();
        stored.userId = 5;
        UserSession.getInstance().saveLoginUserInfo(stored, true);
        UserSession.getInstance().setToken("expired");

        // Holds whatever either callback receives; a failure is stored as a "failure: "-prefixed
        // string, so a null at the end means neither callback ran.
        AtomicReference<Object> answer = new AtomicReference<>();
        HttpClientManager.subscribeList(HttpClientManager.getInstance().create2(ApiService.class).getMessageList(), "test",
                new ResultListener() {
                    @Override
                    public void onSuccess(String tag, Object result) {
                        answer.set(result);
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        answer.set("failure: " + msg);
                    }
                });
        // The reply arrives later than this call, so the test polls until the application has
        // queued a started activity before reading it.
        assertTrue(BleDeviceStandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null));

        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals("scheme://main/AccurateLoginActivity", login.getDataString());
        assertNull(UserSession.getInstance().getLoginUserInfo());
        assertNull(answer.get());
    }
}
