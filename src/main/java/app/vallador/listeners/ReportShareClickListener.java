/*
 * Opens the report share dialog. It first reports privacy consent as granted to MobSDK, then
 * builds a non-cancelable CustomShareDialog around the chart container with the activity as its
 * listener.
 */
package app.vallador.listeners;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorReportActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.mob.MobSDK;

/**
 * Description: 分享数据报告
 */

public class ReportShareClickListener implements View.OnClickListener {
    public final VallaDorReportActivity reportActivity;

    public ReportShareClickListener(VallaDorReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void onClick(View v) {
        MobSDK.submitPolicyGrantResult(true, new SharePolicyCallback(reportActivity));
        // The dialog is stored on the activity and fully configured before show().
        reportActivity.shareDialog = new CustomShareDialog(reportActivity, false);
        reportActivity.shareDialog.contentLayout = reportActivity.chartContainer;
        reportActivity.shareDialog.setCancelable(false);
        reportActivity.shareDialog.listener = reportActivity;
        reportActivity.shareDialog.show();
    }
}
