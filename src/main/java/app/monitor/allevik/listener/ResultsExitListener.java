/*
 * Exit handler for the assessment results screen: if the device state is non-zero it sends the
 * command built with argument 0 through the result data store, then finishes the activity.
 */
package app.monitor.allevik.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentResultsActivity;

public class ResultsExitListener implements View.OnClickListener {
    public final AssessmentResultsActivity activity;

    public ResultsExitListener(AssessmentResultsActivity assessmentResultsActivity) {
        this.activity = assessmentResultsActivity;
    }

    @Override
    public void onClick(View view) {
        AssessmentResultsActivity assessmentResultsActivity = this.activity;
        // With deviceState 0 nothing is sent and the screen simply closes.
        if (assessmentResultsActivity.deviceState != 0) {
            assessmentResultsActivity.resultDataStore.sendCommand(assessmentResultsActivity.resultSessionHelper.buildCommand(0));
        }
        this.activity.finish();
    }
}
