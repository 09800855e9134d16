/*
 * Base report screen for one record that holds the profile and summary text views, two chart
 * views, the chart data lists and the share dialog. The subclass binds these public fields and
 * fills them. onResume refreshes the profile texts from the saved "UserInfo" JSON each time the
 * screen resumes. onDestroy dismisses the share dialog if one exists. The share callbacks are
 * empty, and isFeatureEnabled returns false.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.UserInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.abroadaccuratehealthy.share.ShareBaseActivity;

import app.ble.core.ConfigPrefs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Report screen for one ZenleRenData record. The fields are public so the subclass can bind
 * views and data into them.
 */
public class ZenleRenShareActivity
  extends ShareBaseActivity
  implements CustomShareDialog.ShareCallback
{
  public List<Integer> oxygenValues = new ArrayList();
  public List<Integer> heartValues = new ArrayList();
  public List<String> timeLabels = new ArrayList();
  public List<Integer> oxygenAxisValues = new ArrayList();
  public List<Integer> heartAxisValues = new ArrayList();
public NewChartView spoChartView;
public NewChartView prChartView;
public CustomShareDialog shareDialog;
public TextView mAge;
public TextView mHeight;
public TextView mName;
public TextView mSex;
public TextView mWeight;
public TextView tv_Altitude;
public TextView tv_heartAverage;
public TextView tv_heartMax;
public TextView tv_heartMini;
public TextView tv_oxygenAverage;
public TextView tv_oxygenMax;
public TextView tv_oxygenMini;
public TextView tv_textTime;
public TextView tv_timeLong;

public ZenleRenData oxygenData;
  public ImageView mInfo;
  public ScrollView scrollView;
  
  @Override
  public void onResume()
  {
    super.onResume();
    // When no "UserInfo" value is stored, the profile block is skipped and the text views keep
    // whatever they already show.
    String str = ConfigPrefs.getString2(this, "UserInfo");
    if (str != null)
    {
      // The anonymous TypeToken gives gson the UserInfo type, so the JSON maps straight onto that
      // bean.
      UserInfo userInfo = (UserInfo)this.gson.fromJson(str, new TypeToken<UserInfo>() {}.getType());
      this.mName.setText(userInfo.getUserName());
      this.mSex.setText(userInfo.getUserSex());
      // The age, weight and height values become text through concatenation, and weight and height
      // get a "kg" or "cm" suffix.
      this.mAge.setText(userInfo.getUserAge() + "");
      this.mWeight.setText(userInfo.getUserWeight() + "kg");
      this.mHeight.setText(userInfo.getUserHeight() + "cm");
    }
  }
  
  @Override
  public void onShareStarted() {}
  
  @Override
  public void onShareFinished() {}
  
  @Override
  public void onDismissed() {}
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    Dialog dialog = this.shareDialog;
    // The dialog exists only once the subclass has created it, so the null check covers screens
    // where no dialog was made.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
  
  @Override
  public boolean isFeatureEnabled()
  {
    return false;
  }
}
