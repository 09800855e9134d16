/*
 * Lists the current user's records of one kind from the database and handles row taps and deletes.
 * initList creates the DAO and adapter and loads the list. refreshRecords queries again by user id
 * and recordKind, and shows the empty text when nothing matches. openRecord marks a record as read
 * and opens the screen for its kind.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperOxygenInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenExceptionDetailsActivity_;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenPlaybackActivity;
import com.jaldafen.abroadaccuratehealthy.oxygen.adapter.OxygenRecordAdapter;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.UserSession;

/**
 * History page 0: the user's measured records (isException "0"); a row opens its playback, its
 * delete target removes it.
 */
public class OxygenHistoryRecordFragment extends Fragment implements OxygenRecordAdapter.OnRecordClickListener {
    public ZQListView listView;
    public TextView emptyText;
    public OxygenRecordAdapter adapter;
    public DaoHelperOxygenInfo dao;

    /** "0": measured here; "1": a report synced from the device. */
    public String recordKind() {
        // This is the isException value used to filter the query; overriding it changes which
        // records the list shows.
        return "0";
    }

    /** Called once the views are bound. */
    public void initList() {
        dao = new DaoHelperOxygenInfo(getActivity());
        adapter = new OxygenRecordAdapter(getActivity());
        // The fragment receives the adapter's per-row clicks through onRecordClick.
        adapter.clickListener = this;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openRecord((OxygenData) adapter.getItem(position));
            }
        });
        refreshRecords();
    }

    public void openRecord(OxygenData data) {
        // The record is saved as read before the new screen opens.
        data.isRead = "1";
        dao.update(data);
        // isException "1" opens the exception details with extra "mOxygenData". Any other value
        // opens the playback screen with "mdata", the key OxygenPlaybackActivity reads.
        if ("1".equals(data.isException)) {
            new OxygenExceptionDetailsActivity_.IntentBuilder_(getActivity()).extra("mOxygenData", data).start();
        } else {
            startActivity(new Intent(getActivity(), OxygenPlaybackActivity.class).putExtra("mdata", data));
        }
    }

    public void refreshRecords() {
        // Returns early before initList has run or after the view is gone, since both the list and
        // the DAO are needed.
        if (listView == null || dao == null) {
            return;
        }
        Map<String, Object> where = new HashMap<>();
        where.put("user_id", UserSession.getInstance().getUid());
        where.put("isException", recordKind());
        List<OxygenData> records = new ArrayList<>();
        try {
            // Matches rows whose user_id and isException both equal the map's values. On
            // SQLException the list stays empty and the empty text is shown.
            records = dao.dao.queryForFieldValuesArgs(where);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        adapter.setRecords(records);
        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRecordClick(OxygenData data) {
        try {
            dao.dao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        refreshRecords();
    }
}
