/*
 * Opens the share dialog for the sleep report after submitting privacy consent, and does nothing
 * more when a share dialog is already showing.
 */
package app.monitor.sleep.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepReportActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;

/**
 * 分享事件的监听
 */
public class SleepReportShareListener implements View.OnClickListener {

    public final SleepReportActivity sleepReportActivity;

    public SleepReportShareListener(SleepReportActivity activity) {
        sleepReportActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Click Share Button
        sleepReportActivity.submitPrivacyGrant(true);

        // The empty branch is the already-showing case; consent has still been submitted above.
        if (sleepReportActivity.shareDialog != null && sleepReportActivity.shareDialog.isShowing()) {

        } else {
            // Both chart Y reductions are set before the dialog is built: 0 for heart rate and 70
            // for oxygen. They are in place when the dialog takes the scroll view.
            sleepReportActivity.heartRateChart.setReduceY(0);
            sleepReportActivity.oxygenChart.setReduceY(70);

            sleepReportActivity.shareDialog = new CustomShareDialog(sleepReportActivity, false);
            sleepReportActivity.shareDialog.scrollView = sleepReportActivity.scrollView;
            // Not cancelable, so back and outside taps don't close it. The activity, as listener,
            // receives its events.
            sleepReportActivity.shareDialog.setCancelable(false);
            sleepReportActivity.shareDialog.listener = sleepReportActivity;
            sleepReportActivity.shareDialog.show();
        }
    }

}
