/*
 * Lists the steps of a treatment plan. Each row has a probe icon chosen by doType, the step name,
 * and either its planned length in minutes or its completion state. Rows are reused through a
 * holder stored in the view tag. The class has no method that fills stages, so callers add to the
 * public list and must call notifyDataSetChanged themselves.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.TreatmentDoctorStage;

import java.util.ArrayList;
import java.util.List;

public class PlanContentAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Filled directly by callers; getCount and getView read it, so changes show only after the
     * adapter is notified.
     */
    public List<TreatmentDoctorStage> stages;

    public PlanContentAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        stages = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return stages.size();
    }

    @Override
    public Object getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanContentViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_plan_content, null, false);
            holder = new PlanContentViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (PlanContentViewHolder) convertView.getTag();
        }
        TreatmentDoctorStage content = stages.get(position);

        // doType 1 or 4 gives the probe1 icon; every other value gives probe2. The icon is set on
        // each bind, so recycled rows are always updated.
        if (content.doType == 1|| content.doType ==4) {
            holder.icon.setImageResource(R.mipmap.probe1);
        }else {
            holder.icon.setImageResource(R.mipmap.probe2);
        }

        holder.contentName.setText(content.sortName);

        // State 0 means the step has not started, so its sortTimeLong is passed to
        // FormatUtils.setBuilderText with the minutes unit and the target view.
        if (content.state==0) { //未开始时显示时长
            StringBuilder builder = content.doType == 1 ? new StringBuilder() : new StringBuilder();
            FormatUtils.setBuilderText(builder,content.sortTimeLong,"分钟",holder.contentTime);
        }else {
            // State 1 shows "completed"; any other non-zero state shows "not completed".
            holder.contentTime.setText(content.state==1?"已完成":"未完成");
        }

        return convertView;
    }

    public class PlanContentViewHolder {

        public TextView contentName;
        public TextView contentTime;
        public ImageView icon;

        public PlanContentViewHolder(View view) {
            contentName = view.findViewById(R.id.tv_contentName);
            contentTime = view.findViewById(R.id.tv_contentTime);
            icon = view.findViewById(R.id.iv_icon);
        }
    }
}
