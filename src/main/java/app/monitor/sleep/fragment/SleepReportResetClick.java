/*
 * Click handler that resets the sleep report list to page 1 and loads it again; unlike the refresh
 * listener, it leaves the load-more setting unchanged.
 */
package app.monitor.sleep.fragment;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepReportFragment;

public class SleepReportResetClick implements View.OnClickListener{


    public final SleepReportFragment fragment;

    public SleepReportResetClick(SleepReportFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.pageNo = 1;
        fragment.loadPage();
    }
}
