/*
 * Keeps the oxygen chart's highlight at the x of the selected entry on its first data set, passing
 * false so the listener is not called again, and removes the highlight when nothing is selected.
 */
package app.monitor.report;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class OxygenChartListener implements OnChartValueSelectedListener {
    public final BabyMadeO2ReportActivity activity;
    public OxygenChartListener(BabyMadeO2ReportActivity activity) {this.activity = activity;}
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        activity.oxygenChart.highlightValue(e.getX(), 0, false);
    }
    @Override
    public void onNothingSelected() {
        activity.oxygenChart.highlightValue(null, false);
    }
}
