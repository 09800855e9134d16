/*
 * Shows the share dialog on the plateau oxygen share screen, first reporting privacy consent as
 * granted to MobSDK on every tap.
 */
package app.monitor.handlers;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauOxygenShareActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.mob.MobSDK;

public class PlateauShareClickListener implements View.OnClickListener {
    private final PlateauOxygenShareActivity activity;

    public PlateauShareClickListener(PlateauOxygenShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        MobSDK.submitPolicyGrantResult(true, new PrivacyPolicyCallback(activity));
        // Each tap replaces the activity's dialog. The new one takes the bottom layout as content,
        // cannot be cancelled by back or an outside touch, and uses the activity as its listener.
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.contentLayout = activity.bottomLayout;
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.listener = activity;
        activity.shareDialog.show();
    }
}
