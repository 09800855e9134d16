/*
 * Subclass of ZenleRenShareActivity that turns the "mdata" record into a report and opens the
 * share dialog at once. onCreate loads the intent extra before super.onCreate and then calls
 * setContentView, which fires onViewChanged. onViewChanged binds the views and writes the summary
 * numbers. It then parses the oxygen and heart series with gson, builds four time labels and two
 * y-axes, and passes them to the two NewChartViews. It ends by showing a non-cancelable
 * CustomShareDialog. IntentBuilder_ launches the activity.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;

import common.util.DateUtil;

import app.monitor.handlers.ShareCustomDialogClickListener;
import app.monitor.handlers.ShareIntegerListType;
import app.monitor.handlers.ShareIntegerListTypeTwo;
import app.monitor.handlers.UserInfoClickListener;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZenleRenShareActivity_
  extends ZenleRenShareActivity
  implements HasViews, OnViewChangedListener
{
  public static final int INIT_FLAG;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  
  static
  {
    INIT_FLAG = 0;
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Views are looked up through getDelegate(), the same delegate that sets the content.
    return getDelegate().findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.tv_textTime = ((TextView)hasViews.internalFindViewById(R.id.tv_textTime));
    this.tv_timeLong = ((TextView)hasViews.internalFindViewById(R.id.tv_timeLong));
    this.tv_oxygenMax = ((TextView)hasViews.internalFindViewById(R.id.tv_oxygenMax));
    this.tv_heartMax = ((TextView)hasViews.internalFindViewById(R.id.tv_heartMax));
    this.tv_oxygenMini = ((TextView)hasViews.internalFindViewById(R.id.tv_oxygenMini));
    this.tv_heartMini = ((TextView)hasViews.internalFindViewById(R.id.tv_heartMini));
    this.tv_oxygenAverage = ((TextView)hasViews.internalFindViewById(R.id.tv_oxygenAverage));
    this.tv_heartAverage = ((TextView)hasViews.internalFindViewById(R.id.tv_heartAverage));
    this.tv_Altitude = ((TextView)hasViews.internalFindViewById(R.id.tv_Altitude));
    this.mName = ((TextView)hasViews.internalFindViewById(R.id.Tv_Name));
    this.mSex = ((TextView)hasViews.internalFindViewById(R.id.Tv_Sex));
    this.mAge = ((TextView)hasViews.internalFindViewById(R.id.Tv_Age));
    this.mWeight = ((TextView)hasViews.internalFindViewById(R.id.Tv_Weight));
    this.mHeight = ((TextView)hasViews.internalFindViewById(R.id.Tv_Height));
    this.mInfo = ((ImageView)hasViews.internalFindViewById(R.id.iv_userInfo));
    this.spoChartView = ((NewChartView)hasViews.internalFindViewById(R.id.ncv_spo));
    this.prChartView = ((NewChartView)hasViews.internalFindViewById(R.id.ncv_pr));
    this.scrollView = ((ScrollView)hasViews.internalFindViewById(R.id.mscolview));
    initTitleBar();
    this.titleView.setVisibility(0);
    // The title view is made visible and given a fixed literal title instead of a string resource.
    this.titleView.setText("\u8840\u6c27\u62a5\u544a");
    setRightIcon(R.mipmap.nav_ic_share, new ShareCustomDialogClickListener(this));
    // oxygenData is read without a null check, so the launching intent must carry "mdata".
    this.tv_Altitude.setText(this.oxygenData.Altitude + "m");
    this.tv_textTime.setText(DateUtil.formatTime(this.oxygenData.oxygenTimeTest));
    this.tv_timeLong.setText(this.oxygenData.timeLong);
    this.tv_oxygenMax.setText(this.oxygenData.oxygenMax + "");
    this.tv_oxygenMini.setText(this.oxygenData.oxygenMini + "");
    this.tv_oxygenAverage.setText(this.oxygenData.oxygenAverage + "");
    this.tv_heartMax.setText(this.oxygenData.heartMax + "");
    this.tv_heartMini.setText(this.oxygenData.heartMini + "");
    this.tv_heartAverage.setText(this.oxygenData.heartAverage + "");
    this.mInfo.setOnClickListener(new UserInfoClickListener(this));
    this.oxygenValues = ((List)this.gson.fromJson(this.oxygenData.oxygeJson, new ShareIntegerListType(this).getType()));
    this.heartValues = ((List)this.gson.fromJson(this.oxygenData.heartJson, new ShareIntegerListTypeTwo(this).getType()));
    // The step is a third of the sample count, using integer division. With 100 samples the step
    // is 33, so the four labels sit at offsets of 0, 33000, 66000 and 99000 added to
    // oxygenTimeTest. With fewer than 3 samples the step is 0, and all four labels show the same
    // time.
    int step = this.oxygenValues.size() / 3;
    this.timeLabels.add(DateUtil.formatDate(this.oxygenData.oxygenTimeTest));
    List<String> labelList = this.timeLabels;
    labelList.add(DateUtil.formatDate(this.oxygenData.oxygenTimeTest + step * 1 * 1000));
    labelList = this.timeLabels;
    labelList.add(DateUtil.formatDate(this.oxygenData.oxygenTimeTest + step * 2 * 1000));
    labelList = this.timeLabels;
    labelList.add(DateUtil.formatDate(this.oxygenData.oxygenTimeTest + step * 3 * 1000));
    // The oxygen axis gets 70, 80, 90 and 100. setReduceY(70) below matches its lowest value.
    for (int i = 7; i < 11; i++) {
      this.oxygenAxisValues.add(i * 10);
    }
    this.spoChartView.setReduceY(70);
    this.spoChartView.setIschangeColour(true);
    int stepCount = step;
    // The same step that spaced the labels also goes to both charts as their first argument.
    this.spoChartView.setChartData(stepCount, this.oxygenValues, this.timeLabels, this.oxygenAxisValues);
    // The heart axis gets 0, 50, 100, 150, 200 and 250, with setReduceY(0) to match its zero
    // start.
    for (int i = 0; i < 6; i++) {
      this.heartAxisValues.add(i * 50);
    }
    this.prChartView.setReduceY(0);
    this.prChartView.setChartData(stepCount, this.heartValues, this.timeLabels, this.heartAxisValues);
    Dialog dialog = this.shareDialog;
    // A new dialog is built only when there is none or the current one is hidden, so a second
    // onViewChanged does not stack dialogs.
    if ((dialog == null) || (!dialog.isShowing()))
    {
      this.prChartView.setReduceY(0);
      this.spoChartView.setReduceY(70);
      // submitPrivacyGrant(true) is called before the dialog is built.
      submitPrivacyGrant(true);
      CustomShareDialog newDialog = new CustomShareDialog(this);
      newDialog.context = this;
      newDialog.activity = this;
      this.shareDialog = newDialog;
      // The dialog is given the report's scroll view along with this activity as both its context
      // and its activity.
      newDialog.scrollView = this.scrollView;
      // With setCancelable(false), the back key does not dismiss the dialog.
      newDialog.setCancelable(false);
      CustomShareDialog currentDialog = this.shareDialog;
      // This activity is the dialog's listener, so its share events reach the empty callbacks in
      // the base class.
      currentDialog.listener = this;
      currentDialog.show();
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadIntentData();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Calling setContentView here fires onViewChanged after oxygenData has already been loaded.
    setContentView(R.layout.activity_high_oxygen_share);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    getDelegate().setContentView(view, params);
    this.viewChangedNotifier.notifyViewChanged(this);
  }
  
  public final void loadIntentData()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("mdata")) {
        // When the extras or the key are missing, oxygenData keeps its previous value.
        this.oxygenData = ((ZenleRenData)extras.getParcelable("mdata"));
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
    super.setIntent(newIntent);
    // A new intent reloads oxygenData, but the report is not rebuilt.
    loadIntentData();
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<ZenleRenShareActivity_.IntentBuilder_>
  {
    public IntentBuilder_(Context context)
    {
      super(context, ZenleRenShareActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // An Activity context starts the intent for a result. Any other context uses startActivity,
      // and requestCode is ignored.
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
      return new PostActivityStarter(this.context);
    }
  }
}
