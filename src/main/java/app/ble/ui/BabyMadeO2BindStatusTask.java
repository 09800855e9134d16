/*
 * Wraps a monitor fragment and one DeviceStatus as a Runnable; running it passes the status to the
 * fragment through the static bindDeviceStatus call, on whatever thread executes the task.
 */
package app.ble.ui;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment_;

import app.ble.model.DeviceStatus;

public class BabyMadeO2BindStatusTask  implements Runnable{

    public final BabyMadeO2MonitorFragment_ fragment;
    public final DeviceStatus callback;

    @Override
    public void run() {
        BabyMadeO2MonitorFragment_.bindDeviceStatus(fragment, callback);
    }

    public BabyMadeO2BindStatusTask(BabyMadeO2MonitorFragment_ fragment, DeviceStatus callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
