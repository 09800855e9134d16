/*
 * Writes each screen string at debug level under one fixed tag, so a single logcat filter shows
 * them all.
 */
package app.util;

import android.util.Log;

/**
 * Debug log of device events, tagged with the screen that saw them.
 */
public class ActivityLogger {
    public static final String TAG = "ActivityLogger";

    public static void log(String screen) {
        Log.d(TAG, screen);
    }
}
