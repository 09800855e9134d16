/*
 * Binds the basic-information form to its layout and wires its behaviour. onCreate installs
 * lifecycleHelper as the current notifier, registers this activity, runs the base onCreate and
 * restores the previous notifier. The following setContentView then notifies lifecycleHelper,
 * which calls onViewChanged. That callback looks up every view, attaches the submit, sex, birthday
 * and gestational-week handlers, fills the week picker lists and sets decimal filters on weight
 * and height. Submit validates the fields in a fixed order and posts a PerfectUserInfo to the
 * perfectUser endpoint; IntentBuilder_ launches the screen.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.PerfectUserInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SlideDialog;
import com.jaldafen.utils.diolog.TimeDiglog;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

import app.ui.toast.ToastUtil;
import api.ApiService;
import app.account.ui.BasicInfoDismissListener;
import app.account.ui.BasicInfoPickListener;
import app.account.ui.BasicInfoUpdateCallback;
import app.account.ui.SexSelectListener;
import app.page.update.DecimalInputFilter;
import app.net.subscriber.HttpClientManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Its view fields stay null until setContentView has run inside onCreate, so nothing may use them
 * earlier.
 */
public final class BasicInfoAcivity_ extends BasicInfoAcivity
        implements HasViews, OnViewChangedListener {

    public static final int initFlag;
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    static {
        initFlag = 0;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the activity's delegate, the same object that receives the content
        // view.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout is left null; only some of the handler blocks below check
        // for that before use.
        nickNameInput = hasViews.internalFindViewById(R.id.Et_nickName);
        weightInput = hasViews.internalFindViewById(R.id.Et_Weight);
        heightInput = hasViews.internalFindViewById(R.id.Et_Height);
        diseaseInput = hasViews.internalFindViewById(R.id.Et_disease);
        nameInput = hasViews.internalFindViewById(R.id.Et_Name);
        ageText = hasViews.internalFindViewById(R.id.tv_Age);
        sexText = hasViews.internalFindViewById(R.id.Et_Sex);
        birthWeekText = hasViews.internalFindViewById(R.id.tv_Birthweek);
        submitButton = hasViews.internalFindViewById(R.id.bt_Submit);
        birthWeekLayout = hasViews.internalFindViewById(R.id.rl_birth_week);
        doctorLayout1 = hasViews.internalFindViewById(R.id.ll_doctor_1);
        doctorLayout2 = hasViews.internalFindViewById(R.id.ll_doctor_2);
        // Checks run in the order nickname, name, birth date, sex, weight, height, and only the
        // first failure is reported as a toast. For example, weight 0 stops with the weight
        // message even when height is also empty.
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String str;
                    String nickName = nickNameInput.getText().toString();
                    if (TextUtils.isEmpty(nickName)) {
                        str = "请输入昵称";
                    } else {
                        String name = nameInput.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            str = "请输入姓名";
                        } else {
                            String age = ageText.getText().toString();
                            if (TextUtils.isEmpty(age)) {
                                str = "请输入出生日期";
                            } else {
                                String sex = sexText.getText().toString();
                                if (TextUtils.isEmpty(sex)) {
                                    str = "请输入性别";
                                } else {
                                    String weight = weightInput.getText().toString();
                                    // A weight counts only when it is non-empty and parses to a
                                    // number above 0; height follows the same rule below.
                                    if (!TextUtils.isEmpty(weight) && !(Double.parseDouble(weight) <= 0.0D)) {
                                        String height = heightInput.getText().toString();
                                        if (!TextUtils.isEmpty(height) && !(Double.parseDouble(height) <= 0.0D)) {
                                            PerfectUserInfo perfectUserInfo = new PerfectUserInfo();
                                            perfectUserInfo.nickName = nickName;
                                            perfectUserInfo.realName = name;
                                            perfectUserInfo.birth = age;
                                            // Only the exact text 男 gives 1; every other non-empty
                                            // sex text gives 2.
                                            if (sex.equals("男")) {
                                                perfectUserInfo.sex = 1;
                                            } else {
                                                perfectUserInfo.sex = 2;
                                            }
                                            perfectUserInfo.weight = Float.parseFloat(weight);
                                            perfectUserInfo.height = Float.parseFloat(height);
                                            perfectUserInfo.disease = diseaseInput.getText().toString();

                                            // Any exception while reading the week tag or the
                                            // doctor check boxes is swallowed. The request is
                                            // still sent with whatever fields were set before it.
                                            try {
                                                // 孕周详情
                                                if (birthWeekText.getTag() != null && !birthWeekText.getTag().equals("")) {
                                                    perfectUserInfo.gestationalWeek = birthWeekText.getTag().toString();
                                                } else {
                                                    perfectUserInfo.gestationalWeek = "";
                                                }

                                                StringBuilder stringBuilder = new StringBuilder();
                                                // Tags of checked boxes from both rows are joined
                                                // with commas. Checked tags 2 and 5 build 2,5, then
                                                // the trailing comma is removed below to give 2,5.
                                                for (int i = 0; i < doctorLayout1.getChildCount(); i++) {
                                                    CheckBox checkBox = (CheckBox) doctorLayout1.getChildAt(i);
                                                    if (checkBox.isChecked()) {
                                                        stringBuilder.append(checkBox.getTag().toString());
                                                        stringBuilder.append(",");
                                                    }
                                                }
                                                for (int i = 0; i < doctorLayout2.getChildCount(); i++) {
                                                    CheckBox checkBox = (CheckBox) doctorLayout2.getChildAt(i);
                                                    if (checkBox.isChecked()) {
                                                        stringBuilder.append(checkBox.getTag().toString());
                                                        stringBuilder.append(",");
                                                    }
                                                }
                                                // This guard makes no checked box yield an empty
                                                // string instead of deleting at index -1.
                                                if (stringBuilder.length() > 0) {
                                                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                                }
                                                perfectUserInfo.monitors = stringBuilder.toString();
                                            } catch (Exception ignored) {
                                            }

                                            // The loading text shows while the request runs, and
                                            // BasicInfoUpdateCallback receives this activity and
                                            // the sent info to handle the reply.
                                            HttpClientManager.subscribeWithLoading("保存中", HttpClientManager.getInstance().create2(ApiService.class).perfectUser(perfectUserInfo),
                                                    "/rest/mobile/user/perfectUser", new BasicInfoUpdateCallback(BasicInfoAcivity_.this, perfectUserInfo));
                                            // Returning here skips the toast, which is reached
                                            // only after a validation failure.
                                            return;
                                        }
                                        str = "请输入身高并且大于0";
                                    } else {
                                        str = "请输入体重并且大于0";
                                    }
                                }
                            }
                        }
                    }
                    // str has been assigned on every path that reaches this toast.
                    ToastUtil.show(str);
                }
            });
        }

        TextView sexTextView;
        if ((sexTextView = sexText) != null) {
            sexTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new dialog, and the choice is handed to
                    // SexSelectListener with this activity.
                    sexDialog = new SlideDialog(BasicInfoAcivity_.this);
                    sexDialog.show();
                    sexDialog.wheelView.setItems(Arrays.asList(sexOptions));
                    sexDialog.listener = new SexSelectListener(BasicInfoAcivity_.this);
                }
            });
        }

        TextView textView = ageText;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The calendar supplies today's year, month and day as the dialog's starting
                    // value.
                    Calendar calendar = Calendar.getInstance();
                    // The dialog is built once and reused, so later taps reopen the same instance
                    // instead of starting again from today. Picks go to timeSelectListener and
                    // dismissals go to BasicInfoDismissListener.
                    if (timeDialog == null) {
                        timeDialog = new TimeDiglog(1, BasicInfoAcivity_.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DATE), timeSelectListener, true);
                        timeDialog.setOnDismissListener(new BasicInfoDismissListener(BasicInfoAcivity_.this));
                    }
                    // Skips showing while the activity is finishing or the dialog is already up,
                    // so a quick second tap does nothing.
                    if (!BasicInfoAcivity_.this.isFinishing() && !timeDialog.isShowing()) {
                        timeDialog.show();
                    }
                }
            });
        }

        // 选择孕周
        TextView textView2;
        if ((textView2 = birthWeekText) != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh picker is built on every tap, starting at initialWeekIndex and
                    // initialDetailIndex, and the selection is passed to BasicInfoPickListener.
                    BasicInfoPickListener pickListener = new BasicInfoPickListener(BasicInfoAcivity_.this);
                    PickerOptions pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
                    pickerOptions.context = BasicInfoAcivity_.this;
                    pickerOptions.optionsSelectListener = pickListener;
                    pickerOptions.textContentConfirm = "保存";
                    pickerOptions.textContentCancel = "取消";
                    pickerOptions.textContentTitle = "请选择";
                    pickerOptions.textSizeSubmitCancel = 14;
                    pickerOptions.textSizeTitle = 14;
                    pickerOptions.textColorTitle = Color.BLACK;
                    pickerOptions.textColorConfirm = Color.parseColor("#0095B6");
                    pickerOptions.textColorCancel = Color.parseColor("#0095B6");
                    // -1 is the ARGB int for opaque white.
                    pickerOptions.bgColorTitle = -1;
                    pickerOptions.textSizeContent = 18;
                    pickerOptions.textColorCenter = Color.parseColor("#0095B6");
                    pickerOptions.dividerColor = Color.parseColor("#E7E7E7");
                    pickerOptions.dividerType = WheelView.DividerType.FILL;
                    pickerOptions.isCenterLabel = false;
                    pickerOptions.cancelable = true;
                    pickerOptions.option1 = initialWeekIndex;
                    pickerOptions.option2 = initialDetailIndex;
                    OptionsPickerView<String> pickerView = new OptionsPickerView<>(pickerOptions);
                    // The second list is indexed by the first column's position, so each week
                    // brings its own list of day entries.
                    pickerView.setPicker(weekOptions, weekDetailOptions);
                    pickerView.show();
                }
            });
        }

        setTitleText(getString(R.string.app_info));

        // 孕周
        for (int i = 0; i < 46; i++) {
            // The index equals the week number, so the initial index 37 reads 37周. Index 0 reads
            // 不详 and gets an empty day list, which leaves the second column blank.
            if (i == 0) {
                weekOptions.add("不详");
            } else {
                // Weeks below 10 are zero-padded: 5 gives 05周, while 12 gives 12周.
                weekOptions.add(i < 10 ? "0" + i + "周" : i + "周");
            }
            // 孕天
            List<String> day = new ArrayList<>();
            // Weeks 1 to 45 each get seven day entries, 00天 through 06天.
            if (i > 0) {
                for (int j = 0; j < 7; j++) {
                    day.add("0" + j + "天");
                }
            }
            weekDetailOptions.add(day);
        }
        // 体重
        weightInput.setFilters(new InputFilter[]{new DecimalInputFilter(weightInput, 3, 3)});
        // setFilters replaces any filters the layout gave these inputs; weight and height differ
        // only in DecimalInputFilter's last argument.
        heightInput.setFilters(new InputFilter[]{new DecimalInputFilter(heightInput, 3, 1)});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes registerOnViewChangedListener attach this activity to
        // lifecycleHelper. Restoring the previous notifier after super.onCreate leaves other
        // components' registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound only at this point, when setContentView notifies lifecycleHelper, after
        // the base onCreate has already run.
        setContentView(R.layout.activity_basic_info_acivity);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Like the other two overloads, every content change re-runs onViewChanged, which rebinds
        // views and reattaches handlers.
        getDelegate().setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged(this);
    }

    /**
     * Builds the launch intent for BasicInfoAcivity_ on top of ActivityIntentBuilder.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, BasicInfoAcivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot receive results, so it falls back to startActivity and
            // requestCode goes unused.
            if ((context instanceof Activity)) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
