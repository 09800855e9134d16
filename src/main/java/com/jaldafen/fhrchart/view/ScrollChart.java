/*
 * Holds one line view inside a HorizontalScrollView with the scroll bar hidden. The line view gets
 * wrap-content width, so its own onMeasure decides how far the chart scrolls. Positions are
 * reported through ChartScrollView.callback, and progressOf turns a scroll offset into a fraction.
 */
package com.jaldafen.fhrchart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import app.chart.listener.ChartDataListener;
import app.chart.listener.ChartPositionCallback;

/**
 * Base of the record charts that scroll sideways: a growing line view inside a horizontal scroll
 * view. The scroll view reports each position to its callback; dataListener (a player) is told
 * where the user dragged to, as a fraction of the record. New data keeps the end in view unless
 * the user is touching the chart.
 */
public class ScrollChart extends FrameLayout {
    public ChartDataListener dataListener;
    public boolean touching = false;
    public ChartScrollView scrollView;
    public View lineView;

    public ScrollChart(Context context, AttributeSet attrs, View lineView) {
        super(context, attrs);
        this.lineView = lineView;
        scrollView = new ChartScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(lineView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Fraction (0-1) of the record at the given scroll position.
     */
    public static float progressOf(ScrollChart chart, int scrollX) {
        int range = chart.lineView.getWidth() - chart.scrollView.getWidth();
        // E.g. a 1656 px line in a 1080 px scroll view has a 576 px range, so scrollX 288 gives
        // 0.5; a line no wider than the view gives 0.
        return range <= 0 ? 0 : Math.max(0, Math.min(1, scrollX / (float) range));
    }

    public void scrollToEnd() {
        if (!touching) {
            // Posted so the scroll runs after the pending layout, once the line view's new width
            // is known; skipped while touching is true.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(FOCUS_RIGHT);
                }
            });
        }
    }

    public static class ChartScrollView extends HorizontalScrollView {
        public ChartPositionCallback callback;

        public ChartScrollView(Context context) {
            super(context);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (callback != null) {
                // Fires for every scroll change, including the programmatic fullScroll, with l as
                // the new scrollX.
                callback.onPositionChanged(l);
            }
        }
    }
}
