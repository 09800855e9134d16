/*
 * Gson TypeToken that captures ArrayList<Integer> for playback data; the constructor ignores its
 * argument.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

public class OxygenPlaybackIntListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {

    public OxygenPlaybackIntListTypeToken(OxygenPlaybackActivity activity) {
    }
}
