/*
 * Lists stored spray records in two-line rows, showing the formatted end time and the mode name,
 * ten at a time. onCreate creates the DAO and the adapter. The subclass binds listView and
 * refreshLayout and then calls loadHistory. page chooses which ten-row slice loadHistory appends,
 * and page 1 rebuilds the list from the start.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSprayData;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.bean.SprayInfo;
import com.jaldafen.base.TopBaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.util.DateUtil;

import java.util.Collections;
import java.util.List;

/**
 * 喷雾记录: the user's spray records, newest first, ten per page.
 */
public class SprayHistoryFragment extends TopBaseFragment {
    /**
     * 1-based page number; page 1 clears the adapter before adding rows.
     */
    public int page = 1;
    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public DaoHelperSprayData sprayDataHelper;
    public ArrayAdapter<SprayInfo> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sprayDataHelper = new DaoHelperSprayData(getActivity().getApplicationContext());
        // simple_list_item_2 with text1 as the default text field. getView then overwrites both
        // lines, so the toString of SprayInfo never shows.
        adapter = new ArrayAdapter<SprayInfo>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                SprayInfo info = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(DateUtil.formatTime(info.endTime * 1000L));
                ((TextView) view.findViewById(android.R.id.text2)).setText(SprayMoniterFragment.getModeName(info.sprayMode));
                return view;
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_spray_history);
    }

    public void loadHistory() {
        List<SprayInfo> all = sprayDataHelper.getAllSprayInfo();
        // Reverses the whole list returned by the DAO, so the slice for page 1 starts with the
        // last record it returned.
        Collections.reverse(all);
        if (page == 1) {
            // On page 1 the rows are replaced. Any other page appends to the rows already shown.
            adapter.clear();
        }
        // Page 3 gives from = 20, which covers rows 20 to 29 of the reversed list.
        int from = (page - 1) * 10;
        // A page past the end adds nothing, and subList is never called with a start beyond the
        // size.
        if (from < all.size()) {
            adapter.addAll(all.subList(from, Math.min(from + 10, all.size())));
        }
        // With 25 records, page 2 gives 20 < 25 and keeps load-more on. Page 3 gives 30 < 25, so
        // load-more is turned off.
        refreshLayout.setEnableLoadMore(from + 10 < all.size());
        // Both finish calls are made, so whichever gesture started the load, refresh or load-more,
        // is ended.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
