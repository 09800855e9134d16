/*
 * Binds MinoTixData records to list rows, each wrapped in a ZQView whose tag holds a ViewHolder of
 * the row's text and icon views. getView colors pulse and oxygen readings through heartColor and
 * oxygenColor, and shows "--" where averages or concentrations are zero. It also wires the delete
 * holder to the history fragment reached through callback. A delete goes through that fragment's
 * oxygenDataDao and, on success, reloads the fragment's first page and charts, which replace
 * records and notify this adapter.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.adapter;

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
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQView;

import common.util.DateUtil;

import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for MinoTixData records. The fragment fills and clears records directly, then
 * calls notifyDataSetChanged, so the list must only change on the UI thread.
 */
public class BabyMadeO2RecordAdapter extends BaseAdapter {

    /**
     * Backing rows in display order; the fragment clears it for page 1 and appends later pages,
     * and getCount, getItem and getView all read it by position.
     */
    public List<MinoTixData> records;
    public Context context;
    public LayoutInflater inflater;

    /**
     * Must hold the BabyMadeO2HistoryFragment before any delete is tapped: the delete listener
     * casts it to that class and uses its DAO and paging state, so another implementation throws
     * ClassCastException and null leads to a NullPointerException.
     */
    public RecordCallback callback;

    public interface RecordCallback {
    }

    /**
     * Maps a pulse value to a text color in bands: 1 to 100 and above 200 get bg_EA5050, 101 to
     * 119 and 141 to 200 get text_FF8000, and 120 to 140 or any value of 0 or below get
     * text_000000; for example 125 returns text_000000.
     */
    public int heartColor(int heart) {
        if (heart > 0) {
            if (heart <= 100)
                return context.getColor(R.color.bg_EA5050);
            else if (heart < 120)
                return context.getColor(R.color.text_FF8000);
            else if (heart <= 140)
                return context.getColor(R.color.text_000000);
            else if (heart <= 200)
                return context.getColor(R.color.text_FF8000);
            else
                return context.getColor(R.color.bg_EA5050);
        } else {
            return context.getColor(R.color.text_000000);
        }
    }

    /**
     * Same banding for oxygen: 1 to 80 get bg_EA5050, 81 to 89 get text_FF8000, and 90 and above
     * or 0 and below get text_000000; for example 85 fails the first test and returns text_FF8000.
     */
    public int oxygenColor(int oxygen) {
        if (oxygen > 0) {
            if (oxygen <= 80)
                return context.getColor(R.color.bg_EA5050);
            else if (oxygen < 90)
                return context.getColor(R.color.text_FF8000);
            else
                return context.getColor(R.color.text_000000);
        } else {
            return context.getColor(R.color.text_000000);
        }
    }

    public BabyMadeO2RecordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.records = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        ZQView zqView = null;
        // Rows returned by this adapter are always ZQView wrappers, so a recycled view can be cast
        // back and its tag reused as the ViewHolder.
        if (convertView != null) {
            zqView = (ZQView) convertView;
        }

        if (null == zqView) {
            // Inflated without a parent because the layout becomes the content of a new ZQView
            // rather than a direct child of the list; the holder is built on the wrapper, so its
            // lookups search that content.
            convertView = inflater.inflate(R.layout.item_baby_made_o2_list, null, false);
            zqView = new ZQView(context);
            zqView.setContentView(convertView);
            zqView.setItemHeight(138);
            vh = new ViewHolder(zqView);
            zqView.setTag(vh);
        } else {
            vh = (ViewHolder) zqView.getTag();
        }

        final MinoTixData item = records.get(position);

        zqView.resetState();

        // isRead must be non-null; only the exact string "0" selects the remind icon, and any
        // other value shows the more icon.
        if (item.isRead.equals("0")) {
            vh.redIcon.setImageResource(R.mipmap.commen_ic_remind);
        } else {
            vh.redIcon.setImageResource(R.mipmap.commen_ic_more);
        }

        vh.timeText.setText(DateUtil.formatTime(item.oxygenTimeTest));
        vh.timeLongText.setText(item.timeLong);
        // A new listener is set on every bind so it captures this position's item, not the item a
        // recycled row showed before.
        vh.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordCallback callback = BabyMadeO2RecordAdapter.this.callback;
                BabyMadeO2HistoryFragment fragment = (BabyMadeO2HistoryFragment) callback;
                int message;
                // The DAO's delete signals failure with -1; any other result counts as success.
                if (fragment.oxygenDataDao.delete(item) == -1) {
                    message = R.string.app_delete_fail;
                } else {
                    // reload from the first page after a successful delete
                    fragment.pageIndex = 1;
                    // Resetting pageIndex first makes loadRecords clear records and refill them
                    // with page 1, so rows after the deleted one shift up instead of keeping stale
                    // entries.
                    fragment.loadRecords();
                    fragment.loadChartData();
                    message = R.string.app_delete_succeeded;
                }
                ToastUtil.show(fragment.getString(message));
            }
        });

        vh.heartMiniText.setTextColor(heartColor(item.heartMini));
        vh.heartMiniText.setText(item.heartMini + "");

        vh.heartMaxText.setTextColor(heartColor(item.heartMax));
        vh.heartMaxText.setText(item.heartMax + "");

        vh.heartAvgText.setTextColor(heartColor(item.heartAverage));
        vh.heartAvgText.setText(item.heartAverage + "");

        vh.oxygenMaxText.setTextColor(oxygenColor(item.oxygenMax));
        vh.oxygenMaxText.setText(item.oxygenMax + "");

        vh.oxygenMiniText.setTextColor(oxygenColor(item.oxygenMini));
        vh.oxygenMiniText.setText(item.oxygenMini + "");

        vh.oxygenAvgText.setTextColor(oxygenColor(item.oxygenAverage));
        vh.oxygenAvgText.setText(item.oxygenAverage + "");

        // A zero average in either reading makes all six vital fields show "--"; their colors
        // still come from the raw values, and a zero value resolves to text_000000.
        if (item.heartAverage == 0 || item.oxygenAverage == 0) {
            vh.heartMiniText.setTextColor(heartColor(item.heartMini));
            vh.heartMiniText.setText("--");

            vh.heartMaxText.setTextColor(heartColor(item.heartMax));
            vh.heartMaxText.setText("--");

            vh.heartAvgText.setTextColor(heartColor(item.heartAverage));
            vh.heartAvgText.setText("--");

            vh.oxygenMaxText.setTextColor(oxygenColor(item.oxygenMax));
            vh.oxygenMaxText.setText("--");

            vh.oxygenMiniText.setTextColor(oxygenColor(item.oxygenMini));
            vh.oxygenMiniText.setText("--");

            vh.oxygenAvgText.setTextColor(oxygenColor(item.oxygenAverage));
            vh.oxygenAvgText.setText("--");
        } else {
            vh.heartMiniText.setTextColor(heartColor(item.heartMini));
            vh.heartMiniText.setText(item.heartMini + "");

            vh.heartMaxText.setTextColor(heartColor(item.heartMax));
            vh.heartMaxText.setText(item.heartMax + "");

            vh.heartAvgText.setTextColor(heartColor(item.heartAverage));
            vh.heartAvgText.setText(item.heartAverage + "");

            vh.oxygenMaxText.setTextColor(oxygenColor(item.oxygenMax));
            vh.oxygenMaxText.setText(item.oxygenMax + "");

            vh.oxygenMiniText.setTextColor(oxygenColor(item.oxygenMini));
            vh.oxygenMiniText.setText(item.oxygenMini + "");

            vh.oxygenAvgText.setTextColor(oxygenColor(item.oxygenAverage));
            vh.oxygenAvgText.setText(item.oxygenAverage + "");
        }


        // If the maximum or average concentration is zero, all six fields show "--"; otherwise the
        // concentrations are shown, and the three L values appear only when madeO2Model is 0. Any
        // exception while binding falls back to "--" in all six.
        try {
            if (item.madeO2MaxConcentration == 0 || item.madeO2AverageConcentration == 0) {
                vh.madeO2MaxConcentrationText.setText("--");
                vh.madeO2MinConcentrationText.setText("--");
                vh.madeO2AverageConcentrationText.setText("--");
                vh.madeO2MaxLText.setText("--");
                vh.madeO2MinLText.setText("--");
                vh.madeO2AverageLText.setText("--");
            } else {
                vh.madeO2MaxConcentrationText.setText(item.madeO2MaxConcentration + "");
                vh.madeO2MinConcentrationText.setText(item.madeO2MinConcentration + "");
                vh.madeO2AverageConcentrationText.setText(item.madeO2AverageConcentration + "");

                if (item.madeO2Model == 0) {
                    vh.madeO2MaxLText.setText(item.madeO2MaxL + "");
                    vh.madeO2MinLText.setText(item.madeO2MinL + "");
                    vh.madeO2AverageLText.setText(item.madeO2AverageL + "");
                } else {
                    vh.madeO2MaxLText.setText("--");
                    vh.madeO2MinLText.setText("--");
                    vh.madeO2AverageLText.setText("--");
                }
            }
        } catch (Exception e) {
            vh.madeO2MaxConcentrationText.setText("--");
            vh.madeO2MinConcentrationText.setText("--");
            vh.madeO2AverageConcentrationText.setText("--");
            vh.madeO2MaxLText.setText("--");
            vh.madeO2MinLText.setText("--");
            vh.madeO2AverageLText.setText("--");
        }


        return zqView;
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
        // Uses the position as the id, so an id names a slot and not a record; after a delete or
        // page reload the same id can refer to a different record.
        return position;
    }

    /**
     * Caches a row's child views, looked up once per new ZQView and stored as its tag.
     */
    public static class ViewHolder {

        public TextView timeText, timeLongText, oxygenMaxText, heartMaxText, oxygenMiniText, heartMiniText, oxygenAvgText, heartAvgText;
        public RelativeLayout deleteHolder;
        public ImageView redIcon;
        public TextView madeO2MaxConcentrationText, madeO2MinConcentrationText, madeO2AverageConcentrationText, madeO2MaxLText, madeO2MinLText, madeO2AverageLText;

        public ViewHolder(View view) {
            this.timeText = view.findViewById(R.id.tv_textTime);
            this.timeLongText = view.findViewById(R.id.tv_timeLong);
            this.oxygenMaxText = view.findViewById(R.id.tv_oxygenMax);
            this.heartMaxText = view.findViewById(R.id.tv_heartMax);
            this.oxygenMiniText = view.findViewById(R.id.tv_oxygenMini);
            this.heartMiniText = view.findViewById(R.id.tv_heartMini);
            this.oxygenAvgText = view.findViewById(R.id.tv_oxygenAvg);
            this.heartAvgText = view.findViewById(R.id.tv_heartAvg);
            this.deleteHolder = view.findViewById(R.id.rl_deleteHolder);
            this.redIcon = view.findViewById(R.id.iv_red);

            this.madeO2MaxConcentrationText = view.findViewById(R.id.tv_madeO2MaxConcentration);
            this.madeO2MinConcentrationText = view.findViewById(R.id.tv_madeO2MinConcentration);
            this.madeO2AverageConcentrationText = view.findViewById(R.id.tv_madeO2AverageConcentration);

            this.madeO2MaxLText = view.findViewById(R.id.tv_madeO2MaxL);
            this.madeO2MinLText = view.findViewById(R.id.tv_madeO2MinL);
            this.madeO2AverageLText = view.findViewById(R.id.tv_madeO2AverageL);
        }
    }
}
