/*
 * Opens the share dialog for the report. It first submits an accepted privacy-policy grant to
 * MobSDK, then builds a new CustomShareDialog around the oxygen layout with the activity as its
 * listener.
 */
package app.monitor.report;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.mob.MobSDK;

public class ShareClickListener implements View.OnClickListener {
    public final BabyMadeO2ReportActivity activity;
    public ShareClickListener(BabyMadeO2ReportActivity activity) {this.activity = activity;}
    @Override
    public void onClick(View v) {
        MobSDK.submitPolicyGrantResult(true, new PrivacyPolicyCallback(activity));
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.contentLayout = activity.oxygenLayout;
        // Not cancelable, so the back key and taps outside the dialog do not close it.
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.listener = activity;
        activity.shareDialog.show();
    }
}
