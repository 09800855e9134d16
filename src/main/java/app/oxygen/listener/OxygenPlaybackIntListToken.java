/*
 * Gson TypeToken that captures ArrayList<Integer>; the activity argument is unused.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

public class OxygenPlaybackIntListToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {

    public OxygenPlaybackIntListToken(OxygenPlaybackActivity activity) {
    }
}
