/*
 * Opens the share dialog for the report. It first reports privacy-policy consent to MobSDK, then
 * builds a non-cancelable CustomShareDialog, stores it on the activity, sets the header layout as
 * its contentLayout and makes the activity its listener. Each click creates and shows a new
 * dialog, replacing the activity's previous reference.
 */
package app.norlaria.listeners;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity.NorlaRiaActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.mob.MobSDK;

import java.util.Objects;

public class ReportShareClickListener implements View.OnClickListener
{
    public final NorlaRiaActivity activity;

    public ReportShareClickListener(NorlaRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Objects.requireNonNull(activity);
        MobSDK.submitPolicyGrantResult(true, new PolicyGrantCallback(activity));
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.contentLayout = activity.headLinearLayout;
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.listener = activity;
        activity.shareDialog.show();
    }
}
