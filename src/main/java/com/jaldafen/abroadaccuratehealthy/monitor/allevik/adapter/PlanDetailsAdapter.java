/*
 * Shows one row per plan stage: the stage number counted from 1, the names of all steps in that
 * stage on separate lines, and a status label with a coloured marker. Rows are reused through a
 * holder kept in the view tag. The stored Context supplies the marker drawables. The public stages
 * list is filled by callers, who must then notify the adapter.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.DistinctTreatmentDoctorStage;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailsAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Each element carries a zero-based stage index, its step details and a state code read by
     * getView.
     */
    public List<DistinctTreatmentDoctorStage> stages;

    public PlanDetailsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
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
        PlanDetailsViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_plan_details, null, false);
            holder = new PlanDetailsViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (PlanDetailsViewHolder) convertView.getTag();
        }

        String details ="";
        DistinctTreatmentDoctorStage treatmentDoctorStage = stages.get(position);

        // Addition runs left to right, so the number is added before the string is joined. Stage 2
        // gives 3 + "" = "3", not "21".
        holder.id.setText(treatmentDoctorStage.stage+1+"");

        // Joins the step names with a newline between them and none after the last, for example
        // [A, B, C] gives "A\nB\nC". An empty details list leaves the text empty.
        for (int i = 0; i < treatmentDoctorStage.details.size(); i++) {

            if (i==treatmentDoctorStage.details.size()-1) {
                details=FormatUtils.newBuilderFrom(details).append(treatmentDoctorStage.details.get(i).sortName).toString();

            }else {
                details=FormatUtils.newBuilderFrom(details).append(treatmentDoctorStage.details.get(i).sortName).append("\n").toString();
            }

        }

        holder.details.setText(details);

        //0未开始,1已完成
        if (treatmentDoctorStage.state==0) {
            holder.status.setText("未开始");
            // Each state sets both the text and the background, so a recycled row cannot keep a
            // marker colour from another stage: red for not started, green for completed.
            holder.statusColor.setBackground(context.getDrawable(R.drawable.shape_oval_red));
        }
        else if (treatmentDoctorStage.state==1) {
            holder.status.setText("已完成");
            holder.statusColor.setBackground(context.getDrawable(R.drawable.shape_oval_green));
        }
        else {
            // Any state other than 0 or 1, including unexpected codes, is shown as not completed
            // with an orange marker.
            holder.status.setText("未完成");
            holder.statusColor.setBackground(context.getDrawable(R.drawable.shape_oval_orange));
        }

        return convertView;
    }

    public class PlanDetailsViewHolder {

        public TextView id;
        public TextView details;
        /**
         * A TextView used only for its background shape, which carries the status colour.
         */
        public TextView statusColor;
        public TextView status;

        public PlanDetailsViewHolder(View view) {

            id = view.findViewById(R.id.tv_Id);
            details = view.findViewById(R.id.tv_details);
            statusColor = view.findViewById(R.id.tv_statueColor);
            status = view.findViewById(R.id.tv_status);
        }
    }



}
