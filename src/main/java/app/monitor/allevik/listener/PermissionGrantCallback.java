/*
 * Permission result callback for the reconnection screen: when permissions are granted it empties
 * the shown device list and starts both classic Bluetooth discovery and a Bluetooth LE scan;
 * denial changes nothing.
 */
package app.monitor.allevik.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.ReconnectionActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikDeviceAdapter;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class PermissionGrantCallback implements OnPermissionCallback {

    public final ReconnectionActivity activity;

    public PermissionGrantCallback(ReconnectionActivity reconnectionActivity) {
        this.activity = reconnectionActivity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // Clearing and notifying first keeps rows from an earlier scan from mixing with newly
        // found devices; a null adapter is skipped.
        AllevikDeviceAdapter adapter = this.activity.deviceAdapter;
        if (adapter != null) {
            adapter.devices.clear();
            adapter.notifyDataSetChanged();
        }
        // This runs even when all is false, that is when only part of the requested permissions
        // was granted.
        this.activity.bluetoothAdapter.startDiscovery();
        this.activity.bluetoothAdapter.startLeScan(this.activity.leScanCallback);
    }
}
