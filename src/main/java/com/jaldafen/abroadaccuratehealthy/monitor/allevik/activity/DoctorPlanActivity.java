/*
 * Fetches a doctor's plan for the chosen treatment and shows one stage of it. The generated
 * subclass sets chooseTreatmentInfo and the views, then calls loadPlan. On success, loadPlan
 * stores planInfo and calls showPlan, which picks currentStage and fills stageText and the
 * adapter. openDetails and openSetCurrent pass planInfo on to the next screens, and a status 8
 * from the BLE layer opens AllevikMainActivity_ and closes this screen.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.PlanContentAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.DistinctTreatmentDoctorStage;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.jaldafen.bean.Result;
import com.jaldafen.ble.BleActivity;

import app.monitor.allevik.api.AllevikApi;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

/**
 * A doctor's order ("mChooseTreatmentInfo"): fetches the doctor's plan for the treatment and shows
 * the course steps of its first unfinished stage; details open the stage list, the step strengths
 * can be set, finish leaves the treatment.
 */
public class DoctorPlanActivity extends BleActivity {
    /**
     * Set from the intent. loadPlan reads its treatmentId and treatmentType, and it runs only when
     * this field is non-null.
     */
    public ChooseTreatmentInfo chooseTreatmentInfo;
    /**
     * Null until a request succeeds; openDetails and openSetCurrent do nothing while it is null.
     */
    public DoctorPlanInfoNew planInfo;
    /**
     * The stage chosen by showPlan; it stays the last chosen stage until showPlan runs again.
     */
    public DistinctTreatmentDoctorStage currentStage;
    public TextView stageText;
    public ListView contentList;
    public PlanContentAdapter contentAdapter;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    public void loadPlan() {
        HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(AllevikApi.class)
                        .startDoctorTreatment(chooseTreatmentInfo.treatmentId, chooseTreatmentInfo.treatmentType),
                "/rest/mobile/plevic/startDoTreatmentDoctor", new ResultListener() {
            @Override
            public void onSuccess(String tag, Object data) {
                Result result = (Result) data;
                // Success needs both code 0 and non-null data. Otherwise the server message is
                // shown and planInfo keeps its previous value.
                if (result.code == 0 && result.data != null) {
                    planInfo = (DoctorPlanInfoNew) result.data;
                    // planInfo is assigned first because showPlan reads it.
                    showPlan();
                } else {
                    ToastUtil.show(result.msg);
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                // On a request failure only the message is shown; planInfo and the views stay as
                // they were.
                ToastUtil.show(message);
            }
        });
    }

    /** The first stage not yet done (state 1 is done), or the last one. */
    public void showPlan() {
        // With no stages, showPlan returns before touching the views, so the stage line and the
        // list keep what they showed.
        if (planInfo.stagesDetails == null || planInfo.stagesDetails.isEmpty()) {
            return;
        }
        // Each stage is assigned before the test, so if every stage has state 1 the loop ends on
        // the last one. For example, states 1, 1, 0, 0 stop at the third stage.
        for (DistinctTreatmentDoctorStage stage : planInfo.stagesDetails) {
            currentStage = stage;
            if (stage.state != 1) {
                break;
            }
        }
        // The stage index is shown plus one. For example, stage 2 with 4 stages reads "3 / 4".
        stageText.setText((currentStage.stage + 1) + " / " + planInfo.stages);
        // The adapter's list is replaced, not appended to; a stage without details leaves the list
        // empty.
        contentAdapter.stages.clear();
        if (currentStage.details != null) {
            contentAdapter.stages.addAll(currentStage.details);
        }
        contentAdapter.notifyDataSetChanged();
    }

    public void openDetails() {
        if (planInfo != null) {
            PlanDetailsActivity_.IntentBuilder_ builder = new PlanDetailsActivity_.IntentBuilder_(this);
            // The whole plan goes under the "mDoctorPlanInfoNew" extra; openSetCurrent sends it
            // the same way.
            builder.get().putExtra("mDoctorPlanInfoNew", planInfo);
            builder.start();
        }
    }

    public void openSetCurrent() {
        if (planInfo != null) {
            SetCurrentActivity_.IntentBuilder_ builder = new SetCurrentActivity_.IntentBuilder_(this);
            builder.get().putExtra("mDoctorPlanInfoNew", planInfo);
            builder.start();
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
    }

    @Override
    public void onStatusChanged(int status) {
        // On status 8, the screen starts AllevikMainActivity_ and then finishes itself.
        if (status == 8) {
            AllevikMainActivity_.intent(this).start();
            finish();
        }
    }
}
