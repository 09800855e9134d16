/*
 * Subclasses TypeToken so that the generic type ArrayList<Integer> survives erasure and Gson can
 * read a JSON array into a list of integers; the activity argument is not stored.
 */
package app.monitor.report;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;

import java.util.ArrayList;

public class IntegerListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public IntegerListTypeToken(BabyMadeO2ReportActivity activity) {}
}
