/*
 * Gson type token that captures the ArrayList<Integer> type for parsing JSON lists; the
 * constructor argument is ignored.
 */
package app.vallador.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorReportActivity;

import java.util.ArrayList;

public class IntegerListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {

    public IntegerListTypeToken(VallaDorReportActivity reportActivity) {
    }
}
