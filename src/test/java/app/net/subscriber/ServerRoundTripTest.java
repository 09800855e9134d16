package app.net.subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import api.ApiService;
import app.session.AppContextHolder;
import app.session.UserSession;
import common.util.DateUtil;

import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.Sendsms;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.SmsLogin;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.PagingInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepDownloadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepUploadInfo;
import com.jaldafen.bean.LoginInfo;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;

import app.monitor.sleep.net.SleepApi;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

import server.ApiServer;

/**
 * The app's network classes (HttpClientManager, its subscribers, ApiService, SleepApi) against the
 * REST server stand-in, pointed at it through the app.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRoundTripTest {

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(Paths.get("stubs/server/data.json")).start(0);
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.application = app;
        HttpClientManager.instance = null;
        HttpClientManager.getInstance().init(app, DateUtil::getHeaders, "https://api.healthvendor.example");
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        HttpClientManager.instance = null;
        server.stop();
    }

    /** Subscribes through the app's subscriber; the answer is the listener's result or "failure: msg". */
    private static AtomicReference<Object> subscribe(Observable observable, boolean list) {
        AtomicReference<Object> answer = new AtomicReference<>();
        ResultListener listener = new ResultListener() {
            @Override
            public void onSuccess(String tag, Object result) {
                answer.set(result);
            }

            @Override
            public void onFailure(String tag, String msg) {
                answer.set("failure: " + msg);
            }
        };
        if (list) {
            HttpClientManager.subscribeList(observable, "test", listener);
        } else {
            HttpClientManager.subscribeResult(observable, "test", listener);
        }
        return answer;
    }

    /** Runs the main looper, where the subscribers deliver, until done says so (at most 5 s). */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Object await(Observable observable) throws InterruptedException {
        AtomicReference<Object> answer = subscribe(observable, false);
        runUntil(() -> answer.get() != null);
        return answer.get();
    }

    private ApiService api() {
        return HttpClientManager.getInstance().create2(ApiService.class);
    }

    /** sendSms, then smsLogin with the given code; answers what the listener got. */
    private Object smsLogin(String mobile, String code) throws InterruptedException {
        Sendsms sendsms = new Sendsms();
        sendsms.mobile = mobile;
        SmsLogin smsLogin = new SmsLogin();
        smsLogin.uuid = (String) ((Result) await(api().sendSms(sendsms))).data;
        smsLogin.mobile = mobile;
        smsLogin.code = code != null ? code : server.smsCode(mobile);
        return await(api().smsLogin(smsLogin));
    }

    private void login(String mobile) throws InterruptedException {
        UserSession.getInstance().setToken(((LoginInfo) ((Result) smsLogin(mobile, null)).data).token);
    }

    @Test
    public void smsLoginAcceptsOnlyTheSentCode() throws Exception {
        assertEquals("failure: 验证码错误", smsLogin("10000000002", "x"));

        LoginInfo info = (LoginInfo) ((Result) smsLogin("10000000002", null)).data;
        assertTrue(info.token.length() > 0);
        assertEquals(1, info.firstLogin);
        assertEquals("10000000002", info.userInfo.phonenumber);
    }

    @Test
    public void downloadReturnsWhatWasUploaded() throws Exception {
        login("10000000003");
        SleepApi sleepApi = HttpClientManager.getInstance().create2(SleepApi.class);
        RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2, 3});
        Result uploaded = (Result) await(sleepApi.uploadFile("HEART", MultipartBody.Part.createFormData("file", "heart.json", file)));
        FileUploadInfo fileInfo = (FileUploadInfo) uploaded.data;
        assertEquals(3, fileInfo.getFileSize());

        SleepUploadInfo record = new SleepUploadInfo();
        record.setStartTime("2026-12-01 22:00:00");
        record.setMeasureType(1);
        record.setMaxOxygen(98);
        record.setSleepValues("1,2,3");
        SleepUploadInfo.FileData fileData = new SleepUploadInfo.FileData();
        fileData.id = fileInfo.getId();
        fileData.fileType = fileInfo.getFileType();
        record.setFiles(new ArrayList<>(Collections.singletonList(fileData)));
        assertEquals(0, ((Result) await(sleepApi.uploadSleepData(record))).code);

        SleepDownloadInfo page = (SleepDownloadInfo) ((Result) await(sleepApi.downloadSleepData(new PagingInfo()))).data;
        assertEquals(1, page.getTotal());
        SleepUploadInfo back = page.getRecords().get(0);
        assertEquals("2026-12-01 22:00:00", back.startTime);
        assertEquals(98, back.maxOxygen);
        assertEquals("1,2,3", back.sleepValues);
        assertEquals(fileInfo.getId(), back.files.get(0).id);
        assertEquals(fileInfo.url, back.files.get(0).url);
    }

    @Test
    public void unauthorisedCallEndsTheSession() throws Exception {
        LoginUserInfo stored = new LoginUserInfo();
        stored.userId = 5;
        UserSession.getInstance().saveLoginUserInfo(stored, true);
        UserSession.getInstance().setToken("expired");

        AtomicReference<Object> answer = subscribe(api().getMessageList(), true);
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals("scheme://main/AccurateLoginActivity", login.getDataString());
        assertNull(UserSession.getInstance().getLoginUserInfo());
        assertNull(answer.get());
    }
}
