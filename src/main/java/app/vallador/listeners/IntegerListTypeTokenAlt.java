package app.vallador.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorReportActivity;

import java.util.ArrayList;

/**
 * Same type argument as IntegerListTypeToken; the activity argument is unused.
 */
public class IntegerListTypeTokenAlt extends e.n.b.c0.a<ArrayList<Integer>> {

    public IntegerListTypeTokenAlt(VallaDorReportActivity reportActivity) {
    }
}
