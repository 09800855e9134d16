/*
 * Follows one oximeter session of the baby oximeter home from live readings to history, report,
 * replay and delete. The test connects the oximeter through a freshly built OximeterBleManager
 * before the home exists, then opens the home in monitor mode. Once readings show, it drops the
 * link, after which the home leaves monitor mode and the history tab lists the stored row. From
 * that row it checks the chart above the list, the five files the row names, the report and its
 * replay, and finally deletes the row.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix;

import static app.ble.device.BleDeviceStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity.BabyPlayActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity.NorlaRiaActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.MinoTixHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.ObveRaFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.DoubleHappyChart;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.ble.connection.OximeterBleManager;
import app.ble.device.BleDeviceStandIn;
import app.protocol.ScanCallback;
import app.session.UserSession;
import start.TestApp;

/**
 * The baby oximeter home as the scan screen opens it for a connected HS20A (no code-11 device
 * stored): live readings are sampled each second, and when the link drops the session becomes a
 * MinoTixData row with its five files that history lists and deletes, whose report opens and replays.
 */
@RunWith(RobolectricTestRunner.class)
public class MinoTixMainActivityTest {

    @Test
    public void sessionEndsInARowThatHistoryListsAndTheReportOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000071");
        BleDeviceStandIn.serveAppServices(app);
        // Clearing the singleton makes getInstance build a manager for this application rather
        // than return one left from an earlier test.
        OximeterBleManager.instance = null;
        OximeterBleManager manager = OximeterBleManager.getInstance(app);
        // What the scan screen registers before it connects.
        manager.statusListener = new ScanCallback() {
            public void onDeviceFound(BluetoothDevice device, int type) { }
            public void onConnectionChanged(boolean connected, String name, String address) { }
        };
        BleDeviceStandIn oximeter = new BleDeviceStandIn("HS20A-0001", "00:11:22:33:44:71");
        manager.connectSlow(oximeter.device);
        assertTrue(await(() -> oximeter.notifying));
        Intent intent = new MinoTixMainActivity_.IntentBuilder_(app).get().putExtra("isMonitor", true);
        MinoTixMainActivity_ home = Robolectric.buildActivity(MinoTixMainActivity_.class, intent).setup().get();
        ObveRaFragment monitor = home.monitorFragment;

        // The frame is resent on every poll until the monitor shows 97, so the first reading does
        // not depend on when the home began listening.
        assertTrue(await(() -> {
            oximeter.send(BleDeviceStandIn.oximeterFrames(97, 120, 1200, 40));
            return "97".equals(monitor.oxygenText.getText().toString());
        }));
        int samples = monitor.oxygenValues.size();
        // The monitor samples once a second, so two more samples mean at least two sampling ticks
        // passed while the link was up.
        assertTrue(await(() -> monitor.oxygenValues.size() >= samples + 2));
        assertEquals("120", monitor.heartText.getText().toString());
        oximeter.disconnect();

        MinoTixHistoryFragment history = home.historyFragment;
        // Besides a non-empty list, the first row must belong to the logged-in user, so a row from
        // another user does not end the wait.
        assertTrue(await(() -> !home.isMonitor && !history.adapter.dataList.isEmpty()
                && history.adapter.dataList.get(0).user_id == UserSession.getInstance().getUid()));
        MinoTixData row = history.adapter.dataList.get(0);
        assertEquals(97, row.oxygenMax);
        // Every frame carried 97 and 120, so the highest SpO2 is 97 and the average pulse is 120.
        assertEquals(120, row.heartAverage);
        // The chart above the list: the recent records, newest first, the newest one selected.
        DoubleHappyChart spo2Chart = history.chart.topChart;
        // selectIndex 0 and values.get(0) both refer to the newest record, which is the one just
        // stored.
        assertTrue(await(() -> !spo2Chart.babyData.isEmpty() && spo2Chart.babyData.get(0).id == row.id));
        assertEquals(0, spo2Chart.selectIndex);
        assertEquals(97, (int) spo2Chart.values.get(0));
        assertEquals(120, (int) history.chart.bottomChart.values.get(0));
        // Each of the five paths stored on the row must name an existing file, and the path
        // becomes the assertion's message when one is missing.
        for (String path : new String[]{row.heartJson, row.oxygeJson, row.piJson, row.pulsePath, row.oxStrength}) {
            assertTrue(path, new File(path).exists());
        }

        history.listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NorlaRiaActivity_.class.getName(), open.getComponent().getClassName());
        NorlaRiaActivity_ report = Robolectric.buildActivity(NorlaRiaActivity_.class, open).setup().get();
        assertEquals(View.VISIBLE, report.playBt.getVisibility());
        report.playBt.performClick();
        Intent play = shadowOf(report).getNextStartedActivity();
        assertEquals(BabyPlayActivity_.class.getName(), play.getComponent().getClassName());
        // The replay receives the whole row as the parcelable mdata extra, and that row's id must
        // match the stored row's.
        assertEquals(row.id, ((MinoTixData) play.getParcelableExtra("mdata")).id);
        // The replay loads its files on a background thread and starts the heart animation there;
        // Robolectric animates a view only on a thread with a Looper, so that thread gets one.
        HandlerThread background = new HandlerThread("background");
        background.start();
        BackgroundExecutor.setExecutor(new Handler(background.getLooper())::post);
        try {
            BabyPlayActivity_ replay = Robolectric.buildActivity(BabyPlayActivity_.class, play).setup().get();
            assertTrue(await(() -> "97".equals(replay.oxygenText.getText().toString()) && "120".equals(replay.heartText.getText().toString())));
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
            background.quit();
        }

        // The delete button of a freshly made item view for position 0 removes the row from the
        // database. Afterwards the list is either hidden or no longer holds that row.
        history.adapter.getView(0, null, history.listView).findViewById(R.id.rl_deleteHolder).performClick();
        assertNull(history.dataHelper.dao.queryForId(row.id));
        assertTrue(await(() -> history.listView.getVisibility() != View.VISIBLE
                || history.adapter.dataList.stream().noneMatch(r -> r.id == row.id)));
    }
}
