/*
 * Moves a ChartView's offset on each animation frame and redraws it. The sign of step only picks
 * the direction: negative subtracts the animated value, positive adds it, and the result is
 * clamped at minOffset or maxOffset.
 */
package e.a.c.l.chart;

import android.animation.ValueAnimator;

import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ChartView;

/**
 * 滑动动画监听
 */

public class ChartScrollListener implements ValueAnimator.AnimatorUpdateListener {

    public final float step;
    public final ChartView chartView;

    public ChartScrollListener(ChartView chartView, float step) {
        this.chartView = chartView;
        this.step = step;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float val = (float) valueAnimator.getAnimatedValue();
        if (step < 0 && chartView.offset > chartView.minOffset) { //左滑
            // The animated value is applied to the current offset on every frame. With offset 100,
            // minOffset 0 and a value of 30, offset becomes 70; a next value of 80 would pass 0,
            // so offset clamps to 0.
            if (chartView.offset - val <= chartView.minOffset) {
                chartView.offset = chartView.minOffset;
                chartView.invalidate();
                return;
            }

            chartView.offset = chartView.offset - val;
            chartView.invalidate();
            return;

        } else if (step > 0 && chartView.offset < chartView.maxOffset) { //右边滑
            if (chartView.offset + val >= chartView.maxOffset) {
                chartView.offset = chartView.maxOffset;
            } else {
                chartView.offset = chartView.offset + val;
            }
        }
        chartView.invalidate();
    }
}
