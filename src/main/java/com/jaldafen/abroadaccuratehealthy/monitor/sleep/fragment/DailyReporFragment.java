/*
 * pageIndex is the one cursor shared by the server request in downloadData and the local query in
 * loadLocalData, so both fetch the same page number. refresh resets it to 1 before downloading.
 * Rows show the formatted test time and the duration text.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.PagingInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.monitor.sleep.fragment.SleepDownloadCallback;
import app.monitor.sleep.net.SleepApi;
import app.net.subscriber.HttpClientManager;
import common.util.DateUtil;

import java.util.List;

/**
 * 日常测试报告列表 (SleepType 1): the server's records (downloadWatch) are stored locally by
 * SleepDownloadCallback, then listed page by page from the local DB, ten per page.
 */
public class DailyReporFragment extends Fragment {
    /**
     * Pages count from 1, and loadLocalData treats page 1 as a fresh list.
     */
    public int pageIndex = 1;
    public int sleepType = 1;
    public SmartRefreshLayout refreshLayout;
    public SleepMainActivity mainActivity;
    public DaoHelperSleepInfo daoHelper;
    public View emptyView;
    public ListView listView;
    public ArrayAdapter<SleepInfo> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the host is not SleepMainActivity, so this fragment requires that
        // host.
        mainActivity = (SleepMainActivity) getActivity();
        daoHelper = new DaoHelperSleepInfo(mainActivity.getApplicationContext());
        // Rows use the platform's two-line item. super.getView inflates or reuses the row and
        // fills text1 with toString. text1 is then overwritten with the formatted test time, and
        // text2 gets the duration text.
        adapter = new ArrayAdapter<SleepInfo>(mainActivity, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                SleepInfo info = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(DateUtil.formatTime(info.oxygenTimeTest));
                ((TextView) view.findViewById(android.R.id.text2)).setText(info.timeLong);
                return view;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sleep_report_list, container, false);
    }

    public void downloadData() {
        PagingInfo paging = new PagingInfo();
        // The requested page follows pageIndex, and pageSize keeps PagingInfo's default of ten.
        paging.pageNum = pageIndex;
        HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(SleepApi.class).downloadSleepData(paging),
                "/rest/mobile/measure/downloadWatch", new SleepDownloadCallback(this));
    }

    /** Shows local page pageIndex: page 1 replaces the list, later pages append. */
    public void loadLocalData() {
        List<SleepInfo> items = daoHelper.querySleepInfoPage(sleepType, pageIndex);
        if (pageIndex == 1) {
            adapter.clear();
        }
        // A null result adds nothing. On page 1 the list is then left empty.
        if (items != null) {
            adapter.addAll(items);
        }
        // Emptiness is judged on the whole adapter, not this page, so an empty later page keeps
        // the list visible.
        boolean empty = adapter.getCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Load-more stays on only when this page came back full. Ten rows enable it, while seven
        // rows or null disable it, because a short page means the end was reached.
        refreshLayout.setEnableLoadMore(items != null && items.size() >= 10);
        // Both finish calls run, so whichever gesture started this load ends its animation.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void refresh() {
        pageIndex = 1;
        downloadData();
    }
}
