/*
 * Lists the plans of one treatment group, each with how many records the current user has for it.
 * The subclass sets treatmentId from the extras before onCreate, and onResume uses it to choose an
 * array of string resources. loadPlanInfo counts the user's saved records per plan and replaces
 * the adapter's rows. The subclass assigns planList and adapter when views are bound, which
 * happens during onCreate, before onResume.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikPlanAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.PlanInfo;
import com.jaldafen.base.TopBaseActivity;

import app.session.UserSession;
import app.pregnancy.data.PregnancyTables;

import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllevikPlanActivity extends TopBaseActivity {
    public ListView planList;
    public AllevikPlanAdapter adapter;
    public int treatmentId;
    /**
     * Created in onCreate and used by loadPlanInfo, so it exists before the onResume that triggers
     * loading.
     */
    public DaoHelperAllevikRecord recordHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordHelper = new DaoHelperAllevikRecord(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Groups 0 and 2 share alleVikTreatmentIds; 3 uses the B array and 4 the C array. Any
        // other value leaves the rows as they were.
        if (treatmentId == 0) {
            loadPlanInfo(PregnancyTables.alleVikTreatmentIds);
        } else if (treatmentId == 2) {
            loadPlanInfo(PregnancyTables.alleVikTreatmentIds);
        } else if (treatmentId == 3) {
            loadPlanInfo(PregnancyTables.alleVikTreatmentIdsB);
        } else if (treatmentId == 4) {
            loadPlanInfo(PregnancyTables.alleVikTreatmentIdsC);
        }

    }

    public void loadPlanInfo(int[] arr) {
        List<AllevikRecord> history = new ArrayList<AllevikRecord>();
        try {
            // Records of the current user for this treatment
            Where<AllevikRecord, Integer> where = recordHelper.dao.queryBuilder().where();
            where.eq("user_id", UserSession.getInstance().getUid());
            where.and();
            where.eq("treatmentId", treatmentId);
            history = where.query();
        } catch (SQLException e) {
            // On SQLException history stays an empty list, so every plan is listed with a count of
            // 0.
            e.printStackTrace();
        }

        List<PlanInfo> listPlanInfo = new ArrayList<PlanInfo>();
        List<String> list_ = new ArrayList<String>();
        Log.e("@@@@@@@@@", "======" + history.toString());

        // Counting uses exact string equality with the current resource text. With resources A and
        // B and records [A, A, C], A counts 2, B counts 0, and C is not listed.
        for (int i = 0; i < history.size(); i++) {
            list_.add(history.get(i).disease);
        }
        for (int i = 0; i < arr.length; i++) {

            PlanInfo planInfo = new PlanInfo();

            int number = Collections.frequency(list_,
                    getString(arr[i]));

            // Each row label is the plan's resource text with the pelvic_floor_treat string
            // appended.
            planInfo.disease = (String) getString(arr[i]) + getString(R.string.pelvic_floor_treat);
            planInfo.Number = number;

            listPlanInfo.add(planInfo);

        }
        // Clearing before adding means a repeated onResume replaces the rows instead of
        // duplicating them.
        adapter.dataList.clear();
        adapter.dataList.addAll(listPlanInfo);
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

}
