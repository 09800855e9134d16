/*
 * Lists stored assessment reports: onCreate builds a DaoHelperAllevikReport from the application
 * context, and loadReports reads every report from it into reportAdapter and then ends the
 * pull-to-refresh. The view and adapter fields are public and are assigned by
 * AllevikAssessmentFragment_ in onViewChanged, so loadReports must run only after that binding and
 * after onCreate has created daoHelper.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikReport;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikReportAdapter;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 类描述：盆底功能评估页面
 */
public class AllevikAssessmentFragment extends Fragment{
    public static final int DEFAULT_FLAG = 0;

    public AllevikReportAdapter reportAdapter;
    public DaoHelperAllevikReport daoHelper;
    public ErrorView errorView;

    public ListView reportListView;

    public FrameLayout contentLayout;

    public SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here, which holds once the fragment is attached.
        daoHelper = new DaoHelperAllevikReport(getActivity().getApplicationContext());
    }

    /**
     * Shows every stored report. A null or empty result leaves the adapter's current data
     * unchanged. refreshLayout.finishRefresh() is called in both cases.
     */
    public final void loadReports(){
        List<AllevikReport> msgList = daoHelper.findAll();
        if (msgList != null && msgList.size() > 0) {
            reportAdapter.setData(msgList);
        }
        refreshLayout.finishRefresh();
    }
}
