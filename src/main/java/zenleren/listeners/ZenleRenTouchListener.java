package zenleren.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;

import app.chart.listener.ChartDataListener;
import app.ui.fetalheart.FhrSeekBarListener;

public class ZenleRenTouchListener implements View.OnTouchListener
{
    public final ZenleRenChart chart;
    public int lastScrollX;
    public Runnable scrollCheck;

    public ZenleRenTouchListener(ZenleRenChart chart)
    {
        this.chart = chart;
        this.lastScrollX = 0;
        // Re-posts itself once per frame until two checks see the same scrollX. It then seeks to
        // that position and resumes.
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
                        float progress = ZenleRenChart.getProgressByPosition(chart, position);
                        ((FhrSeekBarListener) listener).seekAndResume(progress);
                    }
                }
                else
                {
                    // Stores the current scrollX for the next comparison.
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
            // A new polling chain starts on each release and replaces any earlier one. Its first
            // comparison uses lastScrollX from the previous chain, so it may settle immediately.
            chart.removeCallbacks(scrollCheck);
            chart.postDelayed(scrollCheck, 5L);
            chart.touching = false;
        }
        // Returns false so the touched view still processes the event.
        return false;
    }
}
