/*
 * Calendar listener for the assessment list. When a day is picked, it writes the year and month
 * into the header and stores the day as selectedDate. It then queries the current user's reports
 * whose StartTime falls within that day. The result list or the empty view is shown depending on
 * whether any rows come back. Selections outside the calendar's range do nothing.
 */
package app.monitor.allevik.listener;

import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikReport;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentListActivity;
import com.haibin.calendarview.CalendarView;

import app.session.UserSession;
import app.text.format.FormatUtils;
import common.util.DateUtil;
import com.haibin.calendarview.Calendar;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AssessmentListCalendarListener implements CalendarView.OnCalendarSelectListener {
    public final AssessmentListActivity activity;

    public AssessmentListCalendarListener(AssessmentListActivity activity) {
        this.activity = activity;
    }

    @Override // com.haibin.calendarview.CalendarView.OnCalendarSelectListener
    public void onCalendarOutOfRange(Calendar calendarDay) {
    }

    @Override // com.haibin.calendarview.CalendarView.OnCalendarSelectListener
    public void onCalendarSelect(Calendar calendarDay, boolean z) {
        TextView textView = this.activity.dateText;
        // Header text is the year, then "年 ", then the month, then "月".
        FormatUtils.setBuilderText(new StringBuilder().append(String.valueOf(calendarDay.getYear())).append("年 "), calendarDay.getMonth(), "月", textView);
        // Month and day are joined without zero padding. This string stays on the activity and
        // also serves as the date part of both query bounds.
        this.activity.selectedDate = calendarDay.getYear() + "-" + calendarDay.getMonth() + "-" + calendarDay.getDay();
        AssessmentListActivity assessmentListActivity = this.activity;
        // Appending 00:00:00 and 23:59:59 gives the first and last second of the chosen day.
        String startText = FormatUtils.appendTwoStrings(new StringBuilder(), this.activity.selectedDate, " 00:00:00");
        String endText = FormatUtils.appendTwoStrings(new StringBuilder(), this.activity.selectedDate, " 23:59:59");
        DaoHelperAllevikReport daoHelperAllevikReport = assessmentListActivity.reportDao;
        long startTime = DateUtil.parseTime(startText);
        // DateUtil.parseTime turns both bounds into numbers that are compared directly against the
        // StartTime column.
        long endTime = DateUtil.parseTime(endText);
        // Throws NullPointerException here if reportDao is null, before any query work begins.
        Objects.requireNonNull(daoHelperAllevikReport);
        // Starts empty so that a failed query falls through to the empty view.
        List list = new ArrayList<>();
        try {
            // Builds user_id equal to the current uid, AND StartTime greater than or equal to
            // startTime, AND StartTime less than or equal to endTime. Both bounds are inclusive,
            // so a report at 23:59:59 still counts.
            Where<AllevikReport, Integer> where = daoHelperAllevikReport.dao.queryBuilder().where();
            where.eq("user_id", UserSession.getInstance().getUid());
            where.and();
            where.ge("StartTime", startTime);
            where.and();
            where.le("StartTime", endTime);
            // Replaces the empty list only when the query succeeds. On SQLException the trace is
            // printed and the list stays empty.
            list = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // 0 is View.VISIBLE and 8 is View.GONE. A non-empty result shows the list and hands the
        // rows to the adapter.
        if (list != null && list.size() > 0) {
            assessmentListActivity.listView.setVisibility(0);
            assessmentListActivity.emptyView.setVisibility(8);
            assessmentListActivity.adapter.setData(list);
        } else {
            // With no rows, the adapter keeps its previous data but the list is hidden behind the
            // empty view.
            assessmentListActivity.emptyView.setVisibility(0);
            assessmentListActivity.listView.setVisibility(8);
        }
    }
}
