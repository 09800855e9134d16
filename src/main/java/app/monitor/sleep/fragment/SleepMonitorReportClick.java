/*
 * Click handler that opens the sleep report screen for the monitor fragment's latest sleep record,
 * passing the record through the generated intent builder.
 */
package app.monitor.sleep.fragment;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepReportActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepMoniterFragment;

public class SleepMonitorReportClick implements View.OnClickListener{

    public final SleepMoniterFragment fragment;

    public SleepMonitorReportClick(SleepMoniterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no latest record the click does nothing, so the report screen is never started
        // without a sleepInfo extra.
        if (fragment.latestSleepInfo != null) {
            SleepReportActivity_.IntentBuilder_ builder_ = SleepReportActivity_.intent(fragment.getActivity());
            builder_.sleepInfo(fragment.latestSleepInfo).start();
        }
    }
}
