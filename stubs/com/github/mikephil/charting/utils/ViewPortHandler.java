/* Stand-in for MPAndroidChart, which no registry serves: members this app calls only, own code written from the callers. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/** The chart's drawing area and its touch matrix (horizontal zoom and pan). */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    private final float[] mValues = new float[9];

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    /** Takes over the given matrix, keeping the pan inside the content, and redraws the chart if asked. */
    public void refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // Limits x only and leaves newMatrix as passed. MPAndroidChart limits y as well, copies
        // the result into newMatrix and returns it.
        mMatrixTouch.set(newMatrix);
        mMatrixTouch.getValues(mValues);
        float scale = Math.max(1f, mValues[Matrix.MSCALE_X]);
        float minTrans = -(scale - 1f) * mContentRect.width();
        mValues[Matrix.MSCALE_X] = scale;
        mValues[Matrix.MTRANS_X] = Math.max(minTrans, Math.min(0f, mValues[Matrix.MTRANS_X]));
        mMatrixTouch.setValues(mValues);
        if (invalidate) chart.invalidate();
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getTransX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }
}
