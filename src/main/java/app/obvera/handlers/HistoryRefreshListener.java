package app.obvera.handlers;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.MinoTixHistoryFragment;

import e.x.a.b.h.i_2;
import e.x.a.b.m.b_2;

public class HistoryRefreshListener implements b_2
{
    public final MinoTixHistoryFragment fragment;

    public HistoryRefreshListener(MinoTixHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        // 下拉刷新
        fragment.page = 1; // 刷新就重置一下页码
        fragment.refreshLayout.w(true);
        fragment.loadData();
    }

    @Override
    public void b(i_2 refreshLayout) {
        // 上拉加载
        fragment.page += 1;
        fragment.loadData();
    }
}
