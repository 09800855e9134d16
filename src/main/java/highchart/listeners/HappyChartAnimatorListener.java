/*
 * Mirrors an animator's lifecycle into the view's isAnimating flag, so the view can tell while an
 * offset animation runs. Start sets the flag, and cancel or end clears it. Repeats change nothing.
 */
package highchart.listeners;

import android.animation.Animator;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HappyChartView;

public class HappyChartAnimatorListener implements Animator.AnimatorListener
{
    public final HappyChartView chart;

    public HappyChartAnimatorListener(HappyChartView chart)
    {
        this.chart = chart;
    }

    @Override
    public void onAnimationCancel(Animator arg0)
    {
        chart.isAnimating = false;
    }

    @Override
    public void onAnimationEnd(Animator arg0)
    {
        chart.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator arg0)
    {
    }

    @Override
    public void onAnimationStart(Animator arg0)
    {
        chart.isAnimating = true;
    }
}
