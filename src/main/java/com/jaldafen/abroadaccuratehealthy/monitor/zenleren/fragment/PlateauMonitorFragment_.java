/*
 * Adds view binding and thread hops to PlateauMonitorFragment. onCreate registers this object with
 * a private notifier, and onViewCreated fires it. onViewChanged then looks up every view, wires
 * the click listeners, builds the audio player and the sample timer, and chooses live or offline
 * mode. showOxygenData, hideWarning and countDown_Time re-post their superclass bodies through
 * UiThreadExecutor. Only the countdown tasks carry an id, and onDestroyView cancels that id
 * together with resetting the timer.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.audioplay.AudioPlay;

import app.ble.core.CountingTimer;
import app.ble.core.TickCallback;
import e.a.c.l.time.TimeFormatUtils;

import org.androidannotations.api.UiThreadExecutor;

import app.ble.model.OxygenBean;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds PlateauMonitorFragment's views, routes the training buttons to OnClickTrain, creates the
 * voice player and the 1 s sample timer, and runs the breath countdown one step per second on the
 * UI thread (cancelled by id "PlateauMonitorFragment").
 */
public final class PlateauMonitorFragment_ extends PlateauMonitorFragment implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance alone. It collects the listeners registered while onCreate runs and
     * notifies them once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only for the length of super.onCreate, so registrations
        // made there land in it. The previous notifier is restored afterwards, so an enclosing
        // component keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // internalFindViewById searches only inside this root, so it returns null before this line
        // runs and after onDestroyView.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged once per created view, after the superclass hook, so every lookup
        // finds the inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes later lookups return null instead of searching a detached view.
        contentView_ = null;
        // The timer is null if onViewChanged never ran, so it is checked before the reset.
        if (timer != null) {
            timer.reset();
        }
        // Drops pending countDown_Time steps, which are the only tasks posted under this id. The
        // showOxygenData, hideWarning and sample tasks use the empty id and are not touched here.
        UiThreadExecutor.cancelAll("PlateauMonitorFragment");
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    /**
     * Entry point for creating the fragment. build() returns this subclass, so the bindings above
     * take effect.
     */
    public static PlateauMonitorFragment_.FragmentBuilder_ builder() {
        return new PlateauMonitorFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is missing from the layout. zenleRenChart, highChart,
        // ivSound, tv_time, tvTip and ll_oxygen are dereferenced later without checks, so their
        // ids must be present.
        this.ll_round = hasViews.internalFindViewById(R.id.ll_round);
        this.ll_oxygen = hasViews.internalFindViewById(R.id.ll_oxygen);
        this.mHighTraining = hasViews.internalFindViewById(R.id.tv_highTraining);
        this.countDown_Time = hasViews.internalFindViewById(R.id.tv_countDown_Time);
        this.countDownTime = hasViews.internalFindViewById(R.id.tv_countDownTime);
        this.wareformView = hasViews.internalFindViewById(R.id.wfv_pulse);
        this.highChart = hasViews.internalFindViewById(R.id.mHighChart);
        this.zenleRenChart = hasViews.internalFindViewById(R.id.mZenleRenChart);
        this.tvRi = hasViews.internalFindViewById(R.id.tv_Pi);
        this.tv_time = hasViews.internalFindViewById(R.id.tv_Time);
        this.tvAlt = hasViews.internalFindViewById(R.id.tv_alt);
        this.tvRate = hasViews.internalFindViewById(R.id.tv_rate);
        this.tvStartTrain = hasViews.internalFindViewById(R.id.tv_startTrain);
        this.tvStopTrain = hasViews.internalFindViewById(R.id.tv_stopTrain);
        this.tvTrainSuspend = hasViews.internalFindViewById(R.id.tv_trainSuspend);
        this.ll_trainSuspend = hasViews.internalFindViewById(R.id.ll_trainSuspend);
        this.ll_train = hasViews.internalFindViewById(R.id.ll_train);
        this.ivStartTrainImg = hasViews.internalFindViewById(R.id.iv_startTrain);
        this.ivStopTrainImg = hasViews.internalFindViewById(R.id.iv_stopTrain);
        this.tvWarning = hasViews.internalFindViewById(R.id.tv_stateTips);
        this.ivSound = hasViews.internalFindViewById(R.id.iv_rightIcon);
        this.ivRotate = hasViews.internalFindViewById(R.id.iv_rotate);
        this.llAlarm = hasViews.internalFindViewById(R.id.ll_alarm);
        this.ll_bangtou = hasViews.internalFindViewById(R.id.ll_bangtou);
        this.tvBreathHelp = hasViews.internalFindViewById(R.id.tv_breathHelp);
        this.tvOxygenMonitor = hasViews.internalFindViewById(R.id.tv_oxygenMonitor);
        this.tvLocationPWV = hasViews.internalFindViewById(R.id.tv_locationPWV);
        this.tvPW = hasViews.internalFindViewById(R.id.tv_Bpm);
        this.tvTip = hasViews.internalFindViewById(R.id.tv_tips);
        this.tvSpo2 = hasViews.internalFindViewById(R.id.tv_O2);
        // One listener serves all four clickable areas. OnClickTrain receives the clicked view and
        // can tell the areas apart by its id.
        View.OnClickListener trainClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlateauMonitorFragment_.this.OnClickTrain(view);
            }
        };
        int[] clickIds = {R.id.ll_introduce, R.id.ll_oxygen, R.id.ll_startTrain, R.id.ll_trainSuspend};
        for (int clickId : clickIds) {
            View clickView = hasViews.internalFindViewById(clickId);
            // Ids absent from the layout are skipped instead of failing.
            if (clickView != null) {
                clickView.setOnClickListener(trainClick);
            }
        }
        // Taken after both charts are bound. highChart returns its HighScrollLineView.
        this.zenleRenScrollLineView = this.zenleRenChart.getLineView();
        this.highScrollLineView = this.highChart.getLineView();
        // A new player is built from the host activity's Application each time the views are
        // bound. Its muted state picks the starting speaker icon.
        this.audioPlay = new AudioPlay(this.mZenleRenMainActivity.getApplication());
        this.ivSound.setImageResource(this.audioPlay.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
        this.ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlateauMonitorFragment_.this.refreshVoice(true);
            }
        });
        // One sample a second, taken on the UI thread because recordSample reads the text views.
        this.timer = new CountingTimer();
        // Each tick is posted with zero delay under the empty id, not the id that onDestroyView
        // cancels.
        this.timer.listener = new TickCallback() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        PlateauMonitorFragment_.super.recordSample();
                    }
                }, 0L);
            }
        };
        // Start time of this recording, captured once when the views are bound.
        this.getRecordTime = TimeFormatUtils.formatDateTime();
        // In monitor mode, sampling starts at once and the active timer icon is shown. Otherwise
        // the timer stays idle, the greyed icon and the offline tip appear, and the oxygen entry
        // is disabled so its click listener no longer fires.
        if (this.mZenleRenMainActivity.monitorMode) {
            this.timer.start();
            this.tv_time.setCompoundDrawablesWithIntrinsicBounds(this.mZenleRenMainActivity.getDrawable(R.mipmap.time_ic_timing), null, null, null);
        } else {
            this.tv_time.setCompoundDrawablesWithIntrinsicBounds(this.mZenleRenMainActivity.getDrawable(R.mipmap.time_ic_timing_d), null, null, null);
            this.tvTip.setVisibility(View.VISIBLE);
            this.tvTip.setText(getResources().getString(R.string.oxygen_off_line));
            this.ll_oxygen.setEnabled(false);
        }
    }

    @Override
    public void showOxygenData(final OxygenBean data) {
        // Readings arrive on the decoder's thread; the display is updated on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlateauMonitorFragment_.super.showOxygenData(data);
            }
        }, 0L);
    }

    @Override
    public void hideWarning() {
        // The warning updateWarning shows is hidden three seconds later, on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlateauMonitorFragment_.super.hideWarning();
            }
        }, 3000L);
    }

    @Override
    public void countDown_Time() {
        // Each call schedules exactly one superclass step 1000 ms later, tagged with the
        // cancellable id. A step still pending when onDestroyView runs is dropped.
        UiThreadExecutor.runTask("PlateauMonitorFragment", new Runnable() {
            @Override
            public void run() {
                PlateauMonitorFragment_.super.countDown_Time();
            }
        }, 1000L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<PlateauMonitorFragment_.FragmentBuilder_, PlateauMonitorFragment> {

        @Override
        public PlateauMonitorFragment build() {
            // Instantiates the subclass so the lifecycle overrides above apply, and passes on the
            // builder's argument bundle.
            PlateauMonitorFragment_ fragment_ = new PlateauMonitorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
