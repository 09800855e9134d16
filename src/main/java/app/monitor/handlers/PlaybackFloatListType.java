/*
 * Gson TypeToken for ArrayList<Float>, letting playback data parse from JSON with its element type
 * kept.
 */
package app.monitor.handlers;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenPlaybackActivity;

import java.util.ArrayList;

public class PlaybackFloatListType extends com.google.gson.reflect.TypeToken<ArrayList<Float>> {
    public PlaybackFloatListType(ZenleRenPlaybackActivity activity) {
    }
}
