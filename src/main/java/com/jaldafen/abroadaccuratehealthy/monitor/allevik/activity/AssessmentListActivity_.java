/*
 * Sets up the assessment-report list screen as a subclass of AssessmentListActivity. onCreate
 * makes helper the current view-change notifier while the base onCreate runs, then restores the
 * previous notifier and sets the layout. Every setContentView overload then calls helper, which
 * runs onViewChanged to look up the views and attach the adapter and the listeners. IntentBuilder_
 * launches this class.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikReportAdapter;

import app.monitor.allevik.listener.AssessmentListCalendarListener;
import app.monitor.allevik.listener.AssessmentListItemClickListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of AssessmentListActivity: binds the calendar, the month title and the report
 * list, and selects today.
 */
public final class AssessmentListActivity_ extends AssessmentListActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects this instance's view-change listeners; notifyViewChanged passes this activity to
     * onViewChanged as the finder.
     */
    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // helper is swapped in before super.onCreate, so anything that registers during the base
        // onCreate goes to this instance's notifier. The previous notifier is restored right
        // after, so it does not stay replaced.
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        // The notifier has already been restored, but this still reaches onViewChanged through the
        // overridden setContentView below.
        setContentView(R.layout.activity_plan_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up through the activity's delegate, not through the window directly.
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // helper is notified only after super.setContentView, so the views exist when
        // onViewChanged looks them up. The other two overloads follow the same order.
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
    public void onViewChanged(HasViews finder) {
        // The view fields are filled before any listener is attached, because the listeners and
        // showDatePicker reach the views through these fields.
        dateText = (TextView) finder.internalFindViewById(R.id.tv_month);
        calendarView = (CalendarView) finder.internalFindViewById(R.id.calendarView);
        listView = (ListView) finder.internalFindViewById(R.id.lv_records);
        emptyView = finder.internalFindViewById(R.id.tv_empty);
        setTitleText(R.string.pelvic_floor_assessment_report);
        // The adapter is created and attached before the calendar listener is set, so the first
        // day's reports have a list to go into.
        adapter = new AllevikReportAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AssessmentListItemClickListener(this));
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AssessmentListActivity_.this.showDatePicker();
            }
        });
        // Reports today at once, which loads today's reports.
        calendarView.setOnCalendarSelectListener(new AssessmentListCalendarListener(this));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AssessmentListActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AssessmentListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When context is an Activity, the request code is kept and a result can come back.
            // From any other Context the intent is started plainly and requestCode is ignored.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            // Returned so the caller can chain further calls after the start.
            return new PostActivityStarter(context);
        }
    }
}
