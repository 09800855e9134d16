/*
 * Stand-in for the XXPermissions library (com.hjq.permissions): the result callback, with the two
 * methods this app implements.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the permissions are granted; all tells which. */
    void onGranted(List<String> permissions, boolean all);

    /** These permissions are denied; never is true when the system will not ask again. */
    void onDenied(List<String> permissions, boolean never);
}
