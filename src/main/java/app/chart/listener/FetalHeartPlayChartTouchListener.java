/*
 * Watches touches on the play chart and reports where scrolling comes to rest. ACTION_DOWN sets
 * chart.touching so FetalHeartPlayChartCallback forwards drag positions to pauseAndSeek. ACTION_UP
 * clears it and posts scrollChecker, which reads scrollView.getScrollX() every 5 ms and, as soon
 * as a reading equals the previous one, turns it into a position ratio and calls seekAndResume
 * once, so any fling after release finishes first.
 */
package app.chart.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jaldafen.fhrchart.view.ADFetalHeartPlayChart;

import app.ui.fetalheart.FhrSeekBarListener;

public class FetalHeartPlayChartTouchListener implements View.OnTouchListener {

    public final ADFetalHeartPlayChart chart;
    public Runnable scrollChecker;
    public int lastScrollX;

    public FetalHeartPlayChartTouchListener(ADFetalHeartPlayChart chart) {
        this.chart = chart;
        this.lastScrollX = 0;

        // 初始化滚动状态检测任务
        this.scrollChecker = new Runnable() {
            @Override
            public void run() {
                // 如果滚动位置未改变，说明滚动已停止
                if (lastScrollX == chart.scrollView.getScrollX()) {
                    int finalScrollX = chart.scrollView.getScrollX();
                    ChartDataListener dataListener = chart.dataListener;
                    if (dataListener != null) {
                        float seekPosition = ADFetalHeartPlayChart.scrollXToPosition(chart, finalScrollX);
                        ((FhrSeekBarListener) dataListener).seekAndResume(seekPosition);
                    }
                } else {
                    // 滚动进行中，继续检测
                    chart.postDelayed(scrollChecker, 5L);
                    lastScrollX = chart.scrollView.getScrollX();
                }
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时标记开始滑动
                chart.touching = true;
                break;

            case MotionEvent.ACTION_UP:
                // 手指抬起时开始检测滚动是否停止
                chart.postDelayed(scrollChecker, 5L);
                chart.touching = false;
                break;

            default:
                break;
        }

        // 返回false表示不消费事件，让系统继续处理滚动手势
        return false;
    }
}
