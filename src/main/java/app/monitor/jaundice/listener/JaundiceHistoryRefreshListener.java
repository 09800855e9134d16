/*
 * Pull-to-refresh and load-more handler for the jaundice history list. It adjusts the fragment's
 * page counter and asks the fragment to load that page.
 */
package app.monitor.jaundice.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment.JaundiceHistoryFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class JaundiceHistoryRefreshListener implements OnRefreshLoadMoreListener {
    public final JaundiceHistoryFragment fragment;

    public JaundiceHistoryRefreshListener(JaundiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        JaundiceHistoryFragment jaundiceHistoryFragment = this.fragment;
        // Refresh always starts again from page 1.
        jaundiceHistoryFragment.page = 1;
        // Load-more is switched back on here, so paging works again after a refresh even if it was
        // turned off earlier.
        jaundiceHistoryFragment.refreshLayout.setEnableLoadMore(true);
        this.fragment.loadPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        JaundiceHistoryFragment jaundiceHistoryFragment = this.fragment;
        // The counter is incremented before loading. For example, after page 3 this requests page
        // 4.
        jaundiceHistoryFragment.page++;
        jaundiceHistoryFragment.loadPage();
    }
}
