package com.jaldafen.abroadaccuratehealthy.monitor.vallador.serice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperVallaDorData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Paths;

import app.ble.core.ConfigPrefs;
import app.net.subscriber.HttpClientManager;
import app.session.AppContextHolder;
import app.session.UserSession;
import common.util.DateUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ApiServer;

/**
 * A synced sleep-watch record goes up as the app sends it: its two JSON files (attach/upload), then
 * the measurement listing both (uploadWatch); the stored row is then marked uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVallaDorServiceTest {
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.application = app;
        server = new ApiServer(Paths.get("stubs/server/data.json")).start(0);
        System.setProperty("app.server", server.url());
        HttpClientManager.instance = null;
        HttpClientManager.getInstance().init(app, DateUtil::getHeaders, "https://api.healthvendor.example");
        post("/rest/mobile/auth/sendSms", "{\"mobile\":\"13800000009\"}", null);
        JsonObject login = post("/rest/mobile/auth/smsLogin",
                "{\"mobile\":\"13800000009\",\"code\":\"" + server.smsCode("13800000009") + "\"}", null);
        UserSession.getInstance().setToken(login.getAsJsonObject("data").get("token").getAsString());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("app.server");
        HttpClientManager.instance = null;
    }

    private JsonObject post(String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("token", token);
        }
        return JsonParser.parseString(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void recordFilesAndMeasurementAreUploadedAndTheRowMarked() throws Exception {
        ConfigPrefs.putString(app, "Device_binding", "WS10A-B0-M0#AA:BB:CC:DD:EE:01");
        String dir = app.getFilesDir() + File.separator + "heartJsonPath";
        VallaDorData record = new VallaDorData();
        record.deviceName = "WS10A-B0-M0";
        record.SleepType = 1;
        record.oxygenMax = 99;
        record.heartMax = 130;
        record.oxygenTimeTest = 1700000000000L;
        record.timeLong = "00:00:06";
        record.heartJsonPath = dir + File.separator + "heart_1.json";
        record.oxygeJsonPath = dir + File.separator + "oxyge_1.json";
        DateUtil.writeFile(record.heartJsonPath, "[120,121,122]");
        DateUtil.writeFile(record.oxygeJsonPath, "[97,98,99]");
        DaoHelperVallaDorData dao = new DaoHelperVallaDorData(app);
        dao.dao.create(record);

        Intent intent = new Intent(app, UploadVallaDorService.class).putExtra("acc_sleepInfo", record);
        Robolectric.buildService(UploadVallaDorService.class, intent).create().startCommand(0, 1);
        VallaDorData stored = dao.dao.queryForId(record.id);
        for (int i = 0; i < 500 && !"1".equals(stored.isUpdate); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            stored = dao.dao.queryForId(record.id);
        }

        assertEquals("1", stored.isUpdate);
        assertTrue(stored.delete_id > 0);
        JsonObject watch = post("/rest/mobile/measure/downloadWatch", "{\"pageNum\":1,\"pageSize\":10}",
                UserSession.getInstance().getToken()).getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("AA:BB:CC:DD:EE:01", watch.get("mac").getAsString());
        assertEquals(6, watch.get("timeLen").getAsInt());
        assertEquals(2, watch.getAsJsonArray("files").size());
        assertEquals("heart_1.json", watch.getAsJsonArray("files").get(0).getAsJsonObject().get("fileName").getAsString());
    }
}
