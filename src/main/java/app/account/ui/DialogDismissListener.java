/*
 * Clears the update-info activity's timePicker field once a dialog is dismissed.
 */
package app.account.ui;

import android.content.DialogInterface;

import com.jaldafen.abroadaccuratehealthy.main.activity.UpdateBasicInfoAcivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final UpdateBasicInfoAcivity activity;

    public DialogDismissListener(UpdateBasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The field stays null after this until something assigns it again.
        activity.timePicker = null;
    }
}
