/*
 * Opens a new non-cancelable CustomShareDialog on every click, with no check for one already
 * showing. The dialog renders the activity's headLayout and reports back to the activity.
 */
package app.oxygen.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenShareActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;

public class OxygenShareClickListener implements View.OnClickListener {

    public final OxygenShareActivity activity;

    public OxygenShareClickListener(OxygenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.contentLayout = activity.headLayout;
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.listener = activity;
        activity.shareDialog.show();
    }
}
