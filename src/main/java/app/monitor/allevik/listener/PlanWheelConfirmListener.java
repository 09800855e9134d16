/*
 * Confirm handler for the year and month wheel dialog on the plan list screen: it closes the
 * dialog, maps each wheel's current position to the matching entry of the activity's year and
 * month option lists, and hands both strings to the supplied date listener, such as
 * PlanSelectListener.
 */
package app.monitor.allevik.listener;

import android.app.Dialog;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity;
import com.aigestudio.wheelpicker.WheelPicker;

public class PlanWheelConfirmListener implements View.OnClickListener {
    public final WheelPicker yearPicker;

    public final Dialog dialog;

    /**
     * May be null, in which case confirming only closes the dialog.
     */
    public final PlanListActivity.OnDateSelectListener listener;
    public final WheelPicker monthPicker;

    public final PlanListActivity activity;

    public PlanWheelConfirmListener(PlanListActivity planListActivity, Dialog dialog, PlanListActivity.OnDateSelectListener listener, WheelPicker yearPicker, WheelPicker monthPicker) {
        this.activity = planListActivity;
        this.dialog = dialog;
        this.listener = listener;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        PlanListActivity.OnDateSelectListener selectListener = this.listener;
        if (selectListener != null) {
            // Positions index straight into yearOptions and monthOptions, so each wheel must show
            // the same list in the same order; position 2 picks element 2.
            selectListener.onDateSelected(this.activity.yearOptions.get(this.yearPicker.getCurrentItemPosition()), this.activity.monthOptions.get(this.monthPicker.getCurrentItemPosition()));
        }
    }
}
