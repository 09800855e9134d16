/*
 * Gson type token for ArrayList<Integer>, so a JSON array can be parsed into Integer elements
 * despite generic erasure; the activity argument is not used.
 */
package app.norlaria.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity.NorlaRiaActivity;

import java.util.ArrayList;

public class ReportIntegerListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public ReportIntegerListTypeToken(NorlaRiaActivity activity) { }
}
