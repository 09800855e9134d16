/*
 * Resumes saving the device after the storage permission request. Both grant and denial call
 * saveDeviceAndOpen; denial first shows a toast warning that data may be lost.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity;
import com.hjq.permissions.OnPermissionCallback;

import app.ui.toast.ToastUtil;

import java.util.List;

public class ScanPermissionCallback implements OnPermissionCallback {

    public final OxygenScanActivity activity;
    public final int index;

    public ScanPermissionCallback(OxygenScanActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        activity.saveDeviceAndOpen();
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtil.show("不打开储存权限可能会导致数据丢失");
        activity.saveDeviceAndOpen();
    }
}
