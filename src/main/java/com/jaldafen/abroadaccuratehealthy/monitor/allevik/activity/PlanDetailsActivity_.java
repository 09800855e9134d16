package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.PlanDetailsAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.DistinctTreatmentDoctorStage;

import i.a.a.d.c_2;

import java.util.List;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Reads the plan from the launch intent and fills the summary texts and stage list once the layout
 * is set.
 */
public final class PlanDetailsActivity_
    extends PlanDetailsActivity
    implements i.a.a.d.a, i.a.a.d.b_2
{

    public final c_2 helper = new c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier while the base class is being created
        c_2 orig = c_2.b;
        // The extra is read before super.onCreate. The swapped static is restored before
        // setContentView.
        c_2.b = helper;
        c_2.b(this);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        c_2.b = orig;
        setContentView(R.layout.activity_plan_details);
    }

    /**
     * IntentBuilder_ below has no setter for this key, so callers must add "mDoctorPlanInfoNew" to
     * the intent themselves.
     */
    private void loadIntentExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mDoctorPlanInfoNew")) {
                planInfo = extras_.getParcelable("mDoctorPlanInfoNew");
            }
        }
    }

    @Override
    public <T extends View> T i(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        helper.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void o(i.a.a.d.a finder) {
        stagesList = ((ListView) finder.i(R.id.lv_PlanDetails));
        totalText = ((TextView) finder.i(R.id.tv_Total));
        finishedText = ((TextView) finder.i(R.id.tv_endNumber));
        undoneText = ((TextView) finder.i(R.id.tv_undoneNumber));
        proportionText = ((TextView) finder.i(R.id.tv_Proportion));
        onBindViews();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("\u6cbb\u7597\u8be6\u60c5");
        totalText.setText(planInfo.stages + "");
        finishedText.setText(planInfo.finishStages + "");
        // The undone count is derived, not stored. For example, 10 stages with 4 finished shows
        // "6".
        undoneText.setText("" + (planInfo.stages - planInfo.finishStages));
        proportionText.setText(planInfo.finishRate);
        adapter = new PlanDetailsAdapter(this);
        stagesList.setAdapter(adapter);
        List<DistinctTreatmentDoctorStage> stagesDetails = planInfo.stagesDetails;
        // The list is cleared before filling, so it always shows exactly this plan's stages.
        adapter.dataList.clear();
        adapter.dataList.addAll(stagesDetails);
        adapter.notifyDataSetChanged();
    }

    /**
     * The builder sets only the target class. Any plan extra has to be added separately.
     */
    public static class IntentBuilder_ extends i.a.a.c.a<PlanDetailsActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PlanDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter b(int requestCode) {
            Context context = a;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(b, requestCode, null);
            } else {
                context.startActivity(b);
            }
            return new PostActivityStarter(a);
        }

    }

}
