/*
 * Shows one doctor plan's stage counts and stage list, taking the plan from the mDoctorPlanInfoNew
 * extra. onCreate reads the extra before the base onCreate runs. setContentView then triggers
 * onViewChanged, which binds the four count texts, sets the title and fills the adapter from
 * planInfo.stagesDetails. The screen is filled only in onViewChanged, so planInfo must be set
 * before the layout is applied.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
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


import java.util.List;

import org.androidannotations.api.builder.PostActivityStarter;

public final class PlanDetailsActivity_
    extends PlanDetailsActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier while the base class is being created
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        setContentView(R.layout.activity_plan_details);
    }

    /**
     * A missing extra or a null bundle leaves planInfo unchanged, and onViewChanged still needs it
     * non-null.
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
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent updates planInfo, but the texts and list keep what the last onViewChanged
        // put there.
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        stagesList = ((ListView) finder.internalFindViewById(R.id.lv_PlanDetails));
        totalText = ((TextView) finder.internalFindViewById(R.id.tv_Total));
        finishedText = ((TextView) finder.internalFindViewById(R.id.tv_endNumber));
        undoneText = ((TextView) finder.internalFindViewById(R.id.tv_undoneNumber));
        proportionText = ((TextView) finder.internalFindViewById(R.id.tv_Proportion));
        initTitleBar();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("\u6cbb\u7597\u8be6\u60c5");
        // Appending "" turns the counts into strings. A bare int would select setText(int) and be
        // read as a resource id.
        totalText.setText(planInfo.stages + "");
        finishedText.setText(planInfo.finishStages + "");
        // Undone stages are the difference between the totals: 10 stages with 4 finished shows 6.
        // finishRate is displayed exactly as stored, with nothing computed here.
        undoneText.setText("" + (planInfo.stages - planInfo.finishStages));
        proportionText.setText(planInfo.finishRate);
        adapter = new PlanDetailsAdapter(this);
        stagesList.setAdapter(adapter);
        List<DistinctTreatmentDoctorStage> stagesDetails = planInfo.stagesDetails;
        // Clearing the adapter's list before adding the stages means it holds exactly this plan's
        // stages, and the list view is then told to redraw.
        adapter.stages.clear();
        adapter.stages.addAll(stagesDetails);
        adapter.notifyDataSetChanged();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PlanDetailsActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PlanDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A context that is not an Activity cannot return a result, so it gets a plain start
            // and requestCode is ignored.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
