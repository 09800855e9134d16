/*
 * Gson TypeToken that captures ArrayList<Float>; the activity argument is unused.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

public class OxygenPlaybackFloatListToken extends com.google.gson.reflect.TypeToken<ArrayList<Float>> {

    public OxygenPlaybackFloatListToken(OxygenPlaybackActivity activity) {
    }
}
