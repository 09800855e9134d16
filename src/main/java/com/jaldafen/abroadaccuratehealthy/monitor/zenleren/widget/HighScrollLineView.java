/*
 * Changes only the value range and line color of the SpO2 line view.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenScrollLineView;

/**
 * Pulse twin of the SpO2 line view: 30-210 bpm, drawn in blue.
 */
public class HighScrollLineView extends ZenleRenScrollLineView {

    public HighScrollLineView(Context context) {
        super(context);
        minValue = 30;
        // With 30..210, each of the five grid steps spans 36 bpm.
        maxValue = 210;
    }

    public HighScrollLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minValue = 30;
        maxValue = 210;
    }

    @Override
    public void initPaints() {
        // Runs from the base constructor. The color is set after super.initPaints, so it overrides
        // the default line color.
        super.initPaints();
        linePaint.setColor(Color.parseColor("#348EF6"));
    }
}
