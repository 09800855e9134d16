/*
 * Behaves the same as HappyChartView except for the listener classes its fling animator uses.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import highchart.listeners.AltitudeAnimatorListener;
import highchart.listeners.AltitudeChartAnimator;

/**
 * Range chart of the altitude report, labelled by altitude, with its own fling animator.
 */
public class AltitudeHappyChart extends HappyChartView {

    public AltitudeHappyChart(Context context) {
        this(context, null);
    }

    public AltitudeHappyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fling(float velocity) {
        // The animated value starts at the speed divided by 60 and eases to zero over 500 ms. For
        // example, 1200 px/s starts at 20. Direction travels separately, as the signed velocity
        // given to the update listener.
        ValueAnimator animator = ValueAnimator.ofFloat(Math.abs(velocity) / 60f, 0);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AltitudeChartAnimator(this, velocity));
        animator.addListener(new AltitudeAnimatorListener(this));
        animator.start();
    }
}
