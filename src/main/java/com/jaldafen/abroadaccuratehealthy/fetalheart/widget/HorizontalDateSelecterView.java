/*
 * Touch moves scrollX directly while the finger is down, clamped to the span of the labels.
 * Lifting the finger picks the nearest index, and select starts a 300 ms Scroller glide.
 * computeScroll advances the glide frame by frame. When the scroller is done while autoScrolling
 * is still set, it recolours the labels and reports the index once. itemWidth and childWidth are
 * both a fifth of the screen width, so index * itemWidth is the offset that puts that label at the
 * left edge.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * Sideways strip of day labels (five across). Dragging scrolls it; on release it glides to the
 * nearest label, marks it and tells the listener its index (the day of pregnancy).
 */
public class HorizontalDateSelecterView extends LinearLayout {

    public interface OnWeekSelectedListener {
        void onWeekSelected(int index);
    }

    public OnWeekSelectedListener listener;
    public int selectChildIndex = 0;
    public int itemWidth;
    public int childWidth;
    /**
     * Set by select and cleared when the glide finishes; a plain drag never sets it, so a drag
     * alone neither recolours nor reports.
     */
    public boolean autoScrolling = false;
    public Scroller scroller;
    /**
     * X of the last touch event; each move scrolls by the difference from it.
     */
    public float lastX;

    public HorizontalDateSelecterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        // On a 1080 px wide screen each label is 216 px.
        itemWidth = getResources().getDisplayMetrics().widthPixels / 5;
        childWidth = itemWidth;
    }

    public void setItems(List<String> labels) {
        removeAllViews();
        for (String label : labels) {
            TextView item = new TextView(getContext());
            item.setText(label);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.parseColor("#666666"));
            addView(item, new LayoutParams(childWidth, LayoutParams.MATCH_PARENT));
        }
        // Keeps the earlier selection if it still fits, otherwise clamps to the last label. With
        // an empty list the index becomes 0, and the range check in computeScroll then suppresses
        // the listener.
        select(Math.min(selectChildIndex, Math.max(0, labels.size() - 1)));
    }

    /**
     * Marks the item and glides to it; the listener hears of it when the glide ends.
     */
    public void select(int index) {
        selectChildIndex = index;
        autoScrolling = true;
        // Scrolls by the distance from the current offset to index * itemWidth; e.g. from 250 px
        // to index 2 with 216 px labels is a move of 182 px.
        scroller.startScroll(getScrollX(), 0, index * itemWidth - getScrollX(), 0, 300);
        invalidate();
    }

    public int maxScroll() {
        // Offset of the last label; e.g. 10 labels of 216 px give 1944. With no children the
        // result is clamped to 0 rather than going negative.
        return Math.max(0, (getChildCount() - 1) * itemWidth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every gesture, so the labels themselves never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left (smaller x) raises scrollX and shifts the labels left;
                // the result is kept within 0..maxScroll.
                int x = (int) (getScrollX() + lastX - event.getX());
                scrollTo(Math.max(0, Math.min(maxScroll(), x)), 0);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getChildCount() > 0) {
                    // Rounds to the nearest label: 330 px with 216 px labels gives 1.53, so index
                    // 2.
                    select(Math.round(getScrollX() / (float) itemWidth));
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // True while the glide runs: each frame jumps to the interpolated X and asks for another
        // draw.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (autoScrolling) {
            autoScrolling = false;
            // Highlights only the selected label and greys the rest; each child is cast to
            // TextView, as setItems creates them.
            for (int i = 0; i < getChildCount(); i++) {
                ((TextView) getChildAt(i)).setTextColor(i == selectChildIndex ? Color.parseColor("#348EF6") : Color.parseColor("#666666"));
            }
            // The index is checked against the current children because the list may have shrunk
            // or be empty.
            if (listener != null && selectChildIndex >= 0 && selectChildIndex < getChildCount()) {
                listener.onWeekSelected(selectChildIndex);
            }
        }
    }
}
