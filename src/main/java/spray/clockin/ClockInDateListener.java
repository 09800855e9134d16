/*
 * Reacts to a date picked on the clock-in calendar by updating the activity's two header labels
 * and its stored selected date, then loading that day's spray records.
 */
package spray.clockin;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.activity.ClockInActivity;
import com.haibin.calendarview.CalendarView;

import com.haibin.calendarview.Calendar;

public class ClockInDateListener implements CalendarView.OnCalendarSelectListener {

    public final ClockInActivity activity;

    public ClockInDateListener(ClockInActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // 选中日期后刷新标题并加载当天的记录
        activity.firstLabelText.setText(String.valueOf(calendar.getYear()) + activity.getString(R.string.pelvic_floor_year) + calendar.getMonth() + activity.getString(R.string.pelvic_floor_month));
        // Month and day are not zero-padded, so month 3, day 5 of year Y becomes "Y-3-5"; the
        // query below then covers that whole day from 00:00:00 to 23:59:59.
        activity.selectedDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        activity.secondLabelText.setText(calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay());
        activity.loadSprayRecords(activity.selectedDate + " 00:00:00", activity.selectedDate + " 23:59:59");
    }

}
