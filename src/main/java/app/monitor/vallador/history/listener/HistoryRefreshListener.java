/*
 * Drives paging of the history list from the refresh layout: pull-to-refresh restarts at page 1,
 * load-more moves on one page, and both reload through the fragment.
 */
package app.monitor.vallador.history.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

//数据下拉刷新
public class HistoryRefreshListener implements OnRefreshLoadMoreListener {
    public final VallaDorHistoryFragment fragment;

    public HistoryRefreshListener(VallaDorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        fragment.pageIndex = 1;//刷新页面
        fragment.refreshLayout.setEnableLoadMore(true);
        fragment.loadRecordsForSelectedType();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page number goes up before loading, so the fragment reads the new page; after a
        // refresh and two load-mores, pageIndex is 3.
        fragment.pageIndex++;//加载下一页
        fragment.loadRecordsForSelectedType();
    }
}
