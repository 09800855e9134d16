/*
 * Hosts MessageMainFragment_ in a bare FragmentActivity for a logged-in user. The fragment's first
 * load must list two message types with 3 unread. Clicking the first row must open SysMsgActivity_
 * and mark everything read on the server, which unreadOnServer checks with the session token. A
 * pull-to-refresh afterwards must reload the zero count and stop refreshing.
 */
package com.jaldafen.abroadaccuratehealthy.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;

import com.jaldafen.abroadaccuratehealthy.im.activity.SysMsgActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import server.ApiServer;
import start.TestApp;

/** The message centre: a refresh lists the server's message types; the system row opens SysMsgActivity_ and marks all read. */
@RunWith(RobolectricTestRunner.class)
public class MessageMainFragmentTest {

    @Test
    public void refreshListsMessagesAndSystemRowMarksAllRead() throws Exception {
        ApiServer server = TestApp.server();
        TestApp.loggedIn("13800000022");
        String token = UserSession.getInstance().getToken();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageMainFragment_ fragment = new MessageMainFragment_();
        // commitNow attaches the fragment synchronously, so its views exist and its first load has
        // begun before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(BleDeviceStandIn.await(() -> fragment.messageAdapter.getCount() == 2));
        assertEquals(3, fragment.unreadCount);

        fragment.listView.performItemClick(null, 0, 0);
        assertEquals(SysMsgActivity_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The read mark is checked on the server itself, polled until the summed unread count
        // reaches zero.
        assertTrue(BleDeviceStandIn.await(() -> unreadOnServer(server, token) == 0));
        fragment.refreshLayout.autoRefresh();
        // Waiting also for isRefreshing to turn false ensures the zero comes from the finished
        // refresh.
        assertTrue(BleDeviceStandIn.await(() -> fragment.unreadCount == 0 && !fragment.refreshLayout.isRefreshing()));
    }

    /**
     * Sums unreadCounts over every message type the msg endpoint returns. An IOException becomes
     * an AssertionError, so the helper throws no checked exception and can sit inside an await
     * condition.
     */
    private static int unreadOnServer(ApiServer server, String token) {
        try {
            int unread = 0;
            for (JsonElement type : TestApp.post(server, "/rest/mobile/msg", "{}", token).getAsJsonArray("data")) {
                unread += type.getAsJsonObject().get("unreadCounts").getAsInt();
            }
            return unread;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
