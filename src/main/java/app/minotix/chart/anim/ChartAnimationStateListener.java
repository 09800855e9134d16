/*
 * Locks touch input on the chart while an animator runs, by setting the chart's shared
 * touchDisabled flag on start and clearing it on end or cancel.
 */
package app.minotix.chart.anim;

import android.animation.Animator;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.DoubleHappyChart;

public class ChartAnimationStateListener implements Animator.AnimatorListener {

    public final DoubleHappyChart chart;

    public ChartAnimationStateListener(DoubleHappyChart chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        chart.touchDisabled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chart.touchDisabled = false;
    }

    /**
     * Cancel clears the flag as well, so a cancelled animation does not leave the chart ignoring
     * touches.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        chart.touchDisabled = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
