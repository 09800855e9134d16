/* Stand-in for WheelView (com.contrarywind), which no registry serves: members called here only, own code written from the callers. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/** A vertical wheel of text items: dragging turns it, and on release it settles on the item nearest the centre. */
public class WheelView extends View {
    /** This stand-in draws every divider across the whole width. */
    public enum DividerType { FILL }

    private static final int VISIBLE_ITEMS = 7;
    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private int mDividerColor = 0xFFD5D5D5;
    private int mTextColorCenter = 0xFF2A2A2A;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentItem;
    private float mScrollY;
    private float mLastY;
    private float mDownY;

    public WheelView(Context context) {
        super(context);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        setCurrentItem(mCurrentItem);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { mListener = listener; }
    public void setDividerColor(int color) { mDividerColor = color; invalidate(); }
    public void setTextColorCenter(int color) { mTextColorCenter = color; invalidate(); }

    /** Size in sp. */
    public void setTextSize(float size) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public int getCurrentItem() { return mCurrentItem; }

    /** Moves to the item, kept within the items there are; does not call the listener. */
    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        mCurrentItem = Math.max(0, Math.min(index, count - 1));
        mScrollY = mCurrentItem * itemHeight();
        invalidate();
    }

    private float itemHeight() { return mPaint.getFontSpacing() * 2f; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float center = getHeight() / 2f;
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float y = center + i * h - mScrollY;
            if (y < -h || y > getHeight() + h) continue;
            String text = String.valueOf(mAdapter.getItem(i));
            boolean selected = Math.abs(y - center) < h / 2f;
            mPaint.setColor(selected ? mTextColorCenter : Color.rgb(168, 168, 168));
            canvas.drawText(text, getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        }
        mPaint.setColor(mDividerColor);
        canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, mPaint);
        canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollY = Math.max(0, Math.min(mScrollY + mLastY - event.getY(), (count - 1) * itemHeight()));
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // a tap on an item above or below the centre turns the wheel to it
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - mDownY) < itemHeight() / 4f) {
                    mScrollY += event.getY() - getHeight() / 2f;
                }
                // The wheel settles at once with no fling, unlike the library's WheelView, which
                // keeps turning by inertia after a fast release and calls the listener only then.
                setCurrentItem(Math.round(mScrollY / itemHeight()));
                if (mListener != null) mListener.onItemSelected(mCurrentItem);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
