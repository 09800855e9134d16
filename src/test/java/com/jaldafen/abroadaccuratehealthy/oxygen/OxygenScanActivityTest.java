/*
 * Checks the scan screen that the welcome screen opens, and supplies helpers for the other
 * oximeter tests. startApp logs a user in, serves the Bluetooth services, clears the
 * OximeterBleManager and BluetoothConnectionManager singletons and grants the permissions, so no
 * prompt interrupts the scan. scanScreen, bind and next then drive a BleDeviceStandIn from
 * advertising to the home the scan screen starts. The tests also check what ConfigPrefs and
 * DaoHelperDeviceInfo hold afterwards. stopApp must run after each test so the audio processor of
 * the manager's service does not keep running.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.hjq.permissions.Permission;
import com.jaldafen.abroadaccuratehealthy.MainActivity_;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.activity.WelcomeActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import app.bluetooth.BluetoothConnectionManager;
import start.TestApp;

/**
 * The scan screen as the welcome screen opens it for a logged-in user, with Bluetooth on and the
 * permissions granted: it lists a stand-in oximeter, binds it and opens its home; a stored binding
 * opens the home on its history tab.
 */
@RunWith(RobolectricTestRunner.class)
public class OxygenScanActivityTest {

    /** Logged in, Bluetooth services served, permissions granted (shared by the oximeter tests). */
    public static void startApp(String mobile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login comes first because the later steps and the welcome screen expect a session.
        TestApp.loggedIn(mobile);
        BleDeviceStandIn.serveAppServices(app);
        // Both singletons are cleared so a new manager is built for this application and no link
        // survives from an earlier test.
        OximeterBleManager.instance = null;
        BluetoothConnectionManager.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Permission.MANAGE_EXTERNAL_STORAGE);
    }

    public static void stopApp() {
        // Stops audio only when a manager and its service exist, since a test may end before
        // either is made.
        if (OximeterBleManager.instance != null && OximeterBleManager.instance.service != null) {
            OximeterBleManager.instance.service.audioProcessor.stop();
        }
    }

    /** Welcome screen, "skip", then the scan screen it opens, 2 s on so the scan runs. */
    public static OxygenScanActivity_ scanScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Tapping skip makes the welcome screen start the scan screen, which must carry jumpStatus
        // 0.
        welcome.ll_skip.performClick();
        Intent intent = next(welcome, OxygenScanActivity_.class);
        assertEquals(0, intent.getIntExtra("jumpStatus", -1));
        OxygenScanActivity_ scan = Robolectric.buildActivity(OxygenScanActivity_.class, intent).setup().get();
        // Two seconds of looper time let the scan start before devices advertise.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return scan;
    }

    /** The next activity the screen started, which must be of the given class. */
    public static Intent next(Activity from, Class<?> cls) {
        // Taking the intent removes it from the started list, so a second call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lists the device, taps it and lets it send readings until the scan screen opens a home. */
    public static Intent bind(OxygenScanActivity_ scan, BleDeviceStandIn device, byte[] frames) {
        // The device advertises to this scan screen, and the idle lets the list take the result.
        device.advertise(scan);
        shadowOf(Looper.getMainLooper()).idle();
        // Only row 0 is clicked, so callers must make sure the bound device is the one listed
        // first.
        scan.gvDevice.performItemClick(null, 0, 0);
        assertTrue(await(() -> device.notifying));
        // Frames are resent on every check because the scan screen starts a home only after it has
        // read data; peek leaves the intent in place for the get below.
        assertTrue(await(() -> {
            device.send(frames);
            return shadowOf(scan).peekNextStartedActivity() != null;
        }));
        return shadowOf(scan).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        startApp("13900000601");
    }

    @After
    public void tearDown() {
        stopApp();
    }

    @Test
    public void aScanListsTheOximeterAndHidesUnknownNames() {
        BleDeviceStandIn oximeter = new BleDeviceStandIn("FS20A-0601", "00:11:22:33:46:01");
        BleDeviceStandIn concentrator = new BleDeviceStandIn("XLBT-0601", "00:11:22:33:46:02");
        BleDeviceStandIn unknown = new BleDeviceStandIn("Band-0601", "00:11:22:33:46:03");
        OxygenScanActivity_ scan = scanScreen();
        oximeter.advertise(scan);
        concentrator.advertise(scan);
        unknown.advertise(scan);
        shadowOf(Looper.getMainLooper()).idle();
        // Of the FS20A, XLBT and Band names only the FS20A is listed, so the other two prefixes
        // are filtered out.
        assertEquals(1, scan.gvDevice.getAdapter().getCount());
        assertEquals("FS20A-0601", ((BluetoothDevice) scan.gvDevice.getAdapter().getItem(0)).getName());
    }

    @Test
    public void tappingTheOximeterBindsItAndOpensItsHome() {
        BleDeviceStandIn oximeter = new BleDeviceStandIn("FS20A-0602", "00:11:22:33:46:04");
        OxygenScanActivity_ scan = scanScreen();
        Intent home = bind(scan, oximeter, BleDeviceStandIn.oximeterFrames(97, 80, 300, 40));
        assertEquals(MainActivity_.class.getName(), home.getComponent().getClassName());
        // From 1 tells the home it was opened by a new binding.
        assertEquals(1, home.getIntExtra("From", -1));
        // A binding is stored as name#mac under Device_binding.
        assertEquals("FS20A-0602#00:11:22:33:46:04", ConfigPrefs.getString2(scan, "Device_binding"));
        assertEquals(0, ConfigPrefs.getInt2(scan, "Device_statu"));
        // The device row stored for the MAC has type 1 for this FS20A.
        assertEquals(1, new DaoHelperDeviceInfo(scan).findByMac("00:11:22:33:46:04").getDeviceType());
    }

    @Test
    public void viewDataOpensTheBoundHomeOnItsHistoryTab() {
        // A stored binding is set before the screen opens, and bt_quey reads it.
        ConfigPrefs.putString(RuntimeEnvironment.getApplication(), "Device_binding", "FS20A-0607#00:11:22:33:46:07");
        OxygenScanActivity_ scan = scanScreen();
        scan.findViewById(R.id.bt_quey).performClick();
        Intent intent = next(scan, MainActivity_.class);
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
        // The home opened from view data starts on tab 1.
        assertEquals(1, home.currentTab);
    }

    @Test
    public void aDeviceThatDropsTheLinkIsNotBoundAndTheScanRestarts() {
        // An earlier binding that the failed link must leave unchanged.
        ConfigPrefs.putString(RuntimeEnvironment.getApplication(), "Device_binding", "FS20A-0604#00:11:22:33:46:05");
        BleDeviceStandIn oximeter = new BleDeviceStandIn("FS20A-0605", "00:11:22:33:46:08");
        OxygenScanActivity_ scan = scanScreen();
        oximeter.advertise(scan);
        shadowOf(Looper.getMainLooper()).idle();
        scan.gvDevice.performItemClick(null, 0, 0);
        assertTrue(await(() -> oximeter.notifying));
        oximeter.disconnect();
        // The failure toast appears once the link drops after notifications were on.
        assertTrue(await(() -> scan.getString(R.string.oxygen_connecting_failed).equals(ShadowToast.getTextOfLatestToast())));
        // The scan is running again, no home was started, and the old binding is kept.
        assertTrue(scan.mScanning);
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertEquals("FS20A-0604#00:11:22:33:46:05", ConfigPrefs.getString2(scan, "Device_binding"));
    }

    @Test
    public void theLastUsedBabyOximeterIsOfferedAgainAndItsOkConnectsItButAnOximeterIsNot() {
        // The stored binding matches the baby device's MAC, which is what makes the dialog offer
        // it.
        ConfigPrefs.putString(RuntimeEnvironment.getApplication(), "Device_binding", "HS20A-0609#00:11:22:33:46:09");
        BleDeviceStandIn baby = new BleDeviceStandIn("HS20A-0609", "00:11:22:33:46:09");
        BleDeviceStandIn oximeter = new BleDeviceStandIn("FS20A-0610", "00:11:22:33:46:10");
        OxygenScanActivity_ scan = scanScreen();
        oximeter.advertise(scan);
        shadowOf(Looper.getMainLooper()).idle();
        // An FS20A that is not the stored device does not bring up the dialog.
        assertFalse(scan.mRecentUseDialog.isShowing());
        baby.advertise(scan);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.mRecentUseDialog.isShowing());
        assertTrue(scan.mRecentUseDialog.contentText.getText().toString().contains("00:11:22:33:46:09"));
        // A nonzero width shows the OK button was laid out, so a tap on it is possible.
        assertTrue(scan.mRecentUseDialog.downButton.getWidth() > 0);
        scan.mRecentUseDialog.downButton.performClick();
        assertTrue(await(() -> baby.notifying));
    }

    @Test
    public void fromTheBabyMonitorABindingReturnsInsteadOfOpeningAHome() {
        BleDeviceStandIn oximeter = new BleDeviceStandIn("FS20A-0611", "00:11:22:33:46:11");
        // source 100 makes the scan screen finish after binding instead of starting a home.
        Intent intent = new OxygenScanActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).source(100).get();
        OxygenScanActivity_ scan = Robolectric.buildActivity(OxygenScanActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        oximeter.advertise(scan);
        shadowOf(Looper.getMainLooper()).idle();
        scan.gvDevice.performItemClick(null, 0, 0);
        assertTrue(await(() -> oximeter.notifying));
        assertTrue(await(() -> {
            oximeter.send(BleDeviceStandIn.oximeterFrames(97, 80, 300, 40));
            return scan.isFinishing();
        }));
        // Nothing was started, but the binding is still stored.
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertEquals("FS20A-0611#00:11:22:33:46:11", ConfigPrefs.getString2(scan, "Device_binding"));
    }
}
