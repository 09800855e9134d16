/*
 * Receives the outcome of a permission request. onGranted gets the granted list and an all-granted
 * flag, and onDenied gets the denied list and a never-ask-again flag.
 */
package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.main.activity.WelcomeActivity;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class PermissionCallback implements OnPermissionCallback {

    public PermissionCallback(WelcomeActivity activity) {
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {

    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {

    }
}
