/*
 * Adds current position and total duration to the minute and second getters.
 */
package app.chart.listener;

public interface ChartTimeSource extends MinuteSecondTime {
    int getCurrentPosition();

    int getDuration();
}
