/*
 * Gson TypeToken that captures ArrayList<Integer> for deserialisation; the activity argument is
 * unused.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenExceptionDetailsActivity;

import java.util.ArrayList;

public class OxygenExceptionIntListToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {

    public OxygenExceptionIntListToken(OxygenExceptionDetailsActivity activity) {
    }
}
