/*
 * Feeds a list of JaundiceInfo records into a list view, one row per record built from
 * item_jaundice_list inside a ZQView with an item height of 100. The caller owns the public items
 * list: it fills or clears it directly and then calls notifyDataSetChanged. getView turns the
 * stored time, held in seconds, into milliseconds for DateUtil.formatTime. It also gives each
 * row's delete area a JaundiceHistoryDeleteListener built from this adapter and that row's record.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.jaundice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean.JaundiceInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQView;

import common.util.DateUtil;

import app.text.format.FormatUtils;
import jaundice.history.JaundiceHistoryDeleteListener;

import java.util.ArrayList;
import java.util.List;

public class JaundiceInfoAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<JaundiceInfo> items;
    /**
     * Set by the history fragment to itself once the adapter is created.
     */
    public OnDeleteListener deleteListener;

    public JaundiceInfoAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Starts empty, so getCount is 0 and the list shows no rows until the owner adds records.
        items = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes whenever records are added or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are cast straight to ZQView, so only views this method built may come back
        // as convertView. New rows inflate their content and store a ViewHolder in the tag once;
        // recycled rows reuse that holder.
        ZQView view = (ZQView)convertView;
        ViewHolder holder = null;
        if(view == null){
            View contentView = inflater.inflate(R.layout.item_jaundice_list,null,false);
            view = new ZQView(context);
            view.setContentView(contentView);
            view.setItemHeight(100.0F);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        JaundiceInfo itemInfo = items.get(position);
        view.reset();
        // Stored time is in seconds; for example 1700000000 becomes 1700000000000 ms before
        // formatting.
        holder.timeText.setText(DateUtil.formatTime(itemInfo.time*1000L));
        FormatUtils.appendAndSetText(FormatUtils.newBuilderFrom("黄疸测量值:"),itemInfo.jaundiceValue,holder.valueText);
        // A new listener is attached on every bind, so a recycled row's delete area always points
        // at the record it now shows.
        holder.deleteLayout.setOnClickListener(new JaundiceHistoryDeleteListener(this,itemInfo));
        return view;
    }

    /**
     * Caches the three child views, looked up once per row, so rebinding avoids repeated
     * findViewById calls.
     */
    public static class ViewHolder{
        public TextView timeText,valueText;
        public RelativeLayout deleteLayout;
        public ViewHolder(View view){
            timeText = view.findViewById(R.id.tv_textTime);
            valueText = view.findViewById(R.id.tv_value);
            deleteLayout = view.findViewById(R.id.rl_deleteHolder);
        }
    }

    public interface OnDeleteListener {
    }
}
