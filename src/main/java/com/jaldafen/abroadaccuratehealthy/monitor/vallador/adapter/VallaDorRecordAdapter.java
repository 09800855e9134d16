/*
 * Binds a list of VallaDorData records into list rows, each an inflated item layout placed inside
 * a ZQView and cached with a ViewHolder in the view tag. getView fills in the time, the duration
 * and six heart and oxygen readings. Each reading is coloured through getHeartColor or
 * getOxygenColor, which flag values against the limits in setInfo. A row's delete area removes
 * that record through the host fragment's DAO, then asks the fragment to reload from page one. The
 * fragment fills items directly, calls notifyDataSetChanged and sets setInfo when the settings
 * load.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperVallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQView;

import common.util.DateUtil;

import app.text.format.FormatUtils;

import app.ui.toast.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for baby sleep records; each row is the inflated item layout wrapped in a ZQView.
 * host must be a VallaDorHistoryFragment before any delete is tapped, since the delete handler
 * casts it to that type.
 */
public class VallaDorRecordAdapter extends BaseAdapter {
    /**
     * Context used for inflation, for creating the ZQView rows and for resolving colours.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Backing list, filled and cleared directly by the history fragment; getView reads it through
     * getItem.
     */
    public List<VallaDorData> items;
    /**
     * Assigned from outside; the delete handler casts it to VallaDorHistoryFragment and reads that
     * fragment's dao and reload methods.
     */
    public HistoryHost host;
    /**
     * Alarm limits; while this is null, colours depend only on whether a reading is positive.
     */
    public SleepSetInfo setInfo = null;

    public VallaDorRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();

    }

    /**
     * The limits are checked before the plain ranges. With lowPr 50 and highPr 160, readings of 45
     * and 160 both come back red and 120 comes back blue. Because the limit test runs first, a
     * reading of 0 is red whenever lowPr is 0 or more. Without setInfo, 0 is black and every
     * positive value gets the same blue.
     */
    public int getHeartColor(int heart) {
        if (setInfo != null && (heart <= setInfo.getLowPr() || heart >= setInfo.getHighPr())) {
            return context.getColor(R.color.bg_EA5050);
        }
        if (heart <= 0) {
            return context.getColor(R.color.text_000000);
        } else if (heart <= 100) {
            return context.getColor(R.color.text_198EFF);
        } else if (heart < 120) {
            return context.getColor(R.color.text_198EFF);
        } else if (heart <= 140) {
            return context.getColor(R.color.text_198EFF);
        } else if (heart <= 200) {
            return context.getColor(R.color.text_198EFF);
        } else {
            return context.getColor(R.color.text_198EFF);
        }
    }

    /**
     * Only the low limit counts: with lowSpo 90, 88 is red and 95 is blue. With no setInfo, 0 or
     * below is black and any positive value is blue.
     */
    public int getOxygenColor(int oxygen) {
        if (setInfo != null && oxygen <= setInfo.getLowSpo()) {
            return context.getColor(R.color.bg_EA5050);
        }
        if (oxygen <= 0) {
            return context.getColor(R.color.text_000000);
        } else if (oxygen <= 80) {
            return context.getColor(R.color.text_198EFF);
        } else if (oxygen < 90) {
            return context.getColor(R.color.text_198EFF);
        } else {
            return context.getColor(R.color.text_198EFF);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VallaDorData getItem(int i) {
        VallaDorData item;
        // Indexes from the size on fall back to the last item; this needs a non-empty list.
        if (i >= items.size()) {
            item = items.get(items.size() - 1);
        } else {
            item = items.get(i);
        }
        return item;
    }

    /**
     * The position doubles as the id, so ids follow row order and change when items shift.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row arrives as the ZQView built below; a null view means there is none to
        // reuse.
        ZQView zqView = (ZQView) view;
        if (zqView == null) {
            // Inflated with a null parent because the content view is placed into the ZQView, not
            // directly into the list.
            View contentView = inflater.inflate(R.layout.item_minotix_list, null, false);
            zqView = new ZQView(context);
            zqView.setContentView(contentView);
            zqView.setItemHeight(120.0f);
            holder = new ViewHolder(zqView);
            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            zqView.setTag(holder);
        } else {
            holder = (ViewHolder) zqView.getTag();
        }
        VallaDorData item = getItem(i);
        // Called on every bind, recycled rows included, before the new record's values are set.
        zqView.reset();

        // isRead must be non-null here; "0" shows the remind icon and any other value shows the
        // other icon.
        if (item.isRead.equals("0")) {
            holder.redIcon.setImageResource(R.mipmap.commen_ic_remind);
        } else {
            holder.redIcon.setImageResource(R.mipmap.commen_ic_more);

        }
        holder.timeText.setText(DateUtil.formatTime(item.oxygenTimeTest));
        holder.durationText.setText(item.timeLong);
        // A new listener is set on each bind, so it always deletes the record currently shown in
        // this row, captured as item.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryHost host = VallaDorRecordAdapter.this.host;
                VallaDorHistoryFragment fragment = (VallaDorHistoryFragment) host;
                DaoHelperVallaDorData helper = fragment.dao;
                int result;
                try {
                    // Only -1, set when the DAO throws SQLException, is treated as failure; any
                    // returned row count takes the success path.
                    result = helper.dao.delete(item);
                } catch (SQLException e) {
                    Log.e("@@@@@@@", e.toString() + "======");
                    e.printStackTrace();
                    result = -1;
                }
                int messageId;
                if (result == -1) {
                    messageId = R.string.app_delete_fail;
                } else {
                    // Reloading from page 1 makes the fragment clear the adapter list before
                    // refilling it, so the deleted row disappears.
                    fragment.pageIndex = 1;
                    fragment.loadRecordsForSelectedType();
                    fragment.loadRecentChart();
                    messageId = R.string.app_delete_succeeded;
                }
                ToastUtil.show(fragment.getString(messageId));
            }
        });

        holder.heartMinText.setTextColor(getHeartColor(item.heartMini));
        FormatUtils.setBuilderText(new StringBuilder(), item.heartMini, "", holder.heartMinText);
        holder.heartMaxText.setTextColor(getHeartColor(item.heartMax));
        FormatUtils.setBuilderText(new StringBuilder(), item.heartMax, "", holder.heartMaxText);
        holder.heartAvgText.setTextColor(getHeartColor(item.heartAverage));
        FormatUtils.setBuilderText(new StringBuilder(), item.heartAverage, "", holder.heartAvgText);

        holder.oxygenMaxText.setTextColor(getOxygenColor(item.oxygenMax));
        FormatUtils.setBuilderText(new StringBuilder(), item.oxygenMax, "", holder.oxygenMaxText);
        holder.oxygenMinText.setTextColor(getOxygenColor(item.oxygenMini));
        FormatUtils.setBuilderText(new StringBuilder(), item.oxygenMini, "", holder.oxygenMinText);
        holder.oxygenAvgText.setTextColor(getOxygenColor(item.oxygenAverage));
        FormatUtils.setBuilderText(new StringBuilder(), item.oxygenAverage, "", holder.oxygenAvgText);
        return zqView;
    }

    /**
     * Caches the row's child views; the ids are looked up in the whole ZQView, which contains the
     * inflated item layout.
     */
    public static class ViewHolder {
        public TextView timeText;
        public TextView durationText;
        public TextView oxygenMaxText;
        public TextView heartMaxText;
        public TextView oxygenMinText;
        public TextView heartMinText;
        public TextView oxygenAvgText;
        public TextView heartAvgText;
        public RelativeLayout deleteHolder;
        public ImageView redIcon;

        public ViewHolder(View view) {
            timeText = view.findViewById(R.id.tv_textTime);
            durationText = view.findViewById(R.id.tv_timeLong);
            oxygenMaxText = view.findViewById(R.id.tv_oxygenMax);
            heartMaxText = view.findViewById(R.id.tv_heartMax);
            oxygenMinText = view.findViewById(R.id.tv_oxygenMini);
            heartMinText = view.findViewById(R.id.tv_heartMini);
            oxygenAvgText = view.findViewById(R.id.tv_oxygenAvg);
            heartAvgText = view.findViewById(R.id.tv_heartAvg);
            deleteHolder = view.findViewById(R.id.rl_deleteHolder);
            redIcon = view.findViewById(R.id.iv_red);
        }
    }

    /**
     * Marker type for the adapter's host; it declares no methods, so the delete path relies on the
     * cast to the fragment.
     */
    public interface HistoryHost {
    }
}
