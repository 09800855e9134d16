/*
 * Drives paging of the sleep report list from the refresh layout. A refresh returns to page 1 and
 * re-enables load-more. Each load-more advances the page, and loadPage then reads pageNo from the
 * fragment.
 */
package app.monitor.sleep.fragment;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepReportFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SleepReportRefreshListener implements OnRefreshLoadMoreListener {
    public final SleepReportFragment fragment;

    public SleepReportRefreshListener(SleepReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.pageNo = 1;
        fragment.refreshLayout.setEnableLoadMore(true);
        fragment.loadPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is increased before the request, so from page 1 the next load asks for
        // page 2.
        fragment.pageNo++;
        fragment.loadPage();
    }
}
