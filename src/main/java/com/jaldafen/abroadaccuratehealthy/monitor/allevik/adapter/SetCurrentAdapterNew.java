/*
 * RecyclerView adapter for setting the current per treatment step. Each row shows the step length
 * in minutes and the strength padded to three digits. The add and reduce clicks go to
 * AddClickListener and ReduceClickListener, which receive this adapter, the stage and its
 * position. Only one view type exists, so onCreateViewHolder always builds a
 * SetCurrentNewViewHolder, and onBindViewHolder relies on that when it casts. The list comes
 * either empty or as a copy from the second constructor.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.allevik.treatment.adapter.AddClickListener;
import app.allevik.treatment.adapter.ReduceClickListener;
import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.TreatmentDoctorStage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SetCurrentAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public List<TreatmentDoctorStage> stages;
    public Context context;
    //设置自定义监听者
    public StageCallback listener;
    /**
     * At least three digits: 7 gives "007", 120 gives "120" and 1234 gives "1234".
     */
    public DecimalFormat strengthFormat = new DecimalFormat("#000");

    public SetCurrentAdapterNew(Context context) {

        inflater = LayoutInflater.from(context);
        this.context = context;
        stages = new ArrayList<>();
    }

    public SetCurrentAdapterNew(Context context, List<TreatmentDoctorStage> stageList) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        // A new ArrayList is made, so later adds or removes on the caller's list do not change the
        // adapter; the stage objects themselves are shared.
        stages = new ArrayList<>(stageList);
    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public class SetCurrentNewViewHolder extends RecyclerView.ViewHolder {

        public ImageView addButton;
        public ImageView reduceButton;
        public TextView time;
        public TextView strength;


        public SetCurrentNewViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_time);

            addButton = view.findViewById(R.id.iv_Add);
            reduceButton = view.findViewById(R.id.iv_Reduce);
            strength = view.findViewById(R.id.tv_strength);
        }
    }


    public SetCurrentNewViewHolder createHolder(ViewGroup parent) {
        // The parent is used only for layout parameters; attachToRoot is false because
        // RecyclerView adds the view itself.
        return new SetCurrentAdapterNew.SetCurrentNewViewHolder(inflater.inflate(R.layout.item_set_current, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final SetCurrentNewViewHolder setCurrentNewViewHolder = (SetCurrentNewViewHolder) holder;

        final TreatmentDoctorStage stage = stages.get(position);

        FormatUtils.setBuilderText(new StringBuilder(),stage.sortTimeLong,"分钟",setCurrentNewViewHolder.time);

        // The current strength goes through the three-digit pattern before display.
        String s = strengthFormat.format(stage.strength);
        setCurrentNewViewHolder.strength.setText(s);
        // New listeners are built on each bind, holding this adapter, the bound stage and its
        // position at bind time.
        setCurrentNewViewHolder.addButton.setOnClickListener(new AddClickListener(this,stage,position));
        setCurrentNewViewHolder.reduceButton.setOnClickListener(new ReduceClickListener(this,stage, position));
    }

    /**
     * Has no methods; it only gives the listener field its type.
     */
    public interface StageCallback {
    }
}
