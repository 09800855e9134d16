package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperDeviceInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperMinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import app.bluetooth.BluetoothConnectionManager;
import start.TestApp;

/**
 * The baby oximeter home as the scan screen opens it (codes 7 and 11, isMonitor): the monitor tab's
 * own scan offers the bound stand-in HS20A and stand-in OC10B, "connect" links both, the readings and the
 * concentrator's state show, a finished session is stored and history lists it, opens its report and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyMadeO2MainActivityTest {
    private Application app;
    private BabyMadeO2MainActivity_ home;
    private BabyMadeO2MonitorFragment monitor;
    private BleDeviceStandIn oximeter;
    private BleDeviceStandIn concentrator;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000071");
        BleDeviceStandIn.serveAppServices(app);
        OximeterBleManager.instance = null;
        BluetoothConnectionManager.instance = null;
        ConfigPrefs.putString(app, "Device_binding", "HS20A-0071#00:11:22:33:44:71#OC10B#00:11:22:33:44:72");
        Intent start = new BabyMadeO2MainActivity_.IntentBuilder_(app).get().putExtra("isMonitor", true);
        home = Robolectric.buildActivity(BabyMadeO2MainActivity_.class, start).setup().get();
        monitor = home.monitorFragment;
        oximeter = new BleDeviceStandIn("HS20A-0071", "00:11:22:33:44:71");
        concentrator = new BleDeviceStandIn("OC10B-0072", "00:11:22:33:44:72");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        oximeter.advertise(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        concentrator.advertise(home);
        assertTrue(await(() -> monitor.discoveredDevices.size() == 2));
        monitor.actionButton.performClick();
        assertTrue(await(() -> oximeter.notifying));
        // The oximeter counts as connected with its first reading; then the second offered device
        // is connected, and it too with its first status frame.
        assertTrue(await(() -> {
            oximeter.send(BleDeviceStandIn.oximeterFrames(96, 118, 1200, 40));
            return concentrator.notifying;
        }));
        assertTrue(await(() -> {
            concentrator.send(BleDeviceStandIn.statusFrame(93, 2, 3, 4, 0, 1, 0, 0x8D));
            return monitor.concentratorConnector.connected;
        }));
    }

    private void readings(int seconds) {
        for (int s = 0; s < seconds; s++) {
            for (int k = 0; k < 10; k++) oximeter.send(BleDeviceStandIn.oximeterFrames(96, 118, 1200, 40));
            concentrator.send(BleDeviceStandIn.statusFrame(93, 2, 3, 4, 0, 1, 0, 0x8D));
            await(() -> false);
        }
    }

    @Test
    public void bothDevicesShowTheirValues() {
        assertEquals(4, home.bottomLayout.getChildCount());
        readings(1);
        assertTrue(await(() -> "96".equals(monitor.spo2Text.getText().toString())));
        assertEquals("118", monitor.pulseText.getText().toString());
        assertEquals("打开", monitor.powerText.getText().toString());
        assertEquals("Baby模式", monitor.modeText.getText().toString());
    }

    @Test
    public void connectedDevicesAreStoredAndLinkBroadcastsUpdateThem() {
        DaoHelperDeviceInfo devices = new DaoHelperDeviceInfo(app);
        assertNotNull(devices.findByMac("00:11:22:33:44:71"));
        assertNotNull(devices.findByMac("00:11:22:33:44:72"));
        home.sendBroadcast(new Intent("bluetooth_status1").putExtra("deviceAddress", "00:11:22:33:44:72").putExtra("statu", 8));
        assertTrue(await(() -> devices.findByMac("00:11:22:33:44:72").isConnerction == 0));
        boolean muted = monitor.audioPlayer.isMuted();
        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(!muted, monitor.audioPlayer.isMuted());
    }

    @Test
    public void finishedSessionIsStoredListedAndOpensItsReport() throws Exception {
        readings(3);
        assertTrue(await(() -> !monitor.spo2Samples.isEmpty()));
        monitor.saveRecord();
        DaoHelperMinoTixData dao = new DaoHelperMinoTixData(app);
        assertTrue(await(() -> dao.getRecentData() != null && !dao.getRecentData().isEmpty()));
        MinoTixData row = dao.getRecentData().get(0);
        assertEquals(96, row.oxygenMax);

        home.bottomLayout.getChildAt(1).performClick();
        BabyMadeO2HistoryFragment history = home.historyFragment;
        history.loadRecords();
        assertTrue(await(() -> history.adapter.getCount() > 0));
        history.listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BabyMadeO2ReportActivity_.class.getName(), open.getComponent().getClassName());
        BabyMadeO2ReportActivity_ report = Robolectric.buildActivity(BabyMadeO2ReportActivity_.class, open).setup().get();
        assertNotNull(report.oxygenData);
        assertEquals("96", report.durationText.getText().toString());
        List<Integer> spo2 = report.bloodOValues;
        assertTrue(spo2.contains(96));

        history.adapter.getView(0, null, history.listView).findViewById(R.id.rl_deleteHolder).performClick();
        assertNull(dao.dao.queryForId(row.id));
        assertTrue(await(() -> history.listView.getVisibility() != View.VISIBLE
                || history.adapter.records.stream().noneMatch(r -> r.id == row.id)));
    }
}
