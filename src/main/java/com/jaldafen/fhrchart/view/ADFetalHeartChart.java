/*
 * Wires the FHR line view into ScrollChart so each added sample triggers scrollToEnd, and installs
 * the touch listener and scroll callback through listen().
 */
package com.jaldafen.fhrchart.view;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.listener.ChartRefreshListener;
import app.chart.listener.FetalHeartChartCallback;
import app.chart.listener.FetalHeartChartTouchListener;

/**
 * Live fetal-heart chart: the FHR line view in a sideways scroll view that follows new samples.
 */
public class ADFetalHeartChart extends ScrollChart {

    public ADFetalHeartChart(Context context) {
        this(context, null);
    }

    public ADFetalHeartChart(Context context, AttributeSet attrs) {
        super(context, attrs, new FHRAndTocoScrollLineView(context));
        getLineView().growListener = new ChartRefreshListener() {
            @Override
            public void onRefresh() {
                scrollToEnd();
            }
        };
        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own constructor body and field initializers.
        listen();
    }

    public void listen() {
        scrollView.setOnTouchListener(new FetalHeartChartTouchListener(this));
        scrollView.callback = new FetalHeartChartCallback(this);
    }

    public FHRAndTocoScrollLineView getLineView() {
        return (FHRAndTocoScrollLineView) lineView;
    }

    public static float scrollXToPosition(ADFetalHeartChart chart, int scrollX) {
        // Same fraction as progressOf: 0 at the start, 1 at the end of the scroll range.
        return progressOf(chart, scrollX);
    }
}
