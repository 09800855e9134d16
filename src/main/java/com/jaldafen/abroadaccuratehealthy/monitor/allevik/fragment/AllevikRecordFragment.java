/*
 * Shows every record from DaoHelperAllevikRecord in a list. onViewCreated builds the DAO and the
 * adapter, binds the list and the refresh layout, and calls loadReports. The pull-to-refresh
 * listener calls loadReports again to reread everything and end the refresh animation.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.PelvicfloortTrainAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.allevik.treatment.listener.RecordRefreshListener;

/**
 * The stored treatment records, newest first; pull to reload.
 */
public class AllevikRecordFragment extends Fragment {
    public DaoHelperAllevikRecord recordDao;
    public PelvicfloortTrainAdapter recordAdapter;
    public SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pelvicfloorassessment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordDao = new DaoHelperAllevikRecord(getActivity().getApplicationContext());
        recordAdapter = new PelvicfloortTrainAdapter(getActivity());
        ((ListView) view.findViewById(R.id.lv_mlist)).setAdapter(recordAdapter);
        refreshLayout = view.findViewById(R.id.mRefreshLayout);
        // Load-more stays off because loadReports always fetches the full table, so there are
        // never further pages to request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new RecordRefreshListener(this));
        loadReports();
    }

    /**
     * Replaces the adapter's rows with the whole table on every call. It must run after
     * onViewCreated, since recordDao, recordAdapter and refreshLayout are all set there.
     */
    public void loadReports() {
        recordAdapter.setRecords(recordDao.findAll());
        refreshLayout.finishRefresh();
    }
}
