/*
 * Binds and configures the history screen's views on top of the parent fragment. onCreate
 * registers this object with its own notifier, and onCreateView keeps or inflates the root view.
 * onViewCreated then fires that notifier, which calls onViewChanged. onViewChanged looks up the
 * list, refresh layout, container and two line charts through rootView, then wires listeners and
 * sets up both charts. The charts share the parent's max/min value lists and adapter through their
 * markers, and each chart's gesture listener targets the other. onDestroyView drops every bound
 * view reference.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.adapter.BabyMadeO2RecordAdapter;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQListView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.monitor.babymadeo2.charts.BabyMadeO2RecordMarkerView;
import app.monitor.babymadeo2.charts.ChartSyncListener;
import app.ble.ui.HistoryItemClickListener;
import app.ble.ui.HistoryMenuClickListener;
import app.ble.ui.HistoryRefreshClickListener;
import app.ble.ui.HistoryRefreshListener;
import app.ble.ui.XAxisLabelFormatter;
import app.page.state.LoadState;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import org.androidannotations.api.UiThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds view binding and chart setup to the parent fragment, and routes three parent loading
 * methods through UiThreadExecutor.runTask instead of calling them directly.
 */
public final class BabyMadeO2HistoryFragment_ extends BabyMadeO2HistoryFragment
        implements HasViews, OnViewChangedListener {

    public static final int NO_INDEX = 0;

    /**
     * Root of the inflated layout and the only place internalFindViewById searches; it is null
     * before onCreateView and again after onDestroyView.
     */
    public View rootView;
    /**
     * Collects the listeners registered during onCreate and is fired once per view creation from
     * onViewCreated.
     */
    public final OnViewChangedNotifier fragmentInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // make this fragment's notifier current while the fragment is being created
        OnViewChangedNotifier lastInjector = OnViewChangedNotifier.replaceNotifier(fragmentInjector);
        // Registration goes to whichever notifier is current, which is fragmentInjector after the
        // swap above, so onViewChanged runs when fragmentInjector notifies.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        // Restoring the previous notifier keeps later registrations from other components out of
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(lastInjector);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the parent's teardown and releases the destroyed hierarchy's views; until the
        // next onCreateView, lookups return null.
        rootView = null;
        super.listView = null;
        super.refreshLayout = null;
        super.listContainer = null;
        super.log = null;
        super.mConcentrationLineChart = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root view every lookup yields null, so onViewChanged only works after
        // onCreateView has set rootView.
        if(rootView == null)
            return null;
        return rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The parent's hook runs first; notifying with this as the HasViews makes onViewChanged
        // resolve ids against rootView.
        fragmentInjector.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent wins; the layout is inflated only when it returns null,
        // with attachToRoot false because the fragment framework attaches the returned view
        // itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_baby_made_o2_history, container, false);
        return rootView;
    }

    @Override
    public void loadChartData( ) {
        // The parent body is posted to the main thread with an empty task id and zero delay, so it
        // runs later rather than inside the caller.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run( ) {
                BabyMadeO2HistoryFragment_.super.loadChartData();
            }
        }, 0L);
    }

    @Override
    public void loadRecords( ) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run( ) {
                BabyMadeO2HistoryFragment_.super.loadRecords();
            }
        }, 0L);
    }

    @Override
    public void resetRefreshState( ) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run( ) {
                BabyMadeO2HistoryFragment_.super.resetRefreshState();
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // All five fields must be bound before the configuration below, since every later step
        // dereferences them.
        listView = (ZQListView) finder.internalFindViewById(R.id.lv_mlist);
        refreshLayout = (SmartRefreshLayout) finder.internalFindViewById(R.id.mRefreshLayout);
        listContainer = (FrameLayout) finder.internalFindViewById(R.id.fl_content);
        log = (LineChart) finder.internalFindViewById(R.id.mOxHeatLineChart);
        mConcentrationLineChart = (LineChart) finder.internalFindViewById(R.id.mO2LineChart);
        // titleView, activity and setRightIcon come from the parent; the right icon opens the
        // history menu via HistoryMenuClickListener.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("历史查询");
        setRightIcon(R.mipmap.nav_ic_more, new HistoryMenuClickListener(this));
        // The error view is added to the list container hidden and preset to the no-data state;
        // tapping it triggers HistoryRefreshClickListener.
        errorView = ErrorView.create(activity);
        listContainer.addView(errorView);
        errorView.setVisibility(View.GONE);
        adapter = new BabyMadeO2RecordAdapter(activity);
        listView.setAdapter(adapter);
        // The adapter calls back into this fragment; the same adapter is handed to both chart
        // markers further down.
        adapter.callback = BabyMadeO2HistoryFragment_.this;
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more is enabled but not automatic, so reaching the end of the list does not trigger
        // it alone; HistoryRefreshListener receives both refresh and load-more events.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new HistoryRefreshListener(this));
        errorView.setView(LoadState.NoData);
        errorView.setOnClickListener(new HistoryRefreshClickListener(this));
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        // spareIntegersA receives 70, 80, 90, 100 and spareIntegersB receives 30, 60, 90, 120,
        // 150, 180, appended on every call.
        for (int i=7; i<=10; i++) spareIntegersA.add(10*i);
        for (int i=1; i<=6; i++) spareIntegersB.add(30*i);
        log.setScaleEnabled(false);
        log.setPinchZoom(false);
        log.setDragEnabled(true);
        // This chart uses two value axes: the left axis spans 70–100 and the right axis spans
        // 60–150.
        log.getAxisRight().setEnabled(true);
        log.setDrawGridBackground(true);
        log.setGridBackgroundColor(Color.parseColor("#FFF9F4"));
        log.setHardwareAccelerationEnabled(true);
        Description vitalsChartDescription = new Description();
        vitalsChartDescription.setEnabled(false);
        log.setDescription(vitalsChartDescription);
        //图例
        log.getLegend().setEnabled(false);

        //x轴
        XAxis xAxisVitalsChart = log.getXAxis();
        // The x range is 0–22, while lines below pin the visible width to 7, so about a third is
        // shown and the rest is reached by dragging.
        xAxisVitalsChart.setAxisMinimum(0f);
        xAxisVitalsChart.setAxisMaximum(22f);
        xAxisVitalsChart.setEnabled(true);
        xAxisVitalsChart.enableGridDashedLine(10f, 10f, 0f);
        // This chart hides its x labels; only the concentration chart below draws them.
        xAxisVitalsChart.setDrawLabels(false);
        // Both markers read the same six value lists and adapter, so an index resolves to the same
        // records whichever chart is tapped; the markers differ only in the third constructor
        // argument.
        BabyMadeO2RecordMarkerView markerVitals =
                new BabyMadeO2RecordMarkerView(getContext(), R.layout.layout_linechat_marker, 0, 7);
        markerVitals.setChartView(log);
        markerVitals.bloodOxygenMaxValues = oxygenDataListMax;
        markerVitals.bloodOxygenMinValues = oxygenDataListMin;
        markerVitals.heartRateMaxValues = heartDataListMax;
        markerVitals.heartRateMinValues = heartDataListMin;
        markerVitals.oxygenMaxValues = concentrationMaxDataList;
        markerVitals.oxygenMinValues = concentrationMinDataList;
        markerVitals.adapter = adapter;
        log.setMarker(markerVitals);

        //y轴
        YAxis leftAxis = log.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setAxisMinimum(70f);
        leftAxis.setAxisMaximum(100f);
        // With force set, four labels are spaced evenly from minimum to maximum: (100-70)/3 = 10
        // gives 70, 80, 90, 100.
        leftAxis.setLabelCount(4, true);
        leftAxis.setDrawZeroLine(false);

        YAxis rightAxis = log.getAxisRight();
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setAxisMinimum(60f);
        rightAxis.setAxisMaximum(150f);
        // Likewise (150-60)/3 = 30 gives labels 60, 90, 120, 150 on the right axis.
        rightAxis.setLabelCount(4, true);
        rightAxis.setDrawZeroLine(false);

        final List<Object> dataSetHexgemogramNormal = new ArrayList<>();
        final List<Object> dataSetSpO2Normal = new ArrayList<>();
        final List<Object> dataSetHexgemogramAbnormal = new ArrayList<>();
        final List<Object> dataSetSpO2Abnormal = new ArrayList<>();

        // Equal minimum and maximum fix the window at exactly 7 x units, and with scaling disabled
        // the user can only drag it.
        log.setVisibleXRangeMinimum(7);
        log.setVisibleXRangeMaximum(7);
        log.setOnChartGestureListener(new ChartSyncListener(log, new Chart[]{mConcentrationLineChart}));

        mConcentrationLineChart.setScaleEnabled(false);
        mConcentrationLineChart.setPinchZoom(false);
        mConcentrationLineChart.setDragEnabled(true);
        // The concentration chart has only its left axis.
        mConcentrationLineChart.getAxisRight().setEnabled(false);
        mConcentrationLineChart.setDrawGridBackground(true);
        mConcentrationLineChart.setGridBackgroundColor(Color.parseColor("#F4F9FF"));
        mConcentrationLineChart.setHardwareAccelerationEnabled(true);
        Description oc = new Description();
        oc.setEnabled(false);
        mConcentrationLineChart.setDescription(oc);
        //图例
        mConcentrationLineChart.getLegend().setEnabled(false);
        //x轴
        XAxis xAxisLineData2 = mConcentrationLineChart.getXAxis();
        xAxisLineData2.setAxisMinimum(0f);
        xAxisLineData2.setAxisMaximum(22f);
        xAxisLineData2.enableGridDashedLine(10f, 10f, 0f);
        xAxisLineData2.setEnabled(true);
        xAxisLineData2.enableGridDashedLine(10f, 10f, 0f);
        // Labels sit at the bottom and are produced by XAxisLabelFormatter, which is given this
        // fragment.
        xAxisLineData2.setDrawLabels(true);
        xAxisLineData2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLineData2.setTextSize(10f);
        xAxisLineData2.setTextColor(Color.parseColor("#999999"));
        xAxisLineData2.setValueFormatter(new XAxisLabelFormatter(BabyMadeO2HistoryFragment_.this));
        // Adds 15 units of space below the plot for the bottom labels.
        mConcentrationLineChart.setExtraBottomOffset(15);
        // y轴
        YAxis leftAxisLineData2 = mConcentrationLineChart.getAxisLeft();
        leftAxisLineData2.enableGridDashedLine(10f, 10f, 0f);
        leftAxisLineData2.setAxisMinimum(20f);
        leftAxisLineData2.setAxisMaximum(100f);
        // Five forced labels: (100-20)/4 = 20 gives 20, 40, 60, 80, 100.
        leftAxisLineData2.setLabelCount(5, true);
        leftAxisLineData2.setDrawZeroLine(false);

        final List<Object> dataSetO2CNormal = new ArrayList<>();
        final List<Object> dataSetO2CAbnormal = new ArrayList<>();

        BabyMadeO2RecordMarkerView markerConcentration =
                new BabyMadeO2RecordMarkerView(getContext(), R.layout.layout_linechat_marker, 1, 7);
        markerConcentration.setChartView(mConcentrationLineChart);
        markerConcentration.bloodOxygenMaxValues = oxygenDataListMax;
        markerConcentration.bloodOxygenMinValues = oxygenDataListMin;
        markerConcentration.heartRateMaxValues = heartDataListMax;
        markerConcentration.heartRateMinValues = heartDataListMin;
        markerConcentration.oxygenMaxValues = concentrationMaxDataList;
        markerConcentration.oxygenMinValues = concentrationMinDataList;
        markerConcentration.adapter = adapter;
        mConcentrationLineChart.setMarker(markerConcentration);

        mConcentrationLineChart.setVisibleXRangeMinimum(7);
        mConcentrationLineChart.setVisibleXRangeMaximum(7);
        // Completes the two-way pairing: gestures on this chart pass the vitals chart as target.
        mConcentrationLineChart.setOnChartGestureListener(new ChartSyncListener(mConcentrationLineChart, new Chart[]{log}));
    }
}
