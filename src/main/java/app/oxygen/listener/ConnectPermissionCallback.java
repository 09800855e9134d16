/*
 * Finishes a deferred device bind after the storage permission request. Grant and denial both call
 * bindDeviceAndOpen with the stored index; denial first shows a toast warning that data may be
 * lost.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity;
import com.hjq.permissions.OnPermissionCallback;

import app.ui.toast.ToastUtil;

import java.util.List;

public class ConnectPermissionCallback implements OnPermissionCallback {

    public final OxygenScanActivity activity;
    /**
     * Position passed unchanged to bindDeviceAndOpen.
     */
    public final int index;

    public ConnectPermissionCallback(OxygenScanActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        activity.bindDeviceAndOpen(index);
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtil.show("不打开储存权限可能会导致数据丢失");
        activity.bindDeviceAndOpen(index);
    }
}
