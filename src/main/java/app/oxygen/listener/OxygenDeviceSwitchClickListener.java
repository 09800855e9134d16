/*
 * Handles confirmation in the "cannot connect together" dialog. It closes the dialog and drops the
 * oxygen link, then resets and disconnects mBTManager. It marks the activity to finish after the
 * connection and posts OxygenConnectAllRunnable 1.5 s later, so the new device connects with both
 * managers.
 */
package app.oxygen.listener;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import e.a.c.dialog.BleDeviceDialog;

public final class OxygenDeviceSwitchClickListener implements View.OnClickListener {

    public final OxygenDeviceItemClickListener owner;

    public final BleDeviceDialog dialog;

    public final BluetoothDevice device;

    public OxygenDeviceSwitchClickListener(OxygenDeviceItemClickListener owner, BleDeviceDialog dialog, BluetoothDevice device) {
        this.owner = owner;
        this.dialog = dialog;
        this.device = device;
    }

    public final void onClick(View view) {
        BleDeviceDialog d = dialog;
        BluetoothDevice dev = device;
        d.dismiss();
        owner.activity.mOximenterBTManager.disconnect();
        owner.activity.mBTManager.reset();
        owner.activity.mBTManager.disconnectDevice();
        // The item listener sets this back to false on the next tap.
        owner.activity.finishAfterConnect = true;
        owner.activity.handler.postDelayed(new OxygenConnectAllRunnable(owner, dev), 1500L);
    }
}
