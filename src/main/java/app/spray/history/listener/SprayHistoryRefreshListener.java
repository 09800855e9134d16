package app.spray.history.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment.SprayHistoryFragment;

import e.x.a.b.h.i_2;
import e.x.a.b.m.b_2;

/**
 * Paging listener for the spray history list; the page counter lives on the fragment, not here.
 */
public class SprayHistoryRefreshListener implements b_2 {

    public final SprayHistoryFragment fragment;

    public SprayHistoryRefreshListener(SprayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Resets to the first page and reloads.
     */
    @Override
    public void a(i_2 refreshLayout) {
        fragment.page = 1;
        // The refresh layout is updated before the load starts.
        fragment.refreshLayout.w(true);
        fragment.loadHistory();
    }

    /**
     * Advances the page counter before loading, so loadHistory reads the next page number.
     */
    @Override
    public void b(i_2 refreshLayout) {
        ++fragment.page;
        fragment.loadHistory();
    }
}
