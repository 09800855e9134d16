/*
 * Lists Bluetooth devices found while scanning and connects the one picked. leScanCallback adds
 * each named device to deviceAdapter once, working on the UI thread. connect stops both scans
 * before handing the device to dataStore. A status change of 0 marks the picked item, opens
 * AllevikMainActivity_ and closes this screen. onDestroy stops the scans as well.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikDeviceAdapter;
import com.jaldafen.ble.BleActivity;

/**
 * Finds the pelvic-floor trainer again: scans (classic discovery and LE), lists what it finds and
 * connects the device picked; connected, it goes back to the home screen.
 */
@SuppressLint("MissingPermission")
public class ReconnectionActivity extends BleActivity {
    /**
     * The device and its list row chosen by the user; onStatusChanged updates selectedView when it
     * is set.
     */
    public BluetoothDevice selectedDevice;
    public View selectedView;
    public AllevikDeviceAdapter deviceAdapter;
    /**
     * Null on hardware without Bluetooth, which is why release checks it.
     */
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Scan results arrive off the main thread, so the list change and notifyDataSetChanged
            // are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Devices without a name are left out, and a device already listed is not
                    // added twice.
                    if (device.getName() != null && !deviceAdapter.devices.contains(device)) {
                        deviceAdapter.devices.add(device);
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    public void connect(BluetoothDevice device) {
        // Scanning is stopped before connecting.
        release();
        dataStore.connectFast(device);
    }

    /** Ends both scans. */
    public void release() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
    }

    @Override
    public void onStatusChanged(int status) {
        if (status == 0) {
            if (selectedView != null) {
                // The row is updated only if the user picked one through the list.
                deviceAdapter.setItemState(selectedView, 2);
            }
            AllevikMainActivity_.intent(this).start();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Both scans are stopped before the activity is torn down.
        release();
        super.onDestroy();
    }
}
