package support.sdk.events;

import android.app.Application;
import android.util.Log;

/**
 * Records that the app was activated (opened a share screen); applicationId may be null.
 */
public class AppInitializer {
    public static void activate(Application app, String applicationId) {
        Log.i("AppInitializer", "activated " + app.getPackageName() + (applicationId == null ? "" : " as " + applicationId));
    }
}
