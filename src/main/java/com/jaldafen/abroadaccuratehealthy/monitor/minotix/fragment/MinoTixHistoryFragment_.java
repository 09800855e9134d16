/*
 * Binds the history fragment's views once they exist and runs its list, chart and refresh methods
 * on the UI thread. onCreate registers this object with its own notifier. onViewCreated fires that
 * notifier after the base class has set the activity and data helper. onViewChanged then finds the
 * views, builds the error view and adapter, wires the refresh and click listeners and sets the
 * chart axes. Because the base loadData calls finishRefresh and updateCharts through these
 * overrides, those two are queued behind it rather than run inside it.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.adapter.MinoTixRecordAdapter;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;

import app.obvera.handlers.HistoryItemClickListener;
import app.obvera.handlers.HistoryRefreshListener;
import app.obvera.handlers.HistoryReloadClickListener;
import app.page.state.LoadState;
import app.text.format.FormatUtils;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MinoTixHistoryFragment_ extends MinoTixHistoryFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_INDEX = 0;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is swapped out only around super.onCreate, so this registration
        // lands on viewInjector and the global notifier is put back afterwards.
        OnViewChangedNotifier last = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(last);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view tree is not held. internalFindViewById
        // returns null until a new view is created.
        rootView = null;
        listView = null;
        refreshLayout = null;
        contentLayout = null;
        chart = null;
        moreIcon = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = hasViews.internalFindViewById(R.id.lv_mlist);
        this.refreshLayout = hasViews.internalFindViewById(R.id.mRefreshLayout);
        this.contentLayout = hasViews.internalFindViewById(R.id.fl_content);
        this.chart = hasViews.internalFindViewById(R.id.mDoubleChart);
        this.moreIcon = hasViews.internalFindViewById(R.id.iv_gengduo);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("历史查询");

        // Needs this.activity, which the base onViewCreated sets before the notifier fires.
        this.errorView = ErrorView.create(this.activity);
        this.contentLayout.addView(this.errorView);
        this.errorView.setVisibility(View.GONE);
        this.adapter = new MinoTixRecordAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        // host lets the adapter call back into this fragment through the RecordHost interface.
        this.adapter.host = this;
        this.refreshLayout.setNestedScrollingEnabled(true);
        this.refreshLayout.setEnableLoadMore(true);
        // Load more is enabled, but it starts only on an explicit pull, not automatically at the
        // end of the list.
        this.refreshLayout.setEnableAutoLoadMore(false);
        this.refreshLayout.setOnRefreshLoadMoreListener(new HistoryRefreshListener(this));
        this.errorView.setView(LoadState.NoData);
        this.errorView.setOnClickListener(new HistoryReloadClickListener(this));
        this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
        // The loop variable advances only to what multiplyAndAddToList returns. Each loop ends
        // once that value passes its bound: 10 for the upper ticks and 6 for the lower ticks.
        for (int i = 7; i <= 10; i = FormatUtils.multiplyAndAddToList(i, 10, this.upperTicks, i, 1));
        for (int i = 1; i <= 6; i =  FormatUtils.multiplyAndAddToList(i, 30, this.lowerTicks, i, 1));
        // Each chart gets its own Y offset and the tick list built for it just above.
        this.chart.topChart.setReduceY(70);
        this.chart.topChart.setyValue(this.upperTicks);
        this.chart.bottomChart.setReduceY(30);
        this.chart.bottomChart.setyValue(this.lowerTicks);
    }

    @Override
    public void updateCharts() {
        // Posted with no delay and an empty id, so the chart rebuild happens on the UI thread even
        // when it is called from another thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MinoTixHistoryFragment_.super.updateCharts();
            }
        }, 0);
    }

    @Override
    public void loadData() {
        // Posted the same way, so the whole page load, including the getPage query, runs on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MinoTixHistoryFragment_.super.loadData();
            }
        }, 0);
    }

    @Override
    public void finishRefresh() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MinoTixHistoryFragment_.super.finishRefresh();
            }
        }, 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Uses the base class view if it made one; otherwise it inflates the history layout
        // without attaching it to the parent.
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_baby_oxygen_history, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (this.rootView == null) {
            return null;
        }
        return this.rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base call must come first, because onViewChanged uses the activity it sets.
        this.viewInjector.notifyViewChanged(this);
    }
}
