/*
 * Shows the current user's stored records as a paged list plus a chart of the seven most recent.
 * Loading is driven through the refresh layout: onResume and the "data_refresh_all" broadcast call
 * loadSleepSetInfo, which hands the parsed limits to the adapter and starts a refresh. loadRecords
 * and loadRecordsByType read ten records per 1-based pageIndex, replace the adapter's list on page
 * 1 and append on later pages, then rebuild the chart from the shared value lists. A spinner index
 * of 0 means all records; any other index is used as the SleepType value. The adapter's delete
 * handler resets pageIndex and calls loadRecordsForSelectedType and loadRecentChart directly.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperVallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.DoubleChart;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.VallaDorMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.adapter.VallaDorRecordAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.widget.NiceSpinner;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQListView;
import com.jaldafen.base.TopBaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.util.DateUtil;

import app.ble.core.ConfigPrefs;
import app.session.UserSession;
import app.text.format.FormatUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VallaDorHistoryFragment extends TopBaseFragment implements VallaDorRecordAdapter.HistoryHost {
    public FrameLayout contentLayout;
    public VallaDorMainActivity activity;
    public ZQListView listView;
    public VallaDorRecordAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Created in onViewCreated; the adapter also reaches it to delete rows, so it must exist
     * before any delete.
     */
    public DaoHelperVallaDorData dao;
    public DoubleChart chart;
    /**
     * 1-based page to load next; the load methods treat page 1 as a fresh list and higher pages as
     * additions.
     */
    public int pageIndex = 1;
    public ErrorView errorView;
    public List<Integer> spareIntList1 = new ArrayList<>();
    public List<Integer> spareIntList2 = new ArrayList<>();
    /**
     * These series are rebuilt in query order on every chart load, and index i refers to the same
     * record in all six lists.
     */
    public List<Integer> oxygenMaxList = new ArrayList<>();
    public List<Integer> oxygenMinList = new ArrayList<>();
    public List<Integer> heartMaxList = new ArrayList<>();
    public List<Integer> heartMinList = new ArrayList<>();
    public List<String> timeLabelList = new ArrayList<>();
    public List<String> emptyLabelList = new ArrayList<>();
    public NiceSpinner typeSpinner;
    public Gson gson = new Gson();
    public static final int DEFAULT_VALUE = 0;

    public ImageView loadMoreIcon;


    /**
     * Handles the "data_refresh_all" broadcast by rereading the limit settings, which in turn
     * starts a refresh.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("data_refresh_all")) {
                loadSleepSetInfo();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_baby_sleep_history);
        // The cast requires this fragment to be hosted by VallaDorMainActivity.
        activity = (VallaDorMainActivity) getActivity();
        dao = new DaoHelperVallaDorData(activity);

        // Registered on the activity here and unregistered in onDestroy, so both calls must use
        // the same activity.
        activity.registerReceiver(refreshReceiver,new IntentFilter("data_refresh_all"));
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators; each load method calls it
     * whether or not data came back.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Index 0 loads all records; any other selected index is passed on as the SleepType to filter
     * by.
     */
    public void loadRecordsForSelectedType() {
        if (typeSpinner.getSelectedIndex() == 0) {
            loadRecords();
        } else {
            loadRecordsByType(typeSpinner.getSelectedIndex());
        }
    }

    /**
     * Queries at most seven of the user's records, newest first by oxygenTimeTest, and turns them
     * into chart series. On a query error or an empty result, the cleared chart stays empty.
     */
    public void loadRecentChart() {
        clearChartData();
        DaoHelperVallaDorData helper = this.dao;
        new ArrayList<>();
        List<VallaDorData> items;
        // Latest seven records, newest first
        try {
            QueryBuilder<VallaDorData, Integer> builder = helper.dao.queryBuilder();
            builder.where().eq("user_id", UserSession.getInstance().getUid());
            builder.limit(7L);
            builder.orderBy("oxygenTimeTest", false);
            items = builder.query();
        } catch (Exception e) {
            FormatUtils.logExceptionTrace(e, FormatUtils.newBuilderFrom("Exception"), "<-------->");
            items = null;
        }
        if (items != null && items.size() > 0) {
            // As the first item of a newest-first result, this is the most recent record, so
            // setEndData normally receives index 0.
            VallaDorData last = items.get(0);
            if (items.size() > 7) {
                loadMoreIcon.setVisibility(View.VISIBLE);
            } else {
                loadMoreIcon.setVisibility(View.GONE);
            }
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    oxygenMaxList.add(items.get(i).oxygenMax);
                    oxygenMinList.add(items.get(i).oxygenMini);
                    heartMaxList.add(items.get(i).heartMax);
                    heartMinList.add(items.get(i).heartMini);
                    timeLabelList.add(DateUtil.formatTime(items.get(i).oxygenTimeTest));
                    // One empty string per point keeps this label list the same length as the
                    // other series.
                    emptyLabelList.add("");
                    if (items.get(i).id == last.id) {
                        chart.setEndData(i);
                    }
                }
            }
            chart.setChartData(oxygenMaxList, oxygenMinList, heartMaxList, heartMinList, emptyLabelList, timeLabelList);
        }
    }

    /**
     * Same as loadRecentChart, but it also requires SleepType to equal type; loadRecordsByType
     * calls it after each page load.
     */
    public void loadRecentChartByType(int type) {
        clearChartData();
        DaoHelperVallaDorData helper = this.dao;
        new ArrayList<>();
        List<VallaDorData> items;
        try {
            QueryBuilder<VallaDorData, Integer> builder = helper.dao.queryBuilder();
            Where<VallaDorData, Integer> where = builder.where();
            where.eq("user_id", UserSession.getInstance().getUid());
            where.and();
            where.eq("SleepType", type);
            builder.limit(7L);
            builder.orderBy("oxygenTimeTest", false);
            items = builder.query();
        } catch (Exception e) {
            FormatUtils.logExceptionTrace(e, FormatUtils.newBuilderFrom("Exception"), "<-------->");
            items = null;
        }
        if (items != null && items.size() > 0) {
            VallaDorData last = items.get(0);
            if (items.size() > 7) {
                loadMoreIcon.setVisibility(View.VISIBLE);
            } else {
                loadMoreIcon.setVisibility(View.GONE);
            }
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    oxygenMaxList.add(items.get(i).oxygenMax);
                    oxygenMinList.add(items.get(i).oxygenMini);
                    heartMaxList.add(items.get(i).heartMax);
                    heartMinList.add(items.get(i).heartMini);
                    timeLabelList.add(DateUtil.formatTime(items.get(i).oxygenTimeTest));
                    emptyLabelList.add("");
                    if (items.get(i).id == last.id) {
                        chart.setEndData(i);
                    }
                }
            }
            chart.setChartData(oxygenMaxList, oxygenMinList, heartMaxList, heartMinList, emptyLabelList, timeLabelList);
        }
    }

    /**
     * Reads the limit settings stored as JSON under "SleepSetInfo" and gives them to the adapter
     * for colouring. A read or parse error is ignored and leaves the adapter's previous limits in
     * place; the refresh starts either way.
     */
    public void loadSleepSetInfo() {
        try {
            String str = ConfigPrefs.getString2(getActivity(), "SleepSetInfo");
            SleepSetInfo  info = (SleepSetInfo) gson.fromJson(str, new TypeToken<SleepSetInfo>() {
            }.getType());
            if (adapter != null) {
                adapter.setInfo = info;
            }
        } catch (Exception e) {

        }
        // Starts the refresh layout's refresh, which is the path that reloads the list.
        refreshLayout.autoRefresh();
    }


    /**
     * First counts all of the user's records to find the last page, then fetches only the
     * requested page. For example, 23 records give remainder 3 and 2 full pages, so pages 1 to 3
     * exist. Page 3 uses offset 20 and returns 3 records, and page 4 returns nothing.
     */
    public void loadRecords() {
        DaoHelperVallaDorData helper = this.dao;
        int page = this.pageIndex;
        List<VallaDorData> all = new ArrayList<>();
        try {
            Where<VallaDorData, Integer> where = helper.dao.queryBuilder().where();
            where.eq("user_id", UserSession.getInstance().getUid());
            // If this query throws, all stays empty, so the count is 0 and every page counts as
            // past the end.
            all = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        int size = all.size();
        List<VallaDorData> items = new ArrayList<>();
        long count = size;
        long remainder = count % 10L;
        long fullPages = count / 10L;
        // Ten records per page; a page past the last one yields no data
        if (page > (remainder == 0L ? (int) fullPages : (int) fullPages + 1)) {
            // null marks a page past the end; a failing page query leaves the empty list instead,
            // and both cases reach the no-data branch below.
            items = null;
        } else {
            // Converts the 1-based page to a 0-based index before the offset is computed.
            page--;
            int offset = (int) (page * 10L);
            try {
                QueryBuilder<VallaDorData, Integer> builder = helper.dao.queryBuilder();
                builder.where().eq("user_id", UserSession.getInstance().getUid());
                builder.offset((long) offset);
                builder.limit(10L);
                builder.orderBy("oxygenTimeTest", false);
                items = builder.query();
            } catch (Exception e) {
                FormatUtils.logExceptionTrace(e, FormatUtils.newBuilderFrom("Exception"), "<-------->");
            }
        }
        if (items != null && items.size() > 0) {
            VallaDorRecordAdapter adapter = this.adapter;
            // Read from the field rather than the decremented local page, so that page 1 still
            // clears the list.
            boolean firstPage = pageIndex == 1;
            if (firstPage) {
                adapter.items.clear();
            }
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
            // Fewer than ten rows means this was the last page, so load-more is turned off. If the
            // last page holds exactly ten rows, load-more stays on until the next, empty page
            // turns it off.
            if (items.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // With nothing on page 1, the error view replaces the list; on later pages the rows
            // already shown stay and only load-more is disabled.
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
        finishRefresh();
        // The chart is rebuilt after every page load, whichever page was fetched.
        loadRecentChart();
    }

    /**
     * Same paging as loadRecords, but limited to records whose SleepType equals type, both for the
     * count and for the page query.
     */
    public void loadRecordsByType(int type) {
        DaoHelperVallaDorData helper = this.dao;
        int page = this.pageIndex;
        List<VallaDorData> all = new ArrayList<>();
        try {
            Where<VallaDorData, Integer> where = helper.dao.queryBuilder().where();
            where.eq("SleepType", type);
            where.and();
            where.eq("user_id", UserSession.getInstance().getUid());
            all = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        int size = all.size();
        List<VallaDorData> items = new ArrayList<>();
        long count = size;
        long remainder = count % 10L;
        long fullPages = count / 10L;
        if (page > (remainder == 0L ? (int) fullPages : (int) fullPages + 1)) {
            items = null;
        } else {
            page--;
            int offset = (int) (page * 10L);
            try {
                QueryBuilder<VallaDorData, Integer> builder = helper.dao.queryBuilder();
                Where<VallaDorData, Integer> where = builder.where();
                where.eq("user_id", UserSession.getInstance().getUid());
                where.and();
                where.eq("SleepType", type);
                builder.offset((long) offset);
                builder.limit(10L);
                builder.orderBy("oxygenTimeTest", false);
                items = builder.query();
            } catch (Exception e) {
                FormatUtils.logExceptionTrace(e, FormatUtils.newBuilderFrom("Exception"), "<-------->");
            }
        }
        if (items != null && items.size() > 0) {
            VallaDorRecordAdapter adapter = this.adapter;
            boolean firstPage = pageIndex == 1;
            if (firstPage) {
                adapter.items.clear();
            }
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
            if (items.size() < 10) {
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
        finishRefresh();
        // Keeps the chart filtered by the same type as the list.
        loadRecentChartByType(type);
    }

    /**
     * The four value lists and both label lists are cleared here.
     */
    public final void clearChartData() {
        // The chart and the lists are emptied together, so a load always starts adding points from
        // nothing.
        chart.clearData();
        oxygenMaxList.clear();
        oxygenMinList.clear();
        heartMinList.clear();
        heartMaxList.clear();
        timeLabelList.clear();
        emptyLabelList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        activity.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so settings changed elsewhere reach the adapter
        // and the list is refreshed.
        loadSleepSetInfo();
    }
}
