/*
 * Connects SleepMoniterFragment to its layout. onCreate registers the fragment with a private
 * notifier, onCreateView stores the root, and onViewCreated fires onViewChanged. That call fills
 * seventeen widget fields, wires the two mode tabs and the data panel, and sets the title bar's
 * text and right icon. onDestroyView clears all of them, and loadLatestSleepData checks for them
 * before loading.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.monitor.sleep.fragment.SleepMonitorReportClick;
import app.monitor.sleep.fragment.SleepMonitorStartClick;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ProgressView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SleepMoniterFragment_ extends SleepMoniterFragment
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjectionHelper = new OnViewChangedNotifier();

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so this fragment's notifier is
        // current only while the base onCreate runs.
        OnViewChangedNotifier previousViewInjectionHelper = OnViewChangedNotifier.replaceNotifier(this.viewInjectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjectionHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is what both internalFindViewById and the loadLatestSleepData guard test.
        return rootView = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base onViewCreated runs first, while every widget field is still null. Binding
        // follows.
        viewInjectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView and dataLayout is what makes loadLatestSleepData skip its work until
        // the next view is bound.
        rootView = null;
        primaryActionButton = null;
        secondaryActionButton = null;
        heartRateView = null;
        respiratoryRateView = null;
        dateText = null;
        durationText = null;
        oxygenText = null;
        odiText = null;
        oxygenLevelText = null;
        odiLevelText = null;
        noticeIcon = null;
        statusIcon = null;
        oxygenProgress = null;
        odiProgress = null;
        contentFrame = null;
        errorView = null;
        dataLayout = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Fields and ids are paired by position here, not by name. For example,
        // primaryActionButton reads tv_heartRate and heartRateView reads imageView_heartRate, so
        // check this list when changing the layout.
        primaryActionButton = (TextView) finder.internalFindViewById(R.id.tv_heartRate);
        secondaryActionButton = (TextView) finder.internalFindViewById(R.id.tv_respiration);
        heartRateView = (TextView) finder.internalFindViewById(R.id.imageView_heartRate);
        respiratoryRateView = (TextView) finder.internalFindViewById(R.id.imageView_respiration);
        dateText = (TextView) finder.internalFindViewById(R.id.oxygen_tv_dateshow);
        durationText = (TextView) finder.internalFindViewById(R.id.oxygen_tv_timeshow);
        oxygenText = (TextView) finder.internalFindViewById(R.id.oxygen_tv_oxygen_number);
        odiText = (TextView) finder.internalFindViewById(R.id.oxygen_tv_odi_number);
        oxygenLevelText = (TextView) finder.internalFindViewById(R.id.oxygen_tv_oxygen);
        odiLevelText = (TextView) finder.internalFindViewById(R.id.oxygen_tv_odi);
        noticeIcon = (ImageView) finder.internalFindViewById(R.id.daily_iv_notice);
        statusIcon = (ImageView) finder.internalFindViewById(R.id.daily_iv_loading);
        oxygenProgress = (ProgressView) finder.internalFindViewById(R.id.daily_showDataView);
        odiProgress = (ProgressView) finder.internalFindViewById(R.id.daily_odi_showDataView);
        contentFrame = (FrameLayout) finder.internalFindViewById(R.id.content_view);
        errorView = (ErrorView) finder.internalFindViewById(R.id.oxygen_moniter_view);
        dataLayout = (LinearLayout) finder.internalFindViewById(R.id.oxygen_moniter_mainLayout);
        // Both mode tabs share one listener, which passes the clicked view to openMonitorMode.
        View.OnClickListener modeClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SleepMoniterFragment_.this.openMonitorMode(view);
            }
        };
        // Each tab gets the listener only if the layout contains it.
        View daily = finder.internalFindViewById(R.id.tv_Daily);
        if (daily != null) {
            daily.setOnClickListener(modeClick);
        }
        View sleep = finder.internalFindViewById(R.id.tv_sleep);
        if (sleep != null) {
            sleep.setOnClickListener(modeClick);
        }
        // Taps on the data panel go to SleepMonitorReportClick. No listener is set when the layout
        // lacks the panel.
        if (dataLayout != null) {
            dataLayout.setOnClickListener(new SleepMonitorReportClick(this));
        }
        setTitleText(R.string.baby_sleep_watch);
        // The right icon's click is handled by SleepMonitorStartClick.
        setRightIcon(R.mipmap.nav_ic_refresh, new SleepMonitorStartClick(this));
    }

    @Override
    public void loadLatestSleepData() {
        // A tab selection before the views are bound is left to onResume, which loads it again.
        if (rootView != null && dataLayout != null) {
            // Both checks are needed. rootView is set in onCreateView, before onViewChanged fills
            // dataLayout, so testing rootView alone could let the load run on unbound widgets.
            super.loadLatestSleepData();
        }
    }
}
