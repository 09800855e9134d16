/*
 * The setup logs in, stores a binding for the MAC, and opens the home in monitor mode. It then
 * lets the main looper run for a second and has the watch advertise, so every test starts with the
 * monitor connected and subscribed. Device frames are built with rawFrame and sent from the watch.
 * Results are read from the fragment views and from the database through find, which matches rows
 * by their test time in milliseconds. Uploads run as in the other tests: the test finds the
 * started service intent, runs the service by hand, and reads the record back from the server.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador;

import static app.ble.device.BleDeviceStandIn.await;
import static app.ble.device.BleDeviceStandIn.rawFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperVallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorReportActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorMonitorFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.serice.UploadVallaDorService;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenMainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.sql.SQLException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import app.ui.toast.ToastUtil;
import start.TestApp;

/**
 * The sleep watch home as the scan screen opens it for a bound WS10A-B0-M0: the monitor tab finds
 * and connects the stand-in watch, shows its live readings, stores a synced record with its two
 * files, uploads it, and history lists it, opens its report and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VallaDorMainActivityTest {
    /**
     * This MAC appears both in the stored binding and in the watch the setup creates, and the
     * server record must report it.
     */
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
        // One second of main-looper time passes first, so anything the home posts with a delay has
        // run before the watch advertises.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        watch.advertise(home);
        assertTrue(await(() -> watch.notifying));
    }

    @Test
    public void homeShowsItsTabsAndTheHistoryTab() {
        // The home has four tabs, and the monitor tab is shown first.
        assertEquals(4, home.bottomLayout.getChildCount());
        assertTrue(home.monitorFragment.isVisible());
        home.bottomLayout.getChildAt(1).performClick();
        assertTrue(await(() -> home.historyFragment.isVisible() && home.monitorFragment.isHidden()));
    }

    @Test
    public void liveFrameShowsSpo2AndPulse() {
        // The pulse is two bytes, high byte first: 0, 120 gives 120. The SpO2 is 97. In the later
        // frame, bytes 0x01, 0x02 in the same positions give firmware 0x0102.
        watch.send(rawFrame(0xFE, 0x5A, 0x10, 0, 120, 97, 0x03, 0x20, 0, 0, 1, 0, 10));
        VallaDorMonitorFragment monitor = home.monitorFragment;
        assertTrue(await(() -> "97".equals(monitor.spo2Text.getText().toString())));
        assertEquals("120", monitor.pulseText.getText().toString());
        // 16-bit pulse 300 (0x012C) is over 250, so no reading; firmware 0x0102
        watch.send(rawFrame(0xFE, 0x5A, 0x10, 0x01, 0x2C, 97, 0x03, 0x20, 0, 0x01, 0x02, 0, 10));
        assertTrue(await(() -> "--".equals(monitor.pulseText.getText().toString())));
        assertEquals(0x0102, ConfigPrefs.getInt2(home, "FirmwareVersion"));
    }

    @Test
    public void syncedRecordIsStoredWrittenUploadedAndOpensFromHistory() throws Exception {
        // The start is one hour ago, in seconds. The stored test time must be start * 1000.
        long start = System.currentTimeMillis() / 1000 - 3600;
        // The watch's times are shifted by the zone's raw offset. At UTC+8, for example, 28 800
        // 000 ms / 1000 adds 28 800 s, and the stored time must still come out as start.
        // getRawOffset ignores daylight saving.
        long local = start + TimeZone.getDefault().getRawOffset() / 1000;
        byte[] record = new byte[136];
        // Start and end go little-endian into bytes 4..7 and 8..11. The end is 6 s after the
        // start, which is stored as "00:00:06".
        for (int i = 0; i < 4; i++) {
            record[4 + i] = (byte) (local >> (8 * i));
            record[8 + i] = (byte) ((local + 6) >> (8 * i));
        }
        record[48] = 1;
        record[49] = 2;
        watch.send(rawFrame(0xFE, 0x5A, 0x14, 0, 0));
        // The samples come in pairs, 97/120, 98/121 and 99/122, and are sent before the summary.
        watch.send(rawFrame(0xFE, 0x5A, 0x15, 1, 0, 0, 97, 120, 98, 121, 99, 122));
        // The 136 summary bytes are sent in two halves of 68. Each half gets the 2, 0, 0 header,
        // giving 71 entries. The & 0xff turns signed bytes back into 0–255 ints.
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
        // Both files must be under the app's external files directory and exist on disk.
        String dir = app.getExternalFilesDir(null) + "/accurate/json/heartJsonPath/";
        assertTrue(row.heartJsonPath.startsWith(dir) && new File(row.heartJsonPath).exists());
        assertTrue(row.oxygeJsonPath.startsWith(dir) && new File(row.oxygeJsonPath).exists());

        // Intents of other services are skipped. If UploadVallaDorService were never started, the
        // loop would reach null and throw.
        Intent upload = shadowOf(app).getNextStartedService();
        while (!UploadVallaDorService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(UploadVallaDorService.class, upload).create().startCommand(0, 1);
        // The flag turns to "1" only after the service's upload finishes.
        assertTrue(await(() -> "1".equals(find(dao, start).get(0).isUpdate)));
        JsonObject watchRecord = TestApp.post(TestApp.server(), "/rest/mobile/measure/downloadWatch",
                "{\"pageNum\":1,\"pageSize\":10}", UserSession.getInstance().getToken())
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(MAC, watchRecord.get("mac").getAsString());
        assertEquals(2, watchRecord.getAsJsonArray("files").size());

        home.bottomLayout.getChildAt(1).performClick();
        VallaDorHistoryFragment history = home.historyFragment;
        assertTrue(await(() -> history.adapter.items.stream().anyMatch(r -> r.id == row.id)));
        // The row's position is searched for, because older rows can come before it in the list.
        int position = 0;
        while (history.adapter.items.get(position).id != row.id) position++;
        history.listView.performItemClick(null, position, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VallaDorReportActivity_.class.getName(), open.getComponent().getClassName());
        VallaDorReportActivity_ report = Robolectric.buildActivity(VallaDorReportActivity_.class, open).setup().get();
        assertEquals(row.id, report.mdata.id);
        // The report opened from history keeps its back button invisible.
        assertEquals(View.INVISIBLE, report.backButton.getVisibility());

        // The row's view is built from the adapter and its delete area is tapped. The database row
        // is already gone on the next line, with no wait.
        history.adapter.getView(position, null, history.listView).findViewById(R.id.rl_deleteHolder).performClick();
        assertTrue(find(dao, start).isEmpty());
        // Either outcome passes: the list is hidden, or the row is no longer in the adapter.
        assertTrue(await(() -> history.listView.getVisibility() != View.VISIBLE
                || history.adapter.items.stream().noneMatch(r -> r.id == row.id)));
    }

    @Test
    public void historyFiltersByTypeAndChartsTheLatestSevenRecords() throws Exception {
        // A new user is logged in, so only the nine rows made below belong to the list.
        TestApp.loggedIn("13800000092");
        DaoHelperVallaDorData dao = new DaoHelperVallaDorData(app);
        long now = System.currentTimeMillis();
        // Rows 0–2 have type 2, and rows 3–8 have type 1. Row i is i hours older and has oxygenMax
        // 90 + i and heartMax 100 + i, so row 0 is the newest.
        for (int i = 0; i < 9; i++) {
            VallaDorData row = new VallaDorData();
            row.user_id = UserSession.getInstance().getUid();
            row.isRead = "0";
            row.SleepType = i < 3 ? 2 : 1;
            row.oxygenMax = 90 + i;
            row.heartMax = 100 + i;
            row.oxygenTimeTest = now - i * 3600_000L;
            dao.dao.create(row);
        }
        home.bottomLayout.getChildAt(1).performClick();
        VallaDorHistoryFragment history = home.historyFragment;
        // "日常监测" (type 2) from the spinner's list, which leaves out the selected "全部".
        history.typeSpinner.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(app).getLatestListPopupWindow().performItemClick(1);
        // Only the three type-2 rows remain. The charts hold their values newest first: 90, 91, 92
        // and 100, 101, 102.
        assertTrue(await(() -> history.adapter.items.size() == 3));
        assertTrue(history.adapter.items.stream().allMatch(r -> r.SleepType == 2));
        assertEquals(Arrays.asList(90, 91, 92), history.chart.topChart.values);
        assertEquals(Arrays.asList(100, 101, 102), history.chart.bottomChart.values);

        history.typeSpinner.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Now that type 2 is selected, it is the entry left out of the list, and position 0 is
        // "全部".
        shadowOf(app).getLatestListPopupWindow().performItemClick(0);
        assertTrue(await(() -> history.adapter.items.size() == 9));
        // All nine rows are listed, but the chart takes only the seven newest: 90 through 96.
        assertEquals(Arrays.asList(90, 91, 92, 93, 94, 95, 96), history.chart.topChart.values);
    }

    @Test
    public void deviceMenuSwitchesDeviceOnlyOnceConnected() {
        ToastUtil.init(app); // as MyApp does at start for a user who has consented
        home.bottomLayout.getChildAt(1).performClick();
        // With the stored status at 0 the pick is refused. After it is set to 8, the same pick
        // opens the other device's home.
        ConfigPrefs.putInt(app, "Device_statu", 0);
        pickMenuItem(home.historyFragment.rightView, R.id.it_high_oxygen_name);
        assertEquals("连接中，不能切换设备", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        ConfigPrefs.putInt(app, "Device_statu", 8);
        pickMenuItem(home.historyFragment.rightView, R.id.it_high_oxygen_name);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ZenleRenMainActivity_.class.getName(), open.getComponent().getClassName());
        // The new home is opened with isMonitor set to false, and this home finishes.
        assertEquals(false, open.getBooleanExtra("isMonitor", true));
        assertTrue(home.isFinishing());
    }

    /** Taps the title's menu icon and picks the item of that id from the popup it shows. */
    static void pickMenuItem(View icon, int itemId) {
        // Items are matched by id rather than position, so the menu's order doesn't matter. If no
        // item has that id, nothing is clicked.
        icon.performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) list.performItemClick(null, i, 0);
        }
    }

    @Test
    public void declinedSyncOffersToDeleteTheWatchRecordsAndSendsTheDeleteFrame() {
        watch.written.clear();
        // The watch reports stored records (command 0x1C, count 1): the app asks to sync them.
        watch.send(rawFrame(0xFE, 0x5A, 0x1C, 1));
        assertTrue(await(() -> home.monitorFragment.mAlertDialog != null && home.monitorFragment.mAlertDialog.isShowing()));
        // Declining the sync dialog leads straight to the delete dialog, which must already be
        // showing.
        home.monitorFragment.mAlertDialog.cancelButton.performClick();
        assertTrue(home.monitorFragment.deleteDialog.isShowing());
        home.monitorFragment.deleteDialog.confirmButton.performClick();
        // FE 5A, length 7, command 0x17, all records (FF FF), checksum: low byte of FF + FF.
        byte[] delete = {(byte) 0xFE, 0x5A, 7, 0x17, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE};
        // The frame may not be the first one written, so the test searches every written frame for
        // it. Confirming also closes the dialog.
        assertTrue(await(() -> watch.written.stream().anyMatch(frame -> Arrays.equals(delete, frame))));
        assertEquals(false, home.monitorFragment.deleteDialog.isShowing());
    }

    private static List<VallaDorData> find(DaoHelperVallaDorData dao, long start) {
        try {
            // Rows are stored with the test time in milliseconds, so the seconds value passed in
            // is multiplied by 1000. The checked SQLException becomes an AssertionError so the
            // lambdas in await can call this method.
            return dao.dao.queryForEq("oxygenTimeTest", start * 1000);
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }
}
