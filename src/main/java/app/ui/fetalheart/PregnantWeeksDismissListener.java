/*
 * Clears PregnantWeeksActivity.timeDialog when the dialog it watches is dismissed.
 */
package app.ui.fetalheart;

import android.content.DialogInterface;

import com.jaldafen.abroadaccuratehealthy.fetalheart.PregnantWeeksActivity;

public class PregnantWeeksDismissListener implements DialogInterface.OnDismissListener {
    public final PregnantWeeksActivity activity;

    public PregnantWeeksDismissListener(PregnantWeeksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After this, timeDialog stays null until the activity assigns a new dialog.
        this.activity.timeDialog = null;
    }
}
