/*
 * Receives a chosen year and month as text and moves the assessment list calendar there; month "3"
 * with any valid year text scrolls to day 1 of month 3.
 */
package app.monitor.allevik.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentListActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity;

/**
 * 年月选中后日历跳到该月第一天
 */
public class AssessmentPlanPicker implements PlanListActivity.OnDateSelectListener {

    public final AssessmentListActivity activity;

    public AssessmentPlanPicker(AssessmentListActivity assessmentListActivity) {
        this.activity = assessmentListActivity;
    }

    @Override
    public void onDateSelected(String year, String month) {
        // Integer.parseInt throws NumberFormatException if either string is not plain decimal
        // text, so callers must pass numeric option values.
        this.activity.calendarView.scrollToCalendar(Integer.parseInt(year), Integer.parseInt(month), 1);
    }
}
