/*
 * Closes the year and month dialog of the assessment list screen and passes the selected year and
 * month strings, taken from the activity's option lists at each wheel's current position, to the
 * date listener, such as AssessmentPlanPicker, which scrolls the calendar.
 */
package app.monitor.allevik.listener;

import android.app.Dialog;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentListActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity;
import com.aigestudio.wheelpicker.WheelPicker;

/**
 * 年月选择弹框确认
 */
public class WheelConfirmListener implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * Nullable; when null, confirming only closes the dialog.
     */
    public final PlanListActivity.OnDateSelectListener listener;

    public final WheelPicker yearPicker;
    public final WheelPicker monthPicker;

    public final AssessmentListActivity activity;

    public WheelConfirmListener(AssessmentListActivity assessmentListActivity, Dialog dialog, PlanListActivity.OnDateSelectListener listener, WheelPicker yearPicker, WheelPicker monthPicker) {
        this.activity = assessmentListActivity;
        this.dialog = dialog;
        this.listener = listener;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the listener runs, so it closes even if parsing inside
        // the listener throws.
        this.dialog.dismiss();
        PlanListActivity.OnDateSelectListener selectListener = this.listener;
        if (selectListener != null) {
            // Each wheel's position indexes the matching list directly, so the wheels must be
            // filled from yearOptions and monthOptions in the same order.
            selectListener.onDateSelected(this.activity.yearOptions.get(this.yearPicker.getCurrentItemPosition()), this.activity.monthOptions.get(this.monthPicker.getCurrentItemPosition()));
        }
    }
}
