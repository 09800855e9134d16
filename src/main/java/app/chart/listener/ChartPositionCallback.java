/*
 * Receives a chart's raw scroll position; implementations convert it to a ratio themselves.
 */
package app.chart.listener;

public interface ChartPositionCallback {
    void onPositionChanged(int position);
}
