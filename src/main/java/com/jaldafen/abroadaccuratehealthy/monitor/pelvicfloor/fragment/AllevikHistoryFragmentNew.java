/*
 * Shows how many stored treatment records exist for each of four treatment ids, plus the number of
 * stored reports, and opens the matching plan or assessment screen when a tile is tapped.
 * onViewCreated sets the layout, keeps the host activity and builds both DAOs. onResume then calls
 * refreshCounts, which needs those DAOs and the numberText fields; in the shown code the subclass
 * AllevikHistoryFragmentNew_ assigns those fields. The treatment ids sent by onModeClick match the
 * ids that refreshCounts counts, so each tile's number belongs to the plan it opens.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikReport;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentListActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikPlanActivity_;
import com.jaldafen.base.TopBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 盆底肌历史记录
 */
public class AllevikHistoryFragmentNew extends TopBaseFragment  {

    public static final int INITIAL_MODE = 0;
    public RelativeLayout mode1Layout;
    public RelativeLayout mode2Layout;
    public RelativeLayout mode3Layout;
    public RelativeLayout mode4Layout;
    public RelativeLayout mode5Layout;
    public TextView numberText1;
    public TextView numberText2;
    public TextView numberText3;
    public TextView numberText4;
    public TextView numberText5;
    /**
     * Both DAOs are created in onViewCreated, so refreshCounts can only run after that callback.
     */
    public DaoHelperAllevikRecord recordDao;
    public DaoHelperAllevikReport reportDao;


    /**
     * The cast in onViewCreated throws ClassCastException if the host is not an
     * AllevikMainActivity; onModeClick uses this field as the context for every intent builder.
     */
    public AllevikMainActivity activity;

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        setContentLayout(R.layout.fragment_pelvicfloorhistory_new);

        activity = (AllevikMainActivity) getActivity();

        recordDao = new DaoHelperAllevikRecord(getActivity().getApplicationContext());
        reportDao = new DaoHelperAllevikReport(getActivity().getApplicationContext());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts are read again from the database every time onResume runs rather than kept in fields.
        refreshCounts();

    }


    /**
     * Tiles 1 to 4 send treatment ids 0, 2, 3 and 4, and id 1 is not sent; tile 5 opens the
     * assessment list instead. For example, tapping rl_mode2 starts the plan with treatmentId 2,
     * and records with that id are counted into numberText2. A view id outside the five cases does
     * nothing.
     */
    public void onModeClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mode1:
                new AllevikPlanActivity_.IntentBuilder_(activity).treatmentId(0).start();
                break;

            case R.id.rl_mode2:
                new AllevikPlanActivity_.IntentBuilder_(activity).treatmentId(2).start();
                break;

            case R.id.rl_mode3:
                new AllevikPlanActivity_.IntentBuilder_(activity).treatmentId(3).start();
                break;

            case R.id.rl_mode4:
                new AllevikPlanActivity_.IntentBuilder_(activity).treatmentId(4).start();
                break;

            case R.id.rl_mode5:
                new AssessmentListActivity_.IntentBuilder_(activity).start();
                break;
        }
    }


    /**
     * Needs numberText1–5 to be assigned; the subclass sets them to null in onDestroyView.
     */
    public void refreshCounts() {

        // Every record is loaded on each call, so the time this takes grows with the size of the
        // table.
        List<AllevikRecord> recordList = recordDao.findAll();

        // The fifth tile counts report rows, not record rows.
        numberText5.setText(reportDao.findAll().size() + getString(R.string.pelvic_floor_times));

        // 处理不同模式类型的
        List<Integer> paramTypeList = new ArrayList<>();
        // Each int treatmentId is boxed into the list, and Collections.frequency compares with
        // equals, so a boxed 0 matches. For ids [0, 2, 2, 4] the counts are 1, 2, 0 and 1. A
        // record with any other id, such as 1, is counted on no tile.
        for (AllevikRecord record : recordList) {
            paramTypeList.add(record.treatmentId);
        }

        int mode1Count = Collections.frequency(paramTypeList, 0);
        int mode2Count = Collections.frequency(paramTypeList, 2);
        int mode3Count = Collections.frequency(paramTypeList, 3);
        int mode4Count = Collections.frequency(paramTypeList, 4);

        // A zero count is still shown, as the number followed by the localized times suffix.
        numberText1.setText(mode1Count + getString(R.string.pelvic_floor_times));
        numberText2.setText(mode2Count + getString(R.string.pelvic_floor_times));
        numberText3.setText(mode3Count + getString(R.string.pelvic_floor_times));
        numberText4.setText(mode4Count + getString(R.string.pelvic_floor_times));

    }


}
