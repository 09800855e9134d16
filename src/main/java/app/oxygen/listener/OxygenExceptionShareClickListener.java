/*
 * Opens the share dialog on the exception details page. Each click first reports a granted privacy
 * policy to MobSDK, with results logged by PrivacyPolicyCallback. A new non-cancelable
 * CustomShareDialog is built only when none is showing, and it renders the activity's scrollView.
 */
package app.oxygen.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenExceptionDetailsActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.mob.MobSDK;

public class OxygenExceptionShareClickListener implements View.OnClickListener {

    public final OxygenExceptionDetailsActivity activity;

    public OxygenExceptionShareClickListener(OxygenExceptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This runs before the showing check, so the grant is submitted on every click, including
        // repeat clicks.
        MobSDK.submitPolicyGrantResult(true, new PrivacyPolicyCallback(activity));
        if (activity.shareDialog != null && activity.shareDialog.isShowing()) return;
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.scrollView = activity.scrollView;
        activity.shareDialog.setCancelable(false);
        // The activity gets the dialog's share callbacks.
        activity.shareDialog.listener = activity;
        activity.shareDialog.show();
    }
}
