/*
 * Drives the playback screen for a saved infant oxygen record, using the MinoTixData passed in the
 * "mdata" extra. onCreate reads that extra, and setContentView then calls onViewChanged through
 * the injector. onViewChanged binds the views into the superclass fields, wires the play button
 * and fills in the static labels. The play button and stopPlayback start and stop the shared
 * ticker, toggle isPlaying, and switch the button image and heart animation together. loadData
 * runs on a background executor, while updateDisplay, pushWaveSample and startTicker are posted to
 * the UI thread so they can be called from other threads.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import common.util.DateUtil;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.view.OxygenBangtouView;

import app.norlaria.listeners.PlayProgressListener;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BabyPlayActivity_ extends BabyPlayActivity
    implements HasViews,
    OnViewChangedListener
{

    /**
     * Kept public for outside code; nothing in this class reads it.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Per-instance notifier; setContentView asks it to call onViewChanged once the layout exists.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up through the AppCompat delegate so that both onViewChanged and the layout
        // inflation see the same view tree.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        highChart = (HighChart) hasViews.internalFindViewById(R.id.mHighChart);
        oxygenChart = (ZenleRenChart) hasViews.internalFindViewById(R.id.mZenleRenChart);
        statusText = (TextView) hasViews.internalFindViewById(R.id.tv_Time);
        TextView nottrainText = (TextView) hasViews.internalFindViewById(R.id.tv_nottrain);
        TextView trainText = (TextView) hasViews.internalFindViewById(R.id.tv_train);
        playButton = (TextView) hasViews.internalFindViewById(R.id.tv_play);
        piText = (TextView) hasViews.internalFindViewById(R.id.tv_Pi);
        oxygenText = (TextView) hasViews.internalFindViewById(R.id.tv_O2);
        heartText = (TextView) hasViews.internalFindViewById(R.id.tv_Bpm);
        TextView actionText = (TextView) hasViews.internalFindViewById(R.id.tv_action);
        TextView totalTimeText = (TextView) hasViews.internalFindViewById(R.id.tv_timeTotal);
        elapsedText = (TextView) hasViews.internalFindViewById(R.id.tv_testTime);
        timeText = (TextView) hasViews.internalFindViewById(R.id.tv_NowTime);
        totalText = (TextView) hasViews.internalFindViewById(R.id.tv_TotalTime);
        waveformView = (WareformView) hasViews.internalFindViewById(R.id.wfv_pulse);
        LinearLayout statusRow = (LinearLayout) hasViews.internalFindViewById(R.id.ll_status);
        seekBar = (SeekBar) hasViews.internalFindViewById(R.id.sbProgress);
        heartImage = (ImageView) hasViews.internalFindViewById(R.id.iv_heat);
        if (playButton!= null) {
            playButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A zero or negative elapsed count means playback has not run yet, so both
                    // scrolling charts are cleared first and the replay starts from empty lines.
                    if (ticker.elapsedSeconds <= 0) {
                    	heartScrollChart.reset();
                    	oxygenScrollChart.reset();
                    }
                    // The click toggles between playing and paused; the flag, ticker, button image
                    // and heart animation always change together.
                    if (isPlaying == false) {
                        isPlaying = true;
                        ticker.start();
                        playButton.setBackgroundResource(R.mipmap.ic_play_n);
                        heartImage.startAnimation(heartAnimation);
                    } else {
                        isPlaying = false;
                        ticker.stop();
                        playButton.setBackgroundResource(R.mipmap.ic_play);
                        heartImage.clearAnimation();
                    }
                }

            }
            );
        }
        {
            // These steps need the chart views bound above, and oxygenData already set by
            // loadIntentData in onCreate, since its fields are read without a null check.
            initTitleBar();
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("历史回放");
            // The line views are taken before loadData is queued, so the background load runs
            // after both chart fields are set.
            heartScrollChart = highChart.getLineView();
            oxygenScrollChart = oxygenChart.getLineView();
            // This only queues the load and returns at once; the label updates below do not wait
            // for it.
            loadData();
            // Found through the activity's own findViewById instead of hasViews.
            strengthView = ((OxygenBangtouView) findViewById(R.id.iv_anim));
            statusText.setText((new StringBuilder()).append(getString(R.string.oxygen_time_Long)).append(oxygenData.timeLong).toString());
            totalText.setText((new StringBuilder()).append("").append(oxygenData.timeLong).toString());
            elapsedText.setText(DateUtil.formatTime(oxygenData.oxygenTimeTest));
            // The listener gets this activity, so seek bar moves can act on its playback state.
            seekBar.setOnSeekBarChangeListener(new PlayProgressListener(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in this activity's notifier for the length of super.onCreate, so listeners
        // registered there attach to it. The old notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the extra before super.onCreate, so oxygenData is ready by the time views are
        // bound.
        loadIntentData();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout fires notifyViewChanged, which runs onViewChanged and fills the
        // screen.
        setContentView(R.layout.activity_baby_play);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Goes to the delegate directly and then notifies, so views added this way are bound like
        // an inflated layout.
        getDelegate().setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void loadData() {
        // Empty id, no delay and empty serial, so the task is not grouped with or queued behind
        // others.
        BackgroundExecutor.Task r = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    BabyPlayActivity_.super.loadData();
                }
                catch (Throwable t) {
                    // Any Throwable from the superclass load is passed, with the worker thread, to
                    // the process's default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }

        }
;
        BackgroundExecutor.execute(r);
    }

    @Override
    public void stopPlayback() {
        // Runs the same pause steps as the play button, but on the UI thread, so a background
        // caller can end playback.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                isPlaying = false;
                ticker.stop();
                playButton.setBackgroundResource(R.mipmap.ic_play);
                heartImage.clearAnimation();
            }

        }
, 0L);
    }

    @Override
    public void updateDisplay() {
        // Posts the superclass display update to the UI thread with no delay, because it touches
        // views.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                BabyPlayActivity_.super.updateDisplay();
            }

        }
, 0L);
    }

    @Override
    public void pushWaveSample() {
        // Each wave sample is pushed to the waveform on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                BabyPlayActivity_.super.pushWaveSample();
            }

        }
, 0L);
    }

    @Override
    public void startTicker() {
        // Starting the ticker is also posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                BabyPlayActivity_.super.startTicker();
            }

        }
, 0L);
    }

    /**
     * Leaves oxygenData unchanged when there are no extras or no "mdata" key.
     */
    public final void loadIntentData() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mdata")) {
                oxygenData = ((MinoTixData) extras_.getParcelable("mdata"));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent reloads oxygenData from its extras.
        loadIntentData();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int code) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, code, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            // Every intent from this builder targets this screen.
            super(context, BabyPlayActivity_.class);
        }
    }

}
