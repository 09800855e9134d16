/*
 * Gson TypeToken that captures the generic type ArrayList<Integer>; the constructor ignores its
 * activity argument.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenExceptionDetailsActivity;

import java.util.ArrayList;

public class OxygenExceptionIntListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {

    public OxygenExceptionIntListTypeToken(OxygenExceptionDetailsActivity activity) {
    }
}
