/*
 * Checks ProgressView's colour choice directly by setting its limits and values, then reading
 * valueColor and valueText after each value. SpO2 goes through setSugerValue against the
 * setLowSpo2 setting, and pulse goes through setSugerValue_ against threshold, lowerLimit and
 * upperLimit.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live gauges colour a reading by the device's limits: SpO2 under 89 alarms and up to the
 * low-SpO2 setting warns; a pulse under the floor or over 120 alarms, outside the limits warns.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressViewTest {

    @Test
    public void readingsTakeTheColourOfTheirLimits() {
        ProgressView spo2 = new ProgressView(RuntimeEnvironment.getApplication());
        spo2.setLowSpo2(92);
        spo2.setSugerValue(88);
        assertEquals(ProgressView.COLOR_ALARM, spo2.valueColor);
        // 88 is under 89 and alarms. 92 equals the low-SpO2 setting, so it warns rather than being
        // normal.
        spo2.setSugerValue(92);
        assertEquals(ProgressView.COLOR_WARN, spo2.valueColor);
        spo2.setSugerValue(97);
        assertEquals(ProgressView.COLOR_NORMAL, spo2.valueColor);
        assertEquals("97", spo2.valueText);

        ProgressView pulse = new ProgressView(RuntimeEnvironment.getApplication());
        pulse.threshold = 50;
        pulse.lowerLimit = 60;
        pulse.upperLimit = 100;
        pulse.setSugerValue_(45);
        assertEquals(ProgressView.COLOR_ALARM, pulse.valueColor);
        // 55 is above the threshold of 50 but under the lower limit of 60, so it warns rather than
        // alarms.
        pulse.setSugerValue_(55);
        assertEquals(ProgressView.COLOR_WARN, pulse.valueColor);
        pulse.setSugerValue_(80);
        assertEquals(ProgressView.COLOR_NORMAL, pulse.valueColor);
        // 130 is over 120, so it alarms rather than only warning for passing the upper limit of
        // 100.
        pulse.setSugerValue_(130);
        assertEquals(ProgressView.COLOR_ALARM, pulse.valueColor);
        // Zero counts as no reading and shows -- instead of a number.
        pulse.setSugerValue_(0);
        assertEquals("--", pulse.valueText);
    }
}
