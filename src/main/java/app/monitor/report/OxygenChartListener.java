package app.monitor.report;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;

import e.m.a.a.d.m;

/**
 * Mirrors HeartRateChartListener but drives oxygenChart, keeping the two charts independent.
 */
public class OxygenChartListener implements e.m.a.a.i.d_2 {
    public final BabyMadeO2ReportActivity activity;
    public OxygenChartListener(BabyMadeO2ReportActivity activity) {this.activity = activity;}
    @Override
    public void a(m e, e.m.a.a.f.d_2 h) {
        activity.oxygenChart.m(e.k(), 0, false);
    }
    @Override
    public void b() {
        activity.oxygenChart.n(null, false);
    }
}
