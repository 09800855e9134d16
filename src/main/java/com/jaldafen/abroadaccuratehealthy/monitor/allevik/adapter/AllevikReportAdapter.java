/*
 * Lists stored assessment reports. setData replaces the whole list and refreshes the view, and
 * getView formats each report's start time with DateUtil.formatTime.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;

import common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored assessment reports: the start time and the overall score of each.
 */
public class AllevikReportAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<AllevikReport> dataList = new ArrayList<>();

    public AllevikReportAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<AllevikReport> reports) {
        // The adapter keeps its own list, so later changes to the passed list do not show. Null
        // simply clears the rows.
        dataList.clear();
        if (reports != null) {
            dataList.addAll(reports);
        }
        // Called even for null or unchanged input, so the list always redraws after setData.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when setData replaces or reorders rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled. Every bind overwrites both texts, so no
        // stale value remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_allevik_report, parent, false);
        }
        AllevikReport report = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_testTime)).setText(DateUtil.formatTime(report.StartTime));
        ((TextView) convertView.findViewById(R.id.tv_score)).setText(String.valueOf(report.AssessmentResults));
        return convertView;
    }
}
