/*
 * Gson type token that captures ArrayList<Integer> for deserializing integer lists; its
 * constructor ignores the activity passed in.
 */
package app.vallador.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorReportActivity;

import java.util.ArrayList;

public class IntegerListTypeTokenAlt extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {

    public IntegerListTypeTokenAlt(VallaDorReportActivity reportActivity) {
    }
}
