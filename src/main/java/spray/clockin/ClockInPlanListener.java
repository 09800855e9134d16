/*
 * Turns a plan pick into a calendar jump: both picked strings are parsed as integers and passed as
 * year and month with the day fixed to 1, so a non-numeric pick throws NumberFormatException.
 */
package spray.clockin;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.activity.ClockInActivity;

/**
 * 计划
 */
public class ClockInPlanListener implements PlanListActivity.OnPlanPickListener {

    public final ClockInActivity activity;

    public ClockInPlanListener(ClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String date, String time) {
        activity.calendarView.scrollToCalendar(Integer.parseInt(date), Integer.parseInt(time), 1);
    }
}
