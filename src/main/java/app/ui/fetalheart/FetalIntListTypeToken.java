/*
 * Captures ArrayList<Integer> as a generic type that Gson can use when parsing JSON into an
 * integer list.
 */
package app.ui.fetalheart;

import com.google.gson.reflect.TypeToken;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartShareActivity;

import java.util.ArrayList;

public class FetalIntListTypeToken extends TypeToken<ArrayList<Integer>> {
    public FetalIntListTypeToken(FetalHeartShareActivity activity) {
    }
}
