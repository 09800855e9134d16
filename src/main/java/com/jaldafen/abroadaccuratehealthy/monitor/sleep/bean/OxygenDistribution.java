/*
 * Stores each column as display text rather than a number, so callers must format values before
 * setting them.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean;

/**
 * One row of a sleep report's SpO2 / pulse distribution: the value range, the time spent in it and its share.
 */
public class OxygenDistribution {
    public String Range;
    public String percentage;
    public String time;

    public void setRange(String range) { Range = range; }
    public void setPercentage(String percentage) { this.percentage = percentage; }
    public void setTime(String time) { this.time = time; }
}
