/*
 * Starts a local HTTP server that answers one user-info path, points HttpClientManager at it
 * through the app.server system property, and checks both the headers that arrive and the parsed
 * result. setUp resets the application holder and the manager singleton so each test builds a
 * fresh client. tearDown stops the server and clears the property and the singleton again, so the
 * second test runs without the setting. While waiting for the listener's answer, the first test
 * repeatedly idles Robolectric's main looper.
 */
package app.net.subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.session.AppContextHolder;
import app.session.UserSession;
import common.util.DateUtil;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * HttpClientManager.init builds the client: app.server replaces the code's base URL, and every
 * request carries the headers of the provider handed to init (DateUtil.getHeaders, as the app's).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {

    /** The call shape of ApiService.getUserInfoById. */
    public interface UserApi {
        @GET("/rest/mobile/user/getUserinfoById")
        Observable<Result<LoginUserInfo>> getUserInfoById(@Query("userId") int userId);
    }

    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes it and the test thread reads it.
     */
    private volatile Headers seen;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.application = app;
        HttpClientManager.instance = null;
        // Port 0 lets the system pick a free port, which the test reads back to build the local
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/mobile/user/getUserinfoById", exchange -> {
            seen = exchange.getRequestHeaders();
            // age is an empty string here, and the test expects it to come out as 0.
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"userId\":7,\"nickName\":\"Ann\",\"age\":\"\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("app.server");
        HttpClientManager.instance = null;
    }

    @Test
    public void appServerReplacesBaseUrlAndProviderHeadersAreSent() throws Exception {
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("app.server", local);
        UserSession.getInstance().setToken("tok-1");
        HttpClientManager manager = HttpClientManager.getInstance();
        manager.init(app, DateUtil::getHeaders, "https://api.healthvendor.example");
        assertEquals(local, manager.baseUrl);

        // A one-element array lets the anonymous listener store its answer: the Result on success,
        // the message on failure. On failure, the cast to Result below throws.
        final Object[] answer = new Object[1];
        HttpClientManager.subscribeResult(manager.create2(UserApi.class).getUserInfoById(7), "user",
                new ResultListener<Result<?>>() {
                    @Override
                    public void onSuccess(String tag, Result<?> result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        answer[0] = msg;
                    }
                });
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all, stopping once an
        // answer is set.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The token header carries the session token set before init, showing the provider's
        // headers reach the request.
        assertEquals("tok-1", seen.getFirst("token"));
        assertEquals("false", seen.getFirst("cache"));
        Result<?> result = (Result<?>) answer[0];
        LoginUserInfo user = (LoginUserInfo) result.getSingleItem();
        assertEquals("Ann", user.nickName);
        assertEquals(0, user.age);
        // method carries the tag given to subscribeResult.
        assertEquals("user", result.method);
    }

    @Test
    public void withoutTheSettingTheCodeUrlStays() {
        // HashMap::new supplies no headers; with app.server unset, the code's base URL is kept.
        HttpClientManager.getInstance().init(app, HashMap::new, "https://api.healthvendor.example");
        assertTrue(HttpClientManager.getInstance().retrofitBuilder.build().baseUrl().toString()
                .startsWith("https://api.healthvendor.example"));
    }
}
