/*
 * Sets up the doctor-plan screen as a subclass of DoctorPlanActivity. onCreate reads the extras
 * before the base onCreate, then sets the layout. Through helper, this runs onViewChanged, which
 * binds stageText and the course list, creates the adapter, wires the finish, details and strength
 * actions, and finally starts the plan request. setIntent re-reads chooseTreatmentInfo when the
 * intent is replaced, but it does not start a new request.
 */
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
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.PlanContentAdapter;

import app.monitor.allevik.listener.DoctorPlanFinishClickListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of DoctorPlanActivity: reads "mChooseTreatmentInfo", binds the stage line, the course steps and the finish, details and strength actions, and fetches the plan.
 */
public final class DoctorPlanActivity_ extends DoctorPlanActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects this instance's view-change listeners; each setContentView overload notifies it.
     */
    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // helper is the current notifier only while the base onCreate runs; the original is
        // restored right after.
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading the extras before super.onCreate means chooseTreatmentInfo is already set during
        // the base onCreate.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        // The layout is set last, and this leads to onViewChanged through the overridden
        // setContentView.
        setContentView(R.layout.activity_doctor_plan);
    }

    /**
     * A missing "mChooseTreatmentInfo" key leaves the field unchanged, which is null on a first
     * launch.
     */
    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mChooseTreatmentInfo")) {
                chooseTreatmentInfo = extras_.getParcelable("mChooseTreatmentInfo");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up through the activity's delegate.
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up.
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the field is refreshed; the shown plan stays until loadPlan runs again.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // stageText and contentAdapter must be set before loadPlan is called below, because
        // showPlan writes to both.
        stageText = (TextView) finder.internalFindViewById(R.id.tv_stage);
        contentList = (ListView) finder.internalFindViewById(R.id.lv_content);
        setTitleText(R.string.pelvic_floor_treatment_plan_doctororder);
        contentAdapter = new PlanContentAdapter(this);
        contentList.setAdapter(contentAdapter);
        // The finish action goes to DoctorPlanFinishClickListener with this activity.
        finder.internalFindViewById(R.id.tv_finish).setOnClickListener(new DoctorPlanFinishClickListener(this));
        finder.internalFindViewById(R.id.tv_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a plan has loaded, because openDetails checks planInfo.
                DoctorPlanActivity_.this.openDetails();
            }
        });
        finder.internalFindViewById(R.id.tv_setCurrent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoctorPlanActivity_.this.openSetCurrent();
            }
        });
        // Without treatment info no request is made, and the screen stays empty.
        if (chooseTreatmentInfo != null) {
            loadPlan();
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<DoctorPlanActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, DoctorPlanActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an Activity the request code is kept; from any other Context the intent starts
            // plainly and requestCode is ignored.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
