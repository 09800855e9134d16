/*
 * Binds the history screen's views to the fields of VallaDorHistoryFragment, sets up the list,
 * refresh layout, error view, spinner and two-part chart, and routes the load and refresh calls
 * onto the main thread. The steps run in a fixed order. onCreate registers the fragment with its
 * own OnViewChangedNotifier, and onCreateView records the root view. onViewCreated then fires that
 * notifier, so onViewChanged can look the views up through internalFindViewById. onDestroyView
 * drops the found view references so they do not outlive the fragment's view.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.DoubleChart;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.adapter.VallaDorRecordAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.widget.NiceSpinner;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.monitor.vallador.history.listener.HistoryItemClickListener;
import app.monitor.vallador.history.listener.HistoryRefreshListener;
import app.monitor.vallador.history.listener.FragmentHolder;
import app.monitor.vallador.history.listener.PopupMenuClickListener;
import app.monitor.vallador.history.listener.ResetPageClickListener;
import app.monitor.vallador.history.listener.SleepSetInfoTypeToken;
import app.page.state.LoadState;
import app.ble.core.ConfigPrefs;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VallaDorHistoryFragment_ extends VallaDorHistoryFragment implements HasViews, OnViewChangedListener {
    public static final int zero = 0;
    public View contentView;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Looks views up only under the root kept in onCreateView; before that view exists or after
     * onDestroyView clears it, the lookup returns null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    /**
     * Makes this fragment's notifier the current one while super.onCreate runs, so the
     * registration attaches to it, then puts the earlier notifier back so later registrations
     * elsewhere do not land on this one.
     */
    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Uses the superclass's view when it supplies one, otherwise inflates
     * fragment_baby_sleep_history without attaching it to the container; either way the root goes
     * into contentView, which onViewChanged needs for every lookup.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (onCreateView == null) {
            onCreateView = layoutInflater.inflate(R.layout.fragment_baby_sleep_history, viewGroup, false);
        }
        this.contentView = onCreateView;
        return onCreateView;
    }

    /**
     * Clears the root and the bound views after the superclass tears down, so the fragment holds
     * no references into a destroyed hierarchy; a later onCreateView and onViewCreated bind them
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView = null;
        this.listView = null;
        this.refreshLayout = null;
        this.contentLayout = null;
        this.chart = null;
        this.loadMoreIcon = null;
        this.typeSpinner = null;
    }

    /**
     * Firing the notifier here is what runs onViewChanged, and contentView has already been set by
     * onCreateView, so the lookups find the views.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = (ZQListView) hasViews.internalFindViewById(R.id.lv_mlist);
        this.refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.mRefreshLayout);
        this.contentLayout = (FrameLayout) hasViews.internalFindViewById(R.id.fl_content);
        this.chart = (DoubleChart) hasViews.internalFindViewById(R.id.mDoubleChartNew);
        this.loadMoreIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_gengduo);
        this.typeSpinner = (NiceSpinner) hasViews.internalFindViewById(R.id.niceSpinnerXml);
        // 0 and 8 are View.VISIBLE and View.GONE: the title is shown with fixed text, and the
        // error view added below starts out gone.
        this.titleView.setVisibility(0);
        this.titleView.setText("历史查询");
        setRightIcon(R.mipmap.nav_ic_more, new PopupMenuClickListener(this));
        // The error view is built in code and placed inside the content frame; it is preset to the
        // no-data state, and tapping it runs ResetPageClickListener.
        ErrorView errorView = ErrorView.create(this.activity);
        this.errorView = errorView;
        this.contentLayout.addView(errorView);
        this.errorView.setVisibility(8);
        this.typeSpinner.setOnSpinnerItemSelectedListener(new FragmentHolder(this));
        this.adapter = new VallaDorRecordAdapter(this.activity);
        // Reads the saved sleep settings as JSON from ConfigPrefs under the SleepSetInfo key and
        // gives them to the adapter; a missing value or a parse failure throws inside the try and
        // is swallowed, leaving the adapter's setInfo untouched, so the list still gets its
        // adapter.
        try {
            String json = ConfigPrefs.getString2(getActivity(), "SleepSetInfo");
            SleepSetInfo sleepSetInfo = (SleepSetInfo) this.gson.fromJson(json, new SleepSetInfoTypeToken(this).getType());
            VallaDorRecordAdapter vallaDorRecordAdapter = this.adapter;
            if (vallaDorRecordAdapter != null) {
                vallaDorRecordAdapter.setInfo = sleepSetInfo;
            }
        } catch (Exception unused) {
        }
        this.listView.setAdapter(this.adapter);
        VallaDorRecordAdapter vallaDorRecordAdapter2 = this.adapter;
        vallaDorRecordAdapter2.host = this;
        // Load-more is enabled but not automatic, so more rows load only when the user pulls up at
        // the end of the list; both refresh and load-more go to HistoryRefreshListener.
        this.refreshLayout.setNestedScrollingEnabled(true);
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setEnableAutoLoadMore(false);
        this.refreshLayout.setOnRefreshLoadMoreListener(new HistoryRefreshListener(this));
        this.errorView.setView(LoadState.NoData);
        this.errorView.setOnClickListener(new ResetPageClickListener(this));
        this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
        // Fills the chart axes: spareIntList1 gets 70, 80, 90 and 100 (i from 7 to 10 times 10),
        // and spareIntList2 gets 30, 60, 90, 120, 150 and 180 (i from 1 to 6 times 30).
        for (int i = 7; i <= 10; i++) {
            this.spareIntList1.add(Integer.valueOf(i * 10));
        }
        for (int i = 1; i <= 6; i++) {
            this.spareIntList2.add(Integer.valueOf(i * 30));
        }
        // Each chart's reduce value matches the first entry of its list: 70 for the top chart and
        // 30 for the bottom.
        this.chart.topChart.setReduceY(70);
        this.chart.topChart.setyValue(this.spareIntList1);
        this.chart.bottomChart.setReduceY(30);
        this.chart.bottomChart.setyValue(this.spareIntList2);
    }

    /**
     * This and each following override posts the superclass method to the main thread through
     * UiThreadExecutor with no delay, so it can be called from any thread and the caller returns
     * without waiting for the work.
     */
    @Override
    public void loadRecordsForSelectedType() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorHistoryFragment_.super.loadRecordsForSelectedType();
            }
        }, 0L);
    }

    @Override
    public void loadRecentChart() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorHistoryFragment_.super.loadRecentChart();
            }
        }, 0L);
    }

    /**
     * The type argument is captured as final so the posted task passes the same value to the
     * superclass.
     */
    @Override
    public void loadRecentChartByType(final int type) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorHistoryFragment_.super.loadRecentChartByType(type);
            }
        }, 0L);
    }

    @Override
    public void loadSleepSetInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorHistoryFragment_.super.loadSleepSetInfo();
            }
        }, 0L);
    }

    @Override
    public void loadRecords() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorHistoryFragment_.super.loadRecords();
            }
        }, 0L);
    }

    @Override
    public void loadRecordsByType(final int type) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorHistoryFragment_.super.loadRecordsByType(type);
            }
        }, 0L);
    }

    @Override
    public void finishRefresh() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorHistoryFragment_.super.finishRefresh();
            }
        }, 0L);
    }
}
