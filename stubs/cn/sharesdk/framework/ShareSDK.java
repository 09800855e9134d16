package cn.sharesdk.framework;

import android.app.Activity;

/**
 * Stand-in for ShareSDK (not served): hands out platforms by name. It plays the platform side
 * too: lastShareParams is the last request a platform received, and userCancels makes the user
 * cancel the next shares (a test sets both back).
 */
public class ShareSDK {
    public static Platform.ShareParams lastShareParams;
    public static boolean userCancels;
    static Activity activity;

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void setActivity(Activity act) {
        activity = act;
    }
}
