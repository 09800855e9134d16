/*
 * Wraps a monitor fragment and one OxygenBean reading as a Runnable, so whatever thread runs it
 * later hands the reading to the fragment through the static bindOxygenData call.
 */
package app.ble.ui;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment_;

import app.ble.model.OxygenBean;

public class BabyMadeO2BindDataTask implements Runnable{

    public final BabyMadeO2MonitorFragment_ fragment;
    public final OxygenBean callback;

    @Override
    public void run() {
        BabyMadeO2MonitorFragment_.bindOxygenData(fragment, callback);
    }

    public BabyMadeO2BindDataTask(BabyMadeO2MonitorFragment_ fragment, OxygenBean callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
