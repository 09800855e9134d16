package app.allevik.treatment.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.CategoriesFragment;
import e.x.a.b.h.i_2;
import e.x.a.b.m.b_2;

public class CategoriesRefreshListener implements b_2 {
    public final CategoriesFragment fragment;

    public CategoriesRefreshListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        // Paging restarts at page 1 before the reload.
        fragment.page = 1;
        fragment.refreshLayout.w(true);
        fragment.loadData();
    }

    @Override
    public void b(i_2 refreshLayout) {
        // The page is advanced before loadData, so the next page is fetched.
        fragment.page++;
        fragment.loadData();
    }
}
