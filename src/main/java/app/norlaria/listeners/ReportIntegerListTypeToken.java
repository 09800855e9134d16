package app.norlaria.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity.NorlaRiaActivity;

import java.util.ArrayList;

/**
 * The concrete ArrayList<Integer> argument stays readable at runtime through the generic
 * superclass.
 */
public class ReportIntegerListTypeToken extends e.n.b.c0.a<ArrayList<Integer>> {
    public ReportIntegerListTypeToken(NorlaRiaActivity activity) { }
}
