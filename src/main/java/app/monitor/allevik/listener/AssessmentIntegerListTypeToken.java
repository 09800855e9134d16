package app.monitor.allevik.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentResultsActivity;

import e.n.b.c0.a;

import java.util.ArrayList;

public class AssessmentIntegerListTypeToken extends a<ArrayList<Integer>> {
    /**
     * The activity parameter is ignored and no state is kept.
     */
    public AssessmentIntegerListTypeToken(AssessmentResultsActivity assessmentResultsActivity) {
    }
}
