/*
 * Keeps the chart's isAnimating flag in step with an animator's lifecycle. Start sets it true, and
 * cancel and end both set it false. A repeat leaves it unchanged, so the flag stays true across
 * repeated cycles.
 */
package highchart.listeners;

import android.animation.Animator;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.AltitudeHappyChart;

public class AltitudeAnimatorListener implements Animator.AnimatorListener
{
    public final AltitudeHappyChart chart;

    public AltitudeAnimatorListener(AltitudeHappyChart chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
        chart.isAnimating = false;
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        chart.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        chart.isAnimating = true;
    }
}
