/*
 * Binds DailyReporFragment's views after creation. onCreate registers the fragment with its own
 * notifier, and onViewCreated fires it. onViewChanged then looks up the list, the empty view and
 * the refresh layout, attaches the adapter and the listeners, and starts the first download.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.monitor.sleep.fragment.DailyReportItemClickListener;
import app.monitor.sleep.fragment.DailyReportRefreshListener;
import app.monitor.sleep.fragment.DailyReportReloadListener;

import com.jaldafen.abroadaccuratehealthy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DailyReporFragment_ extends DailyReporFragment
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjectionHelper = new OnViewChangedNotifier();

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjectionHelper = OnViewChangedNotifier.replaceNotifier(this.viewInjectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjectionHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the view's lifetime, since rootView is set only by onCreateView and
        // cleared in onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        listView = null;
        emptyView = null;
        refreshLayout = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // These three lookups are used without null checks, so the layout must define all three
        // ids or binding throws.
        listView = (ListView) finder.internalFindViewById(R.id.lv_list);
        emptyView = finder.internalFindViewById(R.id.ev_empty);
        refreshLayout = (SmartRefreshLayout) finder.internalFindViewById(R.id.mRefreshLayout);
        // The adapter was built in the base onCreate, which runs before any view exists, so it is
        // ready here.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DailyReportItemClickListener(this));
        emptyView.setOnClickListener(new DailyReportReloadListener(this));
        refreshLayout.setOnRefreshLoadMoreListener(new DailyReportRefreshListener(this));
        // Starts at pageIndex's current value, which is 1 on a new fragment. The view fields that
        // the later load needs are already set by this point.
        downloadData();
    }
}
