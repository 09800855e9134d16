/*
 * Handles a successful connection for the monitor fragment held by the ScanHandler. It saves the
 * device for the current user, shows a connected toast, marks the device connected, saves the
 * binding and starts monitoring. It may then start a connection to one more found device. All
 * steps share one try block, so a failure at any step skips the rest with no message.
 */
package app.ble.ui;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.ble.model.PacketBuffer;
import app.session.UserSession;
import app.ui.toast.ToastUtil;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment.ScanHandler;

public final class DeviceConnectedTask implements Runnable {
    public final ScanHandler callback;
    public final BluetoothDevice device;
    public DeviceConnectedTask(ScanHandler callback, BluetoothDevice device) {
        this.callback = callback;
        this.device = device;
    }
    @Override
    public final void run() {
        ScanHandler callback = this.callback;
        BluetoothDevice device = this.device;
        try {
            BabyMadeO2MonitorFragment f = callback.fragment;
            if (device != null) {
                String name = device.getName();
                // A device whose name maps to model code 11 is stored as OC10B, so the saved
                // record's name and model code both come from that fixed name.
                if (PacketBuffer.getModelCode(device.getName()) == 11) name = "OC10B";
                DeviceInfo info = new DeviceInfo(
                        UserSession.getInstance().getUid(),
                        name,
                        device.getAddress(),
                        1,
                        PacketBuffer.getModelCode(name),
                        1,
                        0.0,
                        0L
                );
                f.deviceInfoDao.saveOrUpdate(info);
            }
            // Codes 7 and 11 get toasts naming their model and clear the listener on their own
            // connector; any other code shows a toast with the device's own name.
            if (PacketBuffer.getModelCode(device.getName()) == 7) {
                ToastUtil.show("HS20A连接成功");
                f.pulseOximeterConnector.statusListener = null;
            } else if (PacketBuffer.getModelCode(device.getName()) == 11) {
                ToastUtil.show("OC10B连接成功");
                f.concentratorConnector.callback = null;
            } else {
                ToastUtil.show(device.getName() + "连接成功");
            }
            f.hostActivity.dismissLoading();
            f.updateDeviceState(device.getName(), device.getAddress(), 0);
            f.deviceInfoDao.updateConnectionStatus(device.getAddress(), 1);
            f.hostActivity.isMonitor = true;
            f.saveDeviceBinding();
            f.startMonitoring();
            // With more than one found device, the map is copied and cleared, then the second
            // entry in iteration order is connected; with three devices only devices[1] is
            // connected, and devices[0] and devices[2] leave the map.
            if (f.discoveredDevices.values().size() > 1) {
                BluetoothDevice[] devices = f.discoveredDevices.values().toArray(new BluetoothDevice[0]);
                f.discoveredDevices.clear();
                if (devices.length > 1) {
                    Log.e("---------->", "自动连接设备：" + devices[1].getName() + "  " + devices[1].getAddress());
                    f.connectDevice(devices[1], false);
                }
            }
        } catch (Exception e) {
        }
    }
}
