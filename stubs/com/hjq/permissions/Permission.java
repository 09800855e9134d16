/*
 * Stand-in for the XXPermissions library (com.hjq.permissions): the permission name this app uses.
 */
package com.hjq.permissions;

/**
 * The library declares many more permission names than this one.
 */
public final class Permission {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
