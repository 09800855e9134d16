/*
 * Sets up the assessment-results screen as a subclass of AssessmentResultsActivity. onCreate reads
 * the extras before the base onCreate runs, so report and deviceState are set early, then sets the
 * layout. Through helper, this triggers onViewChanged, which binds the report views, wires the
 * share, screenshot and exit actions, and fills the screen. setIntent reloads the extras whenever
 * the intent is replaced. IntentBuilder_ carries the report to this screen as an extra.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;

import app.monitor.allevik.listener.ResultsExitListener;
import app.monitor.allevik.listener.ScreenshotClickListener;
import app.monitor.allevik.listener.ShareClickListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of AssessmentResultsActivity: reads "mAllevikReport" and "from", binds the
 * report views and the screenshot, share and exit actions, and asks for the user's age.
 */
public final class AssessmentResultsActivity_ extends AssessmentResultsActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects this instance's view-change listeners; setContentView notifies it, and the
     * notification leads to onViewChanged.
     */
    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    /**
     * Entry point for callers: the returned builder's report(...) or withReport(...) puts the
     * report extra before start.
     */
    public static AssessmentResultsActivity_.IntentBuilder_ intent(Context context) {
        return new AssessmentResultsActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs helper as the current notifier for the duration of the base onCreate, and the
        // original is restored afterwards.
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so report and deviceState are already set when
        // the base onCreate runs.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        // Laying out the screen triggers onViewChanged through the overridden setContentView.
        setContentView(R.layout.activity_assessment_results);
    }

    /**
     * A field changes only when its key is present. On a bare intent, report stays null and
     * deviceState stays 0. After setIntent, a missing key keeps the old value.
     */
    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mAllevikReport")) {
                // The report comes back as the parcelable that IntentBuilder_.report put in.
                report = extras_.getParcelable("mAllevikReport");
            }
            if (extras_.containsKey("from")) {
                deviceState = extras_.getInt("from");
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
        // Notifying after the layout is set means the views exist when onViewChanged looks them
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
        // Re-reads the extras so the fields follow the new intent. The views keep showing the old
        // report until showReport runs again.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Every view showReport writes to is bound here, before showReport is called below.
        scrollView = (ScrollView) finder.internalFindViewById(R.id.sv_report);
        ageText = (TextView) finder.internalFindViewById(R.id.tv_age);
        timeText = (TextView) finder.internalFindViewById(R.id.tv_testTime);
        scoreText = (TextView) finder.internalFindViewById(R.id.tv_score);
        restingText = (TextView) finder.internalFindViewById(R.id.tv_resting);
        gradeText = (TextView) finder.internalFindViewById(R.id.tv_grade);
        muscleText = (TextView) finder.internalFindViewById(R.id.tv_muscle);
        shrinkText = (TextView) finder.internalFindViewById(R.id.tv_shrink);
        setTitleText(R.string.pelvic_floor_assessment_report);
        // Puts the share icon in the title bar; tapping it goes to ShareClickListener with this
        // activity.
        setRightIcon(R.mipmap.nav_ic_share, new ShareClickListener(this));
        finder.internalFindViewById(R.id.tv_screenshot).setOnClickListener(new ScreenshotClickListener(this));
        finder.internalFindViewById(R.id.tv_exit).setOnClickListener(new ResultsExitListener(this));
        // Without a report, showReport is skipped and the views stay as laid out; the age request
        // still goes out.
        if (report != null) {
            showReport();
        }
        loadUserAge();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AssessmentResultsActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AssessmentResultsActivity_.class);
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

        public AssessmentResultsActivity_.IntentBuilder_ report(AllevikReport report) {
            // The report travels under "mAllevikReport", the same key loadIntentExtras reads back.
            intent.putExtra("mAllevikReport", report);
            return this;
        }

        public AssessmentResultsActivity_.IntentBuilder_ withReport(AllevikReport report) {
            // Writes the same extra as report(...), so calling both keeps whichever report was
            // given last.
            return report(report);
        }
    }
}
