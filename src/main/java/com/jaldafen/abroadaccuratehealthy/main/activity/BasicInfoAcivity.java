/*
 * Holds the state of the basic-information form, which BasicInfoAcivity_ binds and wires. This
 * state covers the view fields, the option lists behind the sex and gestational-week pickers, and
 * the birthday listener. When a birthday is picked, the listener writes it into ageText. It then
 * uses the computed age to decide whether the gestational-week row is offered.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pregnancy.data.PregnancyTables;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SlideDialog;
import com.jaldafen.base.TopBaseActivity;
import com.jaldafen.utils.diolog.TimeDiglog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BasicInfoAcivity extends TopBaseActivity {

    public EditText nickNameInput;

    public EditText weightInput;

    public EditText heightInput;

    public EditText diseaseInput;

    public EditText nameInput;

    public TextView ageText;

    public TextView sexText;

    /**
     * Its text shows the chosen week, while its tag holds the value sent on submit; an empty tag
     * means no week.
     */
    public TextView birthWeekText;

    public Button submitButton;

    public RelativeLayout birthWeekLayout;

    /**
     * On submit every child of both doctor rows is cast to CheckBox, and each checked box
     * contributes its tag.
     */
    public LinearLayout doctorLayout1;

    public LinearLayout doctorLayout2;

    /**
     * 性别选择框
     */
    public SlideDialog sexDialog;

    /**
     * On submit, 男 maps to 1 and any other chosen text maps to 2.
     */
    public final String[] sexOptions = new String[]{"男", "女"};

    /**
     * 孕周详情
     */
    public List<String> weekOptions = new ArrayList<>();
    /**
     * Holds one inner list per entry of weekOptions, supplying the second picker column for that
     * week.
     */
    public List<List<String>> weekDetailOptions = new ArrayList<>();

    /**
     * 日历选择框
     */
    public TimeDiglog timeDialog;

    /**
     * 初始选中的孕周
     */
    public int initialWeekIndex = 37;

    /**
     * 初始选中的孕天
     */
    public int initialDetailIndex;

    /**
     * 时间选择选中监听
     */
    public TimeDiglog.OnTimeSetListener timeSelectListener = new TimeDiglog.OnTimeSetListener() {

        @Override
        public void onTimeSet(int type, int year, int month, int dayOfMonth, int hour, int minute) {
            // 生日
            ageText.setText(year + dayFormat.format(month) + dayFormat.format(dayOfMonth));

            // 根据所选日期决定是否显示孕周选择
            int[] ageDetails = PregnancyTables.calculateAge(year, month, dayOfMonth);
            // The row is hidden only when the first element of the computed age exceeds 1, or
            // equals 1 with either later element above 0. For example, {1,0,0} and {0,11,29} keep
            // it shown, while {1,0,3} and {2,0,0} hide it. Hiding also clears the text and tag so
            // a stale week is not submitted.
            if (ageDetails[0] >= 1 && (ageDetails[0] != 1 || ageDetails[1] > 0 || ageDetails[2] > 0)) {
                birthWeekText.setText("");
                birthWeekText.setTag("");
                birthWeekLayout.setVisibility(View.GONE);
            } else {
                birthWeekLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Pads month and day to two digits, so month 3 and day 7 append 0307 to the year.
     */
    public DecimalFormat dayFormat = new DecimalFormat("#00");

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
