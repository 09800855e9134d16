/*
 * Stand-in for MobSDK (not served): keeps the application context and takes the user's answer to
 * the privacy policy.
 */
package com.mob;

import android.content.Context;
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

    /** Answers the callback on the main thread. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        // granted is ignored and onFailure never comes, while the real SDK records the answer
        // first.
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
    }
}
