/*
 * Drives the history list's pull-to-refresh and load-more gestures. Refresh restarts from page 1
 * and load-more moves to the next page, and both fetch through loadRecords using the fragment's
 * pageIndex.
 */
package app.ble.ui;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class HistoryRefreshListener implements OnRefreshLoadMoreListener {
    public final BabyMadeO2HistoryFragment fragment;
    public HistoryRefreshListener(BabyMadeO2HistoryFragment fragment) {this.fragment = fragment;}
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.pageIndex = 1;
        fragment.refreshLayout.setEnableLoadMore(
                true
        );
        fragment.loadRecords();
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // From page 3, a load-more asks loadRecords for page 4.
        fragment.pageIndex += 1;
        fragment.loadRecords();
    }
}
