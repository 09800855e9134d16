/*
 * Places a ZenleRenScrollLineView in a ScrollChart and makes the chart scroll to its end whenever
 * the line view signals a full scroll. The two-argument constructor adds the SpO2 touch and
 * position listeners. The three-argument one lets subclasses supply their own line view and
 * listeners.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldafen.fhrchart.view.ScrollChart;

import app.chart.listener.ChartRefreshListener;
import zenleren.listeners.ZenleRenPositionListener;
import zenleren.listeners.ZenleRenTouchListener;

/**
 * SpO2 record chart: the growing SpO2 line view in a sideways scroll view that follows it.
 */
public class ZenleRenChart extends ScrollChart {

    public ZenleRenChart(Context context) {
        this(context, null);
    }

    public ZenleRenChart(Context context, AttributeSet attrs) {
        this(context, attrs, new ZenleRenScrollLineView(context));
        // The listeners are attached only on this path. Subclasses that call the three-argument
        // constructor attach their own.
        scrollView.setOnTouchListener(new ZenleRenTouchListener(this));
        scrollView.callback = new ZenleRenPositionListener(this);
    }

    public ZenleRenChart(Context context, AttributeSet attrs, ZenleRenScrollLineView lineView) {
        super(context, attrs, lineView);
        // Registered for every line view, including those supplied by subclasses.
        lineView.setFullScrollListener(new ChartRefreshListener() {
            @Override
            public void onRefresh() {
                scrollToEnd();
            }
        });
    }

    public ZenleRenScrollLineView getLineView() {
        return (ZenleRenScrollLineView) lineView;
    }

    /**
     * Static access to progressOf for a given chart and position.
     */
    public static float getProgressByPosition(ZenleRenChart chart, int position) {
        return progressOf(chart, position);
    }
}
