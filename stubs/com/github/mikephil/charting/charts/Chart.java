/* Stand-in for MPAndroidChart, which no registry serves: members this app calls only, own code written from the callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A chart view: its data, x axis, selection, marker and view port. */
public abstract class Chart<T extends ChartData> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Legend mLegend = new Legend();
    protected MarkerView mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected Highlight[] mIndicesToHighlight;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected float mExtraBottomOffset;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the data, drops any selection and redraws. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    /** Takes in changes made to the data. */
    public abstract void notifyDataSetChanged();

    public XAxis getXAxis() { return mXAxis; }
    /** This stand-in draws no description. */
    public void setDescription(Description description) { }
    public Legend getLegend() { return mLegend; }
    public void setMarker(MarkerView marker) { mMarker = marker; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    /** Extra room under the chart, in dp. */
    public void setExtraBottomOffset(float offset) { mExtraBottomOffset = Utils.convertDpToPixel(offset); }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    /** This stand-in does not animate: the data is drawn whole at once. */
    public void animateX(int durationMillis) { invalidate(); }

    /** This stand-in does not animate: the data is drawn whole at once. */
    public void animateY(int durationMillis) { invalidate(); }

    /** Null when nothing is selected. */
    public Highlight[] getHighlighted() { return mIndicesToHighlight; }

    /** Selects the value of the data set nearest to x (an unknown data set clears the selection). */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        Entry e = mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSets().size()
                ? null : mData.getDataSets().get(dataSetIndex).getEntryForXValue(x);
        highlightValue(e == null ? null : new Highlight(e.getX(), dataSetIndex), callListener);
    }

    /** Selects the value (null clears the selection), telling the listener if asked. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = mData == null ? null : mData.getEntryForHighlight(high);
        mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        invalidate();
        if (callListener && mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, high);
        }
    }
}
