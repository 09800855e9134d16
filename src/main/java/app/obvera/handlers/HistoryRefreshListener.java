/*
 * Drives paging of the history list from the refresh layout. Pull-down starts again at page 1 and
 * pull-up moves to the next page; both set fragment.page and then call loadData.
 */
package app.obvera.handlers;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.MinoTixHistoryFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class HistoryRefreshListener implements OnRefreshLoadMoreListener
{
    public final MinoTixHistoryFragment fragment;

    public HistoryRefreshListener(MinoTixHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新
        fragment.page = 1; // 刷新就重置一下页码
        // Load-more is re-enabled on refresh in case it was turned off earlier.
        fragment.refreshLayout.setEnableLoadMore(true);
        fragment.loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 上拉加载
        fragment.page += 1;
        fragment.loadData();
    }
}
