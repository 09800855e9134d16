/* Stand-in for MPAndroidChart, which no registry serves: members this app calls only, own code written from the callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a chart, with the bounds of their values. */
public class ChartData {
    protected final List<LineDataSet> mDataSets;
    private float mXMin, mXMax;
    private final float[] mYMin = new float[2];
    private final float[] mYMax = new float[2];

    public ChartData(LineDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    /** Adds the entry to the data set at the index; an index with no data set is ignored. */
    public void addEntry(Entry e, int dataSetIndex) {
        if (dataSetIndex < 0 || dataSetIndex >= mDataSets.size()) return;
        mDataSets.get(dataSetIndex).addEntry(e);
        include(e, mDataSets.get(dataSetIndex).getAxisDependency());
    }

    /** Recomputes the bounds after entries changed. */
    public void notifyDataChanged() {
        mXMin = mYMin[0] = mYMin[1] = Float.MAX_VALUE;
        mXMax = mYMax[0] = mYMax[1] = -Float.MAX_VALUE;
        for (LineDataSet set : mDataSets) {
            for (Entry e : set.getValues()) include(e, set.getAxisDependency());
        }
    }

    private void include(Entry e, YAxis.AxisDependency axis) {
        int i = axis.ordinal();
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        mYMin[i] = Math.min(mYMin[i], e.getY());
        mYMax[i] = Math.max(mYMax[i], e.getY());
    }

    /** Removes every data set. */
    public void clearValues() {
        mDataSets.clear();
        notifyDataChanged();
    }

    public Entry getEntryForHighlight(Highlight h) {
        if (h == null || h.getDataSetIndex() < 0 || h.getDataSetIndex() >= mDataSets.size()) return null;
        return mDataSets.get(h.getDataSetIndex()).getEntryForXValue(h.getX());
    }

    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }
    /**
     * An axis with no entries gives Float.MAX_VALUE here, and getYMax gives -Float.MAX_VALUE.
     * MPAndroidChart's ChartData falls back to the other axis's bound instead.
     */
    public float getYMin(YAxis.AxisDependency axis) { return mYMin[axis.ordinal()]; }
    public float getYMax(YAxis.AxisDependency axis) { return mYMax[axis.ordinal()]; }
}
