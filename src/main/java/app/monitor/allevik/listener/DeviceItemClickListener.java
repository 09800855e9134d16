/*
 * Handles a tap in the reconnection device list: it records the tapped Bluetooth device on the
 * activity and, when the saved Device_statu preference is non-zero, marks that row and asks the
 * activity to connect to the device.
 */
package app.monitor.allevik.listener;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.ReconnectionActivity;

import app.ble.core.ConfigPrefs;

public class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    public final ReconnectionActivity activity;

    public DeviceItemClickListener(ReconnectionActivity reconnectionActivity) {
        this.activity = reconnectionActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The selection is stored before the preference check, so it is kept even when no
        // connection is attempted.
        this.activity.selectedDevice = (BluetoothDevice) adapterView.getItemAtPosition(position);
        if (ConfigPrefs.getInt2(this.activity, "Device_statu") == 0) {
            return;
        }
        ReconnectionActivity reconnectionActivity = this.activity;
        // A row whose item is null leaves selectedView unchanged and starts no connection.
        if (reconnectionActivity.selectedDevice != null) {
            reconnectionActivity.selectedView = view;
            reconnectionActivity.deviceAdapter.setItemState(reconnectionActivity.selectedView, 1);
            reconnectionActivity.connect(reconnectionActivity.selectedDevice);
        }
    }
}
