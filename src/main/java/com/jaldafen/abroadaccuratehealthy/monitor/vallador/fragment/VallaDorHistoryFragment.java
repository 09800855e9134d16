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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.util.DateUtil;

import app.ble.core.ConfigPrefs;
import app.session.UserSession;
import app.text.format.FormatUtils;

import e.r.a.g.h_2;
import e.r.a.g.m;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the paged sleep record list together with a chart of the latest seven records, filtered by
 * the type chosen in the spinner.
 */
public class VallaDorHistoryFragment extends TopBaseFragment implements VallaDorRecordAdapter.HistoryHost {
    public FrameLayout contentLayout;
    public VallaDorMainActivity activity;
    public ZQListView listView;
    public VallaDorRecordAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public DaoHelperVallaDorData dao;
    public DoubleChart chart;
    /**
     * 1-based page of the record list. Page 1 replaces the adapter contents; higher pages append
     * to them.
     */
    public int pageIndex = 1;
    public ErrorView errorView;
    public List<Integer> spareIntList1 = new ArrayList<>();
    public List<Integer> spareIntList2 = new ArrayList<>();
    public List<Integer> oxygenMaxList = new ArrayList<>();
    public List<Integer> oxygenMinList = new ArrayList<>();
    public List<Integer> heartMaxList = new ArrayList<>();
    public List<Integer> heartMinList = new ArrayList<>();
    public List<String> timeLabelList = new ArrayList<>();
    public List<String> emptyLabelList = new ArrayList<>();
    public NiceSpinner typeSpinner;
    public static final int DEFAULT_VALUE = 0;

    public ImageView loadMoreIcon;


    /**
     * Reloads the alarm thresholds when the "data_refresh_all" broadcast arrives.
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
        activity = (VallaDorMainActivity) getActivity();
        dao = new DaoHelperVallaDorData(activity);

        // Registered here and unregistered in onDestroy, so the two must stay paired.
        activity.registerReceiver(refreshReceiver,new IntentFilter("data_refresh_all"));
    }

    public void finishRefresh() {
        refreshLayout.k();
        refreshLayout.g();
    }

    public void loadRecordsForSelectedType() {
        // Index 0 means all types; any other index is passed on unchanged as the SleepType value.
        if (typeSpinner.getSelectedIndex() == 0) {
            loadRecords();
        } else {
            loadRecordsByType(typeSpinner.getSelectedIndex());
        }
    }

    /**
     * Clears the chart lists, then fills them from the user's newest seven records. If the query
     * fails or finds nothing, the chart stays cleared.
     */
    public void loadRecentChart() {
        clearChartData();
        DaoHelperVallaDorData helper = this.dao;
        new ArrayList<>();
        List<VallaDorData> items;
        // Latest seven records, newest first
        try {
            h_2 builder = helper.dao.g();
            builder.h().e("user_id", UserSession.getInstance().getUid());
            builder.q = 7L;
            builder.o("oxygenTimeTest", false);
            builder.l();
            items = builder.q();
        } catch (Exception e) {
            FormatUtils.logException(e, FormatUtils.newBuilder("Exception"), "<-------->");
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
                // Points are added in query order, newest first, one entry per record in each
                // list.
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
     * Same as loadRecentChart, but the query matches both user_id and SleepType.
     */
    public void loadRecentChartByType(int type) {
        clearChartData();
        DaoHelperVallaDorData helper = this.dao;
        new ArrayList<>();
        List<VallaDorData> items;
        try {
            h_2 builder = helper.dao.g();
            m where = builder.h();
            where.e("user_id", UserSession.getInstance().getUid());
            where.c();
            where.e("SleepType", type);
            builder.q = 7L;
            builder.o("oxygenTimeTest", false);
            builder.l();
            items = builder.q();
        } catch (Exception e) {
            FormatUtils.logException(e, FormatUtils.newBuilder("Exception"), "<-------->");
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
     * Any read or parse failure is swallowed, and the adapter keeps its previous thresholds. The
     * thresholds are stored only if the adapter already exists.
     */
    public void loadSleepSetInfo() {
        try {
            String str = ConfigPrefs.getString2(getActivity(), "SleepSetInfo");
            SleepSetInfo  info = (SleepSetInfo) gson.b(str, new e.n.b.c0.a<SleepSetInfo>() {
            }.b);
            if (adapter != null) {
                adapter.setInfo = info;
            }
        } catch (Exception e) {

        }
        // Runs whether or not the thresholds were loaded.
        refreshLayout.f();
    }


    /**
     * Loads one page of ten records, newest first. Page 1 replaces the list and later pages append
     * to it; the chart is reloaded afterwards.
     */
    public void loadRecords() {
        DaoHelperVallaDorData helper = this.dao;
        int page = this.pageIndex;
        List<VallaDorData> all = new ArrayList<>();
        try {
            m<VallaDorData, Integer> where = helper.dao.g().h();
            where.e("user_id", UserSession.getInstance().getUid());
            // Every row for the user is loaded only to count the pages. If this fails the count is
            // 0, so even page 1 yields no data.
            all = where.j();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        int size = all.size();
        List<VallaDorData> items = new ArrayList<>();
        long count = size;
        // Page count is count divided by ten, rounded up. For example, 23 records give 2 full
        // pages plus a remainder of 3, so 3 pages; page 3 starts at offset 20 and holds 3 rows.
        long remainder = count % 10L;
        long fullPages = count / 10L;
        // Ten records per page; a page past the last one yields no data
        if (page > (remainder == 0L ? (int) fullPages : (int) fullPages + 1)) {
            items = null;
        } else {
            page--;
            int offset = (int) (page * 10L);
            try {
                h_2 builder = helper.dao.g();
                builder.h().e("user_id", UserSession.getInstance().getUid());
                builder.n((long) offset);
                builder.q = 10L;
                builder.o("oxygenTimeTest", false);
                items = builder.q();
            } catch (Exception e) {
                FormatUtils.logException(e, FormatUtils.newBuilder("Exception"), "<-------->");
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
            // A page with fewer than ten rows is treated as the last page.
            if (items.size() < 10) {
                refreshLayout.w(false);
            } else {
                refreshLayout.w(true);
            }
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // With nothing on page 1, the empty view replaces the list. On later pages the rows
            // already shown stay in place.
            if (pageIndex == 1) {
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if (refreshLayout != null) {
                    refreshLayout.k();
                }
            } else {
                refreshLayout.w(false);
            }
        }
        finishRefresh();
        // The chart is independent of the page: it always shows the latest seven records.
        loadRecentChart();
    }

    /**
     * Same paging as loadRecords. The counting query and the page query use the same user_id and
     * SleepType conditions, so the page bounds match the rows actually fetched.
     */
    public void loadRecordsByType(int type) {
        DaoHelperVallaDorData helper = this.dao;
        int page = this.pageIndex;
        List<VallaDorData> all = new ArrayList<>();
        try {
            m<VallaDorData, Integer> where = helper.dao.g().h();
            where.e("SleepType", type);
            where.c();
            where.e("user_id", UserSession.getInstance().getUid());
            all = where.j();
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
                h_2 builder = helper.dao.g();
                m where = builder.h();
                where.e("user_id", UserSession.getInstance().getUid());
                where.c();
                where.e("SleepType", type);
                builder.n((long) offset);
                builder.q = 10L;
                builder.o("oxygenTimeTest", false);
                items = builder.q();
            } catch (Exception e) {
                FormatUtils.logException(e, FormatUtils.newBuilder("Exception"), "<-------->");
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
                refreshLayout.w(false);
            } else {
                refreshLayout.w(true);
            }
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            if (pageIndex == 1) {
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if (refreshLayout != null) {
                    refreshLayout.k();
                }
            } else {
                refreshLayout.w(false);
            }
        }
        finishRefresh();
        loadRecentChartByType(type);
    }

    /**
     * Only the four value lists are cleared here.
     */
    public final void clearChartData() {
        chart.clearData();
        oxygenMaxList.clear();
        oxygenMinList.clear();
        heartMinList.clear();
        heartMaxList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Thresholds are reloaded on every resume, so row colors follow the current saved
        // settings.
        loadSleepSetInfo();
    }
}
