/*
 * The answers come from Build fields and from system properties read through reflection.
 * romVersion is computed once, when the class loads.
 */
package app.ui;

import android.os.Build;

/**
 * Facts about the phone and the app's state that the status-bar and menu code ask about.
 */
public class AppStateUtils {
    /** MIUI version name in lower case ("v5".."v9"), "" on other systems. */
    public static final String romVersion = systemProperty("ro.miui.ui.version.name").toLowerCase();

    /**
     * Calls the hidden SystemProperties.get through reflection. A missing class, denied access or
     * any other failure returns "", so "" means the property is unset or could not be read.
     */
    public static String systemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Dark status-bar icons need Android 6.0. */
    public static boolean isDisabled() {
        // Returns true on API levels below 23.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** True while one of the app's activities is between onResume and onPause. */
    public static boolean isAppInForeground() {
        return !ActivityLifecycleTracker.resumedActivities.isEmpty();
    }

    public static boolean isSpecialDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSpecialBrand() {
        // Both brand strings are compared without regard to case.
        return "HUAWEI".equalsIgnoreCase(Build.BRAND) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    /** HarmonyOS reports itself through this system property. */
    public static boolean isSpecialSystem() {
        return !systemProperty("hw_sc.build.platform.version").isEmpty();
    }
}
