/*
 * Gson TypeToken for ArrayList<Integer>, keeping the element type when share screen JSON is
 * parsed.
 */
package app.monitor.handlers;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenShareActivity;

import java.util.ArrayList;

public class ShareIntegerListTypeTwo extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public ShareIntegerListTypeTwo(ZenleRenShareActivity activity) {
    }
}
