/*
 * Handles the clear button of the recent-device dialog. It marks the dialog as shown, empties its
 * device list and closes it without connecting.
 */
package app.oxygen.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity;

public final class OxygenScanClearClickListener implements View.OnClickListener {

    public final OxygenScanActivity activity;

    public OxygenScanClearClickListener(OxygenScanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        OxygenScanActivity context = this.activity;
        // Set before dismissing, so the activity treats the dialog as already handled.
        context.recentDeviceDialogShown = true;
        context.mRecentUseDialog.devices.clear();
        context.mRecentUseDialog.dismiss();
    }
}
