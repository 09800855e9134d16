package support.sdk;

import android.app.Application;

import com.mob.MobSDK;

/**
 * Starts the share SDK with the application (ShareBaseActivity calls it on every share screen).
 */
public class SdkInitializer {
    public static void initialize(Application app) {
        MobSDK.init(app);
    }
}
