/*
 * Connects pull-to-refresh and load-more gestures to a CategoriesFragment by setting its page
 * field and then calling its loadData.
 */
package app.allevik.treatment.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.CategoriesFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class CategoriesRefreshListener implements OnRefreshLoadMoreListener {
    public final CategoriesFragment fragment;

    public CategoriesRefreshListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and turns load-more back on.
        fragment.page = 1;
        fragment.refreshLayout.setEnableLoadMore(true);
        fragment.loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented first, so loadData requests the next page.
        fragment.page++;
        fragment.loadData();
    }
}
