/*
 * Only while the chart is being touched, maps each reported scroll position to a progress value
 * with ZenleRenChart.getProgressByPosition and passes it to the data listener's pauseAndSeek.
 */
package zenleren.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;

import app.chart.listener.ChartDataListener;
import app.chart.listener.ChartPositionCallback;
import app.ui.fetalheart.FhrSeekBarListener;

public class ZenleRenPositionListener implements ChartPositionCallback
{
    public final ZenleRenChart chart;

    public ZenleRenPositionListener(ZenleRenChart chart) {
        this.chart = chart;
    }

    @Override
    public void onPositionChanged(int position)
    {
        ChartDataListener listener = chart.dataListener;
        // Positions arriving with no finger down are ignored.
        if (listener != null && chart.touching)
        {
            // The data listener must be a FhrSeekBarListener, or the cast below throws
            // ClassCastException.
            float progress = ZenleRenChart.getProgressByPosition(chart, position);
            ((FhrSeekBarListener) listener).pauseAndSeek(progress);
        }
    }
}
