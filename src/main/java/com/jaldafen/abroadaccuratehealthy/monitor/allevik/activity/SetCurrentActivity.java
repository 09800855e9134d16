/*
 * Keeps a doctor's plan and the step list built from it. The subclass fills planInfo from the
 * intent and binds stageList and adapter, and allSteps supplies the adapter's data. Device data is
 * ignored here, and a device status of 8 closes the screen.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.SetCurrentAdapterNew;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.TreatmentDoctorStage;
import com.jaldafen.ble.BleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Strength of each course step of a doctor's plan ("mDoctorPlanInfoNew"), raised or lowered step
 * by step; save leaves the treatment.
 */
public class SetCurrentActivity extends BleActivity {
    public DoctorPlanInfoNew planInfo;
    public RecyclerView stageList;
    public SetCurrentAdapterNew adapter;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /** Every course step of the plan, stage after stage. */
    public List<TreatmentDoctorStage> allSteps() {
        // Stages are read in list order, so each stage's steps stay together. A null plan, a null
        // stage list or a stage with null details gives fewer steps or none, never an exception.
        List<TreatmentDoctorStage> steps = new ArrayList<>();
        if (planInfo != null && planInfo.stagesDetails != null) {
            for (int i = 0; i < planInfo.stagesDetails.size(); i++) {
                if (planInfo.stagesDetails.get(i).details != null) {
                    steps.addAll(planInfo.stagesDetails.get(i).details);
                }
            }
        }
        return steps;
    }

    @Override
    public void onDataReceived(byte[] data) {
    }

    @Override
    public void onStatusChanged(int status) {
        if (status == 8) {
            finish();
        }
    }
}
