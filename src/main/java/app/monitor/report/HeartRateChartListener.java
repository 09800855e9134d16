/*
 * Mirrors a selection on the heart-rate chart as a highlight at the same x on its first data set,
 * and clears the highlight when nothing is selected.
 */
package app.monitor.report;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class HeartRateChartListener implements OnChartValueSelectedListener {
    public final BabyMadeO2ReportActivity activity;
    public HeartRateChartListener(BabyMadeO2ReportActivity activity) {this.activity = activity;}
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The false argument keeps the chart from calling this listener again for the highlight
        // set here.
        activity.heartChart.highlightValue(e.getX(), 0, false);
    }
    @Override
    public void onNothingSelected() {
        activity.heartChart.highlightValue(null, false);
    }
}
