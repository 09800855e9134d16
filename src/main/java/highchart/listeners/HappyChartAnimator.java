/*
 * Applies each animation frame's value as a step to the view's currentOffset. The offset moves
 * down towards minOffset or up towards maxOffset, stops at that bound, and the view is then
 * redrawn.
 */
package highchart.listeners;

import android.animation.ValueAnimator;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HappyChartView;

public class HappyChartAnimator implements ValueAnimator.AnimatorUpdateListener
{
    public final HappyChartView view;
    public final float direction;

    public HappyChartAnimator(HappyChartView view, float direction)
    {
        this.view = view;
        this.direction = direction;
    }

    // Moves the offset by the animated step towards the bound picked by the sign of direction
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float)animation.getAnimatedValue();

        if (direction < 0)
        {
            if (view.currentOffset > view.minOffset)
            {
                if (view.currentOffset - value <= view.minOffset)
                    view.currentOffset = view.minOffset;
                else
                    view.currentOffset -= value;
                // Once the offset already sits at minOffset, this branch is skipped and the frame
                // falls through to the invalidate below.
                view.invalidate();
                return;
            }
        }

        if (direction > 0)
        {
            if (view.currentOffset < view.maxOffset)
            {
                // Example: offset 90, maxOffset 100 and step 20 give 110, so the offset is set to
                // 100.
                if (view.currentOffset + value >= view.maxOffset)
                    view.currentOffset = view.maxOffset;
                else
                    view.currentOffset += value;
            }
        }
        view.invalidate();
    }
}
