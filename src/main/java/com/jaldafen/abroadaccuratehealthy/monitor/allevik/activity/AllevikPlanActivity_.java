/*
 * Supplies the plan list screen's treatmentId from the launch intent, binds the list and title
 * once the layout is set, and moves loadPlanInfo onto the UI thread. onCreate reads the extra
 * before the base onCreate runs, so treatmentId is ready. setContentView then triggers
 * onViewChanged, which creates the adapter before onResume calls loadPlanInfo.
 * IntentBuilder_.treatmentId writes the key that loadIntentExtras reads.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.UiThreadExecutor;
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

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikPlanAdapter;

import app.pregnancy.data.PregnancyTables;
import app.monitor.allevik.listener.PlanItemClickListener;


import org.androidannotations.api.builder.PostActivityStarter;

public final class AllevikPlanActivity_
    extends AllevikPlanActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    public static final int DEFAULT_TREATMENT_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier while the base class is being created
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        setContentView(R.layout.activity_allevik_plan);
    }

    /**
     * Without a treatmentId extra the field keeps its default of 0, which onResume handles the
     * same way as 2.
     */
    private void loadIntentExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("treatmentId")) {
                treatmentId = extras_.getInt("treatmentId");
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
        // A replaced intent's treatmentId is used at the next onResume, but the title set in
        // onViewChanged stays as it was.
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        planList = ((ListView) finder.internalFindViewById(R.id.mlist));
        initTitleBar();
        // treatmentId indexes alleVikRecordIds directly, so it must lie within that array's
        // bounds.
        setTitleText(PregnancyTables.alleVikRecordIds[treatmentId]);
        // The adapter is created during onCreate, so it exists when onResume calls loadPlanInfo.
        // Its rows stay empty until that load runs.
        adapter = new AllevikPlanAdapter(this);
        planList.setAdapter(adapter);
        planList.setOnItemClickListener(new PlanItemClickListener(this));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AllevikPlanActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AllevikPlanActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A context that is not an Activity cannot receive a result, so it gets a plain start
            // and requestCode is ignored.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public AllevikPlanActivity_.IntentBuilder_ treatmentId(int treatmentId) {
            intent.putExtra("treatmentId", treatmentId);
            return this;
        }

    }

    @Override
    public void loadPlanInfo(final int[] arr) {
        // The base query and adapter refresh are posted to the UI thread with no delay, so they
        // run after this call returns. arr is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AllevikPlanActivity_.super.loadPlanInfo(arr);
            }
        }
        , 0L);
    }

}
