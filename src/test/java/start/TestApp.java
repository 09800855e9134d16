package start;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldafen.bean.LoginUserInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;

import app.ble.core.ConfigPrefs;
import app.net.subscriber.HttpClientManager;
import app.session.UserSession;
import common.util.DateUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ApiServer;

/**
 * What a run of the app needs under Robolectric, shared by the tests and the start: the server
 * stand-in on 127.0.0.1 with the app pointed at it (the app.server setting), and a user who has
 * agreed to the privacy terms and logged in, as the welcome and login screens leave them.
 */
public final class TestApp {
    private static ApiServer server;

    private TestApp() {
    }

    /** The server stand-in, started once, with app.server set and the app's HTTP client built anew. */
    public static synchronized ApiServer server() throws IOException {
        if (server == null) {
            server = new ApiServer(Paths.get("stubs/server/data.json")).start(0);
        }
        // The property and client are reset on every call, not just the first, because the update
        // tests point them at another server and clear them afterwards.
        System.setProperty("app.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        HttpClientManager.instance = null;
        HttpClientManager.getInstance().init(app, DateUtil::getHeaders, "https://api.healthvendor.example");
        return server;
    }

    /** Logs the mobile in on the server with its SMS code and stores the user as LoginActivity does. */
    public static LoginUserInfo loggedIn(String mobile) throws IOException {
        ApiServer api = server();
        post(api, "/rest/mobile/auth/sendSms", "{\"mobile\":\"" + mobile + "\"}", null);
        JsonObject data = post(api, "/rest/mobile/auth/smsLogin",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + api.smsCode(mobile) + "\"}", null).getAsJsonObject("data");
        Application app = RuntimeEnvironment.getApplication();
        ConfigPrefs.putString(app, "Privacy", "true");
        UserSession.getInstance().setToken(data.get("token").getAsString());
        // The userInfo object maps straight onto LoginUserInfo, whose userId AdDialogTest uses to
        // look up its records.
        LoginUserInfo user = new com.google.gson.Gson().fromJson(data.get("userInfo"), LoginUserInfo.class);
        UserSession.getInstance().saveLoginUserInfo(user, true);
        return user;
    }

    /** A raw call to the server stand-in, for checking what the app stored there. */
    public static JsonObject post(ApiServer api, String path, String json, String token) throws IOException {
        // A new OkHttpClient is used instead of the app's client, so the call carries only the
        // token given here.
        Request.Builder request = new Request.Builder().url(api.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("token", token);
        }
        // The reply body must be a JSON object; any other reply makes getAsJsonObject throw.
        return JsonParser.parseString(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }
}
