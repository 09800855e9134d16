/*
 * Click handler for the monitor screen's back control. It branches on the activity's sessionState.
 */
package app.monitor.allevik.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMonitorActivity;

import app.util.ActivityLogger;

public class AllevikMonitorStartClickListener implements View.OnClickListener {
    public final AllevikMonitorActivity activity;

    public AllevikMonitorStartClickListener(AllevikMonitorActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // In any state other than 1 or 2, it sends the command built from 0 and closes the screen
        // at once. In state 1 or 2, it sends a click through the pause button and opens the stop
        // dialog instead.
        if (this.activity.sessionState != 1 && this.activity.sessionState != 2) {
            ActivityLogger.log("AllevikMonitorActivity");
            this.activity.dataStore.sendCommand(this.activity.sessionHelper.buildCommand(0));
            this.activity.backView.setEnabled(false);
            this.activity.finish();
            return;
        }
        // The pause control is triggered before the dialog appears, so the dialog opens after the
        // activity has handled that click.
        this.activity.onControlClick(this.activity.pauseButton);
        this.activity.showStopDialog();
        // backView ends up disabled in both branches.
        this.activity.backView.setEnabled(false);
    }
}
