/*
 * Stand-in for Material's DynamicColors (com.google.android.material.color), which the Material
 * release this build can link (1.2.1) does not have. Own code written from the app's one call,
 * applyToActivitiesIfAvailable(Application): on Android 12 and later each activity, before its own
 * onCreate, takes the system palette's accent colour for its status and navigation bars (its
 * onCreate may still set its own).
 */
package com.google.android.material.color;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

public final class DynamicColors {

    private DynamicColors() {
    }

    public static void applyToActivitiesIfAvailable(Application application) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                // Only the bars are coloured here; Material's DynamicColors instead applies a
                // dynamic-colour theme overlay to the whole activity.
                int accent = activity.getColor(android.R.color.system_accent1_600);
                activity.getWindow().setStatusBarColor(accent);
                activity.getWindow().setNavigationBarColor(accent);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
