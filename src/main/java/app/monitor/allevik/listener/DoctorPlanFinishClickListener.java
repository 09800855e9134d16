/*
 * Click handler for the doctor plan screen. It sends the command built from 0 through dataStore
 * and then closes the screen.
 */
package app.monitor.allevik.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.DoctorPlanActivity;

public class DoctorPlanFinishClickListener implements View.OnClickListener {
    public final DoctorPlanActivity activity;

    public DoctorPlanFinishClickListener(DoctorPlanActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The send comes first, so it is issued while the activity is still running.
        this.activity.dataStore.sendCommand(this.activity.sessionHelper.buildCommand(0));
        this.activity.finish();
    }
}
