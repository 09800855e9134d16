/*
 * Drives paging for the report list from the refresh layout. Pull-to-refresh restarts at page 1,
 * load-more moves on one page, and both ask the fragment to download that page.
 */
package app.monitor.sleep.fragment;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.DailyReporFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 刷新的监听事件
 */
public class DailyReportRefreshListener implements OnRefreshLoadMoreListener {
    public final DailyReporFragment fragment;

    public DailyReportRefreshListener(DailyReporFragment dailyReporFragment) {
        fragment = dailyReporFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //刷新,
        fragment.pageIndex = 1;
        // Load-more is switched back on because a refresh starts the list over.
        fragment.refreshLayout.setEnableLoadMore(true);
        fragment.downloadData();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        //加载
        fragment.pageIndex++;
        // Downloads the page just moved to, e.g. index 2 after the first page.
        fragment.downloadData();
    }
}
