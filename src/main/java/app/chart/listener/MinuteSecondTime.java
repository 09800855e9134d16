/*
 * Exposes a time value split into minutes and seconds as two int getters.
 */
package app.chart.listener;

public interface MinuteSecondTime {
    int getMinutes();

    int getSeconds();
}
