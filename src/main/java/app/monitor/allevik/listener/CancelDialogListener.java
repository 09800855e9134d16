/*
 * Click handler for a plan list dialog's cancel control that dismisses the dialog it was built
 * with each time the view is clicked.
 */
package app.monitor.allevik.listener;

import android.app.Dialog;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity;

public class CancelDialogListener implements View.OnClickListener {

    /**
     * Dialog closed on every click; it must be non-null or onClick throws.
     */
    public final Dialog dialog;

    public CancelDialogListener(PlanListActivity planListActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
