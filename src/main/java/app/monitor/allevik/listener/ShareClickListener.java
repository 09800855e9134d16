/*
 * Share button handler for the assessment results screen that reports the privacy policy as
 * granted to MobSDK and then shows a share dialog. A new non-cancelable CustomShareDialog is made
 * only when none exists or the previous one is no longer showing, so repeated taps do not stack
 * dialogs; it gets the results scroll view and the activity as its listener.
 */
package app.monitor.allevik.listener;

import android.app.Dialog;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentResultsActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.mob.MobSDK;

public class ShareClickListener implements View.OnClickListener {
    public final AssessmentResultsActivity activity;

    public ShareClickListener(AssessmentResultsActivity assessmentResultsActivity) {
        this.activity = assessmentResultsActivity;
    }

    @Override
    public void onClick(View view) {
        AssessmentResultsActivity assessmentResultsActivity = this.activity;
        // The grant is submitted on every tap, even while a dialog is already showing.
        MobSDK.submitPolicyGrantResult(true, new PrivacyPolicyCallback(assessmentResultsActivity));
        Dialog dialog = this.activity.shareDialog;
        if (dialog == null || !dialog.isShowing()) {
            this.activity.shareDialog = new CustomShareDialog(this.activity, false);
            this.activity.shareDialog.scrollView = this.activity.scrollView;
            this.activity.shareDialog.setCancelable(false);
            this.activity.shareDialog.listener = this.activity;
            this.activity.shareDialog.show();
        }
    }
}
