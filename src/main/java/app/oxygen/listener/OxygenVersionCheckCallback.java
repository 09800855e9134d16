/*
 * Handles the result of the version check request on the scan page. A failure shows the returned
 * message as a toast. A success opens a non-cancelable UpdateDialog only when the returned
 * VersionCheck is present and its updateFlag equals "1"; any other flag does nothing.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.VersionCheck;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity;
import com.jaldafen.bean.Result;

import app.page.update.UpdateDialog;
import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

public class OxygenVersionCheckCallback implements ResultListener {

    public final OxygenScanActivity activity;

    public OxygenVersionCheckCallback(OxygenScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String tag, String data) {
        ToastUtil.show(data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String tag, Object data) {
        // The data is assumed to be a Result wrapping a VersionCheck; another type here would fail
        // this cast.
        VersionCheck versionCheck = ((Result<VersionCheck>) data).data;
        if (versionCheck != null && versionCheck.updateFlag.equals("1")) {
            // Sets a static field on UpdateDialog, so the activity stays reachable from that class
            // after the dialog closes.
            UpdateDialog.context = activity;
            activity.mLoadingDialog = new UpdateDialog(activity);
            // The dialog is shown before its text and versionCheck are set, so they are filled in
            // while it is already visible.
            activity.mLoadingDialog.show();
            activity.mLoadingDialog.setCancelable(false);
            activity.mLoadingDialog.contentText.setText(versionCheck.versionDescription);
            activity.mLoadingDialog.versionCheck = versionCheck;
        }
    }
}
