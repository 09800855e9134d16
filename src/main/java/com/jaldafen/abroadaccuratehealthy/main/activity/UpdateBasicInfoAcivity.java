/*
 * Shows and edits the profile returned by UserSession.getLoginUserInfo(). onCreate builds the
 * gestational labels: 46 week entries, with index 0 as the unknown entry, each paired with a
 * day-label list. onResume reloads the user every time the screen resumes and fills the text
 * fields, avatar, gestational text and monitor check boxes from it. timeListener writes a chosen
 * birth date and uses the computed age to decide whether to clear the gestational value and
 * whether to show the age hint row. The view fields are public and not assigned here, so they must
 * be set before onResume runs.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.widget.CustomExitDialog;
import com.jaldafen.abroadaccuratehealthy.share.PeopleDialog;
import com.jaldafen.base.TopBaseActivity;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.utils.diolog.TimeDiglog;
import com.bumptech.glide.Glide;

import app.session.UserSession;
import app.pregnancy.data.PregnancyTables;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UpdateBasicInfoAcivity
    extends TopBaseActivity
    implements PeopleDialog.SelectCallback
{

    public RelativeLayout avatarLayout;
    public ImageView avatarImage;
    public EditText nickNameEdit;
    public TextView sexText;
    public EditText realNameEdit;
    public EditText weightEdit;
    public EditText heightEdit;
    public EditText diseaseEdit;
    public TextView phoneText;
    public TextView birthText;
    public TextView gestationalWeekText;
    public RelativeLayout ageHintLayout;
    public LinearLayout monitorsLayoutLeft;
    public LinearLayout monitorsLayoutRight;
    public Button button1;
    public Button button2;
    public CustomExitDialog exitDialog;
    public TimeDiglog timePicker;
    public PeopleDialog peopleDialog;
    public LoginUserInfo userInfo;
    /**
     * Pads to at least two digits: 3 becomes "03", while 12 stays "12".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#00");
    public int gestationalWeekValue = 37;
    public int gestationalDayValue = 0;
    /**
     * The index is the week number, and dayNames.get(w) holds the day labels for week w, empty for
     * week 0.
     */
    public List<String> weekNames = new ArrayList();
    public List<List<String>> dayNames = new ArrayList();

    public TimeDiglog.OnTimeSetListener timeListener = new TimeDiglog.OnTimeSetListener() {
        @Override
        public void onTimeSet(int year, int year1, int month, int day, int hour, int minute) {
            // Writes year1 followed by the two-digit month and day with no separator, so 1990, 5,
            // 7 gives "19900507".
            birthText.setText(year1 + decimalFormat.format(month) + decimalFormat.format(day));
            int[] month1 = PregnancyTables.calculateAge(year1, month, day);
            boolean isMrotherEnable = true;
            int day1 = 0;
            // False when the first element is below 1, or is exactly 1 with both later elements at
            // most 0. For example {0, 11, 20} and {1, 0, 0} give false, while {1, 0, 1} and {2, 0,
            // 0} give true.
            if ((month1[0] < 1) || ((month1[0] == 1) && (month1[1] <= 0) && (month1[2] <= 0))) {
                isMrotherEnable = false;
            }
            if (isMrotherEnable) {
                gestationalWeekText.setText("");
                gestationalWeekText.setTag("");
            }
            RelativeLayout indicator = ageHintLayout;
            if (isMrotherEnable) {
                day1 = 8;
            }
            // Visibility receives 0 (View.VISIBLE) when the flag is false and 8 (View.GONE) when
            // it is true, so the hint row shows only for the low result.
            indicator.setVisibility(day1);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Indices 0 to 45. Weeks below 10 get a leading zero, so 5 becomes "05" followed by the
        // suffix.
        for (int i = 0; i < 46; i++) {
            if (i == 0) {
                weekNames.add("不详");
            } else if (i < 10) {
                weekNames.add("0" + i + "周");
            } else {
                weekNames.add(i + "周");
            }
            List<String> tempList = new ArrayList();
            // Week 0 gets an empty list so dayNames stays index-aligned with weekNames. Every
            // other week gets labels for days 0 to 6.
            if (i > 0) {
                for (int k = 0; k < 7; k++) {
                    tempList.add("0" + k + "天");
                }
            }
            dayNames.add(tempList);
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        DecimalFormat df = new DecimalFormat("0.###");
        // Reading on every resume shows what UserSession holds now. A null user leaves every field
        // as it was.
        userInfo = UserSession.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            nickNameEdit.setText(userInfo.nickName);
            if (userInfo.sex == 1) {
                sexText.setText(getString(R.string.sleep_watch_man));
            } else {
                sexText.setText(getString(R.string.sleep_watch_woman));
            }
            // Appending "" turns a null field into the text "null" instead of throwing.
            realNameEdit.setText(userInfo.realName + "");
            // "0.###" drops trailing zeros and keeps at most three decimals: 60.0 shows "60", and
            // 62.12345 shows "62.123".
            weightEdit.setText(df.format(userInfo.weight) + "");
            heightEdit.setText(userInfo.height + "");
            diseaseEdit.setText(userInfo.disease + "");
            birthText.setText(userInfo.birth + "");
            phoneText.setText(userInfo.phonenumber + "");
            if (userInfo.age <= 1) {
                ageHintLayout.setVisibility(View.VISIBLE);
            } else {
                ageHintLayout.setVisibility(View.GONE);
            }
            Glide.with(this)
                    .load(userInfo.avatar)
                    .placeholder(userInfo.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman)
                    .into(avatarImage);
            // The stored value is read as "week-day". "12-3" sets week 12 and day 3 and shows the
            // week-12 label followed by the day-3 label, while a lone "-" shows the unknown label
            // with both values at 0.
            try {
                if (TextUtils.isEmpty(userInfo.gestationalWeek)) {
                    gestationalWeekText.setTag("");
                    gestationalWeekText.setText("");
                } else {
                    gestationalWeekText.setTag(userInfo.gestationalWeek);
                    if ("-".equals(userInfo.gestationalWeek)) {
                        gestationalWeekValue = 0;
                        gestationalDayValue = 0;
                        gestationalWeekText.setText(weekNames.get(0));
                    } else {
                        // Input such as "12-" (no day part), a non-number, a week above 45 or a
                        // day above 6 throws. The catch swallows it, leaving the tag set and the
                        // text and values unchanged.
                        String[] temp = userInfo.gestationalWeek.split("-");
                        int gestationalWeek = Integer.parseInt(temp[0]);
                        int gestationalDay = Integer.parseInt(temp[1]);

                        String showInfo = weekNames.get(gestationalWeek);

                        // Week 0 has no day labels, so "0-5" shows the week label alone and skips
                        // the day lookup.
                        if (gestationalWeek > 0) {
                            showInfo = showInfo + dayNames.get(gestationalWeek).get(gestationalDay);
                        }
                        gestationalWeekValue = gestationalWeek;
                        gestationalDayValue = gestationalDay;
                        gestationalWeekText.setText(showInfo);
                    }
                }
            } catch (Exception e) {

            }
            try {
                // An empty monitors value skips both loops, so the check boxes keep their current
                // state.
                if (!TextUtils.isEmpty(userInfo.monitors)) {
                    // Commas on both sides make each entry match whole: "1,11" becomes ",1,11,",
                    // so tag "11" finds ",11," and tag "1" matches only its own entry.
                    String monitorsStr = "," + userInfo.monitors + ",";
                    View child = null;
                    // Every child of both columns is cast to CheckBox and matched by its tag. A
                    // child of another type, or one without a tag, throws, and the catch ends the
                    // loops there, so later boxes stay untouched.
                    int leftCount = monitorsLayoutLeft.getChildCount();
                    int rightCount = monitorsLayoutRight.getChildCount();
                    for (int i = 0; i < leftCount; i++) {
                        child = monitorsLayoutLeft.getChildAt(i);
                        CheckBox checkBox = (CheckBox) child;
                        checkBox.setChecked(monitorsStr.contains("," + checkBox.getTag().toString() + ","));
                    }
                    for (int i = 0; i < rightCount; i++) {
                        child = monitorsLayoutRight.getChildAt(i);
                        CheckBox checkBox = (CheckBox) child;
                        checkBox.setChecked(monitorsStr.contains("," + checkBox.getTag().toString() + ","));
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
