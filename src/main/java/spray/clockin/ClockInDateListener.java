package spray.clockin;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.activity.ClockInActivity;
import com.haibin.calendarview.CalendarView;

import app.calendar.model.CalendarDay;

public class ClockInDateListener implements CalendarView.e_2 {

    public final ClockInActivity activity;

    public ClockInDateListener(ClockInActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(CalendarDay calendar) {

    }

    @Override
    public void b(CalendarDay calendar, boolean isClick) {
        // 选中日期后刷新标题并加载当天的记录
        activity.firstLabelText.setText(String.valueOf(calendar.year) + activity.getString(R.string.pelvic_floor_year) + calendar.month + activity.getString(R.string.pelvic_floor_month));
        // Month and day are not zero-padded: month 3 gives "-3-", not "-03-". The query range
        // spans the whole day.
        activity.selectedDate = calendar.year + "-" + calendar.month + "-" + calendar.day;
        activity.secondLabelText.setText(calendar.year + "/" + calendar.month + "/" + calendar.day);
        activity.loadSprayRecords(activity.selectedDate + " 00:00:00", activity.selectedDate + " 23:59:59");
    }

}
