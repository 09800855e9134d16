/*
 * Gson TypeToken for ArrayList<Integer>, keeping the Integer element type when playback JSON
 * arrays are parsed by Gson.
 */
package app.monitor.handlers;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenPlaybackActivity;

import java.util.ArrayList;

public class PlaybackIntegerListTypeThree extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public PlaybackIntegerListTypeThree(ZenleRenPlaybackActivity activity) {
    }
}
