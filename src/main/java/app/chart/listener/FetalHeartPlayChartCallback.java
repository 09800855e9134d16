/*
 * Forwards play-chart scroll positions to pauseAndSeek only while chart.touching is set and a data
 * listener exists, so scrolls after release are ignored. scrollXToPosition gives the ratio, and
 * the cast requires the listener to be a FhrSeekBarListener.
 */
package app.chart.listener;

import com.jaldafen.fhrchart.view.ADFetalHeartPlayChart;

import app.ui.fetalheart.FhrSeekBarListener;

public class FetalHeartPlayChartCallback implements ChartPositionCallback {

    public final ADFetalHeartPlayChart chart;

    public FetalHeartPlayChartCallback(ADFetalHeartPlayChart chart) {
        this.chart = chart;
    }

    @Override
    public void onPositionChanged(int position) {
        // 获取数据监听器并检查是否满足触发条件
        ChartDataListener dataListener = chart.dataListener;
        if (dataListener == null || !chart.touching) {
            return;
        }

        // 计算归一化位置并触发更新
        float normalizedPosition = ADFetalHeartPlayChart.scrollXToPosition(chart, position);
        ((FhrSeekBarListener) dataListener).pauseAndSeek(normalizedPosition);
    }
}
