/*
 * Stacks two AltitudeHappyChart views vertically with equal weight: SpO2 on top and pulse below.
 * setData gives each chart its own max and min lists plus the shared altitude labels. setSelected
 * moves the orange highlight in both charts at once so they stay aligned.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;

import java.util.List;

/**
 * Altitude report: the SpO2 range chart over the pulse range chart, one column per record, each
 * column labelled by the record's altitude; setSelected marks one record in both.
 */
public class AltitudeChart extends LinearLayout {
    public AltitudeHappyChart oxygenChart;
    public AltitudeHappyChart heartChart;

    public AltitudeChart(Context context) {
        this(context, null);
    }

    public AltitudeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        oxygenChart = new AltitudeHappyChart(context);
        heartChart = new AltitudeHappyChart(context);
        // Only the pulse chart changes color. The SpO2 chart keeps the default green bar.
        heartChart.barColor = Color.parseColor("#348EF6");
        // A height of 0 with weight 1 splits the available height evenly between the two charts.
        addView(oxygenChart, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(heartChart, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * records is not read; only the index matters. An index of -1 or past the last column
     * highlights nothing.
     */
    public void setSelected(int index, List<ZenleRenData> records) {
        oxygenChart.selectIndex = index;
        heartChart.selectIndex = index;
        oxygenChart.invalidate();
        heartChart.invalidate();
    }

    /**
     * Per record: highest and lowest SpO2, highest and lowest pulse; time labels (unused by the
     * columns) and the altitude labels shown under them.
     */
    public void setData(List<Integer> oxygenMax, List<Integer> oxygenMin, List<Integer> heartMax,
                        List<Integer> heartMin, List<String> timeLabels, List<String> altitudeLabels) {
        oxygenChart.setValues(oxygenMax, oxygenMin, altitudeLabels);
        // Both charts get the same labels, so their columns line up.
        heartChart.setValues(heartMax, heartMin, altitudeLabels);
    }
}
