/*
 * Moves the chart's currentOffset on each animation frame by the animator's current value and
 * redraws after every frame. The offset never passes minOffset or maxOffset. The sign of direction
 * is fixed at construction. A direction of zero only redraws.
 */
package highchart.listeners;

import android.animation.ValueAnimator;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.AltitudeHappyChart;

public class AltitudeChartAnimator implements ValueAnimator.AnimatorUpdateListener
{
    public final AltitudeHappyChart chart;
    /**
     * Only its sign is read; its size has no effect on the step.
     */
    public final float direction;

    public AltitudeChartAnimator(AltitudeHappyChart chart, float direction) {
        this.chart = chart;
        this.direction = direction;
    }

    // Moves the offset by the animated step towards the bound picked by the sign of direction
    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float animatedValue = (float)animation.getAnimatedValue();

        if (direction < 0)
        {
            if (chart.currentOffset > chart.minOffset)
            {
                // Example: offset 10, minOffset 0 and step 15 give -5, so the offset is clamped to
                // 0 instead.
                if (chart.currentOffset - animatedValue <= chart.minOffset)
                {
                    chart.currentOffset = chart.minOffset;
                }
                else
                {
                    chart.currentOffset -= animatedValue;
                }
                chart.invalidate();
                // Returning here skips the positive branch and the second invalidate, so each
                // frame redraws once.
                return;
            }
        }

        if (direction > 0)
        {
            if (chart.currentOffset < chart.maxOffset)
            {
                if (chart.currentOffset + animatedValue >= chart.maxOffset)
                {
                    chart.currentOffset = chart.maxOffset;
                }
                else
                {
                    chart.currentOffset += animatedValue;
                }
            }
        }
        chart.invalidate();
    }
}
