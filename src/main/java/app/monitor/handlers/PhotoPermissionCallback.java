/*
 * Receives the storage permission result for picking an avatar photo. Either way, the permission
 * explanation dialog is dismissed if it is present.
 */
package app.monitor.handlers;

import com.jaldafen.abroadaccuratehealthy.im.activity.PhotoSelectActivityNew_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.HeadUpdateitActivity;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

import app.ui.toast.ToastUtil;

public class PhotoPermissionCallback implements OnPermissionCallback {
    private final HeadUpdateitActivity activity;
    public PhotoPermissionCallback(HeadUpdateitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if (activity.permissionsDialog != null) {
            activity.permissionsDialog.dismiss();
        }
        // The picker is started for a result, so the chosen photo returns to the activity under
        // request code 666.
        new PhotoSelectActivityNew_.IntentBuilder_(activity).startForResult(666);
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {

        // Denial only shows a toast and opens no picker.
        ToastUtil.show("不打开储存将打开不了相册");
        if (activity.permissionsDialog != null) {
            activity.permissionsDialog.dismiss();
        }

    }
}
