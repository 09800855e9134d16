/*
 * Supplies the history list with one row per FhrData. setRecords swaps in the list from the DAO
 * query and redraws the list. getView fills a recycled or new row from the record at that
 * position.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;

import java.util.ArrayList;
import java.util.List;

import common.util.DateUtil;

/**
 * Rows of the fetal-heart history: start time, length, highest / lowest / average bpm; the red mark
 * shows on records not opened yet.
 */
public class FhrRecordAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list starts empty so getCount works before setRecords. setRecords keeps the caller's
     * list itself.
     */
    public List<FhrData> records = new ArrayList<>();

    public FhrRecordAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<FhrData> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position; rows are looked up by position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. Every field is set on each call, so no text
        // from a previous record remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_fhr_record, parent, false);
        FhrData data = records.get(position);
        ((TextView) view.findViewById(R.id.tv_textTime)).setText(DateUtil.formatTime(data.StartTime));
        ((TextView) view.findViewById(R.id.tv_timeLong)).setText(data.timeLong);
        ((TextView) view.findViewById(R.id.tv_fhrMax)).setText(context.getString(R.string.fhr_max) + " " + data.fhrMax);
        ((TextView) view.findViewById(R.id.tv_heartMini)).setText(context.getString(R.string.fhr_min) + " " + data.fhrMini);
        ((TextView) view.findViewById(R.id.tv_fhrAverage)).setText(context.getString(R.string.fhr_average) + " " + data.fhrAverage);
        // isRead "1" hides the unread mark, and any other value, null included, shows it. Records
        // saved from the device start as "0" and stay marked until openRecord sets them to "1".
        view.findViewById(R.id.iv_red).setVisibility("1".equals(data.isRead) ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
