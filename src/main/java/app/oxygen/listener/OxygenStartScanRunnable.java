package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity;

/**
 * Starts classic discovery and an LE scan together, then notifies the activity.
 */
public final class OxygenStartScanRunnable implements Runnable {

    public final OxygenScanActivity activity;

    public OxygenStartScanRunnable(OxygenScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bluetoothAdapter.startDiscovery();
        // The same leScanCallback instance must be passed to stopLeScan to end this scan.
        activity.bluetoothAdapter.startLeScan(activity.leScanCallback);
        activity.onScanStarted();
    }
}
