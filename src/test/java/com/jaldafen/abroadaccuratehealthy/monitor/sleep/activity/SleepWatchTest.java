/*
 * Feeds a sleep watch's frames to the daily monitor, sleep home and settings screens, then checks
 * the stored SleepInfo rows, their sample files, the report screens and the frames written back.
 * sendRecord builds one full record and is used for both the live summary and history sync paths.
 * setUp resets the oximeter manager singleton and stores a WS10A binding, so each screen treats
 * that watch as bound. The report tests build SleepInfo rows directly, and the list test posts one
 * to the server first.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce.UploadSleepService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import common.util.DateUtil;
import start.TestApp;

/**
 * A stand-in sleep watch's record (0x15 live summary, 21 history sync): 136-byte summary in
 * 12-byte chunks, samples, then the FF FF end. Times arrive in seconds and are stored once in ms.
 * A record downloaded without band counters gets its report bands timed at the watch's rate.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepWatchTest {
    /**
     * Record start in epoch seconds, and the expected stored start is START × 1000 ms.
     */
    private static final long START = 1700000000L;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.server();
        BleDeviceStandIn.serveAppServices(app);
        // Cleared so a manager left over from an earlier test does not keep its old connection.
        OximeterBleManager.instance = null;
        ConfigPrefs.putString(app, "Device_binding", "WS10A-A0-M0#00:11:22:33:44:63");
    }

    /**
     * Sends one record with the given command: the summary, one sample frame, then the end frame.
     */
    private static void sendRecord(BleDeviceStandIn watch, int command, long seconds) {
        int[] summary = new int[136];
        for (int k = 0; k < 4; k++) {
            // Start and end times go in little-endian, 4 bytes each, at summary offsets 4 and 8,
            // with end = START + seconds.
            summary[4 + k] = (int) (START >> (8 * k) & 0xFF);
            summary[8 + k] = (int) ((START + seconds) >> (8 * k) & 0xFF);
        }
        summary[16] = 100;
        summary[18] = 200;
        summary[20] = 250;
        summary[34] = 2;
        // 136 bytes at 12 per chunk gives 12 chunks: 11 full ones and a last one of 4 bytes,
        // starting at offset 132.
        for (int off = 0; off < 136; off += 12) {
            int[] chunk = new int[3 + Math.min(12, 136 - off)];
            chunk[0] = 2;
            // The summary bytes go after 3 leading bytes, the first of which is 2.
            System.arraycopy(summary, off, chunk, 3, chunk.length - 3);
            watch.send(BleDeviceStandIn.rawFrame(0xFE, 0x5A, command, chunk));
        }
        // Samples alternate oxygen and heart: 97/60, 96/61, 95/62, which the tests expect to be
        // stored as separate JSON arrays.
        watch.send(BleDeviceStandIn.rawFrame(0xFE, 0x5A, command, 1, 0, 0, 97, 60, 96, 61, 95, 62, 0));
        watch.send(BleDeviceStandIn.rawFrame(0xFE, 0x5A, command, 0xFF, 0xFF));
    }

    /** The stored records, newest last (the database outlives a single test). */
    private List<SleepInfo> storedRecords() {
        try {
            // Ordered by id ascending, so the last element is the newest row.
            return new DaoHelperSleepInfo(app).sleepInfoDao.queryBuilder().orderBy("id", true).query();
        } catch (Exception e) {
            // The DAO query throws a checked exception, which is rethrown unchecked so callers
            // stay plain.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void sleepTestSummaryIsStoredUploadedAndReported() {
        DailyMonitorActiviy_ monitor = Robolectric.buildActivity(DailyMonitorActiviy_.class,
                new DailyMonitorActiviy_.IntentBuilder_(app).setMonitorType(2).get()).setup().get();
        BleDeviceStandIn watch = new BleDeviceStandIn("WS10A-A0-M0", "00:11:22:33:44:63");
        monitor.dataStore.connectFast(watch.device);
        assertTrue(BleDeviceStandIn.await(() -> watch.notifying));

        // 27000 s = 7 h 30 min, formatted as "07:30:00".
        sendRecord(watch, 0x15, 27000);
        assertTrue(BleDeviceStandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(SleepReportActivity_.class.getName(), report.getComponent().getClassName());
        List<SleepInfo> records = storedRecords();
        SleepInfo stored = records.get(records.size() - 1);
        assertEquals(START * 1000, stored.oxygenTimeTest);
        assertEquals("07:30:00", stored.timeLong);
        assertEquals("[60,61,62]", DateUtil.readFile(stored.heartJsonPath));
        Intent upload;
        // Other services may be started before the upload, so the queue is drained until
        // UploadSleepService appears or the queue runs out.
        do {
            upload = shadowOf(app).getNextStartedService();
        } while (upload != null && !UploadSleepService.class.getName().equals(upload.getComponent().getClassName()));
        assertNotNull(upload);

        // Built from the very intent the monitor started, so the report reads the SleepInfo passed
        // in the extras.
        SleepReportActivity_ shown = Robolectric.buildActivity(SleepReportActivity_.class, report).setup().get();
        assertEquals(START * 1000, shown.sleepInfo.oxygenTimeTest);
    }

    @Test
    public void reportOfADownloadedRecordTimesTheTopBandAtTheWatchRate() throws Exception {
        // a record as the report list downloads it: samples, but no band counters
        File oxygen = new File(app.getCacheDir(), "oxygen.json");
        File heart = new File(app.getCacheDir(), "heart.json");
        Files.write(oxygen.toPath(), "[97,96,95]".getBytes());
        Files.write(heart.toPath(), "[60,61,62]".getBytes());
        // Band counters are passed as 0, 0, 0, which is how a downloaded record arrives.
        SleepInfo info = new SleepInfo("WS10A-A0-M0", 0, 1, 1, 97, 96, 95, 62, 60, 61, START * 1000, "00:00:06",
                heart.getPath(), oxygen.getPath(), 0, 0, 0);
        SleepReportActivity_ shown = Robolectric.buildActivity(SleepReportActivity_.class,
                SleepReportActivity_.intent(app).sleepInfo(info).get()).setup().get();
        // three samples at or above 95, two seconds apart on a WS10
        assertTrue(BleDeviceStandIn.await(() -> !shown.oxygenDistributions.isEmpty()));
        // Three samples × 2 s = 6 s, shown as "00:06".
        assertEquals("00:06", shown.oxygenDistributions.get(0).time);
    }

    @Test
    public void historySyncStoresTheWatchRecord() {
        Intent start = new SleepMainActivity_.IntentBuilder_(app).get().putExtra("blueToothStatu", 0);
        SleepMainActivity_ home = Robolectric.buildActivity(SleepMainActivity_.class, start).setup().get();
        BleDeviceStandIn watch = new BleDeviceStandIn("WS10A-A0-M0", "00:11:22:33:44:63");
        home.dataStore.connectFast(watch.device);
        assertTrue(BleDeviceStandIn.await(() -> watch.notifying));
        // Bottom tab 1 opens the history fragment that holds the sync button.
        home.mBottomLayout.getChildAt(1).performClick();
        // Cleared so that the wait below sees only the sync request.
        watch.written.clear();

        home.mSleepHistoryFragment.rightSecondView.performClick();
        assertTrue(BleDeviceStandIn.await(() -> !watch.written.isEmpty()));
        // The watch answers the sync request with command 20 before it sends the record under
        // command 21.
        watch.send(BleDeviceStandIn.rawFrame(0xFE, 0x5A, 20, 0, 0));
        int before = storedRecords().size();
        // 3600 s is stored in the history format as "1h0min", unlike the "HH:mm:ss" of the live
        // summary.
        sendRecord(watch, 21, 3600);
        assertTrue(BleDeviceStandIn.await(() -> storedRecords().size() > before));
        List<SleepInfo> records = storedRecords();
        SleepInfo stored = records.get(records.size() - 1);
        assertEquals(START * 1000, stored.oxygenTimeTest);
        assertEquals("1h0min", stored.timeLong);
        assertEquals("[60,61,62]", DateUtil.readFile(stored.heartJsonPath));
        // The stored oxygen array has a trailing 0 after the three samples.
        assertEquals("[97,96,95,0]", DateUtil.readFile(stored.oxygeJsonPath));
    }

    @Test
    public void liveReadingShowsAndDailyTestOpensInItsMode() {
        Intent start = new SleepMainActivity_.IntentBuilder_(app).get().putExtra("blueToothStatu", 0);
        SleepMainActivity_ home = Robolectric.buildActivity(SleepMainActivity_.class, start).setup().get();
        BleDeviceStandIn watch = new BleDeviceStandIn("WS10A-A0-M0", "00:11:22:33:44:63");
        home.dataStore.connectFast(watch.device);
        assertTrue(BleDeviceStandIn.await(() -> watch.notifying));
        watch.written.clear();

        // After the header bytes, the frame carries 97 as heart rate and 16 as respiratory rate,
        // which the fragment shows as text.
        watch.send(BleDeviceStandIn.rawFrame(0xFE, 0x5A, 0x10, 0, 16, 97, 0, 50, 0, 1, 2, 0, 0, 1, 89, 60, 100));
        assertTrue(BleDeviceStandIn.await(() -> home.mSleepMoniterFragment.heartRateView.getText().toString().equals("97")));
        assertEquals("16", home.mSleepMoniterFragment.respiratoryRateView.getText().toString());

        home.mSleepMoniterFragment.getView().findViewById(com.jaldafen.abroadaccuratehealthy.R.id.tv_Daily).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DailyMonitorActiviy_.class.getName(), next.getComponent().getClassName());
        // The daily test opens with monitor type 1, and the first frame then written carries 1 at
        // byte 4.
        assertEquals(1, next.getIntExtra("monitorType", 0));
        assertTrue(BleDeviceStandIn.await(() -> !watch.written.isEmpty()));
        assertEquals(1, watch.written.get(0)[4]);
    }

    @Test
    public void settingChangeIsWrittenToTheWatch() {
        // Stored settings the screen loads on open, and UserAge 30 reappears at byte 6 of the
        // frame it writes.
        ConfigPrefs.putString(app, "SleepSetInfo", "{\"UserId\":1,\"UserAge\":30,\"UserSex\":0,\"IsAlarm\":3,\"LowSpo\":90,"
                + "\"LowPr\":100,\"HighPr\":160,\"Brightness\":2,\"BacklightTime\":1}");
        SleepSetActivity_ settings = Robolectric.buildActivity(SleepSetActivity_.class,
                SleepSetActivity_.intent(app).nowDevice("WS10A-A0-M0").get()).setup().get();
        BleDeviceStandIn watch = new BleDeviceStandIn("WS10A-A0-M0", "00:11:22:33:44:63");
        settings.deviceManager.connectFast(watch.device);
        assertTrue(BleDeviceStandIn.await(() -> watch.notifying));
        watch.written.clear();

        settings.findViewById(com.jaldafen.abroadaccuratehealthy.R.id.rl_alarm).performClick();
        assertTrue(BleDeviceStandIn.await(() -> !watch.written.isEmpty()));
        byte[] frame = watch.written.get(0);
        // Command 0x1B at byte 3; after the alarm row is clicked, byte 8 holds 2.
        assertEquals(0x1B, frame[3]);
        assertEquals(2, frame[8]);
        assertEquals(30, frame[6]);
    }

    @Test
    public void dailyReportOpensForARecord() {
        // Empty sample paths are enough here, since only the start time shown by the screen is
        // checked.
        SleepInfo info = new SleepInfo("WS10A-A0-M0", 0, 1, 1, 99, 97, 95, 80, 60, 70, START * 1000, "00:10:00",
                "", "", 0, 0, 0);
        Intent open = new DailyReportActivity_.IntentBuilder_(app).get().putExtra("mSleepInfo", info);
        DailyReportActivity_ report = Robolectric.buildActivity(DailyReportActivity_.class, open).setup().get();
        assertEquals(DateUtil.formatTime(START * 1000), report.timeTextFour.getText().toString());
    }

    @Test
    public void dailyReportListShowsTheServerRecords() throws Exception {
        TestApp.loggedIn("13800000011");
        // Posted to the server for the logged-in user, so the daily list has at least one record
        // to download; a timeLen of 600 s is expected back as "00:10:00".
        TestApp.post(TestApp.server(), "/rest/mobile/measure/uploadWatch", "{\"measureType\":1,\"model\":\"WS10A-A0-M0\",\"startTime\":\""
                + DateUtil.formatTime(START * 1000) + "\",\"timeLen\":600,\"maxOxygen\":99,\"files\":[]}",
                UserSession.getInstance().getToken());

        Intent start = new SleepMainActivity_.IntentBuilder_(app).get().putExtra("blueToothStatu", 0);
        SleepMainActivity_ home = Robolectric.buildActivity(SleepMainActivity_.class, start).setup().get();
        home.mBottomLayout.getChildAt(1).performClick();
        com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.DailyReporFragment daily =
                (com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.DailyReporFragment) home.mSleepHistoryFragment.reportPagerAdapter.getItem(0);
        assertTrue(BleDeviceStandIn.await(() -> daily.adapter != null && daily.adapter.getCount() > 0));
        assertEquals(START * 1000, daily.adapter.getItem(0).oxygenTimeTest);
        assertEquals("00:10:00", daily.adapter.getItem(0).timeLong);
    }
}
