package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.monitor.babymadeo2.charts.BabyMadeO2RecordMarkerView;
import app.monitor.babymadeo2.charts.ChartSyncListener;
import app.ble.ui.HistoryItemClickListener;
import app.ble.ui.HistoryMenuClickListener;
import app.ble.ui.HistoryRefreshClickListener;
import app.ble.ui.HistoryRefreshListener;
import app.ble.ui.XAxisLabelFormatter;
import app.page.state.LoadState;
import e.m.a.a.c.c_2;
import e.m.a.a.c.i_2;
import e.m.a.a.c.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds view binding and chart setup to the parent fragment, and routes three parent loading
 * methods through i.a.a.b_2.b instead of calling them directly.
 */
public final class BabyMadeO2HistoryFragment_ extends BabyMadeO2HistoryFragment
        implements HasViews, OnViewChangedListener {

    public static final int NO_INDEX = 0;

    public View rootView;
    public final OnViewChangedNotifier fragmentInjector = new OnViewChangedNotifier();

    @Override
    public void Z(Bundle bundle) {
        // make this fragment's notifier current while the fragment is being created
        OnViewChangedNotifier lastInjector = OnViewChangedNotifier.b;
        // The previous value is kept so it can be put back once super.Z returns, leaving this
        // fragment's injector current only for the duration of that call.
        OnViewChangedNotifier.replaceNotifier(fragmentInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.Z(bundle);
        OnViewChangedNotifier.replaceNotifier(lastInjector);
    }

    @Override
    public void e0() {
        F = true;
        // Views are dropped here so they do not outlive the view hierarchy; after this, i(int)
        // returns null.
        rootView = null;
        super.listView = null;
        super.refreshLayout = null;
        super.listContainer = null;
        super.vitalsChart = null;
        super.concentrationChart = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null before c0 has set rootView and after e0 has cleared it.
        if(rootView == null)
            return null;
        return rootView.findViewById(id);
    }

    @Override
    public void t0(View view, Bundle bundle) {
        super.t0(view, bundle);
        // This runs after super.t0 and after c0 has assigned rootView, so lookups through i(int)
        // can find views.
        fragmentInjector.notifyViewChanged(this);
    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.c0(inflater, container, savedInstanceState);
        // The parent may return its own view; the layout is inflated only when it does not.
        // attachToRoot is false because the container adds the returned view itself.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_baby_made_o2_history, container, false);
        return rootView;
    }

    @Override
    public void loadChartData( ) {
        // The parent method is not called here directly; it is wrapped in a Runnable and handed
        // over with a zero delay. The same pattern is used in loadRecords and resetRefreshState.
        i.a.a.b_2.b("", new Runnable() {
            @Override
            public void run( ) {
                BabyMadeO2HistoryFragment_.super.loadChartData();
            }
        }, 0L);
    }

    @Override
    public void loadRecords( ) {
        i.a.a.b_2.b("", new Runnable() {
            @Override
            public void run( ) {
                BabyMadeO2HistoryFragment_.super.loadRecords();
            }
        }, 0L);
    }

    @Override
    public void resetRefreshState( ) {
        i.a.a.b_2.b("", new Runnable() {
            @Override
            public void run( ) {
                BabyMadeO2HistoryFragment_.super.resetRefreshState();
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A view id missing from the layout yields null and fails at the first use below; a view
        // of a different type throws ClassCastException.
        listView = (ZQListView) finder.internalFindViewById(R.id.lv_mlist);
        refreshLayout = (SmartRefreshLayout) finder.internalFindViewById(R.id.mRefreshLayout);
        listContainer = (FrameLayout) finder.internalFindViewById(R.id.fl_content);
        vitalsChart = (LineChart) finder.internalFindViewById(R.id.mOxHeatLineChart);
        concentrationChart = (LineChart) finder.internalFindViewById(R.id.mO2LineChart);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("历史查询");
        setRightIcon(R.mipmap.nav_ic_more, new HistoryMenuClickListener(this));
        errorView = ErrorView.create(activity);
        // The error view is added to the list container hidden, and starts in the no-data state.
        listContainer.addView(errorView);
        errorView.setVisibility(View.GONE);
        adapter = new BabyMadeO2RecordAdapter(activity);
        listView.setAdapter(adapter);
        adapter.listener = BabyMadeO2HistoryFragment_.this;
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.w(true);
        refreshLayout.v(false);
        refreshLayout.y(new HistoryRefreshListener(this));
        errorView.setView(LoadState.NoData);
        errorView.setOnClickListener(new HistoryRefreshClickListener(this));
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        // This appends without clearing, adding 70, 80, 90, 100 and 30, 60, 90, 120, 150, 180.
        for (int i=7; i<=10; i++) spareIntegersA.add(10*i);
        for (int i=1; i<=6; i++) spareIntegersB.add(30*i);
        // Scaling and pinch zoom are off and drag is on, so the chart can only be scrolled
        // sideways.
        vitalsChart.setScaleEnabled(false);
        vitalsChart.setPinchZoom(false);
        vitalsChart.setDragEnabled(true);
        vitalsChart.getAxisRight().a_4 = true;
        vitalsChart.setDrawGridBackground(true);
        vitalsChart.setGridBackgroundColor(Color.parseColor("#FFF9F4"));
        vitalsChart.setHardwareAccelerationEnabled(true);
        c_2 vitalsChartDescription = new c_2();
        vitalsChartDescription.a_4 = false;
        vitalsChart.setDescription(vitalsChartDescription);
        //图例
        vitalsChart.getLegend().a_4 = false;

        //x轴
        i_2 xAxisVitalsChart = vitalsChart.getXAxis();
        xAxisVitalsChart.h(0f);
        xAxisVitalsChart.g(22f);
        xAxisVitalsChart.a_4 = true;
        xAxisVitalsChart.c(10f, 10f, 0f);
        xAxisVitalsChart.t = false;
        BabyMadeO2RecordMarkerView markerVitals =
                new BabyMadeO2RecordMarkerView(x(), R.layout.layout_linechat_marker, 0, 7);
        markerVitals.setChartView(vitalsChart);
        // Both markers get the same six value lists and the same adapter, so an update to those
        // lists is seen by both charts.
        markerVitals.oxygenMaxValues = oxygenMaxValuesVitals;
        markerVitals.oxygenMinValues = oxygenMinValuesVitals;
        markerVitals.heartMaxValues = heartMaxValuesVitals;
        markerVitals.heartMinValues = heartMinValuesVitals;
        markerVitals.concentrationMaxValues = concentrationMaxValuesVitals;
        markerVitals.concentrationMinValues = concentrationMinValuesVitals;
        markerVitals.adapter = adapter;
        vitalsChart.setMarker(markerVitals);

        //y轴
        j_2 leftAxis = vitalsChart.getAxisLeft();
        leftAxis.c(10f, 10f, 0f);
        leftAxis.h(70f);
        leftAxis.g(100f);
        leftAxis.i(4, true);
        leftAxis.I = false;

        j_2 rightAxis = vitalsChart.getAxisRight();
        rightAxis.c(10f, 10f, 0f);
        rightAxis.h(60f);
        rightAxis.g(150f);
        rightAxis.i(4, true);
        rightAxis.I = false;

        final List<Object> dataSetHexgemogramNormal = new ArrayList<>();
        final List<Object> dataSetSpO2Normal = new ArrayList<>();
        final List<Object> dataSetHexgemogramAbnormal = new ArrayList<>();
        final List<Object> dataSetSpO2Abnormal = new ArrayList<>();

        // Equal minimum and maximum fix the visible window at exactly 7 x units.
        vitalsChart.setVisibleXRangeMinimum(7);
        vitalsChart.setVisibleXRangeMaximum(7);
        // Each chart gets a listener that is also given the other chart. Registering one in each
        // direction lets a drag on either chart reach both.
        vitalsChart.setOnChartGestureListener(new ChartSyncListener(vitalsChart, new Chart[]{concentrationChart}));

        concentrationChart.setScaleEnabled(false);
        concentrationChart.setPinchZoom(false);
        concentrationChart.setDragEnabled(true);
        concentrationChart.getAxisRight().a_4 = false;
        concentrationChart.setDrawGridBackground(true);
        concentrationChart.setGridBackgroundColor(Color.parseColor("#F4F9FF"));
        concentrationChart.setHardwareAccelerationEnabled(true);
        c_2 oc = new c_2();
        oc.a_4 = false;
        concentrationChart.setDescription(oc);
        //图例
        concentrationChart.getLegend().a_4 = false;
        //x轴
        i_2 xAxisLineData2 = concentrationChart.getXAxis();
        xAxisLineData2.h(0f);
        xAxisLineData2.g(22f);
        xAxisLineData2.c(10f, 10f, 0f);
        xAxisLineData2.a_4 = true;
        xAxisLineData2.c(10f, 10f, 0f);
        xAxisLineData2.t = true;
        // Only this chart gets a label position, label size, colour and formatter, so x labels
        // come from the lower chart.
        xAxisLineData2.I = i_2.a.BOTTOM;
        xAxisLineData2.a(10f);
        xAxisLineData2.e_4 = Color.parseColor("#999999");
        xAxisLineData2.f = new XAxisLabelFormatter(BabyMadeO2HistoryFragment_.this);
        // The extra bottom offset leaves room for the x labels under the chart.
        concentrationChart.setExtraBottomOffset(15);
        // y轴
        j_2 leftAxisLineData2 = concentrationChart.getAxisLeft();
        leftAxisLineData2.c(10f, 10f, 0f);
        leftAxisLineData2.h(20f);
        leftAxisLineData2.g(100f);
        leftAxisLineData2.i(5, true);
        leftAxisLineData2.I = false;

        final List<Object> dataSetO2CNormal = new ArrayList<>();
        final List<Object> dataSetO2CAbnormal = new ArrayList<>();

        BabyMadeO2RecordMarkerView markerConcentration =
                new BabyMadeO2RecordMarkerView(x(), R.layout.layout_linechat_marker, 1, 7);
        markerConcentration.setChartView(concentrationChart);
        markerConcentration.oxygenMaxValues = oxygenMaxValuesVitals;
        markerConcentration.oxygenMinValues = oxygenMinValuesVitals;
        markerConcentration.heartMaxValues = heartMaxValuesVitals;
        markerConcentration.heartMinValues = heartMinValuesVitals;
        markerConcentration.concentrationMaxValues = concentrationMaxValuesVitals;
        markerConcentration.concentrationMinValues = concentrationMinValuesVitals;
        markerConcentration.adapter = adapter;
        concentrationChart.setMarker(markerConcentration);

        concentrationChart.setVisibleXRangeMinimum(7);
        concentrationChart.setVisibleXRangeMaximum(7);
        concentrationChart.setOnChartGestureListener(new ChartSyncListener(concentrationChart, new Chart[]{vitalsChart}));
    }
}
