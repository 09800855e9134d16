/*
 * Stand-in for ShareSDK's PlatformDb (ShareSDK is not served): the signed-in account of one
 * platform, kept in the app's preferences. Empty means nobody is signed in.
 */
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getUserId() {
        return prefs.getString("userID", null);
    }

    public void putUserId(String userId) {
        prefs.edit().putString("userID", userId).apply();
    }

    public void removeAccount() {
        prefs.edit().clear().apply();
    }
}
