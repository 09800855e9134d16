/*
 * Opens the assessment results screen for whichever report the user taps in the fragment's list,
 * passing that report through the generated intent builder.
 */
package app.allevik.treatment.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentResultsActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.AllevikAssessmentFragment;

public class AssessmentReportClickListener implements AdapterView.OnItemClickListener {

    /**
     * Host fragment; only its activity is read here, as the context for the new screen.
     */
    public final AllevikAssessmentFragment fragment;

    public AssessmentReportClickListener(AllevikAssessmentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        // The adapter must hold AllevikReport items, or this cast throws ClassCastException.
        // The tapped object itself is handed to the results screen through withReport.
        AllevikReport allevikReport = (AllevikReport) parent
                .getItemAtPosition(position);

        AssessmentResultsActivity_.IntentBuilder_ intentBuilder =
                new AssessmentResultsActivity_.IntentBuilder_(fragment.getActivity());
        intentBuilder.withReport(allevikReport);
        // withReport has to run before start, because start launches with whatever extras the
        // builder holds at that moment.
        intentBuilder.start();
    }

}
