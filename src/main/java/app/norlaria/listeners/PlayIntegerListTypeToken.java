/*
 * Gson type token for ArrayList<Integer>, letting a JSON array be parsed into Integer elements
 * despite generic erasure; the activity argument is ignored.
 */
package app.norlaria.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity.NorlaRiaActivity;

import java.util.ArrayList;

public class PlayIntegerListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public PlayIntegerListTypeToken(NorlaRiaActivity activity) { }
}
