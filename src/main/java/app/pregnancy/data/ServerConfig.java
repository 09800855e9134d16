/*
 * Stores the test service host for a named environment in the private "url_config" preferences
 * under the key url_key_host_test_service_01. The static initializer may call switchEnvironment
 * when the class loads. Other code can read the chosen host from that key.
 */
package app.pregnancy.data;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.session.AppContextHolder;

public class ServerConfig {

    public static final int environmentAuto;
    static {
        environmentAuto = 0;
        if (TextUtils.isEmpty("https://api.medsvc.example")) {
            switchEnvironment("Debug2");
        }
    }

    /**
     * Needs AppContextHolder.application to be set. An unrecognised name matches no case, so
     * nothing is put and the stored host stays as it was. A null name throws NullPointerException
     * from the string switch.
     */
    public static void switchEnvironment(String environment) {
        Log.e("", "==== 切换环境 ====");
        Application application = AppContextHolder.application;
        SharedPreferences sp = application.getSharedPreferences("url_config",
                application.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        String hostTestService01 = "";
        switch (environment) {
            case "Debug":
                hostTestService01 ="http://test0.medsvc.example";
                edit.putString("url_key_host_test_service_01", hostTestService01);
                break;
            case "Debug1":
                hostTestService01 ="http://test1.devhost.example";
                edit.putString("url_key_host_test_service_01", hostTestService01);
                break;
            case "Debug2":
                hostTestService01 ="http://test2.medsvc.example";
                edit.putString("url_key_host_test_service_01", hostTestService01);
                break;
            case "Forma":
                hostTestService01="https://api.medsvc.example";
                edit.putString("url_key_host_test_service_01", hostTestService01);
                break;
        }
        // commit writes synchronously, so the new host is persisted before this method returns.
        edit.commit();
    }
}
