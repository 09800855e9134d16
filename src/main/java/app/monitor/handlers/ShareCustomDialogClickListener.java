/*
 * Opens the share dialog on the share screen, giving it the activity's scroll view as content and
 * the activity as listener.
 */
package app.monitor.handlers;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenShareActivity;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;

public class ShareCustomDialogClickListener implements View.OnClickListener{
    private final ZenleRenShareActivity activity;

    public ShareCustomDialogClickListener(ZenleRenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.scrollView = activity.scrollView;
        // The dialog is not cancelable, and each tap replaces the activity's previous dialog
        // reference.
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.listener = activity;
        activity.shareDialog.show();
    }
}
