/*
 * Stand-in for the XXPermissions library (com.hjq.permissions), which no registry serves.
 * Own code written from this app's calls: with(..).permission(..).request(callback) and isGranted(..).
 * It asks Android's own permission API: checkSelfPermission, and requestPermissions through
 * PermissionFragment when something is still missing.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // The library checks special permissions such as MANAGE_EXTERNAL_STORAGE with
            // Environment.isExternalStorageManager and asks for them on the system settings page,
            // while this stub checks every name with checkSelfPermission and asks for it, in
            // request, through requestPermissions.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Answers at once when all are granted; otherwise asks the system and answers from its result. */
    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
        } else if (context instanceof Activity) {
            PermissionFragment.request((Activity) context, new ArrayList<>(permissions), callback);
        } else {
            report(context, null, permissions, callback);
        }
    }

    /** Splits the permissions into granted and denied and tells the callback about each part. */
    static void report(Context context, Activity activity, List<String> requested, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : requested) {
            (isGranted(context, permission) ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            // After a request, a denial the system gives no rationale for is a "don't ask again".
            boolean never = false;
            for (String permission : denied) {
                if (activity != null && !activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
            callback.onDenied(denied, never);
        }
    }
}
