/*
 * Returns an empty label for every axis value, so an axis using it shows no label text.
 */
package app.monitor.report;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;

public class BlankAxisLabelFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    public BlankAxisLabelFormatter(BabyMadeO2ReportActivity activity) {}
    @Override
    public String getFormattedValue(float v, com.github.mikephil.charting.components.AxisBase axis) {
        return "";
    }
}
