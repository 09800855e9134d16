/*
 * refreshData loads the recent records through the DAO, keeps them in records and shows one
 * formatted text row per record in the same order. Because of that order, list position i always
 * maps to records.get(i), and onItemClick relies on this to pick a record and its replay screen.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperZenleRenData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauOxygenShareActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauPlayActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenPlaybackActivity_;
import com.jaldafen.base.TopBaseFragment;

import common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * History tab of the plateau oximeter: the user's records, newest first. A training or oxygen
 * exercise record opens the plateau replay, a plain one the oximeter replay; the title's share
 * icon opens the summary of all records.
 */
public class ZenleRenHistoryFragment extends TopBaseFragment implements AdapterView.OnItemClickListener {
    public ListView recordList;
    public TextView emptyText;
    public ArrayAdapter<String> adapter;
    public List<ZenleRenData> records = new ArrayList<>();
    public DaoHelperZenleRenData daoHelper;

    public void refreshData() {
        // Does nothing until an activity is attached and the list view is bound.
        if (getActivity() == null || recordList == null) {
            return;
        }
        // The DAO is created on the first refresh and reused afterwards.
        if (daoHelper == null) {
            daoHelper = new DaoHelperZenleRenData(getActivity());
        }
        List<ZenleRenData> list = daoHelper.getRecentData();
        // A null result becomes an empty list, so the row loop and the empty-text check still
        // work.
        records = list == null ? new ArrayList<ZenleRenData>() : list;
        List<String> rows = new ArrayList<>();
        for (ZenleRenData data : records) {
            // Example: oxygenAverage 96, heartAverage 72 and Altitude 3650 give "<time>  SpO2 96%
            // PR 72  3650m  <timeLong>".
            rows.add(DateUtil.formatTime(data.oxygenTimeTest) + "  SpO2 " + data.oxygenAverage + "%  PR " + data.heartAverage
                    + "  " + data.Altitude + "m  " + data.timeLong);
        }
        // A new adapter on every refresh replaces all the previous rows.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        recordList.setAdapter(adapter);
        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes records directly, which is valid because the rows were built in the same order.
        ZenleRenData data = records.get(position);
        // Any nonzero trainingMode counts as a training or exercise record.
        if (data.trainingMode != 0) {
            new PlateauPlayActivity_.IntentBuilder_(getActivity()).mdata(data).start();
        } else {
            // The plain replay receives the record as an "mdata" extra put on the builder's intent
            // by hand.
            Intent intent = new ZenleRenPlaybackActivity_.IntentBuilder_(getActivity()).get();
            intent.putExtra("mdata", data);
            startActivity(intent);
        }
    }

    public void openSummary() {
        new PlateauOxygenShareActivity_.IntentBuilder_(getActivity()).start();
    }
}
