/*
 * Confirms the two-wheel plan picker: it closes the dialog, then reads each wheel's current
 * position and reports the matching entries from the activity's dateList and selectedDateList to
 * the plan listener.
 */
package spray.clockin;

import android.app.Dialog;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.activity.ClockInActivity;
import com.aigestudio.wheelpicker.WheelPicker;

/**
 * 选择器确定按钮点击监听
 */
public class PlanPickConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ClockInActivity activity;
    public final PlanListActivity.OnPlanPickListener planListener;
    public final WheelPicker firstPicker;
    public final WheelPicker secondPicker;


    public PlanPickConfirmListener(ClockInActivity activity, Dialog dialog, PlanListActivity.OnPlanPickListener listener, WheelPicker firstPicker, WheelPicker secondPicker) {
        this.activity = activity;
        this.dialog = dialog;
        this.planListener = listener;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
    }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even when no listener is set.
        dialog.dismiss();
        if (planListener != null) {
            // Wheel positions index the activity lists directly, so each list must hold at least
            // as many items as its wheel shows.
            String date = activity.dateList.get(firstPicker.getCurrentItemPosition());
            String count = activity.selectedDateList.get(secondPicker.getCurrentItemPosition());
            planListener.onPicked(date, count);
        }
    }
}
