package app.ui.fetalheart;

import com.jaldafen.abroadaccuratehealthy.fetalheart.ExceptionDetailsActivity;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<Integer> as the generic argument. The activity parameter is unused.
 */
public class IntegerListTypeToken extends e.n.b.c0.a<ArrayList<Integer>> {
    public IntegerListTypeToken(ExceptionDetailsActivity activity) {
    }
}
