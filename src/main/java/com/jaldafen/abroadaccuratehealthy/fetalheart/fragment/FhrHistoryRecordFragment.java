/*
 * Lists stored FhrData records from DaoHelperFhrData, newest first, filtered by selectRecords.
 * refreshRecords runs the query, hands the result to FhrRecordAdapter and toggles the empty text.
 * Tapping a row marks it read, saves that, and opens ExceptionDetailsActivity_ for device records
 * or FhrRecordPlayActivity for the rest. Subclasses change which rows appear by overriding
 * selectRecords, and they can call refreshRecords again after the view exists.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.ExceptionDetailsActivity_;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FhrRecordPlayActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperFhrData;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.jaldafen.abroadaccuratehealthy.fetalheart.adapter.FhrRecordAdapter;

/**
 * History page 0: the sessions recorded on the monitor page (isException unset or "0"), newest
 * first; a row opens its playback.
 */
public class FhrHistoryRecordFragment extends Fragment {
    public ListView listView;
    public TextView emptyText, syncText;
    public FhrRecordAdapter adapter;
    public DaoHelperFhrData fhrDaoHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The DAO helper is created on attach, so it exists before onCreateView runs its first
        // query.
        fhrDaoHelper = new DaoHelperFhrData(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fhr_record, container, false);
        listView = root.findViewById(R.id.lv_record);
        emptyText = root.findViewById(R.id.tv_empty);
        syncText = root.findViewById(R.id.tv_sync);
        adapter = new FhrRecordAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into the adapter's list, which holds the result of
                // the last query.
                openRecord((FhrData) adapter.getItem(position));
            }
        });
        refreshRecords();
        return root;
    }

    /** Rows of this page; the device page overrides it. */
    public void selectRecords(Where<FhrData, Integer> where) throws SQLException {
        where.isNull("isException").or().eq("isException", "0");
    }

    public void openRecord(FhrData data) {
        // The object in the adapter's list is changed in place, so the red mark clears the next
        // time the row is drawn, without a new query. A failed update is only printed, and the
        // record still opens.
        data.isRead = "1";
        try {
            fhrDaoHelper.dao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // isException "1" opens the details screen and any other value opens playback. Both
        // screens receive the record under "mFhrData".
        if ("1".equals(data.isException)) {
            new ExceptionDetailsActivity_.IntentBuilder_(getActivity()).extra("mFhrData", data).start();
        } else {
            startActivity(new Intent(getActivity(), FhrRecordPlayActivity.class).putExtra("mFhrData", data));
        }
    }

    public void refreshRecords() {
        // saveRecord also calls this method, and it can run before the view exists. With no list
        // view there is nothing to fill.
        if (listView == null) {
            return;
        }
        List<FhrData> records = new ArrayList<>();
        try {
            // orderBy("StartTime", false) sorts newest first. selectRecords only adds conditions
            // to this where clause.
            Where<FhrData, Integer> where = fhrDaoHelper.dao.queryBuilder().orderBy("StartTime", false).where();
            selectRecords(where);
            // If the query fails, records stays the empty list, so the page shows the empty text
            // rather than old rows.
            records = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        adapter.setRecords(records);
        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
