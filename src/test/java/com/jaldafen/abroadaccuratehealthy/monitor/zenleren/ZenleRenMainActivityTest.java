/*
 * Runs the plateau home end to end over a BleDeviceStandIn link. setUp logs a user in, clears the
 * OximeterBleManager singleton, sets a last GPS fix and connects the device before the activity is
 * built, so the monitor fragment receives frames from its first moment. Each test taps the
 * fragment's controls and pumps frames through seconds or an await loop. It then checks the
 * fragment's fields, the rows DaoHelperZenleRenData returns, the server's records and the
 * activities the home starts.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperZenleRenData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauPlayActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.fragment.PlateauMonitorFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.fragment.ZenleRenHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.ble.connection.OximeterBleManager;
import app.ble.device.BleDeviceStandIn;
import app.protocol.ScanCallback;
import app.session.UserSession;
import start.TestApp;

/**
 * The plateau oximeter home as the scan screen opens it for a linked FS20L- (code 6, isMonitor):
 * a breathing training on the stand-in's readings ends in a stored ZenleRenData with its pulse
 * file, which is uploaded, listed in history and replayed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenleRenMainActivityTest {
    private Application app;
    private ZenleRenMainActivity_ home;
    private PlateauMonitorFragment monitor;
    /**
     * The device whose frames feed the monitor; setUp connects it and every test sends through it.
     */
    private BleDeviceStandIn oximeter;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000061");
        BleDeviceStandIn.serveAppServices(app);
        // Clearing the singleton makes getInstance build a new manager for this test's
        // application, so no link or listener is carried over from an earlier test.
        OximeterBleManager.instance = null;
        OximeterBleManager manager = OximeterBleManager.getInstance(app);
        // The scan screen links the device (path A) with its own listener, then opens the home.
        manager.statusListener = new ScanCallback() {
            public void onDeviceFound(BluetoothDevice device, int type) { }
            public void onConnectionChanged(boolean connected, String name, String address) { }
        };
        // The phone's last fix, at 3650 m: the monitor shows its altitude and stores it with a session.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setAltitude(3650.4);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        oximeter = new BleDeviceStandIn("FS20L-0061", "00:11:22:33:44:61");
        manager.connectSlow(oximeter.device);
        // The home is built only once the device reports notifying, so every frame sent by the
        // tests can reach the manager.
        assertTrue(await(() -> oximeter.notifying));
        // setMonitor(true) puts the scan screen's flag into the intent; setup() runs the activity
        // through create, start and resume before plateauFragment is read.
        home = Robolectric.buildActivity(ZenleRenMainActivity_.class,
                new ZenleRenMainActivity_.IntentBuilder_(app).setMonitor(true).get()).setup().get();
        monitor = home.plateauFragment;
    }

    /** Taps a label as a finger does: the tap lands on the first enclosing view that has room and listens. */
    private static void tap(View label) {
        // Runs queued main-thread work first, so view state posted by earlier steps is in place
        // before a listener is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        View target = label;
        // Climbs the parents until one listens; the assert fails the test if a parent that is not
        // a View is reached first.
        while (!target.hasOnClickListeners()) {
            assertTrue(target.getParent() instanceof View);
            target = (View) target.getParent();
        }
        // A listening view of zero size could not be touched, so such a target fails the test
        // instead of being clicked.
        assertTrue(target.getWidth() > 0 && target.getHeight() > 0);
        target.performClick();
    }

    /**
     * Each pass queues ten batches of 93/88 frames and then waits in await on a condition that
     * never holds, so the pass lasts the full await wait while the frames are handled; count 3
     * sends 30 batches.
     */
    private void seconds(int count) {
        for (int s = 0; s < count; s++) {
            for (int k = 0; k < 10; k++) oximeter.send(BleDeviceStandIn.oximeterFrames(93, 88, 1500, 40));
            await(() -> false);
        }
    }

    @Test
    public void breathingSessionIsStoredUploadedListedAndReplayed() throws Exception {
        // Starts a breathing training; later checks expect trainingMode 1 for it.
        tap(monitor.tvStartTrain);
        seconds(3);
        assertTrue(await(() -> "93".equals(monitor.tvSpo2.getText().toString())));
        assertEquals("88", monitor.tvPW.getText().toString());
        assertTrue(monitor.breathNum > 0);
        // Suspending and then tapping start again is the step the test relies on to end the
        // session, which is why the row is awaited only after it.
        tap(monitor.tvTrainSuspend);
        tap(monitor.tvStartTrain);

        DaoHelperZenleRenData dao = new DaoHelperZenleRenData(app);
        assertTrue(await(() -> dao.getRecentData() != null && !dao.getRecentData().isEmpty()));
        ZenleRenData row = dao.getRecentData().get(0);
        // Mode 1 here, 2 in the oxygen exercise test and 0 in plain monitoring tell the three
        // session kinds apart in the stored row.
        assertEquals(1, row.trainingMode);
        assertEquals(93, row.oxygenMax);
        // The pulse data is written to its own file, and the row keeps only its path.
        assertTrue(new File(row.pulsePath).exists());
        // isUpdate becomes "1" once the upload is done, so the server query below runs only after
        // that.
        assertTrue(await(() -> "1".equals(dao.getRecentData().get(0).isUpdate)));
        // Queries the server with the session token; the first record is taken to be the newest,
        // and its oxygenMax must match the stored 93.
        JsonArray onServer = TestApp.post(TestApp.server(), "/rest/mobile/measure/downloadOximeter",
                "{\"pageNum\":1,\"pageSize\":10}", UserSession.getInstance().getToken())
                .getAsJsonObject("data").getAsJsonArray("records");
        assertEquals(93, onServer.get(0).getAsJsonObject().get("oxygenMax").getAsInt());

        // Child 1 of the bottom bar is the history tab.
        home.bottomLayout.getChildAt(1).performClick();
        ZenleRenHistoryFragment history = home.historyFragment;
        assertTrue(await(() -> !history.records.isEmpty()));
        // Clicking row 0 makes the history fragment start the replay, which is then built from the
        // captured intent.
        history.recordList.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PlateauPlayActivity_.class.getName(), open.getComponent().getClassName());
        PlateauPlayActivity_ replay = Robolectric.buildActivity(PlateauPlayActivity_.class, open).setup().get();
        // A replay that is playing with pulse data shows the pulse file was read back through the
        // stored path.
        assertTrue(replay.playing && !replay.pulseData.isEmpty());
        assertTrue(replay.oxygenSeries.contains(93));
    }

    @Test
    public void oxygenExerciseIsStoredWithTheAltitude() throws Exception {
        // The 3650.4 m fix from setUp is shown as a whole number followed by m.
        assertEquals("3650m", monitor.tvAlt.getText().toString());
        // Per the mode 2 check below, tapping tvStopTrain starts the oxygen exercise, not a stop.
        tap(monitor.tvStopTrain);
        seconds(3);
        tap(monitor.tvTrainSuspend);
        tap(monitor.tvStartTrain);

        DaoHelperZenleRenData dao = new DaoHelperZenleRenData(app);
        assertTrue(await(() -> dao.getRecentData() != null && !dao.getRecentData().isEmpty()
                && dao.getRecentData().get(0).trainingMode == 2));
        // The stored Altitude is the fix's 3650, without the .4.
        assertEquals(3650, dao.getRecentData().get(0).Altitude);
    }

    @Test
    public void lowSpo2IsCountedAndOnLinkLossWarnedSpokenAndStored() throws Exception {
        // Plain monitoring at SpO2 85 (under 90) and pulse 88: one sample a second on a real timer.
        for (int tries = 0; tries < 4 && monitor.lowOxygenCount <= 10; tries++) {
            await(() -> {
                oximeter.send(BleDeviceStandIn.oximeterFrames(85, 88, 1500, 40));
                return monitor.lowOxygenCount > 10;
            });
        }
        assertTrue(monitor.lowOxygenCount > 10);
        // Losing the link is what brings on the warning, the spoken message and the stored row
        // checked below.
        oximeter.disconnect();

        assertTrue(await(() -> "血氧偏低".equals(monitor.tvWarning.getText().toString())));
        assertEquals(View.VISIBLE, monitor.tvWarning.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("AudioPlay").stream().anyMatch(l -> l.msg.endsWith(": Blood oxygen is low")));
        DaoHelperZenleRenData dao = new DaoHelperZenleRenData(app);
        ZenleRenData row = dao.getRecentData().get(0);
        assertEquals(0, row.trainingMode);
        assertEquals(85, row.oxygenMax);
        assertTrue(row.spo2Tips > 10);
        // The count lives on in the row's spo2Tips, while the fragment's counter is back to 0
        // after the row is stored.
        assertEquals(0, monitor.lowOxygenCount);
        // Three seconds of looper time pass before the warning hides again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, monitor.tvWarning.getVisibility());
    }
}
