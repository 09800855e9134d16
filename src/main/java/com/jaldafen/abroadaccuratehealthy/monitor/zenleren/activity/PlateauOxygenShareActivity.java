/*
 * Loads the current user's ZenleRenData rows from the database when the activity is created.
 * onCreate builds a DaoHelperZenleRenData, filters rows by the session user id, sorts them by
 * oxygenTimeTest ascending and stores the result in zenleRenRecords. The Integer and String lists
 * and the two key sets start empty, and no method in this class fills them. onDestroy dismisses
 * any share dialog before clearing both key sets. The share callbacks do nothing, and
 * isFeatureEnabled reports false.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperZenleRenData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.AltitudeChart;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.base.TopBaseActivity;

import app.session.UserSession;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads every ZenleRenData row of the current user when created. The selected key sets live
 * until onDestroy clears them.
 */
public class PlateauOxygenShareActivity
  extends TopBaseActivity
  implements CustomShareDialog.ShareCallback
{
  public DaoHelperZenleRenData zenleRenDao;
  public List<ZenleRenData> zenleRenRecords;
  public List<Integer> oxygenValues = new ArrayList();
  public List<Integer> heartValues = new ArrayList();
  public boolean showChart = true;
  public TextView headerView;
  public TextView dateView;
  public TextView durationView;
  public TextView valueView;
  public TextView unitView;
  public TextView statusView;
  public TextView altitudeView;
  public TextView tipView;
  public TextView footerView;
  public TextView labelView;
  public ImageView leftImageView;
  public ImageView rightImageView;
  public LinearLayout topLayout;
  public LinearLayout bottomLayout;
  public AltitudeChart altitudeChart;
  public ImageView shareImageView;
  public CustomShareDialog shareDialog;
  public List<Integer> oxygenAxisValues = new ArrayList();
  public List<Integer> heartAxisValues = new ArrayList();
  public List<Integer> oxygenExtras = new ArrayList();
  public List<Integer> heartExtras = new ArrayList();
  public List<String> timeLabels = new ArrayList();
  public List<String> altitudeLabels = new ArrayList();
  public Set<String> selectedOxygenKeys = new HashSet();
  public Set<String> selectedHeartKeys = new HashSet();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The helper gets this activity as its context and is kept in zenleRenDao, so later code can
    // reuse the same DAO without building another.
    DaoHelperZenleRenData daoHelper = new DaoHelperZenleRenData(this);
    this.zenleRenDao = daoHelper;
    // This empty list stays in place when the query throws, so zenleRenRecords is never null
    // after onCreate.
    List records = new ArrayList();
    try
    {
      // Records of the current user, oldest first
      QueryBuilder<ZenleRenData, Integer> queryBuilder = daoHelper.dao.queryBuilder();
      queryBuilder.where().eq("user_id", UserSession.getInstance().getUid());
      queryBuilder.orderBy("oxygenTimeTest", true);
      // Assignment happens only when query() returns normally, so a thrown SQLException leaves the
      // empty list from above in place.
      records = queryBuilder.query();
    }
    catch (SQLException e)
    {
      // The failure is only printed, and no error reaches the user.
      e.printStackTrace();
    }
    this.zenleRenRecords = records;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // shareDialog is never assigned in this class, so the null check keeps onDestroy from throwing
    // when no dialog was opened.
    if (this.shareDialog != null) {
      this.shareDialog.dismiss();
    }
    // Clearing both sets drops their keys when the activity ends, so a new instance starts with no
    // selection.
    this.selectedHeartKeys.clear();
    this.selectedOxygenKeys.clear();
  }
  
  @Override
  public void onShareStarted() {}
  
  @Override
  public void onShareFinished() {}
  
  @Override
  public void onDismissed() {}
  
  @Override
  public boolean isFeatureEnabled()
  {
    // This is a constant false, with no condition.
    return false;
  }
}
