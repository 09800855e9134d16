package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

/**
 * A concrete ArrayList<Integer> type argument kept in the generic superclass signature.
 */
public class OxygenPlaybackIntListTypeToken extends e.n.b.c0.a<ArrayList<Integer>> {

    public OxygenPlaybackIntListTypeToken(OxygenPlaybackActivity activity) {
    }
}
