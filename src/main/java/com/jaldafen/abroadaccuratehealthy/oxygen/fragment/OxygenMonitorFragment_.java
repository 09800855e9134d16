/*
 * Connects the live oximeter fragment to fragment_oxygen_monitor. The parent's onCreate runs with
 * this instance's notifier installed, and onViewCreated then fires it. onViewChanged looks up the
 * readout texts, waveform and bar, hooks tv_start to onStartClicked and calls refreshViews for the
 * title and button text. onDestroyView clears every bound view, which makes the parent's null
 * checks in showOxygen, refreshViews and the timer callback skip their work while no view exists.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the live oximeter tab (fragment_oxygen_monitor); tv_start starts or ends a session.
 */
public final class OxygenMonitorFragment_ extends OxygenMonitorFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during the parent's onCreate go to this instance's notifier; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the monitor layout when the parent returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_oxygen_monitor, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // With spo2Text null, showOxygen ignores frames; with startText null, refreshViews returns
        // at once. Both hold until the view is bound again.
        spo2Text = null;
        prText = null;
        piText = null;
        timeText = null;
        alarmText = null;
        startText = null;
        wareformView = null;
        barView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a view every lookup yields null, so every field bound from it is null too.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.spo2Text = ((TextView) hasViews.internalFindViewById(R.id.tv_spo2));
        this.prText = ((TextView) hasViews.internalFindViewById(R.id.tv_pr));
        this.piText = ((TextView) hasViews.internalFindViewById(R.id.tv_pi));
        this.timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        this.alarmText = ((TextView) hasViews.internalFindViewById(R.id.tv_alarm));
        this.startText = ((TextView) hasViews.internalFindViewById(R.id.tv_start));
        this.wareformView = ((WareformView) hasViews.internalFindViewById(R.id.wv_wave));
        this.barView = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_bar));
        // The click hook is set only when the layout has tv_start.
        if (this.startText != null) {
            this.startText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OxygenMonitorFragment_.this.onStartClicked();
                }
            });
        }
        // Runs after binding so the title and the start/stop text match isMonitoring, for example
        // when a session is still running as the view is recreated.
        refreshViews();
    }

    /**
     * Creates the bound subclass with the builder's arguments; callers see it as
     * OxygenMonitorFragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OxygenMonitorFragment> {

        @Override
        public OxygenMonitorFragment build() {
            OxygenMonitorFragment_ fragment_ = new OxygenMonitorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
