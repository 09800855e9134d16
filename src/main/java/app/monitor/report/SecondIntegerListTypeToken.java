/*
 * Lets Gson read a JSON array into an ArrayList<Integer> by keeping that generic type in a
 * TypeToken subclass; the activity argument is ignored.
 */
package app.monitor.report;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;

import java.util.ArrayList;

public class SecondIntegerListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public SecondIntegerListTypeToken(BabyMadeO2ReportActivity activity) {}
}
