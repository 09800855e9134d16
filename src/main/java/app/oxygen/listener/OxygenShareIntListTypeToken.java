/*
 * Gson TypeToken that captures ArrayList<Integer> for the share page; it ignores its argument.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenShareActivity;

import java.util.ArrayList;

public class OxygenShareIntListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {

    public OxygenShareIntListTypeToken(OxygenShareActivity activity) {
    }
}
