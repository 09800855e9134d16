/*
 * Turns a list of MinoTixData records into list rows. Each row wraps an inflated item_minotix_list
 * layout in a ZQView and keeps a ViewHolder as its tag so recycled rows skip the id lookups.
 * getView fills in the time, duration and read marker, plus the minimum, maximum and average heart
 * and oxygen numbers, each tinted by heartColor or oxygenColor. A row's delete area removes its
 * record through the host fragment's data helper. On success it sends that fragment back to page 1
 * and reloads its list and charts.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.MinoTixHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQView;

import common.util.DateUtil;

import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MinoTixRecordAdapter extends BaseAdapter {

    /**
     * getCount and getView read this list directly. It starts empty, so no rows show until it is
     * filled.
     */
    public List<MinoTixData> dataList;
    public Context context;
    public LayoutInflater inflater;
    public RecordHost host;

    public MinoTixRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dataList = new ArrayList<>();
    }


    /**
     * Color bands for a positive value: up to 100 is red, 101–119 orange, 120–140 blue, 141–200
     * orange, and above 200 red again. Zero or negative is blue. For example, 130 gives blue and
     * 150 gives orange. These are the same bands ObveRaFragment.updateDisplay applies with its
     * default heart limits.
     */
    public int heartColor(int heartAverage){
        return heartAverage > 0 ? (
                heartAverage <= 100 ? context.getColor(R.color.bg_EA5050) :
                        (heartAverage < 120 ? context.getColor(R.color.text_FF8000) :
                                (heartAverage <= 140 ? context.getColor(R.color.text_198EFF) :
                                        (heartAverage <= 200 ? context.getColor(R.color.text_FF8000) :
                                                context.getColor(R.color.bg_EA5050))))
        ) : context.getColor(R.color.text_198EFF);
    }

    /**
     * Positive values up to 80 are red, 81–89 orange and 90 or more blue. Zero or negative is
     * blue, for example 0 when there was no reading. This matches the oxygen colouring in
     * ObveRaFragment.updateDisplay.
     */
    public int oxygenColor(int oxygenAverage){
        return oxygenAverage > 0 ? (
                oxygenAverage <= 80 ? context.getColor(R.color.bg_EA5050) :
                        (oxygenAverage < 90 ? context.getColor(R.color.text_FF8000) :
                                context.getColor(R.color.text_198EFF))
        ) : context.getColor(R.color.text_198EFF);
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
        // The position is used as the id, so ids follow list order and change when records are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are assumed to be ZQView rows built by this method, since every row
        // returned here is one.
        ZQView zq = (ZQView) convertView;
        ViewHolder holder = null;
        if (zq == null) {
            convertView = inflater.inflate(R.layout.item_minotix_list, null, false);
            zq = new ZQView(context);
            zq.setContentView(convertView);
            zq.setItemHeight(120);
            // The holder looks up its ids through zq, so the item layout's views must be reachable
            // from the wrapper after setContentView.
            holder = new ViewHolder(zq);
            zq.setTag(holder);
        } else {
            holder = (ViewHolder) zq.getTag();
        }
        final MinoTixData data = dataList.get(position);

        // Called on both new and recycled rows before any field is bound.
        zq.reset();
        // Only the exact string "0" shows the remind icon; any other value shows the more icon.
        // isRead must not be null.
        if (data.isRead.equals("0")){
            holder.redIcon.setImageResource(R.mipmap.commen_ic_remind);
        }else{
            holder.redIcon.setImageResource(R.mipmap.commen_ic_more);
        }
        holder.timeText.setText(DateUtil.formatTime(data.oxygenTimeTest));
        holder.durationText.setText(data.timeLong);

        // A new listener is set on every bind and captures this position's record, so a recycled
        // row deletes the record it currently shows.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // host must be a MinoTixHistoryFragment; any other RecordHost fails this cast
                // on click.
                MinoTixHistoryFragment fragment = (MinoTixHistoryFragment) host;
                int message;
                // The helper's delete returns -1 on failure; any other value is treated as
                // success.
                if (fragment.dataHelper.delete(data) == -1) {
                    message = R.string.app_delete_fail;
                } else {
                    fragment.page = 1;
                    fragment.loadData();
                    fragment.updateCharts();
                    message = R.string.app_delete_succeeded;
                }
                ToastUtil.show(fragment.getString(message));
            }
        });


        // Each number is tinted by its own value, so the minimum, maximum and average of one
        // record can show different colors.
        holder.heartMiniText.setTextColor(heartColor(data.heartMini));
        holder.heartMiniText.setText(data.heartMini + "");
        holder.heartMaxText.setTextColor(heartColor(data.heartMax));
        holder.heartMaxText.setText(data.heartMax + "");
        holder.heartAvgText.setTextColor(heartColor(data.heartAverage));
        holder.heartAvgText.setText(data.heartAverage + "");

        holder.oxygenMaxText.setTextColor(oxygenColor(data.oxygenMax));
        holder.oxygenMaxText.setText(data.oxygenMax + "");
        holder.oxygenMiniText.setTextColor(oxygenColor(data.oxygenMini));
        holder.oxygenMiniText.setText(data.oxygenMini + "");
        holder.oxygenAvgText.setTextColor(oxygenColor(data.oxygenAverage));
        holder.oxygenAvgText.setText(data.oxygenAverage + "");
        return zq;
    }

    /**
     * Caches the row's child views so getView does not repeat findViewById on recycled rows.
     */
    public static class ViewHolder {
        public TextView timeText;
        public TextView durationText;

        public TextView oxygenMaxText;
        public TextView heartMaxText;
        public TextView  oxygenMiniText;
        public TextView  heartMiniText;
        public TextView  oxygenAvgText;
        public TextView  heartAvgText;
        public RelativeLayout deleteHolder;
        public ImageView redIcon;


        public ViewHolder(View item) {
            timeText = (TextView) item.findViewById(R.id.tv_textTime);
            durationText = (TextView) item.findViewById(R.id.tv_timeLong);
            oxygenMaxText = (TextView) item.findViewById(R.id.tv_oxygenMax);
            heartMaxText = (TextView) item.findViewById(R.id.tv_heartMax);
            oxygenMiniText = (TextView) item.findViewById(R.id.tv_oxygenMini);
            heartMiniText = (TextView) item.findViewById(R.id.tv_heartMini);

            oxygenAvgText = (TextView) item.findViewById(R.id.tv_oxygenAvg);
            heartAvgText = (TextView) item.findViewById(R.id.tv_heartAvg);
            deleteHolder = item.findViewById(R.id.rl_deleteHolder);
            redIcon = item.findViewById(R.id.iv_red);

        }
    }

    /**
     * Has no methods; it only serves as the declared type of the host field.
     */
    public interface RecordHost {
    }
}
