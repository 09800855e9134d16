/*
 * Binds the basic-info editing screen's views once its layout is set, and wires their clicks. The
 * submit button checks the fields in a fixed order and shows a toast for the first one that fails.
 * If all pass, it builds a PerfectUserInfo and posts it while a loading indicator shows. Other
 * views open the sex, birth-date and gestational-week pickers, the exit dialog, and the logout or
 * avatar screens. onCreate registers this object with the view-change notifier before any layout
 * exists, so each setContentView override can then call onViewChanged to bind fields and attach
 * listeners. IntentBuilder_ starts this activity.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.PerfectUserInfo;
import com.jaldafen.abroadaccuratehealthy.main.widget.CustomExitDialog;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.HeadUpdateitActivity_;
import com.jaldafen.abroadaccuratehealthy.share.PeopleDialog;
import com.jaldafen.utils.diolog.TimeDiglog;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

import api.ApiService;
import app.account.ui.DialogDismissListener;
import app.account.ui.ExitDialogCallback;
import app.account.ui.PerfectInfoCallback;
import app.account.ui.UpdateBasicInfoPickListener;
import app.page.update.DecimalInputFilter;
import app.net.subscriber.HttpClientManager;
import app.ui.toast.ToastUtil;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Calendar;

import org.androidannotations.api.builder.PostActivityStarter;

public final class UpdateBasicInfoAcivity_
  extends UpdateBasicInfoAcivity
  implements HasViews, OnViewChangedListener
{
  public static final int FLAG_NONE = 0;
  public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  /**
   * Looks the id up through the activity's delegate; onViewChanged uses it for every view, and an
   * id absent from the layout gives null rather than an exception.
   */
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return this.getDelegate().findViewById(id);
  }
  
  /**
   * Runs from annotationHelper.notifyViewChanged after every setContentView, so it may run more
   * than once; each run rebinds the fields, replaces the click listeners and redoes the title bar
   * and input filters.
   */
  @Override
  public void onViewChanged(HasViews _finder)
  {
    this.nickNameEdit = ((EditText)_finder.internalFindViewById(R.id.Et_nickName));
    this.weightEdit = ((EditText)_finder.internalFindViewById(R.id.Et_Weight));
    this.heightEdit = ((EditText)_finder.internalFindViewById(R.id.Et_Height));
    this.diseaseEdit = ((EditText)_finder.internalFindViewById(R.id.Et_disease));
    this.realNameEdit = ((EditText)_finder.internalFindViewById(R.id.Et_Name));
    this.birthText = ((TextView)_finder.internalFindViewById(R.id.tv_Age));
    this.sexText = ((TextView)_finder.internalFindViewById(R.id.Et_Sex));
    this.phoneText = ((TextView)_finder.internalFindViewById(R.id.tv_phoneNumber));
    this.gestationalWeekText = ((TextView)_finder.internalFindViewById(R.id.tv_Birthweek));
    this.ageHintLayout = ((RelativeLayout)_finder.internalFindViewById(R.id.rl_birth_week));
    this.monitorsLayoutLeft = ((LinearLayout)_finder.internalFindViewById(R.id.ll_doctor_1));
    this.monitorsLayoutRight = ((LinearLayout)_finder.internalFindViewById(R.id.ll_doctor_2));
    this.button1 = ((Button)_finder.internalFindViewById(R.id.bt_Submit));
    this.button2 = ((Button)_finder.internalFindViewById(R.id.bt_quit));
    this.avatarLayout = ((RelativeLayout)_finder.internalFindViewById(R.id.rl_headIcon));
    this.avatarImage = ((ImageView)_finder.internalFindViewById(R.id.iv_userIcon));
    // The logout view is needed only for its click listener, so it stays local instead of being
    // stored in a field.
    View viewLogout = _finder.internalFindViewById(R.id.iv_logout);
    // Each listener is attached only when its view was found, so a layout without that id just
    // skips that wiring.
    if (this.button1 != null) {
      this.button1.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Checks run in order: nickname, real name, birth date, sex, weight, height. The first
          // failure picks the toast text, and control falls through to the single ToastUtil.show
          // at the end.
          UpdateBasicInfoAcivity acivity = UpdateBasicInfoAcivity_.this;
          String nickName = acivity.nickNameEdit.getText().toString();
          String message;
          if (TextUtils.isEmpty(nickName)) {
            message = "\u8bf7\u8f93\u5165\u6635\u79f0";
          } else {
            String realName = acivity.realNameEdit.getText().toString();
            if (TextUtils.isEmpty(realName)) {
              message = "\u8bf7\u8f93\u5165\u59d3\u540d";
            } else {
              String birth = acivity.birthText.getText().toString();
              if (TextUtils.isEmpty(birth)) {
                message = "\u8bf7\u8f93\u5165\u51fa\u751f\u65e5\u671f";
              } else {
                String sex = acivity.sexText.getText().toString();
                if (TextUtils.isEmpty(sex)) {
                  message = "\u8bf7\u8f93\u5165\u6027\u522b";
                } else {
                  String weight = acivity.weightEdit.getText().toString();
                  // Weight must be non-empty and parse above zero: "0" gives 0.0 and shows the
                  // weight message, while "62.5" passes on to the height check.
                  if (!TextUtils.isEmpty(weight) && !(Double.parseDouble(weight) <= 0.0)) {
                    String height = acivity.heightEdit.getText().toString();
                    if (!TextUtils.isEmpty(height) && !(Double.parseDouble(height) <= 0.0)) {
                      PerfectUserInfo info = new PerfectUserInfo();
                      info.nickName = nickName;
                      info.birth = birth;
                      info.realName = realName;
                      // The sex label is compared with one fixed string; a match stores 1 and any
                      // other non-empty text stores 2.
                      if (sex.equals("\u7537")) {
                        info.sex = 1;
                      } else {
                        info.sex = 2;
                      }
                      info.weight = Float.parseFloat(weight);
                      info.height = Float.parseFloat(height);
                      info.disease = acivity.diseaseEdit.getText().toString();
                      // The phone number is not read from phoneText but copied from the activity's
                      // userInfo object.
                      info.phonenumber = acivity.userInfo.phonenumber;
                      // Anything thrown in this block is caught and ignored, so the request still
                      // goes out with whatever gestationalWeek and monitors held at that point.
                      try {
                        // The selected week comes from the view's tag, not its text; a null or
                        // empty tag sends an empty string.
                        if (acivity.gestationalWeekText.getTag() != null && !acivity.gestationalWeekText.getTag().equals("")) {
                          info.gestationalWeek = acivity.gestationalWeekText.getTag().toString();
                        } else {
                          info.gestationalWeek = "";
                        }
                        // Collect the tags of all checked monitor boxes as a comma separated list
                        StringBuilder builder = new StringBuilder();
                        int right = 0;
                        for (int left = 0; left < acivity.monitorsLayoutLeft.getChildCount(); left++) {
                          CheckBox childAt = (CheckBox) acivity.monitorsLayoutLeft.getChildAt(left);
                          if (childAt.isChecked()) {
                            builder.append(childAt.getTag().toString());
                            builder.append(",");
                          }
                        }
                        for (; right < acivity.monitorsLayoutRight.getChildCount(); right++) {
                          CheckBox childAt = (CheckBox) acivity.monitorsLayoutRight.getChildAt(right);
                          if (childAt.isChecked()) {
                            builder.append(childAt.getTag().toString());
                            builder.append(",");
                          }
                        }
                        // Drops the trailing comma: with boxes tagged "a" and "c" checked, the
                        // builder holds "a,c," and becomes "a,c"; with none checked it stays
                        // empty, and the length check avoids deleting from it.
                        if (builder.length() > 0) {
                          builder.deleteCharAt(builder.length() - 1);
                        }
                        info.monitors = builder.toString();
                      } catch (Exception e) {}
                      Log.i("mPerfectUserInfo", info.toString());
                      // Sends the info through ApiService.perfectUser while a loading message
                      // shows; PerfectInfoCallback receives the activity and this same info object
                      // to handle the reply.
                      HttpClientManager.subscribeWithLoading("\u4fee\u6539\u4e2d", HttpClientManager.getInstance().create2(ApiService.class).perfectUser(info),
                          "/rest/mobile/user/perfectUser", new PerfectInfoCallback(acivity, info));
                      // Returning here skips the toast at the end, which runs only when a check
                      // failed.
                      return;
                    }
                    message = "\u8bf7\u8f93\u5165\u8eab\u9ad8\u5e76\u4e14\u5927\u4e8e0";
                  } else {
                    message = "\u8bf7\u8f93\u5165\u4f53\u91cd\u5e76\u4e14\u5927\u4e8e0";
                  }
                }
              }
            }
          }
          ToastUtil.show(message);
        }
      });
    }
    if (this.button2 != null) {
      this.button2.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          UpdateBasicInfoAcivity acivity = UpdateBasicInfoAcivity_.this;
          // The dialog is kept in exitDialog so the activity can reach it after it is shown;
          // ExitDialogCallback is set as its listener.
          CustomExitDialog dialog = new CustomExitDialog(acivity);
          acivity.exitDialog = dialog;
          dialog.listener = new ExitDialogCallback(acivity);
          dialog.show();
        }
      });
    }
    if (this.sexText != null) {
      this.sexText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          UpdateBasicInfoAcivity acivity = UpdateBasicInfoAcivity_.this;
          Dialog dialog = acivity.peopleDialog;
          // A new PeopleDialog is built only when none exists or the last one is no longer
          // showing, so repeated taps don't stack dialogs; the activity itself is its callback.
          if (dialog == null || !dialog.isShowing()) {
            PeopleDialog peopleDialog = new PeopleDialog(acivity);
            acivity.peopleDialog = peopleDialog;
            peopleDialog.callback = acivity;
            peopleDialog.show();
          }
        }
      });
    }
    if (this.birthText != null) {
      this.birthText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          UpdateBasicInfoAcivity_ acivity_ = UpdateBasicInfoAcivity_.this;
          Calendar calendar = Calendar.getInstance();
          // The date dialog is created once, set to today's date (Calendar.MONTH counts from
          // zero), and reused on later taps; timeListener receives the picked date.
          if (acivity_.timePicker == null) {
            acivity_.timePicker = new TimeDiglog(1, acivity_, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), acivity_.timeListener, true);
            acivity_.timePicker.setOnDismissListener(new DialogDismissListener(acivity_));
          }
          // Showing is skipped while the activity is finishing or while the dialog is already up,
          // so a double tap opens it once.
          if (!acivity_.isFinishing() && !acivity_.timePicker.isShowing()) {
            acivity_.timePicker.show();
          }
        }
      });
    }
    if (viewLogout != null) {
      viewLogout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          new LogoutActivity_.IntentBuilder_(UpdateBasicInfoAcivity_.this).start();
        }
      });
    }
    if (this.avatarLayout != null) {
      this.avatarLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          new HeadUpdateitActivity_.IntentBuilder_(UpdateBasicInfoAcivity_.this).start();
        }
      });
    }
    if (this.gestationalWeekText != null) {
      this.gestationalWeekText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // A fresh picker is built on every tap. It opens at the stored gestationalWeekValue and
          // gestationalDayValue and lists weekNames against dayNames, and
          // UpdateBasicInfoPickListener handles the chosen pair.
          UpdateBasicInfoAcivity acivity = UpdateBasicInfoAcivity_.this;
          UpdateBasicInfoPickListener listener = new UpdateBasicInfoPickListener(acivity);
          PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
          options.context = acivity;
          options.optionsSelectListener = listener;
          options.textContentConfirm = "\u4fdd\u5b58";
          options.textContentCancel = "\u53d6\u6d88";
          options.textContentTitle = "\u8bf7\u9009\u62e9";
          options.textSizeSubmitCancel = 14;
          options.textSizeTitle = 14;
          options.textColorTitle = -16777216;
          options.textColorConfirm = Color.parseColor("#0095B6");
          options.textColorCancel = Color.parseColor("#0095B6");
          options.bgColorTitle = -1;
          options.textSizeContent = 18;
          options.textColorCenter = Color.parseColor("#0095B6");
          options.dividerColor = Color.parseColor("#E7E7E7");
          options.dividerType = WheelView.DividerType.FILL;
          options.isCenterLabel = false;
          options.cancelable = true;
          int option1 = acivity.gestationalWeekValue;
          int option2 = acivity.gestationalDayValue;
          options.option1 = option1;
          options.option2 = option2;
          OptionsPickerView<String> pickerView = new OptionsPickerView<>(options);
          pickerView.setPicker(acivity.weekNames, acivity.dayNames);
          pickerView.show();
        }
      });
    }
    // Title setup and input filters come last, after the fields above have been assigned.
    initTitleBar();
    setTitleText(getString(R.string.app_info));
    EditText localEditText = this.weightEdit;
    InputFilter[] arrayOfInputFilter = new InputFilter[1];
    // setFilters replaces the whole filter array, so rebinding leaves each field with exactly one
    // DecimalInputFilter; weight and height differ only in the last argument.
    arrayOfInputFilter[0] = new DecimalInputFilter( this.weightEdit , 3, 3);
    localEditText.setFilters(arrayOfInputFilter);
    localEditText = this.heightEdit;
    arrayOfInputFilter = new InputFilter[1];
    arrayOfInputFilter[0] = new DecimalInputFilter( this.heightEdit , 3, 1);
    localEditText.setFilters(arrayOfInputFilter);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Make this activity's notifier current while registering for view injection
    OnViewChangedNotifier notifier = this.annotationHelper;
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // super.onCreate runs while this activity's notifier is the current one.
    super.onCreate(savedInstanceState);
    // Puts back the notifier that was current before, so onCreate leaves the shared current
    // notifier as it found it.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Goes through the int override below, which calls notifyViewChanged and so runs onViewChanged
    // on the new layout.
    this.setContentView(R.layout.activity_update_basic_info_acivity);
  }
  
  /**
   * Each setContentView variant calls annotationHelper.notifyViewChanged(this) after the layout is
   * set, so it always sees the current views.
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
  
  /**
   * Builds an Intent aimed at this activity; ActivityIntentBuilder holds the context and intent
   * that startForResult uses.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<UpdateBasicInfoAcivity_.IntentBuilder_>
  {
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      Context context = this.context;
      // Only an Activity can receive a result, so any other context falls back to startActivity
      // and the request code is dropped.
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
      super(context, UpdateBasicInfoAcivity_.class);
    }
  }
}
