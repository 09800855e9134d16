/*
 * A stub ApiServer is started on a free port for each test, and HttpClientManager is rebuilt
 * against it. Both are undone after the test. The first test drives a connected nebuliser by
 * tapping the mode text and replying with frames. The second test feeds frames straight into
 * moniterFragment.processResponse with no connection, then follows the history tab, the count
 * screen and the clock-in screen. Both tests compare the spray list before and after, because
 * stored rows persist from earlier tests.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import app.net.subscriber.HttpClientManager;
import common.util.DateUtil;
import server.ApiServer;

/**
 * A mode tap sends that mode (F6 with the mode byte); the stand-in nebuliser's reply shows the
 * mode and its end-of-spray reply (F8 0) lands in today's list.
 */
@RunWith(RobolectricTestRunner.class)
public class SprayMainActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server choose any free port. server.url() reports the chosen address.
        server = new ApiServer(Paths.get("stubs/server/data.json")).start(0);
        System.setProperty("app.server", server.url());
        // The singleton is cleared before init so the client is built again for this test's
        // server, not reused from an earlier one.
        HttpClientManager.instance = null;
        HttpClientManager.getInstance().init(app, DateUtil::getHeaders, "https://api.healthvendor.example");
        BleDeviceStandIn.serveAppServices(app);
        OximeterBleManager.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("app.server");
        HttpClientManager.instance = null;
    }

    @Test
    public void modeTapSendsThatModeAndASprayShowsToday() {
        SprayMainActivity_ home = Robolectric.buildActivity(SprayMainActivity_.class,
                new SprayMainActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).putBlueToothStatus(0).get()).setup().get();
        BleDeviceStandIn nebuliser = new BleDeviceStandIn("NS-0001", "00:11:22:33:44:62");
        home.dataStore.connectFast(nebuliser.device);
        assertTrue(BleDeviceStandIn.await(() -> nebuliser.notifying));
        ConfigPrefs.putInt(home, "Device_statu", 0);
        nebuliser.written.clear();
        // The test counts existing rows instead of expecting an empty list, because the helper's
        // storage outlives one test.
        int before = home.moniterFragment.sprayDataHelper.getAllSprayInfo().size();

        home.moniterFragment.modeText.performClick();
        assertTrue(BleDeviceStandIn.await(() -> !nebuliser.written.isEmpty()));
        // The app writes exactly FF 5A F6 followed by the mode byte 1. Frames from the device in
        // these tests start with FE instead.
        assertArrayEquals(BleDeviceStandIn.rawFrame(0xFF, 0x5A, 0xF6, 1), nebuliser.written.get(0));

        // The reply echoes mode 1 and then sends F8 0. Only then does the label update and the
        // spray get stored.
        nebuliser.send(BleDeviceStandIn.rawFrame(0xFE, 0x5A, 0xF6, 1));
        nebuliser.send(BleDeviceStandIn.rawFrame(0xFE, 0x5A, 0xF8, 0));
        assertTrue(BleDeviceStandIn.await(() -> home.moniterFragment.modeText.getText().toString().equals("全速喷雾")));
        // Today's spray goes into the morning or the afternoon slot depending on the clock.
        // Checking the two texts joined together passes whichever half of the day the test runs
        // in.
        assertTrue(BleDeviceStandIn.await(() -> (home.moniterFragment.morningModeText.getText() + "|"
                + home.moniterFragment.afternoonModeText.getText()).contains("全速")));
        assertEquals(before + 1, home.moniterFragment.sprayDataHelper.getAllSprayInfo().size());
    }

    @Test
    public void historyCountAndClockInShowTheRecords() {
        SprayMainActivity_ home = Robolectric.buildActivity(SprayMainActivity_.class,
                new SprayMainActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).putBlueToothStatus(0).get()).setup().get();
        // No device is connected here. Calling processResponse directly stores one mode-2 spray.
        home.moniterFragment.processResponse(BleDeviceStandIn.rawFrame(0xFE, 0x5A, 0xF6, 2));
        home.moniterFragment.processResponse(BleDeviceStandIn.rawFrame(0xFE, 0x5A, 0xF8, 0));

        home.ll_belowButton.getChildAt(1).performClick();
        assertTrue(BleDeviceStandIn.await(() -> home.historyFragment.adapter.getCount() > 0));
        // Item 0 is the spray just fed in, with mode 2.
        assertEquals(2, home.historyFragment.adapter.getItem(0).sprayMode);

        home.historyFragment.rightView.performClick();
        android.content.Intent count = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        com.jaldafen.abroadaccuratehealthy.monitor.spray.activity.CountActivity_ counts = Robolectric.buildActivity(
                com.jaldafen.abroadaccuratehealthy.monitor.spray.activity.CountActivity_.class, count).setup().get();
        // Index 6, the seventh and last bar checked, must count the new spray.
        assertTrue(counts.barView.values.get(6) > 0);

        home.moniterFragment.clockInIcon.performClick();
        android.content.Intent clockIn = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        com.jaldafen.abroadaccuratehealthy.monitor.spray.activity.ClockInActivity_ calendar = Robolectric.buildActivity(
                com.jaldafen.abroadaccuratehealthy.monitor.spray.activity.ClockInActivity_.class, clockIn).setup().get();
        // The two slot texts together must read exactly as the mode-2 label. The slot that did not
        // receive the spray therefore adds no text.
        assertEquals("脉冲", calendar.morningTimeText.getText() + "" + calendar.afternoonTimeText.getText());
    }
}
