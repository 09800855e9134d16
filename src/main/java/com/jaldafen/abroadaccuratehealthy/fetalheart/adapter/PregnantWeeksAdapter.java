/*
 * Supplies the checkup timetable list. setData replaces the rows and redraws the list. getView
 * writes each PregnantWeeks into three text views, coloured by its isOverdue flag.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.bean.PregnantWeeks;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the checkup timetable: weeks, date and purpose; checkups whose date has passed are
 * greyed.
 */
public class PregnantWeeksAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list is empty until setData, which holds the list it is given as is.
     */
    public List<PregnantWeeks> data = new ArrayList<>();

    public PregnantWeeksAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PregnantWeeks> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id comes from the checkup's id, not its position.
        return data.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_pregnant_weeks, parent, false);
        PregnantWeeks weeks = data.get(position);
        // The colour is set on every call, so a recycled row that was greyed turns dark again for
        // a checkup that isn't overdue.
        int color = weeks.isOverdue ? Color.parseColor("#999999") : Color.parseColor("#333333");
        // texts and values line up by index: weeks, date, then purpose.
        TextView[] texts = {view.findViewById(R.id.tv_weeks), view.findViewById(R.id.tv_weeksTime), view.findViewById(R.id.tv_keynote)};
        String[] values = {weeks.Weeks, weeks.WeeksTime, weeks.Keynote};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setText(values[i]);
            texts[i].setTextColor(color);
        }
        return view;
    }
}
