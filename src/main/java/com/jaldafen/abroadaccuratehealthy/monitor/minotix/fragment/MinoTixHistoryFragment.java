/*
 * Shows saved MinoTix records as a paged list plus a two-part chart of oxygen and heart-rate
 * ranges. On each resume the refresh layout starts a refresh. loadData fetches the current page
 * into the adapter and switches between the list and the error view. It then ends the refresh
 * animations and rebuilds the chart from the recent records. The view fields are public and are
 * filled in by the subclass after onViewCreated, so every method here needs the view to have been
 * bound first.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperMinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.MinoTixMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.adapter.MinoTixRecordAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.DoubleChart;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.DoubleHappyChart;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQListView;
import com.jaldafen.base.TopBaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MinoTixHistoryFragment extends TopBaseFragment implements MinoTixRecordAdapter.RecordHost {

    public SmartRefreshLayout refreshLayout;
    public ZQListView listView;
    public DoubleChart chart;
    public ErrorView errorView;
    public ImageView moreIcon;

    public MinoTixMainActivity activity;             // 主activity
    public DaoHelperMinoTixData dataHelper;

    /**
     * Page number passed to getPage. loadData treats 1 as the first page, replacing the list
     * instead of appending to it.
     */
    public int page = 1;                                // 页码
    /**
     * Axis values for the top and bottom charts. They are filled by the subclass during view
     * binding, not here.
     */
    public List<Integer> upperTicks = new ArrayList<>();                               // 上刻度值
    public List<Integer> lowerTicks = new ArrayList<>();                               // 下刻度值
    public List<Integer> oxygenMaxList = new ArrayList<>();
    public List<Integer> oxygenMinList = new ArrayList<>();
    public List<Integer> heartMaxList = new ArrayList<>();
    public List<Integer> heartMinList = new ArrayList<>();
    public List<String> timeLabels = new ArrayList<>();                                // 时间标签
    /**
     * Holds one placeholder label per record, so it stays the same length as timeLabels when both
     * go to setChartData.
     */
    public List<String> blankLabels = new ArrayList<>();
    public MinoTixRecordAdapter adapter;
    public FrameLayout contentLayout;

    /**
     * Rebuilds both charts from getRecentData. Everything is cleared first, so with no records the
     * chart stays empty and moreIcon keeps its previous visibility.
     */
    public void updateCharts() {
        chart.clearData();
        oxygenMaxList.clear();
        oxygenMinList.clear();
        heartMaxList.clear();
        heartMinList.clear();
        timeLabels.clear();
        blankLabels.clear();
        List<MinoTixData> dataList = dataHelper.getRecentData();
        if (dataList == null || dataList.size() <= 0) {  // 无数据
            return;
        }
        MinoTixData defaultData = dataList.get(0); //默认选中第一条数据
        // More than seven records shows moreIcon: for example, 8 records show it and 7 hide it.
        if (dataList.size() > 7) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                oxygenMaxList.add(dataList.get(i).oxygenMax);
                oxygenMinList.add(dataList.get(i).oxygenMini);
                heartMaxList.add(dataList.get(i).heartMax);
                heartMinList.add(dataList.get(i).heartMini);
                timeLabels.add(DateUtil.formatDate(dataList.get(i).oxygenTimeTest));
                blankLabels.add("");

                // Selection matches the id of the first record, so normally index 0 is selected on
                // both charts. If a later record shares that id, the later index wins because each
                // match overwrites selectIndex. Both charts receive the whole record list.
                if (dataList.get(i).id == defaultData.id) {
                    DoubleHappyChart heartChart = chart.bottomChart;
                    heartChart.selectIndex = i;
                    heartChart.babyData.clear();
                    heartChart.babyData.addAll(dataList);
                    DoubleHappyChart oxygenChart = chart.topChart;
                    oxygenChart.selectIndex = i;
                    oxygenChart.babyData.clear();
                    oxygenChart.babyData.addAll(dataList);
                }
            }
            // The four value lists and two label lists are parallel, with one entry per record in
            // getRecentData order.
            chart.setChartData(oxygenMaxList, oxygenMinList, heartMaxList, heartMinList, blankLabels, timeLabels);
        }
    }

    /**
     * Loads the current page into the adapter. With page 1 and 3 rows, the adapter list is
     * cleared, the 3 rows are added, load more is turned off and the list is shown. An empty page
     * 1 shows the error view instead. An empty later page only turns load more off and keeps the
     * rows already shown.
     */
    public void loadData() {
        List<MinoTixData> dataList = dataHelper.getPage(page);
        if (dataList != null && dataList.size() > 0) {
            if (page == 1) {
                adapter.dataList.clear();
            }
            adapter.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();
            // 10 is the page-size threshold: 9 rows pass false to setEnableLoadMore, and 10 rows pass true.
            if(dataList.size()<10){
                refreshLayout.setEnableLoadMore(false);
            }else {
                refreshLayout.setEnableLoadMore(true);
            }
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            if (page == 1) {   // 无数据
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            } else {   // 没有更多数据
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // Runs on every path, so the refresh and load-more states always end and the chart is
        // redrawn even when the page came back empty.
        finishRefresh();
        updateCharts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh layout's refresh, with its animation and refresh callback, each time
        // the fragment resumes.
        refreshLayout.autoRefresh();
    }

    /**
     * Ends both the refresh and the load-more state, since loadData can serve either one.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the layout, activity and data helper are set here. View binding happens in
        // MinoTixHistoryFragment_ after this returns.
        setContentLayout(R.layout.fragment_baby_oxygen_history);
        activity = (MinoTixMainActivity) getActivity();
        dataHelper = new DaoHelperMinoTixData(activity);
    }
}
