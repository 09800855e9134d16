/*
 * Sets up the plan record list as a subclass of PlanListActivity. onCreate reads "treatmentId" and
 * "disease" before the base onCreate, then sets the layout, and through helper this runs
 * onViewChanged. onViewChanged binds the views, attaches the adapter that matches treatmentId,
 * links the month title to the date picker and sets the calendar listener. IntentBuilder_ launches
 * this class.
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

import com.haibin.calendarview.CalendarView;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.PelvicfloortTrainAdapter;

import app.monitor.allevik.listener.PlanCalendarListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of PlanListActivity: reads "treatmentId" and "disease", binds the calendar,
 * the month title and the record list, and selects today.
 */
public final class PlanListActivity_ extends PlanListActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects this instance's view-change listeners; each setContentView overload notifies it.
     */
    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // helper is the current notifier only while the base onCreate runs; the previous notifier
        // is restored right after.
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // treatmentId and disease are set before super.onCreate, so they are ready when the base
        // onCreate runs.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        setContentView(R.layout.activity_plan_list);
    }

    /**
     * A missing key leaves its field unchanged, so treatmentId stays 0 and disease stays null on a
     * bare intent.
     */
    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("treatmentId")) {
                treatmentId = extras_.getInt("treatmentId");
            }
            if (extras_.containsKey("disease")) {
                disease = extras_.getString("disease");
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
        // Only the fields are refreshed; the attached adapter and the title keep their values from
        // the first binding.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // emptyView and recordListView are bound here because showRecords toggles their
        // visibility.
        monthTitle = (TextView) finder.internalFindViewById(R.id.tv_month);
        calendarView = (CalendarView) finder.internalFindViewById(R.id.calendarView);
        recordListView = (ListView) finder.internalFindViewById(R.id.lv_records);
        emptyView = finder.internalFindViewById(R.id.tv_empty);
        // The screen title is the "disease" text taken from the intent.
        setTitleText(disease);
        recordAdapter = new PelvicfloortTrainAdapter(this);
        altRecordAdapter = new PelvicfloortTrainAdapter(this);
        // This choice must match the one in showRecords, or records would go to an adapter the
        // list does not show. For example, treatmentId 2 attaches altRecordAdapter.
        recordListView.setAdapter(treatmentId == 2 ? altRecordAdapter : recordAdapter);
        monthTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlanListActivity_.this.showDatePicker();
            }
        });
        // Reports today at once, which loads today's records.
        calendarView.setOnCalendarSelectListener(new PlanCalendarListener(this));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PlanListActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PlanListActivity_.class);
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
