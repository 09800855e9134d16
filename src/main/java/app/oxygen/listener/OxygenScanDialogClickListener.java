/*
 * Handles the connect button of the recent-device dialog. It marks the dialog as shown, closes it,
 * and connects the first device in its map, or only logs when the map is empty.
 */
package app.oxygen.listener;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity;

public final class OxygenScanDialogClickListener implements View.OnClickListener {
    public final OxygenScanActivity activity;

    public OxygenScanDialogClickListener(OxygenScanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.recentDeviceDialogShown = true;
        this.activity.mRecentUseDialog.dismiss();
        if (!activity.mRecentUseDialog.devices.isEmpty()) {
            // Takes the first entry in the map's values() iteration order, so with several stored
            // devices only that one is connected.
            activity.connectDevice(activity.mRecentUseDialog.devices.values().toArray(new BluetoothDevice[0])[0]);
        } else {
            Log.e("@@@@@", "弹框提示设备为空");
        }

    }
}
