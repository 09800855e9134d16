/*
 * Back or send handler for the assessment monitor. It branches on the activity's assessStage.
 */
package app.monitor.allevik.listener;

import android.app.Dialog;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessMonitorActivity;

public class AssessMonitorSendClickListener implements View.OnClickListener {
    public final AssessMonitorActivity activity;

    public AssessMonitorSendClickListener(AssessMonitorActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Outside stages 1 and 2, it sends a command, dismisses any back dialog and closes the
        // screen. In stage 1 or 2, it only shows the back dialog.
        if (this.activity.assessStage != 1 && this.activity.assessStage != 2) {
            // This is the helper's own array, not a copy. Writing 7 into byte 4 changes the buffer
            // for every later send that uses it.
            byte[] commandBuffer = this.activity.sessionHelper.commandBuffer;
            commandBuffer[4] = 7;
            this.activity.dataStore.sendCommand(commandBuffer);
            Dialog dialog = this.activity.backDialog;
            // backDialog may never have been created, so it is dismissed only when present.
            if (dialog != null) {
                dialog.dismiss();
            }
            this.activity.finish();
            return;
        }
        this.activity.showBackDialog();
    }
}
