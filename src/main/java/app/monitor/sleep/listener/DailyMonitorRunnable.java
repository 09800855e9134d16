/*
 * Tick callback that has the daily monitor activity record one sample on each run.
 */
package app.monitor.sleep.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.DailyMonitorActiviy;

import app.ble.core.TickCallback;

public class DailyMonitorRunnable implements TickCallback {

    public final DailyMonitorActiviy monitorActivity;

    public DailyMonitorRunnable(DailyMonitorActiviy activity) {
        monitorActivity = activity;
    }

    @Override
    public void run() {
        monitorActivity.recordSample();
    }
}
