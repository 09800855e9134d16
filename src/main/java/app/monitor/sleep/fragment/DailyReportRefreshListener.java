package app.monitor.sleep.fragment;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.DailyReporFragment;

import e.x.a.b.h.i_2;
import e.x.a.b.m.b_2;

/**
 * 刷新的监听事件
 */
public class DailyReportRefreshListener implements b_2 {
    public final DailyReporFragment fragment;

    public DailyReportRefreshListener(DailyReporFragment dailyReporFragment) {
        fragment = dailyReporFragment;
    }

    @Override
    public void a(i_2 refreshlayout) {
        //刷新,
        fragment.pageIndex = 1;
        fragment.refreshLayout.w(true);
        // pageIndex was just reset to 1, so this fetches the first page again.
        fragment.downloadData();

    }

    @Override
    public void b(i_2 refreshlayout) {
        //加载
        fragment.pageIndex++;
        // pageIndex is advanced before the download, so the request asks for the next page.
        fragment.downloadData();
    }
}
