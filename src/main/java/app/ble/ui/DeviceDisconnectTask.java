/*
 * Handles a disconnect or failed connection reported through the ScanHandler. For model codes 7
 * and 11 it tears down that model's connector, then clears the device from the monitor fragment's
 * state, found-device map and saved binding. Any exception ends the remaining steps.
 */
package app.ble.ui;

import app.ble.connection.OximeterBleManager;
import app.bluetooth.BluetoothConnectionManager;
import app.ble.model.PacketBuffer;
import app.ui.toast.ToastUtil;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment.ScanHandler;

public final class DeviceDisconnectTask implements Runnable {
    public final ScanHandler callback;
    public final String deviceName;
    public final String address;
    public DeviceDisconnectTask(ScanHandler callback, String deviceName, String address) {
        this.callback = callback;
        this.deviceName = deviceName;
        this.address = address;
    }
    @Override
    public final void run() {
        ScanHandler callback = this.callback;
        String name = deviceName;
        String address = this.address;
        try {
            // The listener is cleared before the link check, the failure toast appears only when
            // the link is no longer alive, and the connector is reset either way.
            if (PacketBuffer.getModelCode(name) == 7) {
                OximeterBleManager connector = callback.fragment.pulseOximeterConnector;
                connector.statusListener = null;
                if (!connector.isLinkAlive()) ToastUtil.show("HS20A连接失败");
                callback.fragment.pulseOximeterConnector.reset();
            } else if (PacketBuffer.getModelCode(name) == 11) {
                BluetoothConnectionManager connector = callback.fragment.concentratorConnector;
                connector.callback = null;
                if (!connector.isServiceReady()) ToastUtil.show("OC10B连接失败");
                callback.fragment.concentratorConnector.disconnect();
            }
            callback.fragment.hostActivity.dismissLoading();
            // State 8 pairs with connection status 0 here, where DeviceConnectedTask sets state 0
            // and status 1.
            callback.fragment.updateDeviceState(name, address, 8);
            callback.fragment.deviceInfoDao.updateConnectionStatus(address, 0);
            // Removing the address keeps the auto-connect step in DeviceConnectedTask from picking
            // this device unless it is found again.
            callback.fragment.discoveredDevices.remove(address);
            callback.fragment.saveDeviceBinding();
        } catch (Exception e) {
        }
    }
}
