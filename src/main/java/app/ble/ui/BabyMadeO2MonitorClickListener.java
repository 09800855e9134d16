/*
 * Click handler that ignores which view was clicked and asks the monitor fragment to drop its
 * connections through disconnectAll.
 */
package app.ble.ui;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment;

public class BabyMadeO2MonitorClickListener implements View.OnClickListener {
    public final BabyMadeO2MonitorFragment monitorFragment;

    @Override
    public void onClick(View v) {
        monitorFragment.disconnectAll();
    }


    public BabyMadeO2MonitorClickListener(BabyMadeO2MonitorFragment monitorFragment) {
        this.monitorFragment = monitorFragment;
    }
}
