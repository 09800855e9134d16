/*
 * Subclass of ZenleRenPlaybackActivity that binds its views, loads one record from the launching
 * intent and drives a timed playback of it. onCreate reads the "mdata" parcelable into recordData
 * and then calls setContentView, which fires onViewChanged through the notifier. onViewChanged
 * finds the views, attaches click listeners, parses the record's JSON series with gson, colors and
 * shows the first samples, and creates a CountingTimer with a 20 ms period. The play button starts
 * and stops that timer. stopPlayback, updateDisplay and appendSample post their work to the UI
 * thread. IntentBuilder_ launches the activity.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ChartView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;

import common.util.DateUtil;

import app.monitor.handlers.PlaybackFloatListType;
import app.monitor.handlers.PlaybackIntegerListTypeOne;
import app.monitor.handlers.PlaybackIntegerListTypeThree;
import app.monitor.handlers.PlaybackIntegerListTypeTwo;
import app.monitor.handlers.PlaybackShareClickListener;
import app.monitor.handlers.PlaybackTickRunnable;

import app.ble.core.CountingTimer;

import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZenleRenPlaybackActivity_
  extends ZenleRenPlaybackActivity
  implements HasViews, OnViewChangedListener
{
  public static final int INIT_FLAG;
  /**
   * This notifier is the current one only while onCreate runs, so it collects this activity as a
   * listener. Each setContentView overload then uses it to fire onViewChanged.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  
  static
  {
    INIT_FLAG = 0;
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // View lookups go through getDelegate(), the same delegate the two-argument setContentView
    // uses to set the content.
    return getDelegate().findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each field takes the view whose id is paired with it here. An id that is missing from the
    // layout leaves a null field, and only playButton, pulseTab and trendTab are null-checked
    // before use.
    this.heartRateView = ((TextView)hasViews.internalFindViewById(R.id.tv_o2));
    this.oxygenView = ((TextView)hasViews.internalFindViewById(R.id.tv_bpm));
    this.tempView = ((TextView)hasViews.internalFindViewById(R.id.tv_PI));
    TextView tipsView = ((TextView)hasViews.internalFindViewById(R.id.tv_tips));
    this.trendLabel = ((TextView)hasViews.internalFindViewById(R.id.mChartViewCompany));
    this.trendTab = ((TextView)hasViews.internalFindViewById(R.id.tv_trend));
    this.pulseTab = ((TextView)hasViews.internalFindViewById(R.id.tv_pulse));
    this.labelView = ((TextView)hasViews.internalFindViewById(R.id.tv_Altitude));
    this.timeView = ((TextView)hasViews.internalFindViewById(R.id.tv_Time));
    this.trendChart = ((ChartView)hasViews.internalFindViewById(R.id.mChartView));
    this.waveformView = ((WareformView)hasViews.internalFindViewById(R.id.wfv_pulse));
    this.playButton = ((Button)hasViews.internalFindViewById(R.id.bt_pay));
    this.chartContainer = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_tips));
    if (this.playButton != null) {
      this.playButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // An elapsed count of zero or less means no run has progressed yet, so both displayed
          // lists are emptied before starting. A paused run that has a positive count keeps what
          // it has shown.
          if (ZenleRenPlaybackActivity_.this.playbackController.elapsedSeconds <= 0) {
            ZenleRenPlaybackActivity_.this.displayHeartRates.clear();
            ZenleRenPlaybackActivity_.this.displaySpo2.clear();
          } 
          // The playing flag decides the toggle. When it is false, the timer starts and the button
          // shows ic_play_n; otherwise the timer stops and the button shows ic_play.
          if (!ZenleRenPlaybackActivity_.this.playing) {
            ZenleRenPlaybackActivity_.this.playing = true;
            ZenleRenPlaybackActivity_.this.playbackController.start();
            ZenleRenPlaybackActivity_.this.playButton.setBackgroundResource(R.mipmap.ic_play_n);
          } else {
            ZenleRenPlaybackActivity_.this.playing = false;
            ZenleRenPlaybackActivity_.this.playbackController.stop();
            ZenleRenPlaybackActivity_.this.playButton.setBackgroundResource(R.mipmap.ic_play);
          } 
        }
      });
    }
    TextView tabView = this.pulseTab;
    if (tabView != null) {
      tabView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Both tabs share onTabClick, which gets the clicked view.
          ZenleRenPlaybackActivity_.this.onTabClick(view);
        }
      });
    }
    tabView = this.trendTab;
    if (tabView != null) {
      tabView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ZenleRenPlaybackActivity_.this.onTabClick(view);
        }
      });
    }
    // The title bar and title are set before the data block, so they appear even when an empty
    // pulse file skips that block.
    initTitleBar();
    setTitleText(R.string.oxygen_test);
    // An existing but empty pulse file skips the whole data setup below
    loadData:
    {
      // When there is no pulse file, valueList is left as it was and the rest of the block still
      // runs.
      if (DateUtil.fileExists(this.recordData.pulsePath))
      {
        String pulseJson = DateUtil.readFile(this.recordData.pulsePath);
        if (TextUtils.isEmpty(pulseJson))
        {
          ToastUtil.show(getString(R.string.sleep_watch_data_exception));
          break loadData;
        }
        // The anonymous TypeToken subclass gives gson the generic list type, so the elements parse
        // as Integers and not as raw doubles.
        this.valueList = ((ArrayList)this.gson.fromJson(pulseJson, new PlaybackIntegerListTypeOne(this).getType()));
      }
      this.timeView.setText(getString(R.string.oxygen_time_Long) + this.recordData.timeLong);
      // heartRates is parsed from the record's oxygeJson and spo2Values from heartJson. The
      // display code below uses the two lists exactly as assigned here.
      this.heartRates = ((List)this.gson.fromJson(this.recordData.oxygeJson, new PlaybackIntegerListTypeTwo(this).getType()));
      this.spo2Values = ((List)this.gson.fromJson(this.recordData.heartJson, new PlaybackIntegerListTypeThree(this).getType()));
      this.floatValues = ((List)this.gson.fromJson(this.recordData.piJson, new PlaybackFloatListType(this).getType()));
      // Only the first sample sets the color, so each list needs at least one element. Example: 75
      // turns red (-65536 is opaque 0xFFFF0000), 85 gets text_FF8000, 95 gets text_333333, and 0
      // or a negative value also gets text_333333.
      if (this.heartRates.get(0).intValue() > 0) {
        if (this.heartRates.get(0).intValue() < 80) {
          this.heartRateView.setTextColor(-65536);
        } else if (this.heartRates.get(0).intValue() < 90) {
          this.heartRateView.setTextColor(getColor(R.color.text_FF8000));
        } else {
          this.heartRateView.setTextColor(getColor(R.color.text_333333));
        }
      } else {
        this.heartRateView.setTextColor(getColor(R.color.text_333333));
      }
      // The ladder for positive values runs as follows: below spo2MinValue is red; from there to
      // below spo2NormalMin is text_FF8000; up to spo2NormalMax is text_333333; above spo2MaxValue
      // is red; anything between spo2NormalMax and spo2MaxValue is text_FF8000. A value of zero or
      // less is text_333333.
      if (this.spo2Values.get(0).intValue() > 0) {
        if (this.spo2Values.get(0).intValue() >= this.spo2MinValue)
        {
          if (this.spo2Values.get(0).intValue() >= this.spo2NormalMin)
          {
            if (this.spo2Values.get(0).intValue() <= this.spo2NormalMax) {
              this.oxygenView.setTextColor(getResources().getColor(R.color.text_333333));
            } else if (this.spo2Values.get(0).intValue() > this.spo2MaxValue) {
              this.oxygenView.setTextColor(-65536);
            } else {
              this.oxygenView.setTextColor(getResources().getColor(R.color.text_FF8000));
            }
          }
          else {
            this.oxygenView.setTextColor(getResources().getColor(R.color.text_FF8000));
          }
        }
        else {
          this.oxygenView.setTextColor(-65536);
        }
      }
      else {
        this.oxygenView.setTextColor(getResources().getColor(R.color.text_333333));
      }
      // Each number view shows the first sample of its list, turned into text by concatenating it
      // with an empty string.
      this.heartRateView.setText(this.heartRates.get(0) + "");
      this.oxygenView.setText(this.spo2Values.get(0) + "");
      this.tempView.setText(this.floatValues.get(0) + "");
      // The chart takes heartRates as its main series and spo2Values as its second series, and
      // invalidate() asks it to redraw with both.
      this.trendChart.setValue(this.heartRates);
      this.trendChart.setValuePr(this.spo2Values);
      this.trendChart.invalidate();
      this.labelView.setText(this.recordData.Altitude + "m");
    }
    // The share icon is set after the labeled block, so it is present whether or not the data
    // loaded.
    setRightIcon(R.mipmap.nav_ic_share, new PlaybackShareClickListener(this));
    this.pulseTab.setSelected(true);
    // The timer is created here and then kept in playbackController, which the play button and
    // stopPlayback both use. Its period is 20 ms, and PlaybackTickRunnable is its listener.
    CountingTimer timer = new CountingTimer();
    this.playbackController = timer;
    timer.periodMs = 20;
    timer.listener = new PlaybackTickRunnable(this);
    // This loop adds 30 labels, "1min" to "30min". The lists are appended to rather than replaced,
    // so another onViewChanged call would add the labels again.
    for (int i = 1; i < 31; i++) {
      this.labels.add(i + "min");
    }
    for (int i = 0; i < 7; i++) {
      // i*30 for i from 0 to 6 gives seven markers: 0, 30, 60, 90, 120, 150 and 180.
      this.markers.add(i * 30);
    }
    this.trendChart.setAxisData(this.heartRates, this.labels, this.markers);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Order matters. The swapped-in notifier collects this listener, and the extra is read before
    // super.onCreate. The previous notifier is restored before setContentView fires onViewChanged
    // with zenleRenData loaded.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadIntentData();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This setContentView(int) call goes to the override below, which calls notifyViewChanged once
    // the layout is set.
    setContentView(R.layout.activity_high_oxygen_playback);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    // All three setContentView overloads notify only after the content is set, so onViewChanged
    // always finds inflated views.
    getDelegate().setContentView(view, params);
    this.viewChangedNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void stopPlayback()
  {
    // The change is posted with no delay through UiThreadExecutor, so any thread can call
    // stopPlayback while the flag, the timer and the button are changed on the UI thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        ZenleRenPlaybackActivity activity = ZenleRenPlaybackActivity_.this;
        int initFlag = ZenleRenPlaybackActivity_.INIT_FLAG;
        activity.playing = false;
        activity.playbackController.stop();
        activity.playButton.setBackgroundResource(R.mipmap.ic_play);
      }
    }, 0L);
  }
  
  @Override
  public void updateDisplay()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        // The base updateDisplay logic runs unchanged, but always on the UI thread.
        ZenleRenPlaybackActivity_.super.updateDisplay();
      }
    }, 0L);
  }
  
  @Override
  public void appendSample()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        // Likewise, the base appendSample runs on the UI thread.
        ZenleRenPlaybackActivity_.super.appendSample();
      }
    }, 0L);
  }
  
  public final void loadIntentData()
  {
    // Missing extras or a missing key leave zenleRenData unchanged, and onViewChanged reads it
    // without a null check.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("mdata")) {
        // The record arrives as a Parcelable under the key "mdata" and is cast to ZenleRenData.
        this.recordData = ((ZenleRenData)extras.getParcelable("mdata"));
      }
    }
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewChangedNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewChangedNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    // Reloading keeps recordData in step with a replaced intent, but views already bound are not
    // refreshed.
    super.setIntent(newIntent);
    loadIntentData();
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<ZenleRenPlaybackActivity_.IntentBuilder_>
  {
    public IntentBuilder_(Context context)
    {
      super(context, ZenleRenPlaybackActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // An Activity context starts the intent for a result with null options. Any other context
      // uses a plain startActivity, and requestCode is dropped.
      Context builderContext = this.context;
      if ((builderContext instanceof Activity))
      {
        Activity activity = (Activity)builderContext;
        Intent startIntent = this.intent;
        activity.startActivityForResult(startIntent, requestCode, null);
      }
      else
      {
        builderContext.startActivity(this.intent);
      }
      // The returned starter wraps the same context used for the launch.
      return new PostActivityStarter(this.context);
    }
  }
}
