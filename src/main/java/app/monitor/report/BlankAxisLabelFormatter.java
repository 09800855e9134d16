package app.monitor.report;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;

/**
 * Every axis value gets an empty string; activity is unused.
 */
public class BlankAxisLabelFormatter implements e.m.a.a.e.d_2 {
    public BlankAxisLabelFormatter(BabyMadeO2ReportActivity activity) {}
    @Override
    public String a(float v, e.m.a.a.c.a axis) {
        return "";
    }
}
