package app.monitor.report;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;

import e.m.a.a.d.m;

/**
 * Mirrors OxygenChartListener but drives heartChart. a passes e.k(), and b passes null.
 */
public class HeartRateChartListener implements e.m.a.a.i.d_2 {
    public final BabyMadeO2ReportActivity activity;
    public HeartRateChartListener(BabyMadeO2ReportActivity activity) {this.activity = activity;}
    @Override
    public void a(m e, e.m.a.a.f.d_2 h) {
        activity.heartChart.m(e.k(), 0, false);
    }
    @Override
    public void b() {
        activity.heartChart.n(null, false);
    }
}
