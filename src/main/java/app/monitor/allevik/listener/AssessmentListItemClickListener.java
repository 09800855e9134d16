/*
 * Item-click handler for the assessment list. It opens the results screen for the tapped report.
 */
package app.monitor.allevik.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentListActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentResultsActivity_;

public class AssessmentListItemClickListener implements AdapterView.OnItemClickListener {
    public final AssessmentListActivity activity;

    public AssessmentListItemClickListener(AssessmentListActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The adapter must hold AllevikReport items, or this cast throws ClassCastException.
        AllevikReport allevikReport = (AllevikReport) adapterView.getItemAtPosition(i);
        AssessmentListActivity assessmentListActivity = this.activity;
        // Uses the AssessmentResultsActivity_ IntentBuilder_, started from the list activity, with
        // the tapped report set through report(...).
        AssessmentResultsActivity_.IntentBuilder_ intentBuilder_ = new AssessmentResultsActivity_.IntentBuilder_(assessmentListActivity);
        intentBuilder_.report(allevikReport);
        // The list activity does not finish, so returning from the results screen comes back to
        // the same list and selected date.
        intentBuilder_.start();
    }
}
