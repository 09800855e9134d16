/*
 * Binds a simple profile form once its layout is set and fills it from JSON stored in ConfigPrefs
 * under "UserInfo". On submit it checks name, sex, height, weight and age in that order, and the
 * first failure shows a toast. When every check passes, it saves a UserInfo as JSON under the same
 * key and finishes the activity. onCreate registers with the view-change notifier, so each
 * setContentView override triggers onViewChanged. IntentBuilder_ starts the activity.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.UserInfo;

import app.account.ui.UserInfoTypeToken;
import app.ble.core.ConfigPrefs;
import app.ui.toast.ToastUtil;
import com.google.gson.Gson;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.PostActivityStarter;

public final class UserInfoActivity_
  extends UserInfoActivity
  implements HasViews, OnViewChangedListener
{
  public static final int FLAG_NONE = 0;
  public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  /**
   * Returns 0 for any text Integer.parseInt rejects: "170" gives 170, while "17.5" or "abc" give 0
   * and then fail the greater-than-zero checks instead of throwing.
   */
  private static int parseOrZero(String value)
  {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return this.getDelegate().findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews _finder)
  {
    this.etUserName = ((EditText)_finder.internalFindViewById(R.id.Et_userName));
    this.etHeight = ((EditText)_finder.internalFindViewById(R.id.Et_Height));
    this.etWeight = ((EditText)_finder.internalFindViewById(R.id.Et_Weight));
    this.etAge = ((EditText)_finder.internalFindViewById(R.id.Et_Age));
    this.etSex = ((EditText)_finder.internalFindViewById(R.id.Et_Sex));
    this.tvSubmit = ((TextView)_finder.internalFindViewById(R.id.tv_Submit));
    if (this.tvSubmit != null) {
      this.tvSubmit.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          UserInfoActivity_ activity_ = UserInfoActivity_.this;
          String userName = activity_.etUserName.getText().toString();
          String message;
          // The first empty or non-positive field picks the toast text, and control falls through
          // to the single ToastUtil.show below.
          if (TextUtils.isEmpty(userName)) {
            message = "\u8bf7\u8f93\u5165\u59d3\u540d";
          } else {
            String sex = activity_.etSex.getText().toString();
            if (TextUtils.isEmpty(sex)) {
              message = "\u8bf7\u8f93\u5165\u6027\u522b";
            } else {
              String height = activity_.etHeight.getText().toString();
              // Height must parse to a positive int, so "0" and "-5" show the height message just
              // as empty text does.
              if (!TextUtils.isEmpty(height) && parseOrZero(height) > 0) {
                String weight = activity_.etWeight.getText().toString();
                if (!TextUtils.isEmpty(weight) && parseOrZero(weight) > 0) {
                  String age = activity_.etAge.getText().toString();
                  if (!TextUtils.isEmpty(age) && parseOrZero(age) > 0) {
                    UserInfo info = new UserInfo();
                    info.setUserName(userName);
                    info.setUserSex(sex);
                    // Integer.parseInt runs only after parseOrZero returned a positive value for
                    // the same text, so these three calls cannot throw.
                    info.setUserHeight(Integer.parseInt(height));
                    info.setUserWeight(Integer.parseInt(weight));
                    info.setUserAge(Integer.parseInt(age));
                    // The record is stored as JSON under "UserInfo", the key read back when the
                    // form opens, and the screen then closes.
                    ConfigPrefs.putString(activity_, "UserInfo", new Gson().toJson(info));
                    activity_.finish();
                    return;
                  }
                  message = "\u8bf7\u8f93\u5165\u5e74\u9f84\u5e76\u4e14\u5927\u4e8e0";
                } else {
                  message = "\u8bf7\u8f93\u5165\u4f53\u91cd\u5e76\u4e14\u5927\u4e8e0";
                }
              } else {
                message = "\u8bf7\u8f93\u5165\u8eab\u9ad8\u5e76\u4e14\u5927\u4e8e0";
              }
            }
          }
          ToastUtil.show(message);
        }
      });
    }
    // The title bar is set up, made visible and given fixed text each time the views are bound.
    this.initTitleBar();
    this.titleView.setVisibility(0);
    this.titleView.setText("个人资料");
    // The form is filled only when a stored string comes back; otherwise the fields keep what the
    // layout gives them.
    String userInfo = ConfigPrefs.getString2(this, "UserInfo");
    if (userInfo != null)
    {
      UserInfo mUserInfo = (UserInfo)gson.fromJson(userInfo, new UserInfoTypeToken(this).getType());
      this.etUserName.setText(mUserInfo.getUserName());
      // Numbers are joined to "" so that setText receives text; TextView.setText(int) would treat
      // the int as a resource id.
      this.etAge.setText("" + mUserInfo.getUserAge());
      this.etWeight.setText("" + mUserInfo.getUserWeight());
      this.etHeight.setText("" + mUserInfo.getUserHeight());
      this.etSex.setText(mUserInfo.getUserSex());
    }
  }
  
  /**
   * Same save-and-restore of OnViewChangedNotifier's current notifier as the other generated
   * activities, then the layout is set, which triggers annotationHelper.notifyViewChanged.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Make this activity's notifier current while registering for view injection
    OnViewChangedNotifier notifier = this.annotationHelper;
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    // Restores the notifier that was current before onCreate, leaving the shared one unchanged.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The int setContentView override calls notifyViewChanged, which runs onViewChanged on this
    // layout.
    this.setContentView(R.layout.activity_user_info);
  }
  
  /**
   * Every setContentView variant calls annotationHelper.notifyViewChanged(this) after the layout is
   * in place.
   */
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    this.getDelegate().setContentView(view, params);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<UserInfoActivity_.IntentBuilder_>
  {
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      Context context = this.context;
      // Only an Activity can receive a result, so other contexts use startActivity and the request
      // code is dropped.
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        Intent intent = this.intent;
        activity.startActivityForResult(intent, requestCode, null);
      } else {
        context.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }
    
    public IntentBuilder_(Context context)
    {
      super(context, UserInfoActivity_.class);
    }
  }
}
