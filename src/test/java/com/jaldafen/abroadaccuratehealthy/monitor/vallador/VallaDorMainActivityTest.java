package com.jaldafen.abroadaccuratehealthy.monitor.vallador;

import static app.ble.device.BleDeviceStandIn.await;
import static app.ble.device.BleDeviceStandIn.rawFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperVallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorReportActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorMonitorFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.serice.UploadVallaDorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.sql.SQLException;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import start.TestApp;

/**
 * The sleep watch home as the scan screen opens it for a bound WS10A-B0-M0: the monitor tab finds
 * and connects the stand-in watch, shows its live readings, stores a synced record with its two
 * files, uploads it, and history lists it, opens its report and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VallaDorMainActivityTest {
    private static final String MAC = "00:11:22:33:44:91";
    private Application app;
    private VallaDorMainActivity_ home;
    private BleDeviceStandIn watch;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000091");
        BleDeviceStandIn.serveAppServices(app);
        OximeterBleManager.instance = null;
        ConfigPrefs.putString(app, "Device_binding", "WS10A-B0-M0#" + MAC);
        home = Robolectric.buildActivity(VallaDorMainActivity_.class,
                new VallaDorMainActivity_.IntentBuilder_(app).isMonitor(true).get()).setup().get();
        watch = new BleDeviceStandIn("WS10A-B0-M0", MAC);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        watch.advertise(home);
        assertTrue(await(() -> watch.notifying));
    }

    @Test
    public void homeShowsItsTabsAndTheHistoryTab() {
        assertEquals(4, home.bottomLayout.getChildCount());
        assertTrue(home.monitorFragment.isVisible());
        home.bottomLayout.getChildAt(1).performClick();
        assertTrue(await(() -> home.historyFragment.isVisible() && home.monitorFragment.isHidden()));
    }

    @Test
    public void liveFrameShowsSpo2AndPulse() {
        watch.send(rawFrame(0xFE, 0x5A, 0x10, 0, 120, 97, 0x03, 0x20, 0, 0, 1, 0, 10));
        VallaDorMonitorFragment monitor = home.monitorFragment;
        assertTrue(await(() -> "97".equals(monitor.spo2Text.getText().toString())));
        assertEquals("120", monitor.pulseText.getText().toString());
    }

    @Test
    public void syncedRecordIsStoredWrittenUploadedAndOpensFromHistory() throws Exception {
        long start = System.currentTimeMillis() / 1000 - 3600;
        long local = start + TimeZone.getDefault().getRawOffset() / 1000;
        byte[] record = new byte[136];
        for (int i = 0; i < 4; i++) {
            record[4 + i] = (byte) (local >> (8 * i));
            record[8 + i] = (byte) ((local + 6) >> (8 * i));
        }
        record[48] = 1;
        record[49] = 2;
        watch.send(rawFrame(0xFE, 0x5A, 0x14, 0, 0));
        watch.send(rawFrame(0xFE, 0x5A, 0x15, 1, 0, 0, 97, 120, 98, 121, 99, 122));
        for (int part = 0; part < 2; part++) {
            int[] chunk = new int[71];
            chunk[0] = 2;
            for (int i = 0; i < 68; i++) chunk[3 + i] = record[part * 68 + i] & 0xff;
            watch.send(rawFrame(0xFE, 0x5A, 0x15, chunk));
        }
        watch.send(rawFrame(0xFE, 0x5A, 0x15, 0xFF, 0xFF));

        DaoHelperVallaDorData dao = new DaoHelperVallaDorData(app);
        assertTrue(await(() -> !find(dao, start).isEmpty()));
        VallaDorData row = find(dao, start).get(0);
        assertEquals("00:00:06", row.timeLong);
        String dir = app.getExternalFilesDir(null) + "/accurate/json/heartJsonPath/";
        assertTrue(row.heartJsonPath.startsWith(dir) && new File(row.heartJsonPath).exists());
        assertTrue(row.oxygeJsonPath.startsWith(dir) && new File(row.oxygeJsonPath).exists());

        Intent upload = shadowOf(app).getNextStartedService();
        while (!UploadVallaDorService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(UploadVallaDorService.class, upload).create().startCommand(0, 1);
        assertTrue(await(() -> "1".equals(find(dao, start).get(0).isUpdate)));
        JsonObject watchRecord = TestApp.post(TestApp.server(), "/rest/mobile/measure/downloadWatch",
                "{\"pageNum\":1,\"pageSize\":10}", UserSession.getInstance().getToken())
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(MAC, watchRecord.get("mac").getAsString());
        assertEquals(2, watchRecord.getAsJsonArray("files").size());

        home.bottomLayout.getChildAt(1).performClick();
        VallaDorHistoryFragment history = home.historyFragment;
        assertTrue(await(() -> history.adapter.items.stream().anyMatch(r -> r.id == row.id)));
        int position = 0;
        while (history.adapter.items.get(position).id != row.id) position++;
        history.listView.performItemClick(null, position, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VallaDorReportActivity_.class.getName(), open.getComponent().getClassName());
        VallaDorReportActivity_ report = Robolectric.buildActivity(VallaDorReportActivity_.class, open).setup().get();
        assertEquals(row.id, report.sleepData.id);
        assertEquals(View.INVISIBLE, report.backButton.getVisibility());

        history.adapter.getView(position, null, history.listView).findViewById(R.id.rl_deleteHolder).performClick();
        assertTrue(find(dao, start).isEmpty());
        assertTrue(await(() -> history.listView.getVisibility() != View.VISIBLE
                || history.adapter.items.stream().noneMatch(r -> r.id == row.id)));
    }

    private static List<VallaDorData> find(DaoHelperVallaDorData dao, long start) {
        try {
            return dao.dao.queryForEq("oxygenTimeTest", start * 1000);
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }
}
