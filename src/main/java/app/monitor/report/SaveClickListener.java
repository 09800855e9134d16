/*
 * Saves the report's oxygen layout as an image when the save button is tapped.
 */
package app.monitor.report;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;

import app.ui.toast.ToastUtil;

public class SaveClickListener implements View.OnClickListener {
    public final BabyMadeO2ReportActivity activity;
    public SaveClickListener(BabyMadeO2ReportActivity activity) {this.activity = activity;}
    @Override
    public void onClick(View v) {
        try {
            // Disabling the button first blocks repeated taps. Any exception shows a failure
            // toast, and the finally block re-enables the button 500 ms later whether or not the
            // save worked.
            activity.saveButton.setEnabled(false);
            activity.saveLayoutAsImage(activity.oxygenLayout);
        } catch (Exception e) {
            ToastUtil.show("保存失败");
        } finally {
            activity.saveButton.postDelayed(new EnableButtonTask(this), 500);
        }
    }
}
