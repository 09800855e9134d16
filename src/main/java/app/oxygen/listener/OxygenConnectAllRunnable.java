/*
 * Runs a delayed reconnect for the device-switch dialog: when posted, it calls connectWhenIdle on
 * the scan activity with the chosen device and both mOximenterBTManager and mBTManager.
 */
package app.oxygen.listener;

import android.bluetooth.BluetoothDevice;

public final class OxygenConnectAllRunnable implements Runnable {

    public final OxygenDeviceItemClickListener owner;

    public final BluetoothDevice device;

    public OxygenConnectAllRunnable(OxygenDeviceItemClickListener owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void run() {
        // Reads the managers from the activity when run rather than when built, so the reconnect
        // uses whatever instances the activity holds 1.5 s later.
        OxygenDeviceItemClickListener o = owner;
        BluetoothDevice d = device;
        o.activity.connectWhenIdle(d, o.activity.mOximenterBTManager, o.activity.mBTManager);
    }
}
