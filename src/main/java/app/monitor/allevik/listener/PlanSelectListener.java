/*
 * Moves the plan list calendar to the year and month chosen as text; month "7" scrolls to day 1 of
 * month 7 in that year.
 */
package app.monitor.allevik.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity;

/**
 *  年月选中后日历跳到该月第一天
 */
public class PlanSelectListener implements PlanListActivity.OnDateSelectListener {

    public final PlanListActivity activity;

    public PlanSelectListener(PlanListActivity planListActivity) {
        this.activity = planListActivity;
    }

    @Override
    public void onDateSelected(String year, String month) {
        // parseInt throws NumberFormatException when either value is not numeric text.
        this.activity.calendarView.scrollToCalendar(Integer.parseInt(year), Integer.parseInt(month), 1);
    }
}
