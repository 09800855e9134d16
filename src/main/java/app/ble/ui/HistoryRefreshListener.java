package app.ble.ui;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;

/**
 * a restarts at page 1 and b moves to the next page. pageIndex is always set before loadRecords.
 */
public class HistoryRefreshListener implements e.x.a.b.m.b_2 {
    public final BabyMadeO2HistoryFragment fragment;
    public HistoryRefreshListener(BabyMadeO2HistoryFragment fragment) {this.fragment = fragment;}
    @Override
    public void a(e.x.a.b.h.i_2 refreshLayout) {
        fragment.pageIndex = 1;
        fragment.refreshLayout.w(
                true
        );
        fragment.loadRecords();
    }
    @Override
    public void b(e.x.a.b.h.i_2 refreshLayout) {
        fragment.pageIndex += 1;
        fragment.loadRecords();
    }
}
