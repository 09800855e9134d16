/*
 * Opens the sleep report share dialog after submitting privacy consent. It sets the Y reduction on
 * both charts and gives the dialog the activity's scroll view, with the activity as the dialog's
 * listener.
 */
package app.vallador.listeners;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.SleepNorlaRiaActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;

public class SleepReportShareClickListener implements View.OnClickListener {
    public final SleepNorlaRiaActivity sleepReportActivity;

    public SleepReportShareClickListener(SleepNorlaRiaActivity sleepReportActivity) {
        this.sleepReportActivity = sleepReportActivity;
    }

    @Override
    public void onClick(View v) {
        sleepReportActivity.submitPrivacyGrant(true);
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps do not stack dialogs.
        if (sleepReportActivity.shareDialog == null || !sleepReportActivity.shareDialog.isShowing()) {
            // The chart adjustments happen only on this path, right before the dialog appears.
            sleepReportActivity.prChart.setReduceY(0);
            sleepReportActivity.spoChart.setReduceY(70);

            sleepReportActivity.shareDialog = new CustomShareDialog(sleepReportActivity, false);
            sleepReportActivity.shareDialog.scrollView = sleepReportActivity.scrollView;
            sleepReportActivity.shareDialog.setCancelable(false);
            sleepReportActivity.shareDialog.listener = sleepReportActivity;
            sleepReportActivity.shareDialog.show();
        }
    }
}
