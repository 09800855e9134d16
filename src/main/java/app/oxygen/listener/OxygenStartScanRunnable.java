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
        activity.mBTAdapter.startDiscovery();
        // The same leScanCallback instance must be passed to stopLeScan to end this scan.
        activity.mBTAdapter.startLeScan(activity.mLeScanCallback);
        // The search ends after 10 s; handleScanTimeout shows the empty view if nothing was found.
        activity.handler.postDelayed(() -> activity.handleScanTimeout(), 10000L);
    }
}
