package app.ui.fetalheart;

import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartShareActivity;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<Integer> as the generic argument. The activity parameter is unused.
 */
public class FetalIntListTypeToken extends e.n.b.c0.a<ArrayList<Integer>> {
    public FetalIntListTypeToken(FetalHeartShareActivity activity) {
    }
}
