/*
 * Handles connection events for the oxygen scan screen by reading and writing the activity's
 * public fields directly. When the selected device's connection changes, matched by address, it
 * clears the scan flag. It then runs cleanup on the UI thread: failure toasts and a scan restart
 * happen only while the screen is resumed, and both Bluetooth managers are disconnected in every
 * case. When a device is found, it shows a success toast, detaches both managers' listeners and
 * binds the device once storage permission is settled. If the recent-use dialog held more than one
 * device, it then connects the second one unless its manager is already live.
 */
package app.oxygen.listener;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity;
import com.hjq.permissions.XXPermissions;

import app.ble.model.PacketBuffer;
import app.protocol.ScanCallback;
import app.util.ActivityLogger;
import app.ui.toast.ToastUtil;

import java.util.Objects;

public class BluetoothConnectListener implements ScanCallback {

    /**
     * Screen whose device, managers, dialog and scan or bind methods every callback acts on.
     */
    public final OxygenScanActivity activity;

    public BluetoothConnectListener(OxygenScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionChanged(final boolean connected, final String name, final String address) {
        try {
            // Ignores the event when nothing is held in mDevice, when the address is empty, or
            // when it belongs to a different device than mDevice.
            if (activity.mDevice == null || TextUtils.isEmpty(address)) return;
            if (!Objects.equals(activity.mDevice.getAddress(), address)) return;
            activity.mIsScanPrintf = false;
            ActivityLogger.log("OxygenScanActivity");
            // Toasts, loading dismissal and the scan restart are posted through runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a resumed screen gets a failure toast and a new scan; otherwise only
                    // the cleanup after this block runs.
                    if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        // The model code parsed from the reported name picks which manager's
                        // listener to drop; the failure toast appears only if that manager's link
                        // or service is not up.
                        if (PacketBuffer.getModelCode(name) == 7) {

                            activity.mBTManager.statusListener = null;
                            if (activity.mBTManager.isLinkAlive() == false) {
                                ToastUtil.show("HS20A连接失败");
                            }
                            activity.mBTManager.disconnectDevice();

                        } else if(PacketBuffer.getModelCode(name) == 11){

                            activity.mOximenterBTManager.callback = null;
                            if (activity.mOximenterBTManager.isServiceReady() == false) {
                                ToastUtil.show("OC10B连接失败");
                            }

                            activity.mOximenterBTManager.disconnect();

                        }else{
                            ToastUtil.show(activity.getString(R.string.oxygen_connecting_failed));
                        }
                        activity.startScan();
                    }

                    // Runs whatever the lifecycle state is, so both managers are disconnected here
                    // even after the model-specific disconnect above.
                    activity.dismissLoading();
                    activity.mBTManager.disconnectDevice();
                    activity.mOximenterBTManager.disconnect();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeviceFound(final BluetoothDevice device, final int index) {
        try {
            // Set true on a found device and cleared again in onConnectionChanged.
            activity.mIsScanPrintf = true;

            activity.recordConnectedDevice();

            if (PacketBuffer.getModelCode(device.getName()) == 7) {

                ToastUtil.show("HS20A连接成功");

            } else if(PacketBuffer.getModelCode(device.getName()) == 11){

                ToastUtil.show("OC10B连接成功");

            }else{

                ToastUtil.show(device.getName()+"连接成功");

            }

            // Both managers' listeners are nulled before binding, whichever model was found.
            activity.mBTManager.statusListener = null;
            activity.mOximenterBTManager.callback = null;

            // 保存绑定记录
            if (!XXPermissions.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {// 存储权限
                // Without storage permission, binding is deferred to ConnectPermissionCallback,
                // which binds on both grant and denial, so bindDeviceAndOpen gets index either
                // way.
                XXPermissions.with(activity).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new ConnectPermissionCallback(activity, index));
            } else {
                activity.bindDeviceAndOpen(index);
            }

            // 存在多个待连接设备时：第二个设备已连接则只记录日志，否则连接该设备
            if (activity.mRecentUseDialog.devices.size() > 1) {
                // The map values are copied before clearing; arr[1] is the second value in the
                // map's iteration order, and any entries past it are dropped by the clear.
                BluetoothDevice[] arr = activity.mRecentUseDialog.devices.values().toArray(new BluetoothDevice[]{});
                activity.mRecentUseDialog.devices.clear();

                if(PacketBuffer.getModelCode(arr[1].getName()) == 11
                        && activity.mOximenterBTManager.isServiceReady() ){

                    Log.d("BluetoothConnerction", "蓝牙：" + activity.mDevice.getName() + ", " + activity.mDevice.getAddress() + " 已被连接过");

                }else if(PacketBuffer.getModelCode(arr[1].getName()) == 7
                        && activity.mBTManager.isLinkAlive()==true){

                    Log.d("BluetoothConnerction", "蓝牙：" + activity.mDevice.getName() + ", " + activity.mDevice.getAddress() + " 已被连接过");

                }else {
                    activity.connectDevice(arr[1]);
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
