/*
 * Captures the full generic type ArrayList<Integer> as a Gson TypeToken, so JSON can be read back
 * as a list of integers rather than raw objects.
 */
package app.monitor.allevik.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentResultsActivity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AssessmentIntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
    public AssessmentIntegerListTypeToken(AssessmentResultsActivity assessmentResultsActivity) {
    }
}
