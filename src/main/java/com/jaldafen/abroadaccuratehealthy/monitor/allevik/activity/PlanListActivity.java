/*
 * Shows the records of one treatment for a picked day. onCreate opens the record DAO and fills the
 * year and month choices. showDatePicker builds a two-wheel dialog from those choices and hands
 * the confirm tap to PlanWheelConfirmListener. showRecords passes a day's records to whichever
 * adapter matches treatmentId. The generated subclass reads the extras, binds the views and sets
 * the calendar listener.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.haibin.calendarview.CalendarView;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.PelvicfloortTrainAdapter;
import com.jaldafen.base.TopBaseActivity;

import app.monitor.allevik.listener.CancelDialogListener;
import app.monitor.allevik.listener.PlanSelectListener;
import app.monitor.allevik.listener.PlanWheelConfirmListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Records of one disease of a program, day by day: a calendar picks the day (today at first), a
 * year/month wheel moves the calendar, the list shows that day's records.
 */
public class PlanListActivity extends TopBaseActivity {

    /** A year and a month picked on the wheel dialog. */
    public interface OnDateSelectListener {
        /**
         * Both values arrive as the strings shown on the wheels, such as "5" for a month.
         */
        void onDateSelected(String year, String month);
    }

    /** Two values picked on a two-wheel dialog. */
    public interface OnPlanPickListener {
        void onPicked(String first, String second);
    }

    /**
     * Tapping it opens the year/month dialog.
     */
    public TextView monthTitle;
    public String selectedDate;
    public DaoHelperAllevikRecord recordDao;
    /**
     * Value 2 selects altRecordAdapter in both onViewChanged and showRecords.
     */
    public int treatmentId;
    public String disease;
    public View emptyView;
    public ListView recordListView;
    public PelvicfloortTrainAdapter recordAdapter;
    public PelvicfloortTrainAdapter altRecordAdapter;// training (id 2) records, shown with their stage
    public CalendarView calendarView;
    /**
     * Filled once in onCreate and reused by every dialog.
     */
    public List<String> yearOptions = new ArrayList<>();
    public List<String> monthOptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordDao = new DaoHelperAllevikRecord(getApplicationContext());
        // fillDateOptions appends without clearing, so it runs here once on the empty lists.
        fillDateOptions(yearOptions, monthOptions);
    }

    /** The last ten years up to this one, and the months 1 to 12. */
    public static void fillDateOptions(List<String> years, List<String> months) {
        // The years run from nine before the current year up to the current year, ten entries in
        // all. If the current year is N, the list is N-9 to N.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int y = year - 9; y <= year; y++) {
            years.add(String.valueOf(y));
        }
        for (int m = 1; m <= 12; m++) {
            months.add(String.valueOf(m));
        }
    }

    /** A dialog with a year and a month wheel; its confirm and cancel views are tv_confirm / tv_cancel. */
    public static Dialog dateDialog(Activity activity, WheelPicker yearPicker, WheelPicker monthPicker, List<String> years, List<String> months) {
        Dialog dialog = new Dialog(activity);
        // The layout is inflated with no parent. Both pickers are added to ll_wheels, year first
        // and month second, before the dialog receives the content.
        View content = activity.getLayoutInflater().inflate(R.layout.dialog_allevik_date, null);
        ((android.view.ViewGroup) content.findViewById(R.id.ll_wheels)).addView(yearPicker);
        ((android.view.ViewGroup) content.findViewById(R.id.ll_wheels)).addView(monthPicker);
        yearPicker.setData(years);
        monthPicker.setData(months);
        // Callers look up tv_confirm and tv_cancel on the returned dialog; that lookup works
        // because the content is set here.
        dialog.setContentView(content);
        return dialog;
    }

    public void showDatePicker() {
        // New pickers are made for each dialog. The confirm listener reads the chosen year and
        // month from these two pickers and passes them to PlanSelectListener.
        WheelPicker yearPicker = new WheelPicker(this);
        WheelPicker monthPicker = new WheelPicker(this);
        Dialog dialog = dateDialog(this, yearPicker, monthPicker, yearOptions, monthOptions);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new PlanWheelConfirmListener(this, dialog, new PlanSelectListener(this), yearPicker, monthPicker));
        // Cancel goes to CancelDialogListener, which receives this activity and the dialog.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new CancelDialogListener(this, dialog));
        dialog.show();
    }

    public void showRecords(List<AllevikRecord> records) {
        // Showing the list always hides the empty view, whatever the size of records.
        recordListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        (treatmentId == 2 ? altRecordAdapter : recordAdapter).setRecords(records);
    }
}
