/*
 * Screen for stored assessment reports. onCreate opens the report DAO and fills the year and month
 * lists with the same helper that PlanListActivity uses. showDatePicker builds the shared wheel
 * dialog from those lists. Confirm hands both wheels to WheelConfirmListener along with an
 * AssessmentPlanPicker; cancel only dismisses.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.haibin.calendarview.CalendarView;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikReport;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikReportAdapter;
import com.jaldafen.base.TopBaseActivity;

import app.monitor.allevik.listener.AssessmentPlanPicker;
import app.monitor.allevik.listener.DismissDialogListener;
import app.monitor.allevik.listener.WheelConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored assessment reports, day by day: a calendar picks the day (today at first), a year/month
 * wheel moves the calendar, the list shows that day's reports and opens one.
 */
public class AssessmentListActivity extends TopBaseActivity {
    public CalendarView calendarView;
    public TextView dateText;
    public String selectedDate;
    public DaoHelperAllevikReport reportDao;
    public ListView listView;
    public View emptyView;
    public AllevikReportAdapter adapter;
    /**
     * Filled once in onCreate and reused by every picker dialog, so showDatePicker must not run
     * before onCreate.
     */
    public List<String> yearOptions = new ArrayList<>();
    public List<String> monthOptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportDao = new DaoHelperAllevikReport(getApplicationContext());
        PlanListActivity.fillDateOptions(yearOptions, monthOptions);
    }

    public void showDatePicker() {
        // Fresh wheels are made each time; the dialog shows them and the confirm listener reads
        // the chosen values back from them.
        WheelPicker yearPicker = new WheelPicker(this);
        WheelPicker monthPicker = new WheelPicker(this);
        Dialog dialog = PlanListActivity.dateDialog(this, yearPicker, monthPicker, yearOptions, monthOptions);
        // The listeners are attached after dateDialog builds the dialog, so its layout must
        // contain tv_confirm and tv_cancel.
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new WheelConfirmListener(this, dialog, new AssessmentPlanPicker(this), yearPicker, monthPicker));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }
}
