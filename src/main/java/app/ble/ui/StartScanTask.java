/*
 * Starts a Bluetooth device search for the monitor fragment. It empties the found-device map,
 * registers the fragment's broadcast receiver once, and starts a classic discovery and an LE scan
 * feeding leScanCallback.
 */
package app.ble.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment.BluetoothStateReceiver;

public final class StartScanTask implements Runnable {
    public final BabyMadeO2MonitorFragment fragment;
    public StartScanTask(BabyMadeO2MonitorFragment fragment) {this.fragment = fragment;}
    @Override
    public final void run() {
        // getDefaultAdapter returns null on hardware without Bluetooth, and a null adapter makes
        // the scan step below skip.
        if (fragment.bluetoothAdapter == null) fragment.bluetoothAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        fragment.discoveredDevices.clear(); //清空搜索列表
        // The flag keeps a repeated run from registering a second receiver for the same actions.
        if (!fragment.receiverRegistered) { //没有注册蓝牙广播消息则注册
            fragment.receiverRegistered = true;
            fragment.stateReceiver = fragment. new BluetoothStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction("bluetooth_status");
            fragment.hostActivity.registerReceiver(fragment.stateReceiver, filter);
        }
        // A search already in progress is not restarted, so the LE scan also starts only together
        // with a new discovery.
        if (fragment.bluetoothAdapter != null && !fragment.bluetoothAdapter.isDiscovering()) {
            fragment.bluetoothAdapter.startDiscovery();
            fragment.bluetoothAdapter.startLeScan(fragment.leScanCallback);
        }
    }
}
