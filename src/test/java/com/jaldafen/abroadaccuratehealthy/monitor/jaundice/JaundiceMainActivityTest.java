/*
 * Checks a jaundice meter's measurements and history against the jaundice home. setUp starts a
 * local ApiServer from the stubs data, points the app.server property at it and rebuilds
 * HttpClientManager. tearDown undoes all three, so each test talks only to its own server. Each
 * test connects a BleDeviceStandIn through the home's dataStore, then sends frames that begin 0xFA
 * 0x5B followed by a command byte.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.jaundice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperJaudiceInfoData;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean.JaundiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;

import app.ble.connection.OximeterBleManager;
import app.ble.device.BleDeviceStandIn;
import app.net.subscriber.HttpClientManager;
import common.util.DateUtil;
import server.ApiServer;

/**
 * A stand-in TJ21 sends a measurement (0x82): the home shows it in mg/dl and stores it with its
 * time in seconds; after the device reports umol/L (0x83) the next one shows converted.
 */
@RunWith(RobolectricTestRunner.class)
public class JaundiceMainActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take any free port, and its url is read back after start.
        server = new ApiServer(Paths.get("stubs/server/data.json")).start(0);
        System.setProperty("app.server", server.url());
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

    /**
     * Builds a 0x82 measurement frame: the seconds as four bytes, lowest first, then the value in
     * tenths. For example, 1700000000 seconds and 123 tenths make the display read 12.3mg/dl.
     */
    private static byte[] measurement(long seconds, int tenths) {
        return BleDeviceStandIn.rawFrame(0xFA, 0x5B, 0x82, (int) (seconds & 0xFF), (int) (seconds >> 8 & 0xFF),
                (int) (seconds >> 16 & 0xFF), (int) (seconds >> 24 & 0xFF), tenths);
    }

    @Test
    public void measurementShowsInBothUnitsAndIsStoredInSeconds() {
        JaundiceMainActivity_ home = Robolectric.buildActivity(JaundiceMainActivity_.class,
                new JaundiceMainActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).withBlueToothStatu(0).get()).setup().get();
        BleDeviceStandIn meter = new BleDeviceStandIn("TJ21-0001", "00:11:22:33:44:61");
        home.dataStore.connectFast(meter.device);
        assertTrue(BleDeviceStandIn.await(() -> meter.notifying));

        meter.send(measurement(1700000000L, 123));
        assertTrue(BleDeviceStandIn.await(() -> home.moniterFragment.firstValueText.getText().toString().equals("12.3mg/dl")));
        // The row's time is stored in seconds, but findByTimeRange takes milliseconds, so the
        // range 1700000000000 to 1700000000999 covers that one second.
        List<JaundiceInfo> rows = new DaoHelperJaudiceInfoData(home).findByTimeRange(1700000000000L, 1700000000999L);
        assertEquals(1, rows.size());
        assertEquals(1700000000L, rows.get(0).time);

        // A 0x83 frame ending in 1 switches the display unit. The next measurement of 123 tenths
        // then shows 12.3 × 17.1 = 210.33 umol/L.
        meter.send(BleDeviceStandIn.rawFrame(0xFA, 0x5B, 0x83, 0, 0, 0, 1));
        meter.send(measurement(1700000600L, 123));
        assertTrue(BleDeviceStandIn.await(() -> home.moniterFragment.firstValueText.getText().toString().endsWith("umol/L")));
        assertEquals("210.33umol/L", home.moniterFragment.firstValueText.getText().toString());
    }

    @Test
    public void historyResyncStoresTheMeterRecordsAndListsThem() {
        JaundiceMainActivity_ home = Robolectric.buildActivity(JaundiceMainActivity_.class,
                new JaundiceMainActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).withBlueToothStatu(0).get()).setup().get();
        BleDeviceStandIn meter = new BleDeviceStandIn("TJ21-0001", "00:11:22:33:44:61");
        home.dataStore.connectFast(meter.device);
        assertTrue(BleDeviceStandIn.await(() -> meter.notifying));
        home.bottomBar.getChildAt(1).performClick();
        // Clearing the meter's write log first makes the history request the first write seen.
        meter.written.clear();

        home.historyFragment.rightView.performClick();
        assertTrue(BleDeviceStandIn.await(() -> !meter.written.isEmpty()));
        // The app asks for history with 0x81 followed by a single 0 byte.
        assertArrayEquals(BleDeviceStandIn.rawFrame(0xFA, 0x5B, 0x81, 0), meter.written.get(0));
        long t = 1700001200L;
        // The meter answers with a 0x81 record in the same layout as a measurement: time t in four
        // bytes, then 87 tenths. A second 0x81 frame carrying 0xFF 0xFF follows it.
        meter.send(BleDeviceStandIn.rawFrame(0xFA, 0x5B, 0x81, (int) (t & 0xFF), (int) (t >> 8 & 0xFF),
                (int) (t >> 16 & 0xFF), (int) (t >> 24 & 0xFF), 87));
        meter.send(BleDeviceStandIn.rawFrame(0xFA, 0x5B, 0x81, 0xFF, 0xFF));
        // Both bounds are t * 1000 milliseconds, so the query matches only the record's own
        // second.
        assertTrue(BleDeviceStandIn.await(() -> new DaoHelperJaudiceInfoData(home).findByTimeRange(t * 1000, t * 1000).size() == 1));

        // The refresh is driven by calling the listener with the history's refresh layout, as a
        // pull gesture would.
        new app.monitor.jaundice.listener.JaundiceHistoryRefreshListener(home.historyFragment).onRefresh(home.historyFragment.refreshLayout);
        assertTrue(BleDeviceStandIn.await(() -> home.historyFragment.adapter.items.size() > 0));
        // 87 tenths is listed as 8.7mg/dl, under time t in seconds.
        assertTrue(home.historyFragment.adapter.items.stream().anyMatch(item -> item.time == t && item.jaundiceValue.equals("8.7mg/dl")));
    }
}
