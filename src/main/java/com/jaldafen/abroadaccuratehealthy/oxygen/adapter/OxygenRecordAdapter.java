/*
 * Shows saved oxygen test records, each row wrapped in a ZQView and filled with the record's time,
 * duration, and max, min and average oxygen and heart readings. setRecords replaces the list and
 * reverses its order. A tap on a row's delete holder hands that row's record to clickListener.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQView;

import common.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OxygenRecordAdapter extends BaseAdapter
{

    /**
     * Looks up the ten row views from the view it is given, here the ZQView that wraps the
     * inflated layout, so each search runs through the wrapper.
     */
    public static class RecordViewHolder
    {

        public TextView avgHeartText;
        public TextView avgOxygenText;
        public RelativeLayout deleteHolder;
        public TextView durationText;
        public TextView maxHeartText;
        public TextView maxOxygenText;
        public TextView minHeartText;
        public TextView minOxygenText;
        public ImageView redDot;
        public TextView timeText;

        public RecordViewHolder(View view)
        {
            timeText = (TextView)view.findViewById(R.id.tv_textTime);
            durationText = (TextView)view.findViewById(R.id.tv_timeLong);
            maxOxygenText = (TextView)view.findViewById(R.id.tv_oxygenMax);
            maxHeartText = (TextView)view.findViewById(R.id.tv_heartMax);
            minOxygenText = (TextView)view.findViewById(R.id.tv_oxygenMini);
            minHeartText = (TextView)view.findViewById(R.id.tv_heartMini);
            avgOxygenText = (TextView)view.findViewById(R.id.tv_oxygenAverage);
            avgHeartText = (TextView)view.findViewById(R.id.tv_heartAverage);
            deleteHolder = (RelativeLayout)view.findViewById(R.id.rl_deleteHolder);
            redDot = (ImageView)view.findViewById(R.id.iv_red);
        }
    }

    /**
     * Receives the record whose delete holder was tapped.
     */
    public static interface OnRecordClickListener
    {

        public abstract void onRecordClick(OxygenData oxygendata);
    }


    public OxygenRecordAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        records = new ArrayList<>();
    }

    public void setRecords(List<OxygenData> list)
    {
        // The input is copied and then reversed, leaving the caller's list untouched: [a, b, c] is
        // shown as c, b, a.
        records.clear();
        records.addAll(list);
        Collections.reverse(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return records.size();
    }

    @Override
    public Object getItem(int i)
    {
        return (OxygenData)records.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // The recycled view is cast straight to ZQView, which works because this adapter only
        // returns ZQView rows.
        ZQView zqview = (ZQView)view;
        final RecordViewHolder holder;
        if(zqview == null)
        {
            View view1 = inflater.inflate(R.layout.item_oxygen_list, null, false);
            zqview = new ZQView(context);
            zqview.setContentView(view1);
            zqview.setItemHeight(120F);
            holder = new RecordViewHolder(zqview);
            zqview.setTag(holder);
        } else
        {
            holder = (RecordViewHolder)zqview.getTag();
        }
        final OxygenData record = records.get(i);
        // reset runs on every bind, new or recycled, before the row is refilled.
        zqview.reset();
        // isRead is compared as a string: "0" shows the remind icon, and any other value shows the
        // commen_ic_more icon.
        if(record.isRead.equals("0"))
            holder.redDot.setImageResource(R.mipmap.commen_ic_remind);
        else
            holder.redDot.setImageResource(R.mipmap.commen_ic_more);
        holder.timeText.setText(DateUtil.formatTime(record.oxygenTimeTest));
        // A record whose isException is "1" shows a fixed "10s" duration instead of timeLong.
        if(record.isException.equals("1"))
            holder.durationText.setText("10s");
        else
            holder.durationText.setText(record.timeLong);
        // The empty-string concatenation makes each number a CharSequence rather than a resource
        // id for setText.
        holder.maxOxygenText.setText(record.oxygenMax + "");
        holder.maxHeartText.setText(record.heartMax + "");
        holder.minOxygenText.setText(record.oxygenMini + "");
        holder.minHeartText.setText(record.heartMini + "");
        holder.avgOxygenText.setText(record.oxygenAverage + "");
        holder.avgHeartText.setText(record.heartAverage + "");
        // A fresh listener is set on each bind, so a recycled row reports its current record.
        // clickListener must be assigned before any tap.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                clickListener.onRecordClick(record);
            }
        });
        // The wrapper, not the inflated layout, is returned, so it comes back later as the
        // recycled view.
        return zqview;
    }

    public Context context;
    public OnRecordClickListener clickListener;
    public LayoutInflater inflater;
    public List<OxygenData> records;
}
