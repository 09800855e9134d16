/*
 * Shows stored MinoTixData records as a paged list and two line charts: one for oxygen and pulse
 * ranges, one for concentration ranges. loadRecords puts page pageIndex from oxygenDataDao into
 * the adapter and sets the load-more and empty states. It then calls loadChartData, which rebuilds
 * the per-record lists from getRecentData and passes them to refreshCharts to build chart data and
 * axis ranges. The adapter's delete resets pageIndex to 1 and reloads both, so oxygenDataDao,
 * created in onViewCreated, must exist before any load.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperMinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.BabyMadeO2MainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.adapter.BabyMadeO2RecordAdapter;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQListView;
import com.jaldafen.base.TopBaseFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.util.DateUtil;

import app.pregnancy.data.PregnancyTables;

import java.util.ArrayList;
import java.util.List;

public class BabyMadeO2HistoryFragment extends TopBaseFragment implements BabyMadeO2RecordAdapter.RecordCallback {

    public static final int DEFAULT_STATE = 0;

    public BabyMadeO2RecordAdapter adapter;
    /**
     * 1-based page number passed to getPage; 1 replaces the list, and higher values append.
     */
    public int pageIndex = 1;
    public SmartRefreshLayout refreshLayout;
    public ZQListView listView;
    public BabyMadeO2MainActivity activity;
    public DaoHelperMinoTixData oxygenDataDao;
    public FrameLayout listContainer;
    public ErrorView errorView;

    //折线图相关
    public LineChart log;

    public List<Integer> spareIntegersA = new ArrayList<>();
    public List<Integer> spareIntegersB = new ArrayList<>();

    /**
     * Parallel per-record series filled in one loop by loadChartData, so all six have equal length
     * and index i belongs to the same record.
     */
    public List<Integer> oxygenDataListMax = new ArrayList<>();
    public List<Integer> oxygenDataListMin = new ArrayList<>();
    public List<Integer> heartDataListMax = new ArrayList<>();
    public List<Integer> heartDataListMin = new ArrayList<>();
    public List<Integer> concentrationMaxDataList = new ArrayList<>();
    public List<Integer> concentrationMinDataList = new ArrayList<>();

    /**
     * X-axis date labels, one per record in the same order as the series, padded at the front with
     * empty strings up to 7.
     */
    public List<String> textList = new ArrayList<>();
    public List<String> spareTextList = new ArrayList<>();

    public LineChart mConcentrationLineChart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_baby_made_o2_history);
        // The host must be a BabyMadeO2MainActivity or the cast throws; the DAO uses it as context
        // and serves loadRecords, loadChartData and the adapter's delete.
        activity = (BabyMadeO2MainActivity) getActivity();
        oxygenDataDao = new DaoHelperMinoTixData(activity);
    }


    public void loadChartData() {
        // Old values are cleared before the lists are rebuilt; before the first setData the charts
        // have no data and these steps are skipped.
        if (log.getLineData() != null) {
            log.getLineData().clearValues();
        }

        if (mConcentrationLineChart.getLineData() != null) {
            mConcentrationLineChart.getLineData().clearValues();
        }

        oxygenDataListMax.clear();
        oxygenDataListMin.clear();
        heartDataListMax.clear();
        heartDataListMin.clear();
        concentrationMaxDataList.clear();
        concentrationMinDataList.clear();

        textList.clear();
        spareTextList.clear();
        List<MinoTixData> list = oxygenDataDao.getRecentData();
        if (null != list && list.size() > 0) {

            // Iterates from the last record to the first, so the series hold records in the
            // reverse of the order getRecentData returns them.
            for (int i = list.size() - 1; i >= 0; i--) {
                MinoTixData data = list.get(i);
                oxygenDataListMax.add(data.oxygenMax);
                oxygenDataListMin.add(data.oxygenMini);
                heartDataListMax.add(data.heartMax);
                heartDataListMin.add(data.heartMini);

                concentrationMaxDataList.add(data.madeO2MaxConcentration);
                concentrationMinDataList.add(data.madeO2MinConcentration);

                textList.add(DateUtil.formatDate(data.oxygenTimeTest));

                spareTextList.add("");
            }


            // pad the labels in front so that there are at least 7 of them
            int size = 7 - list.size();
            // Example: 3 records give size 4, so textList becomes four empty labels followed by
            // the three dates; 7 or more records add nothing.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    textList.add(0, "");
                }
            }
        }
        refreshCharts();
    }

    public final void refreshCharts() {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();
        ArrayList<Entry> yVals3 = new ArrayList<>();
        ArrayList<Entry> yVals4 = new ArrayList<>();
        ArrayList<Entry> yVals5 = new ArrayList<>();
        ArrayList<Entry> yVals6 = new ArrayList<>();

        // With fewer than 7 points, the x values shift so the last point lands at 7: for 3 records
        // size is 4 and x is 5, 6 and 7. With 7 or more, x runs from 1 to the count.
        int size = 7 - oxygenDataListMax.size();
        for (int i = 0; i < oxygenDataListMax.size(); i++) {
            int setValue = i + 1;
            if (size > 0) {
                setValue = setValue + size;
            }
            // Each series is read in its own try, so a list shorter than oxygenDataListMax loses
            // only that point and does not stop the other series.
            try {
                oxygenDataListMax.get(i);
                yVals1.add(new Entry(setValue, oxygenDataListMax.get(i)));
            } catch (Exception e) {
            }
            try {
                oxygenDataListMin.get(i);
                yVals2.add(new Entry(setValue, oxygenDataListMin.get(i)));
            } catch (Exception e) {
            }
            try {
                heartDataListMax.get(i);
                yVals3.add(new Entry(setValue, heartDataListMax.get(i)));
            } catch (Exception e) {
            }
            try {
                heartDataListMin.get(i);
                yVals4.add(new Entry(setValue, heartDataListMin.get(i)));
            } catch (Exception e) {
            }

            try {
                concentrationMaxDataList.get(i);
                yVals5.add(new Entry(setValue, concentrationMaxDataList.get(i)));
            } catch (Exception e) {
            }
            try {
                concentrationMinDataList.get(i);
                yVals6.add(new Entry(setValue, concentrationMinDataList.get(i)));
            } catch (Exception e) {
            }

        }

        // The left axis always ends at 100 and starts at 10, 40 or 70, depending on the value
        // pickMinOrMax returns for oxygenDataListMin: 65 gives 40 to 100, and 75 gives 70 to 100.
        if (!oxygenDataListMin.isEmpty()) {
            int largeValue = PregnancyTables.pickMinOrMax(oxygenDataListMin, true);
            Log.e("@@@@@@", "最小血氧：" + largeValue);
            YAxis leftAxis = log.getAxisLeft();
            int setMinimum = 70;
            if (largeValue < 40) {
                setMinimum = 10;
            } else if (largeValue < 70) {
                setMinimum = 40;
            } else {
                setMinimum = 70;
            }
            int setMaximum = 100;
            leftAxis.setAxisMinimum(setMinimum);
            leftAxis.setAxisMaximum(setMaximum);
            leftAxis.enableGridDashedLine(10, 10, 0);
            leftAxis.setLabelCount(4, true);
            leftAxis.setDrawZeroLine(false);
        }

        // The span is 90 plus 30 for each full 40 between the two picked pulse values. A low value
        // of at most 100 starts the range at that value rounded down to 10: low 80, high 150 gives
        // 80 to 200. Otherwise the range ends 10 above the high value rounded down: low 110, high
        // 180 gives 70 to 190.
        if (!heartDataListMax.isEmpty() && !heartDataListMin.isEmpty()) {
            YAxis rightAxis = log.getAxisRight();
            int maxValue = PregnancyTables.pickMinOrMax(heartDataListMax, false);
            int minValue = PregnancyTables.pickMinOrMax(heartDataListMin, true);

            Log.e("@@@@@@", "最小脉率：" + minValue);
            Log.e("@@@@@@", "最大脉率：" + maxValue);
            int axisLeftMinimum = 0;
            int axisLeftMaximum = 0;

            if (minValue <= 100) {
                int segment = minValue / 10 * 10;
                int segmentSum = (30 + (maxValue - minValue) / 40 * 10) * 3;
                axisLeftMinimum = segment;
                axisLeftMaximum = segment + segmentSum;
            } else {
                int segmentSum = (30 + (maxValue - minValue) / 40 * 10) * 3;
                int segment = (maxValue / 10 * 10) + 10;
                axisLeftMinimum = segment - segmentSum;
                axisLeftMaximum = segment;
            }
            rightAxis.setAxisMinimum(axisLeftMinimum);
            rightAxis.setAxisMaximum(axisLeftMaximum);
            rightAxis.enableGridDashedLine(10, 10, 0);
            rightAxis.setLabelCount(4, true);
            rightAxis.setDrawZeroLine(false);
        }

        // Oxygen series are bound to the left axis and pulse series to the right, so each uses the
        // range set above.
        LineDataSet set1 = createLineDataSet(yVals1, YAxis.AxisDependency.LEFT, Color.parseColor("#3775F6"), Color.parseColor("#3775F6"));
        LineDataSet set2 = createLineDataSet(yVals2, YAxis.AxisDependency.LEFT, Color.parseColor("#3775F6"), Color.parseColor("#3775F6"));
        LineDataSet set3 = createLineDataSet(yVals3, YAxis.AxisDependency.RIGHT, Color.parseColor("#0DA462"), Color.parseColor("#0DA462"));
        LineDataSet set4 = createLineDataSet(yVals4, YAxis.AxisDependency.RIGHT, Color.parseColor("#0DA462"), Color.parseColor("#0DA462"));


        LineData data = new LineData(set1, set2, set3, set4);
        log.setData(data);
        log.invalidate();
        // With 7 or more labels, the chart can be dragged and is scrolled so the latest points
        // show; for example, 10 labels move the view to x 3. With fewer labels, dragging is locked
        // at x 0.
        if (textList.size() >= 7) {
            log.setDragEnabled(true);
            int setZoomX = textList.size() - 7;
            log.moveViewToX(setZoomX);
        } else {
            log.setDragEnabled(false);
            log.moveViewToX(0);
        }

        LineDataSet setA = createLineDataSet(yVals5, YAxis.AxisDependency.LEFT, Color.parseColor("#0095B6"), Color.parseColor("#0095B6"));
        LineDataSet setB = createLineDataSet(yVals6, YAxis.AxisDependency.LEFT, Color.parseColor("#0095B6"), Color.parseColor("#0095B6"));
        LineData dataA = new LineData(setA, setB);
        mConcentrationLineChart.setData(dataA);
        mConcentrationLineChart.invalidate();
        if (textList.size() >= 7) {
            mConcentrationLineChart.setDragEnabled(true);
            int setZoomX = textList.size() - 7;
            mConcentrationLineChart.moveViewToX(setZoomX);
        } else {
            mConcentrationLineChart.setDragEnabled(false);
            mConcentrationLineChart.moveViewToX(0);
        }

    }

    /**
     * Builds a set with a 1.5 line width, solid circles of radius 3, no value text and no fill;
     * every set shares one highlight color, whatever its line color.
     */
    public final LineDataSet createLineDataSet(ArrayList<Entry> dataSet, YAxis.AxisDependency axisDependency, int color, int mCircleHoleColor) {

        LineDataSet set = new LineDataSet(dataSet, "");
        set.setAxisDependency(axisDependency);
        set.setLineWidth(
                1.5f);
        set.setColor(color);
        set.setHighlightEnabled(true);
        set.setHighlightLineWidth(1.5f);

        set.setHighLightColor(Color.parseColor("#0095B6"));

        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawCircles(true);
        set.setCircleColor(mCircleHoleColor);
        set.setCircleRadius(3);

        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawFilled(false);
        return set;
    }

    public void loadRecords() {

        List<MinoTixData> lists = oxygenDataDao.getPage(pageIndex);
        // A null or empty result on page 1 shows the error view instead of the list; on a later
        // page it only disables load-more and keeps the rows already loaded.
        if (lists != null && lists.size() > 0) {
            // the first page replaces the list, later pages are appended
            if (pageIndex == 1) {
                adapter.records.clear();
            }
            adapter.records.addAll(lists);
            adapter.notifyDataSetChanged();
            // A page shorter than 10 rows is taken as the last, so load-more is turned off; a full
            // page keeps it on.
            if (lists.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            if (pageIndex == 1) {
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // Both indicators are finished whatever the result, and the charts are rebuilt after every
        // load.
        resetRefreshState();
        loadChartData();

    }
    public void resetRefreshState() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh layout's automatic refresh on each resume, so refreshLayout must
        // already be assigned by then.
        refreshLayout.autoRefresh();
    }
}
