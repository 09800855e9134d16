/*
 * Turns chart position changes into seek requests only while the user is touching the chart. Each
 * position becomes a progress value, which is passed to the data listener's pauseAndSeek.
 */
package highchart.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;

import app.chart.listener.ChartDataListener;
import app.chart.listener.ChartPositionCallback;
import app.ui.fetalheart.FhrSeekBarListener;

public class HighChartPositionListener implements ChartPositionCallback
{
    public final HighChart chart;

    public HighChartPositionListener(HighChart chart) {
        this.chart = chart;
    }

    @Override
    public void onPositionChanged(int position)
    {
        ChartDataListener listener = chart.dataListener;
        // Positions reported while no finger is down are ignored.
        if (listener != null && chart.touching)
        {
            // The data listener must be a FhrSeekBarListener, or the cast below throws
            // ClassCastException.
            float progress = HighChart.getProgressByPosition(chart, position);
            ((FhrSeekBarListener) listener).pauseAndSeek(progress);
        }
    }
}
