/* Stand-in for MPAndroidChart, which no registry serves: members this app calls only, own code written from the callers. */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: its range, labels and grid lines. */
public abstract class AxisBase extends ComponentBase {
    protected float mAxisMinimum;
    protected float mAxisMaximum;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    protected int mLabelCount = 6;
    protected boolean mDrawLabels = true;
    protected DashPathEffect mGridDashPathEffect;
    protected IAxisValueFormatter mAxisValueFormatter;

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }

    /** Takes the data's bounds for each end the app did not fix. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        if (!mCustomAxisMin) mAxisMinimum = dataMin;
        if (!mCustomAxisMax) mAxisMaximum = dataMax;
        // When the ends meet, only the end the app did not fix moves by 1 here. MPAndroidChart's
        // calculate instead widens both ends by 1 when the range is zero.
        if (mAxisMaximum <= mAxisMinimum) {
            if (!mCustomAxisMax) mAxisMaximum = mAxisMinimum + 1f;
            else mAxisMinimum = mAxisMaximum - 1f;
        }
    }

    /** Grid lines are drawn dashed: lineLength on, spaceLength off (pixels). */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }

    /** This stand-in always spreads exactly count labels over the axis range. */
    public void setLabelCount(int count, boolean force) { mLabelCount = Math.max(2, count); }
    /**
     * The count set above is only raised to 2 here and force is ignored; MPAndroidChart also caps
     * the count at 25.
     */
    public int getLabelCount() { return mLabelCount; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setValueFormatter(IAxisValueFormatter formatter) { mAxisValueFormatter = formatter; }

    /** The label text for a value: the formatter's, else the value with as many decimals as the step needs. */
    public String getFormattedLabel(float value, float step) {
        if (mAxisValueFormatter != null) return mAxisValueFormatter.getFormattedValue(value, this);
        if (step >= 1f || value == Math.round(value)) return String.valueOf(Math.round(value));
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
