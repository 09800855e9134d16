/*
 * Lists the current user's saved jaundice readings, newest first, in pages of ten with
 * pull-to-refresh and load-more, and can instead list the readings between two picked dates. The
 * page field drives loadPage: page 1 replaces the adapter's rows, later pages append, and the
 * load-more switch and error view are set to match the result. Date picking goes through a single
 * TimeDiglog whose callback fills startDate or endDate. The query button checks both dates before
 * it calls queryByDate. The views, adapter and errorView must be assigned before onResume starts
 * the first refresh.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperJaudiceInfoData;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.adapter.JaundiceInfoAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean.JaundiceInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQListView;
import com.jaldafen.base.TopBaseFragment;
import com.jaldafen.utils.diolog.TimeDiglog;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.util.DateUtil;

import app.text.format.FormatUtils;
import app.session.UserSession;
import app.ui.toast.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class JaundiceHistoryFragment extends TopBaseFragment implements JaundiceInfoAdapter.OnDeleteListener {
    /**
     * Stays null until picked; the query button refuses to run while either date is null.
     */
    public String startDate;
    public String endDate = null;
    public TimeDiglog timeDialog;
    /**
     * One-based page number read by loadPage; page 1 means replace the list rather than append to
     * it.
     */
    public int page = 1;
    public DaoHelperJaudiceInfoData daoHelper;
    public JaundiceInfoAdapter adapter;
    public byte[] rawBytes = new byte[]{(byte)0xFA,0x5B,0x06,(byte)0x81,0x00,0x57};
    public ZQListView listView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout contentLayout;
    public ErrorView errorView;
    public TextView stopTimeText;
    public TextView startTimeText;
    public TextView queryText;
    public JaundiceMainActivity activity;
    public TimeDiglog.OnTimeSetListener timeSetListener = new TimeDiglog.OnTimeSetListener() {
        @Override
        public void onTimeSet(int status, int year, int month, int day, int hour, int minute) {
            // Status 0 comes from the start picker and anything else from the end picker. Parts
            // are joined with hyphens and no zero padding, so a day of 5 stays "5".
            if (status == 0) {
                startDate = year + "-" + month + "-" + day;
                startTimeText.setText(startDate);
            } else {
                endDate = year + "-" + month + "-" + day;
                stopTimeText.setText(endDate);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daoHelper = new DaoHelperJaudiceInfoData(getActivity().getApplicationContext());
        activity = (JaundiceMainActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_spray_history);
    }

    public void loadPage() {
        // daoHelper is null until onCreate has run, and nothing can be queried without it.
        if(daoHelper==null)
            return;
        int pageIndex = page;
        List<JaundiceInfo> allItems = new ArrayList<>();
        // This first query loads every record of the user only to count them for the page total.
        try {
            Where<JaundiceInfo, Integer> where = daoHelper.dao.queryBuilder().where();
            where.eq("user_id", UserSession.getInstance().getUid());
            allItems = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        int size = allItems.size();
        List<JaundiceInfo> items = new ArrayList<>();
        long total = size;
        // ten records per page
        int pageCount = total % 10L == 0L ? (int) (total / 10L) : (int) (total / 10L) + 1;
        if (pageIndex > pageCount) {
            // Null marks a page past the end and takes the same path as an empty result below.
            items = null;
        } else {
            // The index becomes zero-based, so page 3 reads from offset 20.
            pageIndex--;
            int offset = (int) (pageIndex * 10L);
            try {
                QueryBuilder<JaundiceInfo, Integer> queryBuilder = daoHelper.dao.queryBuilder();
                queryBuilder.where().eq("user_id", UserSession.getInstance().getUid());
                queryBuilder.offset((long) offset);
                queryBuilder.limit(10L);
                // Descending time puts the newest readings first on page 1.
                queryBuilder.orderBy("time", false);
                items = queryBuilder.query();
            } catch (Exception e) {
                FormatUtils.logExceptionTrace(e, FormatUtils.newBuilderFrom("Exception"), "<-------->");
            }
        }
        Log.e("Remind","@@@@@@@"+items);
        if(items != null && items.size()>0){
            if (page == 1) {
                adapter.items.clear();
            }
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
            // A short page means the end was reached. If the last page holds exactly ten,
            // load-more stays on; the next call then finds the page past pageCount and turns it
            // off.
            if(items.size()<10){
                refreshLayout.setEnableLoadMore(false);
            }else {
                refreshLayout.setEnableLoadMore(true);
            }
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else {
            // An empty first page clears the rows and shows the error view; an empty later page
            // keeps what is shown and only stops load-more.
            if(page==1){
                List<JaundiceInfo> currentItems = adapter.items;
                if (currentItems != null) {
                    currentItems.clear();
                }
                adapter.notifyDataSetChanged();
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // Both indicators are finished, whichever of refresh or load-more started this call.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void queryByDate(){
        // Fixed day bounds make the range cover all of the start day and all of the end day.
        String start = startDate + " 00:00:00";
        String end = endDate + " 23:59:59";
        List<JaundiceInfo> items = daoHelper.findByTimeRange(DateUtil.parseTime(start),DateUtil.parseTime(end));
        if(items != null && items.size()>0){
            errorView.setVisibility(View.GONE);
        }else {
            errorView.setVisibility(View.VISIBLE);
        }
        adapter.items.clear();
        adapter.items.addAll(items);
        // Reverses the order findByTimeRange returned. This replaces the paged rows but leaves
        // page and the load-more state as they were.
        Collections.reverse(adapter.items);
        adapter.notifyDataSetChanged();
    }


    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_timeStart:
                showTimePicker(0);
                break;
            case R.id.tv_timeStop:
                showTimePicker(1);
                break;
            case R.id.tv_query:
                // Both dates must be set, and DateUtil.isDateRangeValid must accept them, before
                // the range query runs.
                if(startDate==null){
                    ToastUtil.show(getString(R.string.oxygen_write_starttime));
                }else if(endDate == null){
                    ToastUtil.show(getString(R.string.oxygen_write_endtime));
                }else {
                    if(DateUtil.isDateRangeValid(startDate,endDate)){
                        queryByDate();
                    }else {
                        ToastUtil.show(getString(R.string.blue_tips));
                    }
                }
                break;
        }

    }
    /**
     * The dialog opens on today's year, month and date. It is reused while it exists, and the
     * dismiss listener clears the field so the next call builds a new dialog with the status it is
     * given.
     */
    public final void showTimePicker(int status){
        Calendar calendar = Calendar.getInstance();
        if (timeDialog == null) {
            timeDialog = new TimeDiglog(status, getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE), timeSetListener, true);
            timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    timeDialog = null;
                }
            });
        }
        // Nothing is shown while the activity is finishing or the dialog is already on screen.
        if (!getActivity().isFinishing() && !timeDialog.isShowing()) {
            timeDialog.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a refresh on the refresh layout, which reaches the listener set in
        // the subclass.
        refreshLayout.autoRefresh();
    }
}
