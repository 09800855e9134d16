/*
 * Covers account deletion from LogoutActivity_. Pressing the delete button opens exitDialog, whose
 * confirm sends the deletion. The app must then start LoginActivity_ from the application context,
 * and the server must refuse the old token. A second test checks the tips link text against its
 * string resource and that the tips screen it opens shows the tips text.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import server.ApiServer;
import start.TestApp;

/** Account deletion: confirm sends unRegisterUser; the server forgets the user and the app goes back to login; the tips link shows what deletion means. */
@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {

    @Test
    public void confirmedDeletionRemovesTheAccountAndOpensLogin() throws Exception {
        int userId = TestApp.loggedIn("13800000007").userId;
        // The token is kept before deletion because it is the credential the server must reject
        // afterwards.
        String token = UserSession.getInstance().getToken();
        LogoutActivity_ logout = Robolectric.buildActivity(LogoutActivity_.class,
                new LogoutActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get()).setup().get();
        logout.findViewById(R.id.bt_logout).performClick();
        logout.exitDialog.confirmButton.performClick();

        // The login screen is started from the application, not from the activity, so the wait
        // polls the application's shadow.
        assertTrue(BleDeviceStandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(LoginActivity_.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ApiServer server = TestApp.server();
        // With the account gone, the same token gets response code 401 from getUserinfoById.
        assertEquals(401, TestApp.post(server, "/rest/mobile/user/getUserinfoById?userId=" + userId, "{}", token).get("code").getAsInt());
    }

    @Test
    public void tipsLinkOpensTheDeletionTips() throws Exception {
        TestApp.loggedIn("13800000008");
        LogoutActivity_ logout = Robolectric.buildActivity(LogoutActivity_.class,
                new LogoutActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get()).setup().get();
        TextView link = logout.findViewById(R.id.tv_Tips);
        assertEquals(logout.getString(R.string.account_logout_tips_link), link.getText().toString());
        link.performClick();

        Intent open = shadowOf(logout).getNextStartedActivity();
        // The link must open LogoutTipsActivity_, and the test builds that screen from the very
        // intent that was started.
        assertEquals(LogoutTipsActivity_.class.getName(), open.getComponent().getClassName());
        LogoutTipsActivity_ tips = Robolectric.buildActivity(LogoutTipsActivity_.class, open).setup().get();
        // innerText gathers the text of the whole window, so this passes wherever in the layout
        // the tips string is placed.
        assertTrue(shadowOf(tips.getWindow().getDecorView()).innerText().contains(tips.getString(R.string.account_logout_tips)));
    }
}
