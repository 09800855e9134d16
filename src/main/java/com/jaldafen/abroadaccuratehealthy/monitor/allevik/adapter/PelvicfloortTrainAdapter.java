/*
 * Shows a list of pelvic floor training records, one row per record. setRecords copies the
 * caller's list in reverse order and redraws the list. getView reuses rows through a
 * TrainViewHolder kept in the row's tag. For each row it fills in the start time, the duration, a
 * plan label and a session count. It also shows a stage or level label worked out from the current
 * session number. The stored Context is used to look up string resources.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PelvicfloortTrainAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setRecords replaces its contents rather than the list reference, so
     * the caller's list is never reordered.
     */
    public List<AllevikRecord> records;
    public LayoutInflater inflater;
    public Context context;

    public PelvicfloortTrainAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        records = new ArrayList<>();
        this.context = context;
    }


    /**
     * Clears, copies, then reverses only the internal list, so the last element passed in is shown
     * first. notifyDataSetChanged makes the list view ask again for counts and rows.
     */
    public void setRecords(List<AllevikRecord> stages) {
        this.records.clear();
        this.records.addAll(stages);
        Collections.reverse(records);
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
        // The id is just the position, so ids shift whenever setRecords changes the contents.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainViewHolder holder;
        if (convertView == null) {

            // No parent is passed, so the layout parameters on the root of the item XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_prlvicfloor_train_list, null, false);
            holder = new TrainViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (TrainViewHolder) convertView.getTag();
        }

        AllevikRecord record = records.get(position);

        // A new formatter is built for each row; StartTime is printed as month/day and 24-hour
        // time.
        holder.testTime.setText(new SimpleDateFormat("MM/dd HH:mm:ss").format(record.StartTime));

        holder.timeLong.setText(record.timeLong);

        // Game sessions show the game label in the brackets; all other records show the plan name
        // there.
        if (record.isGame==1) { //游戏
            holder.plan.setText(record.disease+"("+context.getString(R.string.pelvic_floor_treatment_game)+")");
        }else {
            holder.plan.setText(record.disease+"("+record.plan+")");
        }

        //自由训练和自定义方案不显示次数
        if (!record.plan.contains("自由训练")&&!record.plan.contains("自定义")) {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(record.TreatmentNumber);
        }else {
            holder.number.setVisibility(View.GONE);
        }

        //有次数时按当前次数显示阶段
        if (record.TreatmentNumber!=null&&record.TreatmentNumber.length()!=0) {

            if (!record.plan.contains("自由训练")) {//自由训练没有阶段
                // TreatmentNumber is read as "current/total", for example "7/21" gives 7. A first
                // part that is not an integer throws NumberFormatException.
                int currentIndex = Integer.parseInt(record.TreatmentNumber.split("/")[0]);

                // The checks run in order and each returns early, so the stage stays visible: 1–3
                // gives stage 1, 4–9 stage 2, 10–15 stage 3 and 16–21 stage 4. For example, 12
                // fails the first two checks and shows stage 3, or level 3 for games.
                if (currentIndex>0&&currentIndex<=3) {
                    holder.stage.setVisibility(View.VISIBLE);
                    holder.stage.setText(record.isGame==1?context.getString(R.string.pelvic_floor_level1):
                            context.getString(R.string.pelvic_floor_stage1));//第一阶段
                    return convertView;
                }
                if (currentIndex<=9) {
                    holder.stage.setVisibility(View.VISIBLE);
                    holder.stage.setText(record.isGame==1?context.getString(R.string.pelvic_floor_level2):
                            context.getString(R.string.pelvic_floor_stage2));//第二阶段
                    return convertView;
                }
                if (currentIndex<=15) {
                    holder.stage.setVisibility(View.VISIBLE);
                    holder.stage.setText(record.isGame==1?context.getString(R.string.pelvic_floor_level3):
                            context.getString(R.string.pelvic_floor_stage3));//第三阶段
                    return convertView;
                }
                if (currentIndex<=21) {
                    holder.stage.setVisibility(View.VISIBLE);
                    holder.stage.setText(record.isGame==1?context.getString(R.string.pelvic_floor_level4):
                            context.getString(R.string.pelvic_floor_stage4));//第四阶段
                    return convertView;
                }
            }

            // Reached for free training or for a number above 21; the text is cleared and then
            // hidden below.
            holder.stage.setText("");
        }

        // Also reached when TreatmentNumber is null or empty. A recycled row therefore never keeps
        // the stage label of an earlier record.
        holder.stage.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only once, when the row is inflated.
     */
    public class TrainViewHolder {

        public TextView testTime;
        public TextView timeLong;
        public TextView plan, number;
        public TextView stage;

        public TrainViewHolder(View view) {
            testTime = view.findViewById(R.id.tv_testTime);
            timeLong = view.findViewById(R.id.tv_timeLong);
            plan = view.findViewById(R.id.tv_plan);
            number = view.findViewById(R.id.tv_number);
            stage = view.findViewById(R.id.tv_stage);
        }
    }

}
