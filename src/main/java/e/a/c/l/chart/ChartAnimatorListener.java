/*
 * Keeps ChartView.isAnimating true while an animation it listens to runs. It sets the flag on
 * start and clears it on both end and cancel, so a cancelled scroll does not leave it set; repeats
 * change nothing.
 */
package e.a.c.l.chart;

import android.animation.Animator;

import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ChartView;

/**
 * 滑动动画监听器
 */
public class ChartAnimatorListener implements Animator.AnimatorListener {
    public final ChartView chartView;

    public ChartAnimatorListener(ChartView chartView) {
        this.chartView = chartView;
    }

    public void onAnimationStart(Animator animator) {
        chartView.isAnimating = true;
    }

    public void onAnimationEnd(Animator animator) {
        chartView.isAnimating = false;
    }

    public void onAnimationCancel(Animator animator) {
        chartView.isAnimating = false;
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
