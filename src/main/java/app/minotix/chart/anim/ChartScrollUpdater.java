/*
 * Moves a chart's scroll offset by each animated value, in the direction given by the sign of
 * speed, clamped to scrollMin and scrollMax, and redraws the chart on every frame.
 */
package app.minotix.chart.anim;

import android.animation.ValueAnimator;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.DoubleHappyChart;

public class ChartScrollUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final DoubleHappyChart chart;
    public final float speed;

    public ChartScrollUpdater(DoubleHappyChart chart, float speed) {
        this.chart = chart;
        this.speed = speed;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        //向左滚动，不小于最小偏移
        if (speed < 0 && chart.scrollOffset > chart.scrollMin) {
            if (chart.scrollOffset - value <= chart.scrollMin) {
                chart.scrollOffset = chart.scrollMin;
                chart.invalidate();
                return;
            }
            chart.scrollOffset -= value;
            chart.invalidate();
            return;
        }
        //向右滚动，不超过最大偏移
        if (speed > 0 && chart.scrollOffset < chart.scrollMax) {
            if (chart.scrollOffset + value >= chart.scrollMax) {
                chart.scrollOffset = chart.scrollMax;
            } else {
                chart.scrollOffset += value;
            }
        }
        // Reached after a rightward step and also when no move is possible (zero speed, or the
        // offset already at the bound in the chosen direction), so every frame still redraws.
        chart.invalidate();
    }
}
