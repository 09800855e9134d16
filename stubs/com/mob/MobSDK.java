/*
 * Stand-in for MobSDK (not served): keeps the application context and records the user's answer
 * to the privacy policy, which the ShareSDK stand-in asks before it shares.
 */
package com.mob;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The running application (the real SDK finds it on its own, before any init). */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (Exception ignored) {
        }
        return context;
    }

    /** Records the grant, then answers the callback on the main thread. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        prefs().edit().putBoolean("policy_granted", granted).apply();
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
    }

    public static boolean isPolicyGranted() {
        return prefs().getBoolean("policy_granted", false);
    }

    private static SharedPreferences prefs() {
        return getContext().getSharedPreferences("mobsdk", Context.MODE_PRIVATE);
    }
}
