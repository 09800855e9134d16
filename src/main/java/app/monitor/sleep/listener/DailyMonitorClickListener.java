/*
 * Click handler that asks the daily monitor activity to show its end dialog; it holds only that
 * activity reference.
 */
package app.monitor.sleep.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.DailyMonitorActiviy;

public class DailyMonitorClickListener implements View.OnClickListener {
    public final DailyMonitorActiviy monitorActivity;

    public DailyMonitorClickListener(DailyMonitorActiviy activity) {
        monitorActivity = activity;
    }

    @Override
    public void onClick(View view) {
        monitorActivity.showEndDialog();
    }

}
