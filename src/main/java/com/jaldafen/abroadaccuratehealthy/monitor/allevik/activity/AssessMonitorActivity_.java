/*
 * AndroidAnnotations subclass that binds views for AssessMonitorActivity. onCreate swaps in its
 * own notifier, lets the parent create, puts the old notifier back, then sets the layout. Each
 * setContentView fires onViewChanged, which finds the views and sets the title, voice icon and
 * back listener. It also sets the bar maximum to 69, marks stage 1 and schedules the first
 * progress tick. tickProgress and tickCountdown run the parent's version one second later on the
 * UI thread, under one shared task id.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.widget.CirclePercentViewNew;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.FillChartView;

import app.ble.core.TimeFormatter;
import app.monitor.allevik.listener.AssessMonitorSendClickListener;
import app.monitor.allevik.listener.AssessMonitorVoiceClickListener;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of AssessMonitorActivity: binds the readout, chart and progress views, marks
 * the assessment running and ticks the 69-second progress bar once a second.
 */
public final class AssessMonitorActivity_ extends AssessMonitorActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects this activity's view-changed listeners; it is the current notifier only while
     * super.onCreate runs.
     */
    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while helper is the current notifier so that this listener
        // lands in helper. The original notifier is restored afterwards so that other objects are
        // unaffected.
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        // Setting the layout calls helper.notifyViewChanged, which runs onViewChanged once the
        // views exist.
        setContentView(R.layout.allevik_activity_assessmont_monitor);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up through the AppCompat delegate, the same place where setContentView put
        // them.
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
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleView = (TextView) finder.internalFindViewById(R.id.tv_title);
        timerView = (TextView) finder.internalFindViewById(R.id.tv_time);
        fillStateView = (TextView) finder.internalFindViewById(R.id.fill_state);
        chartView = (FillChartView) finder.internalFindViewById(R.id.Line1);
        valueView = (TextView) finder.internalFindViewById(R.id.tv_value);
        statusView = (TextView) finder.internalFindViewById(R.id.tv_status);
        progressBar = (ProgressBar) finder.internalFindViewById(R.id.progress_bar);
        percentView = (CirclePercentViewNew) finder.internalFindViewById(R.id.Y);
        actionButton = (TextView) finder.internalFindViewById(R.id.btn);
        iconView = (ImageView) finder.internalFindViewById(R.id.iv_state);
        // backView, setTitleText and setRightIcon come from the parent; backView must already be
        // set when this runs.
        setTitleText(R.string.pelvic_floor_assess_title);
        setRightIcon(R.mipmap.nav_ic_voice_on, new AssessMonitorVoiceClickListener(this));
        backView.setOnClickListener(new AssessMonitorSendClickListener(this));
        timeFormatter = new TimeFormatter();
        // assessStage is set before the first tick is scheduled, so the parent's tickProgress sees
        // stage 1 when it runs a second later.
        progressBar.setMax(69);
        assessStage = 1;
        tickProgress();
    }

    @Override
    public void tickProgress() {
        // Each call schedules a single run one second later, not a repeating one. A steady
        // once-a-second tick needs tickProgress to be called again each time, and that call lands
        // back here.
        UiThreadExecutor.runTask("AssessMonitorActivity", new Runnable() {
            @Override
            public void run() {
                // The qualified super call runs the parent's body; calling tickProgress() here
                // would only schedule it again.
                AssessMonitorActivity_.super.tickProgress();
            }
        }, 1000L);
    }

    @Override
    public void tickCountdown() {
        // Same one-shot, one-second delay for the countdown, under the same task id.
        UiThreadExecutor.runTask("AssessMonitorActivity", new Runnable() {
            @Override
            public void run() {
                AssessMonitorActivity_.super.tickCountdown();
            }
        }, 1000L);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AssessMonitorActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AssessMonitorActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context gets the result back. Any other context can only start the
            // activity, so the request code is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
