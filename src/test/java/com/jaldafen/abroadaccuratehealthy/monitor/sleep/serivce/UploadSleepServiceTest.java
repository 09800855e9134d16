/*
 * A SleepInfo row and its two JSON files are saved locally, and UploadSleepService.upload is
 * called. That call only queues a service intent, so the test creates the service and delivers the
 * command itself. The test then polls the row until isUpdate becomes "1", checks for the
 * broadcast, and reads the server's list back through downloadWatch.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSleepInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.ble.core.ConfigPrefs;
import app.session.AppContextHolder;
import app.session.UserSession;
import common.util.DateUtil;
import start.TestApp;

/**
 * A sleep-watch record saved by the app goes up through UploadSleepService.upload: its two JSON
 * files, then the measurement (uploadWatch); the row is marked uploaded and the screens are told to
 * refresh (data_refresh_all).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadSleepServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Code that reads the static application holder receives the test's application instead of
        // null.
        AppContextHolder.application = app;
        TestApp.loggedIn("13800000015");
    }

    @Test
    public void sleepTestRecordIsUploadedMarkedAndAnnounced() throws Exception {
        // The MAC in this binding is the value the server record must report as "mac".
        ConfigPrefs.putString(app, "Device_binding", "WS10A-A0-M0#AA:BB:CC:DD:EE:05");
        String dir = app.getFilesDir() + File.separator + "heartJsonPath";
        String heart = dir + File.separator + "heart_1700000000.json";
        String oxygen = dir + File.separator + "oxyge_1700000000.json";
        DateUtil.writeFile(heart, "[60,61,62]");
        DateUtil.writeFile(oxygen, "[97,96,95]");
        // The constructor sets the measure type to 2 and the time length to "07:30:00". The server
        // is expected to receive 2 and 27000 seconds, since 7.5 h × 3600 = 27000.
        SleepInfo info = new SleepInfo("WS10A-A0-M0", UserSession.getInstance().getUid(), 1, 2, 99, 97, 95, 62, 60, 61,
                1700000000000L, "07:30:00", heart, oxygen, 0, 0, 0, 3.5f, 2.0f, 0, 0, 0, 1, 0, 0, 3, 10, 20, 30,
                "[1,2,3]", 1, 4, 5, 2);
        // "0" marks the row as not yet uploaded. The test waits for it to become "1".
        info.isUpdate = "0";
        DaoHelperSleepInfo dao = new DaoHelperSleepInfo(app);
        dao.saveSleepInfo(info);

        UploadSleepService.upload(app, info);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadSleepService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services but does not run them, so the service is built and
        // its command delivered by hand.
        Robolectric.buildService(UploadSleepService.class, started).create().startCommand(0, 1);
        SleepInfo stored = dao.sleepInfoDao.queryForId(info.id);
        // The loop polls for up to 500 × 10 ms, about 5 s. Each round idles the main looper so
        // that posted callbacks run, then reads the row again from the database.
        for (int i = 0; i < 500 && !"1".equals(stored.isUpdate); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            stored = dao.sleepInfoDao.queryForId(info.id);
        }

        assertEquals("1", stored.isUpdate);
        // A positive delete_id shows that an id was written back into the local row.
        assertTrue(stored.delete_id > 0);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "data_refresh_all".equals(i.getAction())));
        // The list is fetched from the server rather than checked through the app, so the
        // assertions reflect what was actually sent.
        JsonObject watch = TestApp.post(TestApp.server(), "/rest/mobile/measure/downloadWatch", "{\"pageNum\":1,\"pageSize\":10}",
                UserSession.getInstance().getToken()).getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("AA:BB:CC:DD:EE:05", watch.get("mac").getAsString());
        assertEquals(2, watch.get("measureType").getAsInt());
        assertEquals(27000, watch.get("timeLen").getAsInt());
        assertEquals(2, watch.getAsJsonArray("files").size());
    }
}
