/*
 * Runs a delayed reconnect after the item listener drops a different model code 7 device from
 * mBTManager. It hands connectWhenIdle the device, null in the first manager slot, and mBTManager.
 */
package app.oxygen.listener;

import android.bluetooth.BluetoothDevice;

/**
 * Delayed reconnect that passes only mBTManager, with null for the oxygen manager.
 */
public final class OxygenConnectNoLeftRunnable implements Runnable {

    public final OxygenDeviceItemClickListener owner;

    public final BluetoothDevice device;

    public OxygenConnectNoLeftRunnable(OxygenDeviceItemClickListener owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void run() {
        OxygenDeviceItemClickListener o = owner;
        BluetoothDevice d = device;
        // Only mBTManager has just been disconnected and reset on this path, so the
        // mOximenterBTManager slot is left null.
        o.activity.connectWhenIdle(d, null, o.activity.mBTManager);
    }
}
