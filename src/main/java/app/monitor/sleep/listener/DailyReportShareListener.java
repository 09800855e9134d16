/*
 * Opens the share dialog for the daily report after submitting privacy consent, unless a share
 * dialog is already showing.
 */
package app.monitor.sleep.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.DailyReportActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;

/**
 * 分享的事件监听
 */
public class DailyReportShareListener implements View.OnClickListener {

    public final DailyReportActivity reportActivity;

    public DailyReportShareListener(DailyReportActivity activity) {
        reportActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Consent is submitted even when a dialog is already open and nothing else happens.
        reportActivity.submitPrivacyGrant(true);
        // Stops a second dialog being stacked on a repeated tap. A dismissed dialog object is
        // simply replaced.
        if (reportActivity.shareDialog != null && reportActivity.shareDialog.isShowing()) {
            return;
        }
        // The heart chart's Y reduction is reset to 0 before the dialog is handed the report's
        // scroll view.
        reportActivity.heartChart.setReduceY(0);
        reportActivity.shareDialog = new CustomShareDialog(reportActivity, false);
        reportActivity.shareDialog.scrollView = reportActivity.scrollView;
        // Not cancelable, so back and outside taps don't close it. The activity, set as listener
        // next, receives the dialog's events.
        reportActivity.shareDialog.setCancelable(false);
        reportActivity.shareDialog.listener = reportActivity;
        reportActivity.shareDialog.show();
    }

}
