/*
 * Drives the path from the message list into the web screen and through its category menu. A bare
 * FragmentActivity hosts MessageMainFragment_, and the test waits for two rows, clicks row 1 and
 * takes the intent it starts. That same intent, with extra_title and the base URL in extra_info,
 * builds CommonWebActivity. The web view's last loaded URL is then compared with the base plus a
 * category parameter, before and after a menu pick.
 */
package com.jaldafen.abroadaccuratehealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentActivity;

import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ble.device.BleDeviceStandIn;
import start.TestApp;

/**
 * The web screen's category menu: the message centre's "常见问题" (NEWS) row opens CommonWebActivity,
 * which asks the server for the NEWS categories, loads the page of the lowest id and offers the
 * others in the title bar's menu; picking one loads its page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void categoryMenuSwitchesThePage() throws Exception {
        TestApp.loggedIn("13700007021");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageMainFragment_ messages = new MessageMainFragment_();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        // The rows fill in after the fragment is committed, so the adapter is polled until it
        // holds two before row 1 is clicked.
        assertTrue(BleDeviceStandIn.await(() -> messages.messageAdapter.getCount() == 2));
        messages.listView.performItemClick(null, 1, 1);
        Intent news = shadowOf(host).getNextStartedActivity();
        assertEquals("常见问题", news.getStringExtra("extra_title"));

        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, news).setup().get();
        // The right view turning visible is the point at which the test treats the categories as
        // loaded and the first page as requested.
        assertTrue(BleDeviceStandIn.await(() -> web.rightView.getVisibility() == View.VISIBLE));
        String base = news.getStringExtra("extra_info");
        // With categories 3 and 4 on offer, the lowest id, 3, is the page loaded first.
        assertEquals(base + "&category=3", shadowOf(web.webView).getLastLoadedUrl());

        web.rightView.performClick();
        Menu menu = web.toolbarDelegate.getMenu();
        assertEquals(2, menu.size());
        assertEquals("Device care", menu.getItem(1).getTitle().toString());
        ((MenuBuilder) menu).performItemAction(menu.getItem(1), 0);
        assertTrue(BleDeviceStandIn.await(() -> (base + "&category=4").equals(shadowOf(web.webView).getLastLoadedUrl())));
    }
}
