/*
 * ListView adapter for the current-setting screen. Each row shows the planned length of a
 * treatment step in minutes and has add and reduce buttons. getView casts the stored Context to
 * Activity to reach its inflater, so the adapter must be built with an Activity. Rows are reused
 * through a holder stored in the view tag, and stages is filled directly by callers.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter;

import android.app.Activity;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SetCurrentAdapter extends BaseAdapter {

    public List<TreatmentDoctorStage> stages;
    public Context context;
    /**
     * The pattern pads to at least three digits, for example 5 gives "005" and 42 gives "042".
     */
    private DecimalFormat strengthFormat = new DecimalFormat("#000");

    public SetCurrentAdapter(Context context) {

        LayoutInflater.from(context);
        stages = new ArrayList<>();
        this.context = context;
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

        SetCurrentViewHolder holder;

        if (convertView == null) {

            // The cast throws ClassCastException if the adapter was built with a non-Activity
            // Context. The parent is passed with attachToRoot false, so the item's layout
            // parameters are kept but the list attaches the row itself.
            convertView = ((Activity)context).getLayoutInflater()
                    .inflate(R.layout.item_set_current, parent, false);
            holder = new SetCurrentViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (SetCurrentViewHolder)convertView.getTag();
        }

        TreatmentDoctorStage stage = stages.get(position);

        // The planned length and the minutes unit are handed to FormatUtils, which writes into the
        // time view.
        FormatUtils.setBuilderText(new StringBuilder(),stage.sortTimeLong,"分钟",holder.time);

        // Listeners are set again on every bind, so a recycled row's buttons always belong to its
        // current position.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // not supported by this adapter
                throw new NullPointerException();
            }
        });

        holder.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // not supported by this adapter
                throw new NullPointerException();
            }
        });

        return convertView;
    }

    public class SetCurrentViewHolder {

        public ImageView addButton;
        public ImageView reduceButton;
        public TextView time;

        public SetCurrentViewHolder(View view) {
            time = view.findViewById(R.id.tv_time);

            addButton = view.findViewById(R.id.iv_Add);
            reduceButton = view.findViewById(R.id.iv_Reduce);
            TextView strength = view.findViewById(R.id.tv_strength);
        }
    }

}
