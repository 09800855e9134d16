/*
 * Watches touches on the chart and reports where scrolling finally settles. ACTION_DOWN sets
 * chart.touching, which lets FetalHeartChartCallback forward drag positions through pauseAndSeek.
 * ACTION_UP clears it and posts scrollChecker, which samples scrollView.getScrollX() every 5 ms
 * and, once two samples match, converts the value to a position ratio and calls seekAndResume a
 * single time, so a fling after release is waited out.
 */
package app.chart.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jaldafen.fhrchart.view.ADFetalHeartChart;

import app.ui.fetalheart.FhrSeekBarListener;

public class FetalHeartChartTouchListener implements View.OnTouchListener {

    public final ADFetalHeartChart chart;
    public Runnable scrollChecker;
    public int scrollX;

    public FetalHeartChartTouchListener(ADFetalHeartChart chart) {
        this.chart = chart;
        this.scrollX = 0;

        // 初始化滚动状态检测任务
        this.scrollChecker = new Runnable() {
            @Override
            public void run() {
                // 如果滚动位置未改变，说明滚动已停止
                if (scrollX == chart.scrollView.getScrollX()) {
                    int finalScrollX = chart.scrollView.getScrollX();
                    ChartDataListener dataListener = chart.dataListener;
                    if (dataListener != null) {
                        float seekPosition = ADFetalHeartChart.scrollXToPosition(chart, finalScrollX);
                        ((FhrSeekBarListener) dataListener).seekAndResume(seekPosition);
                    }
                } else {
                    // 滚动进行中，继续检测
                    chart.postDelayed(scrollChecker, 5L);
                    scrollX = chart.scrollView.getScrollX();
                }
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                chart.touching = true; // 标记用户正在触摸
                break;

            case MotionEvent.ACTION_UP:
                chart.postDelayed(scrollChecker, 5L); // 启动滚动结束检测
                chart.touching = false;
                break;

            default:
                break;
        }

        // 返回false允许事件继续传递，保证ScrollView手势正常工作
        return false;
    }
}
