/* Stand-in for MPAndroidChart, which no registry serves: members this app calls only, own code written from the callers. */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/**
 * One callback here; MPAndroidChart declares eight.
 */
public interface OnChartGestureListener {
    /** Called after a drag moved the chart's view port by dX, dY pixels. */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
