package app.monitor.handlers;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenShareActivity;

import java.util.ArrayList;

/**
 * Subclassed only to fix the type argument as ArrayList<Integer>.
 */
public class ShareIntegerListTypeTwo extends e.n.b.c0.a<ArrayList<Integer>> {
    public ShareIntegerListTypeTwo(ZenleRenShareActivity activity) {
    }
}
