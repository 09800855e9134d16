/*
 * Extends the playback activity with view binding, intent extras and thread dispatch. onCreate
 * reads the "mdata" extra into sleepData, then setContentView notifies the registry. The registry
 * calls onViewChanged, which binds the views, wires the play toggle and seek bar and starts
 * loading. loadData runs the parent's file loading on a background executor, while pausePlayback,
 * updateDisplay, addWaveformPoint and startPlayback post their bodies to the UI thread.
 * IntentBuilder_ builds the launching intent using the same "mdata" key.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity;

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

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.view.OxygenBangtouView;

import app.vallador.listeners.PlaySeekBarListener;

import common.util.DateUtil;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VallaDorPlayActivity_ extends VallaDorPlayActivity
    implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_CODE;
    /**
     * Collects the listeners registered during onCreate; each setContentView overload notifies it,
     * so onViewChanged runs after every content change.
     */
    public final OnViewChangedNotifier registry = new OnViewChangedNotifier();

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Reads sleepData from the "mdata" parcelable. Without that key, sleepData keeps its previous
     * value, which onViewChanged then dereferences.
     */
    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mdata")) {
                sleepData = ((VallaDorData) extras_.getParcelable("mdata"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registry is made the current notifier while this activity registers itself as a
        // listener; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousViewContext_ = OnViewChangedNotifier.replaceNotifier(registry);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate and setContentView, so sleepData is in place when
        // onViewChanged triggers loadData.
        loadExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewContext_);
        // Setting the layout is what leads, through registry, to onViewChanged; the views stay
        // unbound until then.
        setContentView(R.layout.activity_baby_play);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        registry.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        registry.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        registry.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent re-reads "mdata", but the views already showing the old session are
        // not refreshed here.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Order matters here: the chart and view fields must be set before pulseLineView,
        // oxygenLineView and loadData use them below. Some views are looked up only into locals
        // and are not kept.
        pulseChart = ((HighChart) finder.internalFindViewById(R.id.mHighChart));
        oxygenChart = ((ZenleRenChart) finder.internalFindViewById(R.id.mZenleRenChart));
        timeView = ((TextView) finder.internalFindViewById(R.id.tv_Time));
        TextView view_tv_nottrain = ((TextView) finder.internalFindViewById(R.id.tv_nottrain));
        TextView view_tv_train = ((TextView) finder.internalFindViewById(R.id.tv_train));
        playView = ((TextView) finder.internalFindViewById(R.id.tv_play));
        piView = ((TextView) finder.internalFindViewById(R.id.tv_Pi));
        oxygenView = ((TextView) finder.internalFindViewById(R.id.tv_O2));
        bpmView = ((TextView) finder.internalFindViewById(R.id.tv_Bpm));
        TextView view_tv_action = ((TextView) finder.internalFindViewById(R.id.tv_action));
        TextView view_tv_timeTotal = ((TextView) finder.internalFindViewById(R.id.tv_timeTotal));
        testTimeView = ((TextView) finder.internalFindViewById(R.id.tv_testTime));
        nowTimeView = ((TextView) finder.internalFindViewById(R.id.tv_NowTime));
        totalTimeView = ((TextView) finder.internalFindViewById(R.id.tv_TotalTime));
        pulseWaveform = ((WareformView) finder.internalFindViewById(R.id.wfv_pulse));
        LinearLayout view_ll_status = ((LinearLayout) finder.internalFindViewById(R.id.ll_status));
        progressBar = ((SeekBar) finder.internalFindViewById(R.id.sbProgress));
        heatImage = ((ImageView) finder.internalFindViewById(R.id.iv_heat));
        if (playView != null) {
            // Ignored until startPlayback has created the timer. When elapsedSeconds is 0 or less,
            // the charts and the wave window are cleared first so drawing restarts from empty.
            playView.setOnClickListener(view -> {
                if (player == null) {
                    return;
                }
                if (player.elapsedSeconds <= 0) {//如果处于停止状态，从新开始绘制折线
                    pulseLineView.reset();
                    oxygenLineView.reset();
                    waveformPoints.clear();
                }

                // Toggles on playing. Resuming calls start and restarts heartAnimation; pausing
                // calls stop, unlike pausePlayback, which calls reset.
                if (!playing) {
                    playing = true;
                    player.start();
                    playView.setBackgroundResource(R.mipmap.ic_play_n);
                    heatImage.startAnimation(heartAnimation);
                } else {
                    playing = false;
                    player.stop();
                    playView.setBackgroundResource(R.mipmap.ic_play);
                    heatImage.clearAnimation();//关闭动画
                }

            });
        }

        //设置标题
        initTitleBar();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("历史回放");
        // The line views are taken from the charts before loadData, so updateDisplay has targets
        // once ticks arrive.
        pulseLineView = pulseChart.getLineView();
        oxygenLineView = oxygenChart.getLineView();
        // Returns at once; the files are read on a background thread, and playback starts later
        // through the UI-thread startPlayback.
        loadData();
        // Found after loadData has been queued; addWaveformPoint reads it on the UI thread.
        bangtouView=findViewById(R.id.iv_anim);

        // Uses sleepData directly; the label shows oxygen_time_Long followed by timeLong.
        timeView.setText(getString(R.string.oxygen_time_Long) + sleepData.timeLong);
        totalTimeView.setText("" + sleepData.timeLong);
        testTimeView.setText(DateUtil.formatTime(sleepData.oxygenTimeTest));

        progressBar.setOnSeekBarChangeListener(new PlaySeekBarListener(this));
    }

    @Override
    public void loadData() {
        // Runs the parent's loadData on BackgroundExecutor with an empty id and serial and no
        // delay. Any Throwable is passed to the default uncaught exception handler instead of
        // being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    VallaDorPlayActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void pausePlayback() {
        // Repeats the parent's pause steps inside a UI-thread task rather than calling super.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorPlayActivity activity = VallaDorPlayActivity_.this;
                int code = VallaDorPlayActivity_.DEFAULT_CODE;
                activity.playing = false;
                activity.player.reset();
                activity.playView.setBackgroundResource(R.mipmap.ic_play);
                activity.heatImage.clearAnimation();
            }
        }, 0L);
    }

    @Override
    public void updateDisplay() {
        // Posted with no delay; the parent body reads player.elapsedSeconds when the task runs,
        // not at the tick that posted it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorPlayActivity_.super.updateDisplay();
            }
        }, 0L);
    }

    @Override
    public void addWaveformPoint() {
        // Same dispatch as updateDisplay: the parent body runs in a UI-thread task and reads the
        // tick counter when it runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorPlayActivity_.super.addWaveformPoint();
            }
        }, 0L);
    }

    @Override
    public void startPlayback() {
        // Reached from the background loadData, so posting here moves timer creation and the icon
        // change onto the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorPlayActivity_.super.startPlayback();
            }
        }, 0L);
    }

    /**
     * Entry point for launching this activity; chain mdata(...) to pass in the session record.
     */
    public static VallaDorPlayActivity_.IntentBuilder_ intent(Context context) {
        return new VallaDorPlayActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, VallaDorPlayActivity_.class);
        }

        public VallaDorPlayActivity_.IntentBuilder_ mdata(VallaDorData mdata) {
            // Stores the record under "mdata", the key that loadExtras reads.
            return super.extra("mdata", mdata);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result, so other contexts fall back to startActivity
            // and requestCode goes unused.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }

}
