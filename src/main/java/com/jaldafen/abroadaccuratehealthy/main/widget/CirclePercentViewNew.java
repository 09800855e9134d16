/*
 * Changes only the arc colour, after the parent has set up all the paints; the track, text and
 * sizes stay as they are.
 */
package com.jaldafen.abroadaccuratehealthy.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The assessment screen's ring: the same percentage ring in green.
 */
public class CirclePercentViewNew extends CirclePercentView {

    public CirclePercentViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setColor(Color.parseColor("#34CE8E"));
    }
}
