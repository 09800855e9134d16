/*
 * Opens the share dialog on ExceptionDetailsActivity after reporting privacy consent to MobSDK.
 */
package app.ui.fetalheart;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.fetalheart.ExceptionDetailsActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.mob.MobSDK;

public class ShareDialogClickListener implements View.OnClickListener {
    public final ExceptionDetailsActivity activity;

    public ShareDialogClickListener(ExceptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ExceptionDetailsActivity activity = this.activity;
        // Reports the privacy policy as granted on every tap, before the dialog check;
        // PrivacyGrantCallback only logs the outcome.
        MobSDK.submitPolicyGrantResult(true, new PrivacyGrantCallback(activity));

        // A new dialog is built only when none exists or the last one is not showing, so repeated
        // taps don't stack dialogs.
        if (activity.shareDialog == null || !activity.shareDialog.isShowing()) {
            activity.shareDialog = new CustomShareDialog(activity, false);
            activity.shareDialog.scrollView = activity.scrollView;
            activity.shareDialog.setCancelable(false);
            // The activity itself receives the dialog's callbacks.
            activity.shareDialog.listener = activity;
            activity.shareDialog.show();
        }
    }
}
