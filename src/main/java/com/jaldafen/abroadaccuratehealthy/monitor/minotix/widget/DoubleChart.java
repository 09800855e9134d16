/*
 * Hosts two stacked DoubleHappyChart views inflated from a layout and keeps them in step:
 * setChartData gives each chart its own pair of series, a touch on the container goes to both, and
 * setEndData and clearData apply to both. The child charts are only looked up in onFinishInflate,
 * so every other method needs the view to have been inflated first.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jaldafen.abroadaccuratehealthy.R;

import java.util.List;

public class DoubleChart extends LinearLayout {
    public DoubleHappyChart topChart, bottomChart;
    public boolean chartsReady = false;

    public DoubleChart(Context context) {
        super(context);
    }

    public DoubleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The flag stops the child layout from being inflated twice if onFinishInflate runs again.
        if (!chartsReady) {
            chartsReady = true;
            inflate(getContext(), getLayout(), this);
            topChart = findViewById(R.id.mChartView);
            bottomChart = findViewById(R.id.mChartView_);
        }
    }

    public void setChartData(List<Integer> yTopValues,
                             List<Integer> yTopValues_Pr,
                             List<Integer> yBelowValues,
                             List<Integer> yBelowValues_Pr,
                             List<String> xBelowValues1,
                             List<String> xTopValues1
    ) {
        topChart.setValue(yTopValues);
        topChart.setValuePr(yTopValues_Pr);
        topChart.setxValue(xTopValues1);

        bottomChart.setValue(yBelowValues);
        bottomChart.setValuePr(yBelowValues_Pr);
        bottomChart.setxValue(xTopValues1);
        bottomChart.setxValue1(xBelowValues1);

        requestLayout();
    }

    public int getLayout() {
        return R.layout.layout_doublechart;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both charts get the same event, so their scrolling and touched column stay aligned;
        // returning true keeps the rest of the gesture coming to this container.
        topChart.onTouchEvent(event);
        bottomChart.onTouchEvent(event);
        return true;
    }
    public void setEndData(int index){
        bottomChart.setEndData(index);
        topChart.setEndData(index);
    }

    /**
     * The lists are cleared in place, and the charts hold the caller's list references, so the
     * lists passed to setChartData are emptied as well.
     */
    public void clearData() {
        topChart.valuesPr.clear();
        topChart.values.clear();
        topChart.xLabels.clear();
        topChart.invalidate();

        bottomChart.valuesPr.clear();
        bottomChart.values.clear();
        bottomChart.xLabels.clear();
        bottomChart.invalidate();
    }
}
