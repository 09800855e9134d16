/*
 * Lets a chart pause-and-seek while dragged, then seek-and-resume when released.
 */
package app.chart.listener;

/**
 * 图表数据监听器接口
 */
public interface ChartDataListener{
    void pauseAndSeek(float positionRatio);

    void seekAndResume(float positionRatio);
}
