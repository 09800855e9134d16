/*
 * Extends the daily report screen with view binding, loading from the intent and thread dispatch.
 * onCreate reads the "mSleepInfo" extra first and then calls setContentView. Each setContentView
 * overload fires injectHelper, which calls onViewChanged. onViewChanged binds thirteen views, sets
 * the title and share icon, fills the six value views from sleepInfo, starts the background report
 * load and colours the three verdict lines. loadReportData and drawCharts wrap the superclass
 * bodies: the first runs on a background executor and the second on the main thread.
 * IntentBuilder_ builds intents that open this activity.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.ShowDataView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.base.BaseAtys.LoadingRunnable;

import common.util.DateUtil;

import app.monitor.sleep.listener.DailyReportShareListener;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Every view field and sleepInfo that this class assigns, and both report methods it wraps, are
 * inherited from DailyReportActivity.
 */
public final class DailyReportActivity_
  extends DailyReportActivity
  implements HasViews, OnViewChangedListener
{
  public static final int DEFAULT_FLAGS = 0;
  /**
   * Notifier that holds this activity as its listener once onCreate has registered it. Every
   * setContentView overload calls notifyViewChanged on it, so each content change reruns
   * onViewChanged in full, including another loadReportData.
   */
  public final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Looks views up through getDelegate() rather than the activity's own findViewById. Each
    // setContentView path installs content there.
    return getDelegate().findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each cast throws ClassCastException if the layout puts a different view type under that id.
    // dataViewOne to dataViewSix follow the id order maxSpo, miniPr, averagePr, maxPr, miniSpo,
    // averageSpo.
    this.dataViewOne = ((ShowDataView)hasViews.internalFindViewById(R.id.sd_maxSpo));
    this.dataViewTwo = ((ShowDataView)hasViews.internalFindViewById(R.id.sd_miniPr));
    this.dataViewThree = ((ShowDataView)hasViews.internalFindViewById(R.id.sd_averagePr));
    this.dataViewFour = ((ShowDataView)hasViews.internalFindViewById(R.id.sd_maxPr));
    this.dataViewFive = ((ShowDataView)hasViews.internalFindViewById(R.id.sd_miniSpo));
    this.dataViewSix = ((ShowDataView)hasViews.internalFindViewById(R.id.sd_averageSpo));
    this.timeTextOne = ((TextView)hasViews.internalFindViewById(R.id.tv_Judge));
    this.timeTextTwo = ((TextView)hasViews.internalFindViewById(R.id.tv_spoJudge));
    this.timeTextThree = ((TextView)hasViews.internalFindViewById(R.id.tv_prJudge));
    this.timeTextFour = ((TextView)hasViews.internalFindViewById(R.id.tv_time));
    this.oxygenChart = ((NewChartView)hasViews.internalFindViewById(R.id.ncv_spo));
    this.heartChart = ((NewChartView)hasViews.internalFindViewById(R.id.ncv_pr));
    this.scrollView = ((ScrollView)hasViews.internalFindViewById(R.id.mScrollView));
    setTitleText(R.string.sleep_watch_daily_test_report);
    // The share listener gets this activity, so it can reach the bound views and sleepInfo.
    setRightIcon(R.mipmap.nav_ic_share, new DailyReportShareListener(this));
    // sleepInfo must already be set by loadSleepInfo; its fields are read here without a null
    // check.
    this.timeTextFour.setText(DateUtil.formatTime(this.sleepInfo.oxygenTimeTest));
    // SpO2 values go through setDataAndColorSop. Pulse rate values go through setPrData together
    // with deviceName.
    this.dataViewOne.setDataAndColorSop(this.sleepInfo.oxygenMax);
    this.dataViewTwo.setPrData(this.sleepInfo.heartMini, this.sleepInfo.deviceName);
    this.dataViewThree.setPrData(this.sleepInfo.heartAverage, this.sleepInfo.deviceName);
    this.dataViewFour.setPrData(this.sleepInfo.heartMax, this.sleepInfo.deviceName);
    this.dataViewFive.setDataAndColorSop(this.sleepInfo.oxygenMini);
    this.dataViewSix.setDataAndColorSop(this.sleepInfo.oxygenAverage);
    // The loading indicator is posted before loadReportData, which returns at once and does its
    // work in the background.
    runOnUiThread(new LoadingRunnable(this, "\u6570\u636e\u52a0\u8f7d\u4e2d..."));
    loadReportData();
    // Branch order decides the verdict. Low oxygen combined with high pulse is tested before low
    // oxygen with low pulse, so when both heartJudgeHigh and heartJudgeLow are positive the high
    // message wins. For example, oxygeJudge 1, heartJudgeHigh 0 and heartJudgeLow 2 take the
    // second branch, and all three lines turn text_E50C0C.
    SleepInfo info = this.sleepInfo;
    int oxygeJudge = info.oxygeJudge;
    // Overall verdict, then the SpO2 and pulse rate verdicts
    if (oxygeJudge > 0 && info.heartJudgeHigh > 0)
    {
      this.timeTextOne.setTextColor(getResources().getColor(R.color.text_E50C0C));
      this.timeTextOne.setText(getString(R.string.oxygen_heart_high_ox_low));
      this.timeTextTwo.setTextColor(getColor(R.color.text_E50C0C));
      this.timeTextTwo.setText("\u2014 " + getString(R.string.oxygen_low));
      this.timeTextThree.setTextColor(getColor(R.color.text_E50C0C));
      this.timeTextThree.setText("\u2014 " + getString(R.string.oxygen_high));
    }
    else if (oxygeJudge > 0 && info.heartJudgeLow > 0)
    {
      this.timeTextOne.setTextColor(getColor(R.color.text_E50C0C));
      this.timeTextOne.setText(getString(R.string.oxygen_heart_low_ox_low));
      this.timeTextTwo.setTextColor(getColor(R.color.text_E50C0C));
      this.timeTextTwo.setText("\u2014 " + getString(R.string.oxygen_low));
      this.timeTextThree.setTextColor(getColor(R.color.text_E50C0C));
      this.timeTextThree.setText("\u2014 " + getString(R.string.oxygen_low));
    }
    else if (oxygeJudge > 0)
    {
      this.timeTextOne.setTextColor(getResources().getColor(R.color.text_E50C0C));
      this.timeTextOne.setText(getString(R.string.oxygen_ox_low));
      this.timeTextTwo.setTextColor(getColor(R.color.text_E50C0C));
      this.timeTextTwo.setText("\u2014 " + getString(R.string.oxygen_low));
      this.timeTextThree.setTextColor(getColor(R.color.text_0DA462));
      this.timeTextThree.setText("\u2014 " + getString(R.string.oxygen_normal));
    }
    else if (info.heartJudgeHigh > 0)
    {
      this.timeTextOne.setTextColor(getResources().getColor(R.color.text_E50C0C));
      this.timeTextOne.setText(getString(R.string.oxygen_heart_high));
      this.timeTextTwo.setTextColor(getColor(R.color.text_0DA462));
      this.timeTextTwo.setText("\u2014 " + getString(R.string.oxygen_normal));
      this.timeTextThree.setTextColor(getColor(R.color.text_E50C0C));
      this.timeTextThree.setText("\u2014 " + getString(R.string.oxygen_high));
    }
    else if (info.heartJudgeLow > 0)
    {
      this.timeTextOne.setTextColor(getResources().getColor(R.color.text_E50C0C));
      this.timeTextOne.setText(getString(R.string.oxygen_heart_low));
      this.timeTextTwo.setTextColor(getColor(R.color.text_0DA462));
      this.timeTextTwo.setText("\u2014 " + getString(R.string.oxygen_normal));
      this.timeTextThree.setTextColor(getColor(R.color.text_E50C0C));
      this.timeTextThree.setText("\u2014 " + getString(R.string.oxygen_low));
    }
    else
    {
      this.timeTextOne.setTextColor(getResources().getColor(R.color.text_0DA462));
      this.timeTextOne.setText(getString(R.string.oxygen_healthy));
      this.timeTextTwo.setTextColor(getColor(R.color.text_0DA462));
      this.timeTextTwo.setText("\u2014 " + getString(R.string.oxygen_normal));
      this.timeTextThree.setTextColor(getColor(R.color.text_0DA462));
      this.timeTextThree.setText("\u2014 " + getString(R.string.oxygen_normal));
    }
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    // While injectHelper is the current notifier, registerOnViewChangedListener attaches this
    // activity to it. Restoring the previous notifier afterwards keeps other registrations out of
    // injectHelper.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Runs before setContentView so sleepInfo is in place when the resulting onViewChanged reads
    // it.
    loadSleepInfo();
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This lands in the setContentView(int) override below, which notifies after the layout is set
    // and so triggers onViewChanged.
    setContentView(R.layout.activity_daily_report);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    // Unlike the other overloads, this one installs the view on the delegate directly instead of
    // calling super, then notifies.
    getDelegate().setContentView(view, params);
    this.injectHelper.notifyViewChanged(this);
  }
  
  @Override
  public void loadReportData()
  {
    // The superclass body runs off the main thread, so any view work it does must go through
    // drawCharts or another main-thread call.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          DailyReportActivity_.super.loadReportData();
        }
        catch (Throwable e)
        {
          // Hands failures from the background body to the default uncaught handler, so they are
          // not dropped inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  @Override
  public void drawCharts()
  {
    // Posts the superclass body to the main thread, so background loading may call drawCharts
    // directly.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        DailyReportActivity_.super.drawCharts();
      }
    }, 0L);
  }
  
  public final void loadSleepInfo()
  {
    // With no extras, or no "mSleepInfo" key, sleepInfo keeps its previous value.
    Bundle extras = getIntent().getExtras();
    if (extras != null && extras.containsKey("mSleepInfo")) {
      this.sleepInfo = (SleepInfo)extras.getParcelable("mSleepInfo");
    }
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.injectHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injectHelper.notifyViewChanged(this);
  }
  
  /**
   * A new intent replaces sleepInfo, but the views are not refreshed here.
   */
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    loadSleepInfo();
  }
  
  /**
   * Builds an intent aimed at DailyReportActivity_. Extras such as "mSleepInfo" are added through
   * the inherited builder methods.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<DailyReportActivity_.IntentBuilder_>
  {
    public IntentBuilder_(Context context)
    {
      super(context, DailyReportActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      Context localContext = context;
      // Only an Activity context can receive a result. Any other context starts the activity
      // plainly and requestCode is ignored.
      if ((localContext instanceof Activity))
      {
        Activity localActivity = (Activity)localContext;
        ActivityCompat.startActivityForResult(localActivity, intent, requestCode, null);
      }
      else
      {
        localContext.startActivity(intent);
      }
      return new PostActivityStarter(context);
    }
  }
}
