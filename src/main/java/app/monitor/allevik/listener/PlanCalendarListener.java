/*
 * Reacts to a day picked on the plan list calendar: it updates the month title, remembers the
 * date, and loads from the local database the current user's records whose StartTime falls within
 * that day. The day bounds are built as text, turned into times with DateUtil.parseTime, and used
 * in an ORMLite where clause together with the user id, treatment id and disease. The result
 * decides whether the empty view or the record list is shown and which of the activity's two
 * adapters receives the records.
 */
package app.monitor.allevik.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity;
import com.haibin.calendarview.CalendarView;

import app.session.UserSession;
import app.text.format.FormatUtils;
import common.util.DateUtil;
import com.haibin.calendarview.Calendar;
import com.j256.ormlite.stmt.Where;

import java.util.List;

public class PlanCalendarListener implements CalendarView.OnCalendarSelectListener {
    public final PlanListActivity activity;

    public PlanCalendarListener(PlanListActivity planListActivity) {
        this.activity = planListActivity;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        this.activity.monthTitle.setText(String.valueOf(calendar.getYear()) + this.activity.getString(R.string.pelvic_floor_year) + calendar.getMonth() + this.activity.getString(R.string.pelvic_floor_month));
        // Month and day are not zero padded: day 5 of month 3 gives a string ending in -3-5, which
        // then starts both bound strings below.
        this.activity.selectedDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        PlanListActivity planListActivity = this.activity;
        // The bounds cover the whole selected day from 00:00:00 to 23:59:59, both included, since
        // the query uses ge and le.
        String dayStart = FormatUtils.appendTwoStrings(new StringBuilder(), this.activity.selectedDate, " 00:00:00");
        String dayEnd = FormatUtils.appendTwoStrings(new StringBuilder(), this.activity.selectedDate, " 23:59:59");
        DaoHelperAllevikRecord recordDao = planListActivity.recordDao;
        int treatmentId = planListActivity.treatmentId;
        String disease = planListActivity.disease;
        long startTime = DateUtil.parseTime(dayStart);
        long endTime = DateUtil.parseTime(dayEnd);
        List records;
        // 查询当前用户在所选日期内的记录
        try {
            // All five conditions are chained with and(); the disease value has every occurrence
            // of 治疗 removed before comparison, so only rows holding the shortened name match.
            Where<AllevikRecord, Integer> where = recordDao.dao.queryBuilder().where();
            where.eq("user_id", UserSession.getInstance().getUid());
            where.and();
            where.eq("treatmentId", treatmentId);
            where.and();
            where.eq("disease", disease.replace("治疗", ""));
            where.and();
            where.ge("StartTime", startTime);
            where.and();
            where.le("StartTime", endTime);
            where.query();
            records = where.query();
        } catch (Exception e) {
            FormatUtils.logExceptionTrace(e, FormatUtils.newBuilderFrom("Exception"), "<-------->");
            // Any query failure is logged and then handled exactly like an empty result.
            records = null;
        }
        if (records == null || records.size() <= 0) {
            planListActivity.emptyView.setVisibility(View.VISIBLE);
            planListActivity.recordListView.setVisibility(View.GONE);
            return;
        }
        planListActivity.recordListView.setVisibility(View.VISIBLE);
        planListActivity.emptyView.setVisibility(View.GONE);
        // Treatment id 2 uses the alternate adapter; every other id uses the default
        // recordAdapter.
        if (planListActivity.treatmentId == 2) {
            planListActivity.altRecordAdapter.setRecords(records);
            return;
        }
        planListActivity.recordAdapter.setRecords(records);
    }
}
