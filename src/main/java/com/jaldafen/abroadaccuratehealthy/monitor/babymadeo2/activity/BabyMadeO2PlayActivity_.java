/*
 * Subclass of BabyMadeO2PlayActivity that sets up the history playback screen for one MinoTixData
 * record. onCreate reads the "mdata" extra, then setContentView makes viewHelper call
 * onViewChanged. onViewChanged looks up the views, attaches the play/pause handler and fills the
 * labels from the record. loadData is moved onto a background executor, while stopPlayback,
 * updateDisplay, pushWaveformSample and startPlayback are posted to the main thread, so any thread
 * can call them. The play button and stopPlayback share the base class's isPlaying flag and
 * playbackTimer, and keep the button icon and heart animation in step with them.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity;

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
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.view.OxygenBangtouView;
import com.github.mikephil.charting.charts.LineChart;

import app.monitor.report.SeekBarListener;

import common.util.DateUtil;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BabyMadeO2PlayActivity_
  extends BabyMadeO2PlayActivity
  implements HasViews, OnViewChangedListener
{
  public static final int DEFAULT_VALUE = 0;
  /**
   * Holds this activity as its only listener; each setContentView overload fires it, which leads
   * to onViewChanged.
   */
  public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Lookups go through getDelegate(), the same object that setContentView(View, LayoutParams)
    // fills, so they search the view tree that was actually installed.
    return getDelegate().findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Reached after every setContentView call, so the fields are rebound whenever the content is
    // replaced.
    this.timeLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_Time));
    TextView noTrainView = ((TextView)hasViews.internalFindViewById(R.id.tv_nottrain));
    TextView trainView = ((TextView)hasViews.internalFindViewById(R.id.tv_train));
    this.playButton = ((TextView)hasViews.internalFindViewById(R.id.tv_play));
    this.piLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_Pi));
    this.pulseLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_O2));
    this.o2Label = ((TextView)hasViews.internalFindViewById(R.id.tv_Bpm));
    TextView actionView = ((TextView)hasViews.internalFindViewById(R.id.tv_action));
    TextView timeTotalView = ((TextView)hasViews.internalFindViewById(R.id.tv_timeTotal));
    this.elapsedLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_testTime));
    this.statusLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_NowTime));
    this.switchLabelN = ((TextView)hasViews.internalFindViewById(R.id.tv_TotalTime));
    this.deviceNameLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_bloodODeviceName));
    this.deviceStateLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_blood_bleMac));
    TextView oxygenConnStatusView = ((TextView)hasViews.internalFindViewById(R.id.tv_oxygenConSta));
    this.ledLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_oxStatus));
    this.babyModeLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_oxMode));
    this.modeButtonLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_oxFlzStatus));
    this.switchLabelO = ((TextView)hasViews.internalFindViewById(R.id.tv_oxLockStatus));
    this.o2ValueLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_ox_concentration));
    this.o2LValueLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_ox_discharge));
    this.sensorNameLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_ox_Hour));
    this.sensorTitleLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_ox_Minute));
    this.timedLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_tl_ox_time));
    this.deviceValueLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_oxDeviceName));
    this.sensorStateLabel = ((TextView)hasViews.internalFindViewById(R.id.tv_ox_bleMac));
    TextView madeO2StatusView = ((TextView)hasViews.internalFindViewById(R.id.tv_madeO2Sta));
    this.waveformView = ((WareformView)hasViews.internalFindViewById(R.id.wfv_pulse));
    LinearLayout statusLayout = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_status));
    this.o2Card = hasViews.internalFindViewById(R.id.scl_madeO2_foreground);
    this.pulseCard = hasViews.internalFindViewById(R.id.scl_blood_foreground);
    this.progressBar = ((SeekBar)hasViews.internalFindViewById(R.id.sbProgress));
    this.heartIcon = ((ImageView)hasViews.internalFindViewById(R.id.iv_heat));
    this.pulseChart = ((LineChart)hasViews.internalFindViewById(R.id.mOxygenChartLineChart));
    this.o2Chart = ((LineChart)hasViews.internalFindViewById(R.id.mHeattLineChart));
    this.disconnectMask = hasViews.internalFindViewById(R.id.v_view);
    if (this.playButton != null) {
      this.playButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Nothing played yet: start from empty charts
          if (playbackTimer == null || playbackTimer.elapsedSeconds <= 0) {
            pulseChart.getLineData().clearValues();
            o2Chart.getLineData().clearValues();
            resetChartDataSet(pulseChart);
            resetChartDataSet(o2Chart);
          }
          // The charts are cleared even when there is no timer; without one the click does nothing
          // more.
          if (playbackTimer == null) {
            return;
          }
          // isPlaying mirrors the timer state. Starting shows ic_play_n and runs the heart
          // animation; stopping restores ic_play and clears the animation.
          if (!isPlaying) {
            isPlaying = true;
            playbackTimer.start();
            playButton.setBackgroundResource(R.mipmap.ic_play_n);
            heartIcon.startAnimation(heartAnimation);
          } else {
            isPlaying = false;
            playbackTimer.stop();
            playButton.setBackgroundResource(R.mipmap.ic_play);
            heartIcon.clearAnimation();
          }
        }
      });
    }
    // The title bar must be initialised before titleView is used on the next line.
    initTitleBar();
    this.titleView.setVisibility(View.VISIBLE);
    this.titleView.setText("历史回放");
    setupChart(this.pulseChart, 70, 100, 4);
    setupChart(this.o2Chart, 60, 180, 4);
    this.waveformView.clearWave();
    // During replay the waveform is emptied and hidden, and the gauge below is made invisible.
    this.waveformView.setVisibility(View.GONE);
    (this.o2Gauge = (OxygenBangtouView) findViewById(R.id.iv_anim)).setVisibility(View.INVISIBLE);
    // loadData only queues a background task and returns at once, so the labels below read
    // oxygenRecord directly instead of waiting for the load.
    loadData();
    this.timeLabel.setText(getString(R.string.oxygen_time_Long) + this.oxygenRecord.timeLong);
    this.switchLabelN.setText("" + this.oxygenRecord.timeLong);
    this.elapsedLabel.setText(DateUtil.formatTime(this.oxygenRecord.oxygenTimeTest));
    // The seek bar listener gets this activity so that dragging can act on playback.
    this.progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Collect view listeners while the base activity is being created
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    // The listener goes into viewHelper, because viewHelper is the current notifier at this point.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before super.onCreate, so oxygenRecord is already set for the base onCreate
    // and for onViewChanged.
    readIntentExtras();
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier stops listeners created after this point from registering
    // with this activity's helper.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged, so all view wiring happens after the base
    // onCreate has finished.
    setContentView(R.layout.activity_baby_made_o2_play);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    // This overload calls the delegate directly instead of super, but still notifies viewHelper so
    // the views get bound.
    getDelegate().setContentView(view, params);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public void loadData()
  {
    // The task has an empty id and serial and no delay, so it runs on the executor's pool as soon
    // as possible.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          BabyMadeO2PlayActivity_.super.loadData();
        }
        catch (Throwable e)
        {
          // Any failure in the base load is passed to the default uncaught-exception handler, so
          // it is reported like a crash instead of being lost inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void stopPlayback()
  {
    // Replaces the base method rather than wrapping it. It clears isPlaying, resets the timer and
    // restores the idle icon and animation on the main thread, because it touches views.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        isPlaying = false;
        playbackTimer.reset();
        playButton.setBackgroundResource(R.mipmap.ic_play);
        heartIcon.clearAnimation();
      }
    }, 0L);
  }

  @Override
  public void updateDisplay()
  {
    // Runs the base updateDisplay on the main thread with no delay, so callers off the main thread
    // can refresh the labels.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        BabyMadeO2PlayActivity_.super.updateDisplay();
      }
    }, 0L);
  }

  @Override
  public void pushWaveformSample()
  {
    // Posts the base waveform update to the main thread for the same reason.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        BabyMadeO2PlayActivity_.super.pushWaveformSample();
      }
    }, 0L);
  }

  @Override
  public void startPlayback()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        BabyMadeO2PlayActivity_.super.startPlayback();
      }
    }, 0L);
  }

  public final void readIntentExtras()
  {
    // If there are no extras or no "mdata" key, oxygenRecord keeps its current value.
    Bundle extras = getIntent().getExtras();
    if (extras != null && extras.containsKey("mdata")) {
      this.oxygenRecord = (MinoTixData) extras.getParcelable("mdata");
    }
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent)
  {
    // A new intent refreshes oxygenRecord only; the views are not rebound and no data is reloaded.
    super.setIntent(intent);
    readIntentExtras();
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    public IntentBuilder_(Context context)
    {
      super(context, BabyMadeO2PlayActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      Context context = this.context;
      // Only an Activity can receive a result, so any other context starts the screen normally and
      // the requestCode is dropped.
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        activity.startActivityForResult(this.intent, requestCode, null);
      } else {
        context.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
