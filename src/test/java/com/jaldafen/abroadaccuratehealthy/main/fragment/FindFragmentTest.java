/*
 * Builds JaundiceMainActivity_ as a device home for a logged-in user. BleDeviceStandIn serves the
 * app services, and the OximeterBleManager singleton is cleared so the home creates its own. The
 * Find fragment's badge must show the server's unread total of 3 before its tab is opened. Opening
 * the third bottom-bar entry must then load two categories into the tabs and pager titles, and the
 * badge must keep its value.
 */
package com.jaldafen.abroadaccuratehealthy.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ble.connection.OximeterBleManager;
import app.ble.device.BleDeviceStandIn;
import start.TestApp;

/** The Find tab of a device home: the server's categories as pager tabs and the unread total as the badge. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void findTabShowsCategoriesAndUnreadCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000010");
        BleDeviceStandIn.serveAppServices(app);
        OximeterBleManager.instance = null;
        JaundiceMainActivity_ home = Robolectric.buildActivity(JaundiceMainActivity_.class,
                new JaundiceMainActivity_.IntentBuilder_(app).withBlueToothStatu(0).get()).setup().get();
        FindFragment find = home.findFragment;
        // The badge is filled asynchronously, so it is awaited before any tab is touched.
        assertTrue(BleDeviceStandIn.await(() -> "3".equals(find.messageNumView.getText().toString())));

        home.bottomBar.getChildAt(2).performClick();
        // Both conditions are awaited together: two tabs present and currentPage at 3.
        assertTrue(BleDeviceStandIn.await(() -> find.tabLayout.getTabCount() == 2 && find.currentPage == 3));
        assertEquals("Oxygen", find.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Sleep", find.viewPager.getAdapter().getPageTitle(1).toString());
        // The badge still reads 3 after the categories load.
        assertEquals("3", find.messageNumView.getText().toString());
    }
}
