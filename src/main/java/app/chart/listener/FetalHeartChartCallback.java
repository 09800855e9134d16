/*
 * Forwards scroll positions to pauseAndSeek only while chart.touching is set and a data listener
 * exists, so scrolls after release are ignored. scrollXToPosition turns the raw value into the
 * ratio, and the cast requires a FhrSeekBarListener.
 */
package app.chart.listener;

import com.jaldafen.fhrchart.view.ADFetalHeartChart;

import app.ui.fetalheart.FhrSeekBarListener;

public class FetalHeartChartCallback implements ChartPositionCallback {

    public final ADFetalHeartChart chart;

    public FetalHeartChartCallback(ADFetalHeartChart chart) {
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
        float normalizedPosition = ADFetalHeartChart.scrollXToPosition(chart, position);
        ((FhrSeekBarListener) dataListener).pauseAndSeek(normalizedPosition);
    }
}
