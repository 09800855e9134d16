/*
 * Adapts the monitor fragment to the TickCallback interface. Each time the caller runs it, the
 * fragment takes one sample through sampleOneSecond.
 */
package app.ble.ui;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment;

import app.ble.core.TickCallback;

public class BabyMadeO2MonitorRefreshTask implements TickCallback {
    @Override
    public void run() {
        monitorFragment.sampleOneSecond();
    }

    public final BabyMadeO2MonitorFragment monitorFragment;
    public BabyMadeO2MonitorRefreshTask(BabyMadeO2MonitorFragment monitorFragment) {
        this.monitorFragment = monitorFragment;
    }
}
