/*
 * Reuses the live chart's view and auto-scroll, swapping only the touch listener and scroll
 * callback for the playback pair.
 */
package com.jaldafen.fhrchart.view;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.listener.FetalHeartPlayChartCallback;
import app.chart.listener.FetalHeartPlayChartTouchListener;

/**
 * Playback fetal-heart chart: the live chart whose drags seek the player.
 */
public class ADFetalHeartPlayChart extends ADFetalHeartChart {

    public ADFetalHeartPlayChart(Context context) {
        this(context, null);
    }

    public ADFetalHeartPlayChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void listen() {
        // Because the parent constructor calls listen(), this override means the live listener
        // pair is never installed.
        scrollView.setOnTouchListener(new FetalHeartPlayChartTouchListener(this));
        scrollView.callback = new FetalHeartPlayChartCallback(this);
    }
}
