package app.monitor.jaundice.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment.JaundiceHistoryFragment;

import e.x.a.b.h.i_2;
import e.x.a.b.m.b_2;

public class JaundiceHistoryRefreshListener implements b_2 {
    public final JaundiceHistoryFragment fragment;

    public JaundiceHistoryRefreshListener(JaundiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pull-to-refresh goes back to page 1 first, because loadPage reads page.
     */
    @Override
    public void a(i_2 refreshLayout) {
        JaundiceHistoryFragment jaundiceHistoryFragment = this.fragment;
        jaundiceHistoryFragment.page = 1;
        jaundiceHistoryFragment.refreshLayout.w(true);
        this.fragment.loadPage();
    }

    /**
     * Load-more moves on one page, and loadPage then fetches that page.
     */
    @Override
    public void b(i_2 refreshLayout) {
        JaundiceHistoryFragment jaundiceHistoryFragment = this.fragment;
        jaundiceHistoryFragment.page++;
        jaundiceHistoryFragment.loadPage();
    }
}
