/*
 * Adapts a public list of PlanInfo for a list view. There is no setter, so whoever fills dataList
 * must also call notifyDataSetChanged.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.PlanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per disease of a program: its title and how many records name it.
 */
public class AllevikPlanAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<PlanInfo> dataList = new ArrayList<>();

    public AllevikPlanAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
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
        // The id is the position, so ids do not stay with a plan when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list view has none to recycle. Both texts are
        // overwritten on every bind, so a reused row shows nothing stale.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_allevik_plan, parent, false);
        }
        PlanInfo planInfo = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_disease)).setText(planInfo.disease);
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(String.valueOf(planInfo.Number));
        return convertView;
    }
}
