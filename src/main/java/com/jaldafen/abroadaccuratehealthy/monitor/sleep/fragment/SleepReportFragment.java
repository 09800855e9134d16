/*
 * Pages through sleep-test reports: loadPage asks the server for page pageNo and
 * SleepReportLoadCallback takes the reply, refreshData copies pageNo into the inherited pageIndex
 * before reloading the local list, and refresh starts over at page one.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.PagingInfo;

import app.monitor.sleep.fragment.SleepReportLoadCallback;
import app.monitor.sleep.net.SleepApi;
import app.net.subscriber.HttpClientManager;

/**
 * 睡眠测试报告列表 (SleepType 2): as DailyReporFragment, with pageNo as its page and
 * SleepReportLoadCallback storing the downloaded records.
 */
public class SleepReportFragment extends DailyReporFragment {
    public int pageNo = 1;

    public SleepReportFragment() {
        sleepType = 2;
    }

    public void loadPage() {
        PagingInfo paging = new PagingInfo();
        paging.pageNum = pageNo;
        HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(SleepApi.class).downloadSleepData(paging),
                "/rest/mobile/measure/downloadWatch", new SleepReportLoadCallback(this));
    }

    public void refreshData() {
        // pageIndex must be set before loadLocalData runs, or the inherited load would work from
        // an older page number.
        pageIndex = pageNo;
        loadLocalData();
    }

    @Override
    public void refresh() {
        pageNo = 1;
        loadPage();
    }
}
