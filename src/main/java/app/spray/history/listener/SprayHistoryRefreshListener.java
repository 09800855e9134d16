/*
 * Drives paging for the spray history list. A pull-to-refresh goes back to page 1 and re-enables
 * loading more; a load-more moves to the next page. Both then call loadHistory, which reads
 * fragment.page.
 */
package app.spray.history.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment.SprayHistoryFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SprayHistoryRefreshListener implements OnRefreshLoadMoreListener {

    public final SprayHistoryFragment fragment;

    public SprayHistoryRefreshListener(SprayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.page = 1;
        // Re-enabled here because loadHistory may have switched load-more off after reaching the
        // last page.
        fragment.refreshLayout.setEnableLoadMore(true);
        fragment.loadHistory();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before loading. Example: after page 2, the next load-more requests page 3.
        ++fragment.page;
        fragment.loadHistory();
    }
}
