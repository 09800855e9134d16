/*
 * Shows, for a chosen day, whether spraying happened before and after noon and in which mode,
 * reading records through the spray data helper created in onCreate. loadSprayRecords clears both
 * halves, fetches the records in a time range and marks each half by the records it finds.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSprayData;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.bean.SprayInfo;
import com.jaldafen.base.TopBaseActivity;
import com.haibin.calendarview.CalendarView;

import common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ClockInActivity extends TopBaseActivity {
    @Override public boolean isFeatureEnabled() {
        return false;
    }

    public CalendarView calendarView;
    public TextView firstLabelText;
    public TextView secondLabelText;
    public TextView morningTimeText;
    public TextView afternoonTimeText;
    public ImageView afternoonIcon;
    public ImageView morningIcon;

    public List<String> dateList = new ArrayList<>();
    public List<String> selectedDateList = new ArrayList<>();
    public String selectedDate = null;

    public DaoHelperSprayData sprayDataHelper;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sprayDataHelper = new DaoHelperSprayData(getApplicationContext());
    }

    /**
     * Wraps year, month and day in the calendar view's date type; the values are stored as given,
     * with no change to the month.
     */
    public final com.haibin.calendarview.Calendar createDate(int year, int monthOfYear, int dayOfMonth) {
        com.haibin.calendarview.Calendar calendarDay = new com.haibin.calendarview.Calendar();
        calendarDay.setYear(year);
        calendarDay.setMonth(monthOfYear);
        calendarDay.setDay(dayOfMonth);
        return calendarDay;
    }

    /**
     * Maps spray modes 0, 1 and 2 to their labels; any other value gives an empty string.
     */
    public String sprayModeName(int sprayMode) {
        if (sprayMode == 0) {
            return "低速";
        } else if (sprayMode == 1) {
            return "全速";
        } else if (sprayMode == 2) {
            return "脉冲";
        }
        return "";
    }

    /**
     * Both halves start cleared, so a range with no records shows neither as done. selectedDate
     * must be set first, since noon is built from it. A record ending at or before noon marks the
     * morning and any later one the afternoon; when several fall in one half, the last in list
     * order sets the label.
     */
    public void loadSprayRecords(String startDate, String endDate) {
        morningIcon.setImageResource(R.mipmap.no_dakai);
        morningTimeText.setText("");
        afternoonIcon.setImageResource(R.mipmap.no_dakai);
        afternoonTimeText.setText("");
        List<SprayInfo> sprayInfos = sprayDataHelper.getSprayInfoByTimeRange(DateUtil.parseTime(startDate),DateUtil.parseTime(endDate));
        // parseTime's result is divided by 1000 before it is compared with endTime, so endTime is
        // expected in that coarser unit.
        long noon = DateUtil.parseTime(selectedDate+" 12:00:00") / 1000;
        for (int i=0;i<sprayInfos.size();i++) {
            if (sprayInfos.get(i).endTime <= noon) {
                morningIcon.setImageResource(R.mipmap.dakai);
                morningTimeText.setText(sprayModeName(sprayInfos.get(i).sprayMode));
            } else {
                afternoonIcon.setImageResource(R.mipmap.dakai);
                afternoonTimeText.setText(sprayModeName(sprayInfos.get(i).sprayMode));
            }
        }
    }
}
