package app.monitor.sleep.fragment;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepReportFragment;

import e.x.a.b.h.i_2;
import e.x.a.b.m.b_2;

public class SleepReportRefreshListener implements b_2 {
    public final SleepReportFragment fragment;

    public SleepReportRefreshListener(SleepReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        // Pull-down goes back to page 1 before reloading.
        fragment.pageNo = 1;
        fragment.refreshLayout.w(true);
        fragment.loadPage();
    }

    @Override
    public void b(i_2 refreshLayout) {
        // The counter is advanced first, so loadPage requests the next page.
        fragment.pageNo++;
        fragment.loadPage();
    }
}
