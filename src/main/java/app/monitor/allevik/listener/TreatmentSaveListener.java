/*
 * Save button handler for the choose-treatment screen: it builds a command with argument 0 from
 * the session helper, sends it through the data store and then closes the screen.
 */
package app.monitor.allevik.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity;

public class TreatmentSaveListener implements View.OnClickListener {
    public final ChooseTreatmentActivity activity;

    public TreatmentSaveListener(ChooseTreatmentActivity chooseTreatmentActivity) {
        this.activity = chooseTreatmentActivity;
    }

    @Override
    public void onClick(View view) {
        byte[] command = this.activity.sessionHelper.buildCommand(0);
        this.activity.dataStore.sendCommand(command);
        // finish() comes after sendCommand, so the command is handed off while the activity is
        // still open.
        this.activity.finish();
    }
}
