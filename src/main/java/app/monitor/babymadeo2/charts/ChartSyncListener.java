/*
 * Keeps linked charts in step with one primary chart. A drag on the primary chart copies its
 * horizontal zoom and scroll onto each visible linked chart through syncViewPorts. A value
 * selected on the primary chart is highlighted at the same x on the linked charts, and clearing
 * the selection clears them. The constructor installs the selection listener, replacing any the
 * primary chart had.
 */
package app.monitor.babymadeo2.charts;

import android.graphics.Matrix;
import android.view.View;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class ChartSyncListener implements OnChartGestureListener {

    public Chart primaryChart;
    public Chart[] linkedCharts;

    /**
     * Only the X scale and X translation entries of each touch matrix are overwritten, so a linked
     * chart keeps its own vertical zoom and position. Hidden charts are skipped.
     */
    public final void syncViewPorts(){

        if (primaryChart == null || linkedCharts == null)
            return;
        float[] src = new float[9];
        float[] dest = new float[9];

        primaryChart.getViewPortHandler().getMatrixTouch().getValues(src);

        for (Chart chart : linkedCharts){
            if (chart.getVisibility() == View.VISIBLE){
                Matrix matrix = chart.getViewPortHandler().getMatrixTouch();
                matrix.getValues(dest);
                dest[Matrix.MSCALE_X] = src[Matrix.MSCALE_X];//设置放大倍率
                dest[Matrix.MTRANS_X] = src[Matrix.MTRANS_X]; //左右移动
                matrix.setValues(dest);
                // Passing true makes the view port apply the changed matrix and redraw the chart.
                chart.getViewPortHandler().refresh(matrix, chart, true);
            }
        }
    }

    /**
     * A drag of the primary chart moves the linked charts with it.
     */
    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncViewPorts();
    }

    public ChartSyncListener(Chart primaryChart, Chart[] linkedCharts) {
        this.primaryChart = primaryChart;
        this.linkedCharts = linkedCharts;

        if (primaryChart != null) {
            // Mirror the primary chart's highlight onto every linked chart
            primaryChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight highlight) {
                    try {
                        primaryChart.getXAxis().setHighlight(highlight);
                        for (Chart syncChart : linkedCharts) {
                            // Passing false keeps the linked chart from calling its own listener.
                            // The axis highlight then takes the first highlight that chart now
                            // holds. An exception on one chart ends the loop for the charts after
                            // it.
                            syncChart.highlightValue(e.getX(), 0, false);
                            syncChart.getXAxis().setHighlight(syncChart.getHighlighted()[0]);
                        }
                    } catch (Exception e1) {

                    }
                }

                @Override
                public void onNothingSelected() {
                    try {
                        primaryChart.getXAxis().setHighlight(null);
                        for (Chart syncChart : linkedCharts) {
                            syncChart.getXAxis().setHighlight(null);
                            syncChart.highlightValue(null, false);
                        }
                    } catch (Exception e1) {

                    }
                }
            });
        }
    }
}
