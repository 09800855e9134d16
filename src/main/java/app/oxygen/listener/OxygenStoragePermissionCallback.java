/*
 * Receives the storage permission result for the scan page. When granted, it opens the
 * bound-device page and closes mUseDialog if it exists; when denied, it shows a toast asking for
 * storage access.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

import app.ui.toast.ToastUtil;

public class OxygenStoragePermissionCallback implements OnPermissionCallback {

    public final OxygenScanActivity activity;

    public OxygenStoragePermissionCallback(OxygenScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // Runs whether all or only some of the requested permissions were granted, since the all
        // flag is not checked.
        activity.openBoundDevicePage();
        if (activity.mUseDialog != null) {
            activity.mUseDialog.dismiss();
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtil.show("请打开储存权限，否则不能查看数据");
    }
}
