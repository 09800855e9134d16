/*
 * Builds the SpO2 chart through its three-argument constructor with a HighScrollLineView, so the
 * SpO2 touch and position listeners are never installed. It then attaches the pulse chart's own
 * listeners instead.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;

import highchart.listeners.HighChartPositionListener;
import highchart.listeners.HighChartTouchListener;

/**
 * Pulse record chart: the SpO2 chart's scrolling with the pulse line view.
 */
public class HighChart extends ZenleRenChart {

    public HighChart(Context context) {
        this(context, null);
    }

    public HighChart(Context context, AttributeSet attrs) {
        super(context, attrs, new HighScrollLineView(context));
        scrollView.setOnTouchListener(new HighChartTouchListener(this));
        scrollView.callback = new HighChartPositionListener(this);
    }

    @Override
    public HighScrollLineView getLineView() {
        // The cast holds because the constructor always passes in a HighScrollLineView.
        return (HighScrollLineView) lineView;
    }
}
