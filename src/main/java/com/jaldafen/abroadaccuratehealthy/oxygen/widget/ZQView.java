/*
 * Wraps one list row in a horizontal scroller that reveals a delete area on a swipe.
 * setContentView installs the row content and onMeasure widens it by the delete area. On release,
 * onTouchEvent snaps the row open or shut and turns a plain tap into the list's item click. reset
 * and resetState shut the row, and ZQListView calls reset whenever it scrolls.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;

import com.jaldafen.abroadaccuratehealthy.R;

/**
 * Swipe-to-delete list row. The row's content (an item layout whose delete part, rl_deleteHolder,
 * is laid out past the row's right edge) scrolls sideways; when the finger lifts the row snaps open, showing the delete
 * part, if it was pulled past half of it, else shut.
 */
public class ZQView extends HorizontalScrollView {
    public View contentView;

    public ZQView(Context context) {
        super(context);
        // No scrollbar or overscroll effect, and fillViewport makes the content at least as wide
        // as the row.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setContentView(View view) {
        // Replaces any earlier content, since a HorizontalScrollView holds a single child.
        removeAllViews();
        contentView = view;
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The content is as wide as the row plus its delete part, so only a swipe shows that part.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null) {
            return;
        }
        // The delete part is found by id, so the row can open only if the item layout contains
        // rl_deleteHolder.
        View delete = contentView.findViewById(R.id.rl_deleteHolder);
        int extra = 0;
        if (delete != null) {
            ViewGroup.LayoutParams params = delete.getLayoutParams();
            // The layout width may be MATCH_PARENT or WRAP_CONTENT, both negative, and then the
            // measured width wins.
            extra = Math.max(params == null ? 0 : params.width, delete.getMeasuredWidth());
        }
        // A 1080 px row with a 240 px delete part gets content 1320 px wide, leaving 240 px to
        // scroll.
        contentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() + extra, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /**
     * Least row height in dp; a row whose lines need more is as tall as they are.
     */
    public void setItemHeight(float dp) {
        // Converts dp to px, rounded to the nearest pixel: 60 dp at density 2.625 is 157.5, giving
        // 158.
        setMinimumHeight((int) (dp * getResources().getDisplayMetrics().density + 0.5f));
        // AbsListView params because the row is a list child; a wrapped height lets taller content
        // grow past the minimum.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shuts the row.
     */
    public void reset() {
        scrollTo(0, 0);
    }

    public void resetState() {
        reset();
    }

    public float downX;
    public boolean dragged;

    /**
     * A tap (no sideways drag) is passed on to the list as an item click, since the row itself
     * takes the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scroller handles the drag itself; the code below adds only the snap and the tap.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Sideways movement beyond the system touch slop marks a drag, and a drag rules out
            // the tap.
            if (Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                dragged = true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int hidden = contentView == null ? 0 : contentView.getWidth() - getWidth();
            // Opens when scrolled past half of the hidden width: with 240 hidden, 130 opens (260 >
            // 240) and 100 shuts.
            smoothScrollTo(getScrollX() * 2 > hidden ? hidden : 0, 0);
            // A click needs an up with no drag while getScrollX() is 0, so an open row does not
            // report a click.
            if (action == MotionEvent.ACTION_UP && !dragged && getScrollX() == 0 && getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) getParent();
                int position = list.getPositionForView(this);
                if (position != AbsListView.INVALID_POSITION) {
                    list.performItemClick(this, position, list.getItemIdAtPosition(position));
                }
            }
            // Up and cancel are always consumed.
            return true;
        }
        return handled;
    }

    @Override
    public void fling(int velocityX) {
    }
}
