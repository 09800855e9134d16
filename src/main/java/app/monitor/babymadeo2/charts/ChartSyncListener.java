package app.monitor.babymadeo2.charts;

import android.graphics.Matrix;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;

import e.m.a.a.d.m;
import e.m.a.a.i.d_2;

public class ChartSyncListener implements e.m.a.a.i.c_2 {

    public Chart primaryChart;
    public Chart[] linkedCharts;

    /**
     * Copies the primary chart's horizontal viewport onto every visible linked chart. It does
     * nothing if either field is null.
     */
    public final void syncViewPorts(){

        if (primaryChart == null || linkedCharts == null)
            return;
        // These are the 9 entries of a 3x3 Matrix. They are allocated fresh on each call.
        float[] src = new float[9];
        float[] dest = new float[9];

        primaryChart.getViewPortHandler().a.getValues(src);

        for (Chart chart : linkedCharts){
            // Hidden charts are skipped and keep their old viewport.
            if (chart.getVisibility() == View.VISIBLE){
                Matrix matrix = chart.getViewPortHandler().a;
                matrix.getValues(dest);
                // Only horizontal zoom and pan are copied; each linked chart keeps its own Y scale
                // and Y translation.
                dest[Matrix.MSCALE_X] = src[Matrix.MSCALE_X];//设置放大倍率
                dest[Matrix.MTRANS_X] = src[Matrix.MTRANS_X]; //左右移动
                matrix.setValues(dest);
                chart.getViewPortHandler().n(matrix, chart, true);
            }
        }
    }

    public ChartSyncListener(Chart primaryChart, Chart[] linkedCharts) {
        this.primaryChart = primaryChart;
        this.linkedCharts = linkedCharts;

        if (primaryChart != null) {
            // Mirror the primary chart's highlight onto every linked chart
            primaryChart.setOnChartValueSelectedListener(new d_2() {
                @Override
                public void a(m e, e.m.a.a.f.d_2 highlight) {
                    // Any exception is swallowed. A failure on one linked chart, or a null
                    // linkedCharts, stops the loop and leaves the later charts unchanged.
                    try {
                        primaryChart.getXAxis().J = highlight;
                        for (Chart syncChart : linkedCharts) {
                            syncChart.m(e.k(), 0, false);
                            // Reads back the linked chart's own first highlight rather than
                            // reusing the primary's highlight object.
                            syncChart.getXAxis().J = (syncChart.getHighlighted()[0]);
                        }
                    } catch (Exception e1) {

                    }
                }

                @Override
                public void b() {
                    // Clears J on the primary first, then on each linked chart in order.
                    try {
                        primaryChart.getXAxis().J = null;
                        for (Chart syncChart : linkedCharts) {
                            syncChart.getXAxis().J = null;
                            syncChart.n(null, false);
                        }
                    } catch (Exception e1) {

                    }
                }
            });
        }
    }
}
