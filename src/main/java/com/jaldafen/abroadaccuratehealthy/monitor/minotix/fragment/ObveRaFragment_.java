/*
 * Drives the live monitoring screen. Once the view exists, onViewChanged looks up the text, icon,
 * chart and waveform views. It sets up the voice toggle, the stop button and a counting timer, and
 * picks the running or offline look from mainActivity.isMonitor. Readings arrive through
 * updateDisplay, addSample, saveRecord, updateStatus and hideStatus, each of which posts its work
 * to the UI thread. updateDisplay goes through FragmentInitRunnable, which reaches the superclass
 * body by way of callSuperUpdateDisplay and the private superUpdateDisplay bridge.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.audioplay.AudioPlay;

import app.obvera.handlers.ObveRaTask;
import app.obvera.handlers.FragmentInitRunnable;
import app.obvera.handlers.MonitorStopClickListener;
import app.ble.core.CountingTimer;
import app.ble.model.OxygenBean;
import e.a.c.l.time.TimeFormatUtils;
import common.util.DateUtil;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the view fields of ObveRaFragment once its view exists and queues its display,
 * sample, record and status methods onto the UI thread.
 */
public final class ObveRaFragment_ extends ObveRaFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_INDEX = 0;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to viewInjector, which onViewCreated fires. The previous global
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier last = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(last);
    }

    @Override
    public void onDestroyView() {
        // Clears every bound view. hideStatus tests statusText for null because its delayed task
        // can run after this.
        super.onDestroyView();
        rootView = null;
        titleText = null;
        piText = null;
        timeText = null;
        oxygenText = null;
        heartText = null;
        tipsText = null;
        statusText = null;
        indicatorIcon = null;
        heartIcon = null;
        voiceIcon = null;
        heartChart = null;
        oxygenChart = null;
        placeholderView = null;
        waveformView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleText = hasViews.internalFindViewById(R.id.text_ti);
        this.piText = hasViews.internalFindViewById(R.id.tv_Pi);
        this.timeText = hasViews.internalFindViewById(R.id.tv_Time);
        this.oxygenText = hasViews.internalFindViewById(R.id.tv_O2);
        this.heartText = hasViews.internalFindViewById(R.id.tv_Bpm);
        TextView trainTimeView = hasViews.internalFindViewById(R.id.tv_TrainTime);
        TextView actionView = hasViews.internalFindViewById(R.id.tv_action);
        TextView totalTimeView = hasViews.internalFindViewById(R.id.tv_timeTotal);
        this.tipsText = hasViews.internalFindViewById(R.id.tv_tips);
        this.statusText = hasViews.internalFindViewById(R.id.tv_stateTips);
        this.indicatorIcon = hasViews.internalFindViewById(R.id.iv_leftIcon);
        this.heartIcon = hasViews.internalFindViewById(R.id.iv_heat);
        this.voiceIcon = hasViews.internalFindViewById(R.id.iv_rightIcon);
        this.heartChart = hasViews.internalFindViewById(R.id.mHighChart);
        this.oxygenChart = hasViews.internalFindViewById(R.id.mZenleRenChart);
        this.placeholderView = hasViews.internalFindViewById(R.id.v_view);
        this.waveformView = hasViews.internalFindViewById(R.id.wfv_pulse);
        ImageView imageView = this.voiceIcon;
        if (imageView != null) {
            // The listener reads audioPlayer at click time, so it works even though audioPlayer is
            // assigned a few lines below. The icon follows the state that toggleSound returns:
            // true shows the voice-on icon.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ObveRaFragment fragment = ObveRaFragment_.this;
                    fragment.voiceIcon.setImageResource(fragment.audioPlayer.toggleSound()
                            ? R.mipmap.nav_ic_voice_on
                            : R.mipmap.nav_ic_voice_off);
                }
            });
        }
        // titleText must sit in a LinearLayout for this cast. Its height is set to the status bar
        // height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.titleText.getLayoutParams();
        layoutParams.height = DateUtil.getStatusBarHeight();
        this.titleText.setLayoutParams(layoutParams);
        this.audioPlayer = new AudioPlay(this.mainActivity.getApplication());
        // The initial icon reflects the player's muted state: muted shows the off icon.
        this.voiceIcon.setImageResource(this.audioPlayer.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
        this.indicatorIcon.setVisibility(View.VISIBLE);
        this.indicatorIcon.setOnClickListener(new MonitorStopClickListener(this));
        // Each view binding creates a new timer. Its update listener is a ObveRaTask holding
        // this fragment.
        this.timer = new CountingTimer();
        this.timer.listener = new ObveRaTask(this);
        // When monitoring is active, the heart icon animates, the timer starts and recordTime
        // holds the start time. Otherwise the timer is created but not started, the placeholder
        // view is shown and the offline tip appears.
        if (this.mainActivity.isMonitor) {
            this.blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_heart_big);
            this.heartIcon.startAnimation(this.blinkAnimation);
            this.timer.start();
            this.recordTime = TimeFormatUtils.formatDateTime();
            this.timeText.setCompoundDrawablesWithIntrinsicBounds(this.mainActivity.getDrawable(R.mipmap.time_ic_timing), null, null, null);
            this.placeholderView.setVisibility(View.GONE);
        } else {
            this.timeText.setCompoundDrawablesWithIntrinsicBounds(this.mainActivity.getDrawable(R.mipmap.time_ic_timing_d), null, null, null);
            this.placeholderView.setVisibility(View.VISIBLE);
            this.tipsText.setVisibility(View.VISIBLE);
            this.tipsText.setText(getResources().getString(R.string.oxygen_off_line));
        }
        // Applies in both branches, so the tip text is always drawn at half opacity.
        this.tipsText.setAlpha(0.5f);
        this.heartLineView = this.heartChart.getLineView();
        this.oxygenLineView = this.oxygenChart.getLineView();
    }

    // Used by FragmentInitRunnable to reach the superclass implementation
    public static void callSuperUpdateDisplay(ObveRaFragment_ fragment, OxygenBean bean) {
        fragment.superUpdateDisplay(bean);
    }

    @Override
    public void hideStatus() {
        // Hides the status text 3000 ms later on the UI thread. It is skipped if mainActivity is
        // null or finishing, or the view has been destroyed, by then.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ObveRaFragment fragment = ObveRaFragment_.this;
                Activity activity = fragment.mainActivity;
                if (activity != null && !activity.isFinishing() && fragment.statusText != null) {
                    fragment.statusText.setVisibility(View.GONE);
                }
            }
        }, 3000);
    }

    @Override
    public void addSample() {
        // The body runs later on the UI thread, so the sample is not yet added when addSample
        // returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ObveRaFragment_.super.addSample();
            }
        }, 0);
    }

    @Override
    public void saveRecord() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ObveRaFragment_.super.saveRecord();
            }
        }, 0);
    }

    @Override
    public void updateDisplay(final OxygenBean bean) {
        // Unlike the other wrappers, the task is a separate FragmentInitRunnable that carries the
        // bean to the UI thread.
        UiThreadExecutor.runTask("", new FragmentInitRunnable(this, bean), 0);
    }

    @Override
    public void updateStatus() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ObveRaFragment_.super.updateStatus();
            }
        }, 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // There is no fallback inflation here. If the superclass returns null, rootView stays null
        // and every view lookup returns null.
        return this.rootView;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a view and after onDestroyView clears it.
        if (this.rootView == null) {
            return null;
        }
        return this.rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fires the binding registered in onCreate. This is the only place in this class where
        // onViewChanged is triggered.
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * Private bridge to the superclass updateDisplay. A plain updateDisplay call would land on the
     * posting override instead.
     */
    private void superUpdateDisplay(OxygenBean bean) {
        super.updateDisplay(bean);
    }
}
