package highchart.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;

import app.chart.listener.ChartDataListener;
import app.ui.fetalheart.FhrSeekBarListener;

public class HighChartTouchListener implements View.OnTouchListener
{
    public final HighChart chart;
    public int lastScrollX;
    public Runnable scrollCheck;

    public HighChartTouchListener(HighChart chart)
    {
        this.chart = chart;
        this.lastScrollX = 0;
        // Polls once per frame until scrollX is the same on two checks, meaning scrolling has
        // stopped. It then seeks once and resumes.
        this.scrollCheck = new Runnable()
        {
            public void run()
            {
                if (lastScrollX == chart.scrollView.getScrollX())
                {
                    //滚动结束后基准位置回调
                    int position = chart.scrollView.getScrollX();
                    ChartDataListener listener = chart.dataListener;
                    if (listener != null)
                    {
                        float progress = HighChart.getProgressByPosition(chart, position);
                        ((FhrSeekBarListener) listener).seekAndResume(progress);
                    }
                }
                else
                {
                    // The next check, one frame later, compares against the scrollX stored here.
                    chart.postOnAnimation(scrollCheck);
                    lastScrollX = chart.scrollView.getScrollX();
                }
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            chart.touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Each release starts a new polling chain, replacing any earlier one. The first check
            // compares with the lastScrollX left from earlier, so it can settle at once.
            chart.removeCallbacks(scrollCheck);
            chart.postDelayed(scrollCheck, 5L);
            chart.touching = false;
        }
        // Returns false so the view still handles the event and scrolls.
        return false;
    }
}
