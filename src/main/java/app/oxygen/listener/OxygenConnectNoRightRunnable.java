/*
 * Runs a delayed reconnect after the item listener disconnects a different model code 11 device
 * from mOximenterBTManager. It hands connectWhenIdle the device, mOximenterBTManager, and null in
 * the last slot.
 */
package app.oxygen.listener;

import android.bluetooth.BluetoothDevice;

/**
 * Delayed reconnect that passes only mOximenterBTManager, with null for mBTManager.
 */
public final class OxygenConnectNoRightRunnable implements Runnable {

    public final OxygenDeviceItemClickListener owner;

    public final BluetoothDevice device;

    public OxygenConnectNoRightRunnable(OxygenDeviceItemClickListener owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void run() {
        OxygenDeviceItemClickListener o = owner;
        BluetoothDevice d = device;
        // Only mOximenterBTManager was disconnected on this path, so mBTManager is passed as null.
        o.activity.connectWhenIdle(d, o.activity.mOximenterBTManager, null);
    }
}
