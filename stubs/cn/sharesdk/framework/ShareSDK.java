/*
 * Stand-in for ShareSDK (not served): hands out platforms by name. It plays the platform side
 * too: lastShareParams is the last request a platform received, and userCancels makes the user
 * cancel the next shares (a test sets both back).
 */
package cn.sharesdk.framework;

import android.app.Activity;

public class ShareSDK {
    public static Platform.ShareParams lastShareParams;
    public static boolean userCancels;

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** The platforms here open no screens of their own, so they need no activity. */
    public static void setActivity(Activity act) {
    }
}
