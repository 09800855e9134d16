/* Stand-in for WheelPicker (com.aigestudio.wheelpicker), which no registry serves: members this app calls only, own code written from the callers. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A vertical wheel of items: dragging turns it, and on release it settles on the item nearest the centre. */
public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;
    private List<?> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mScrollY;
    private float mLastY;
    private float mDownY;

    public WheelPicker(Context context) {
        super(context);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The items shown, each by its toString(); the wheel goes back to the first one. */
    public void setData(List<?> data) {
        // A null list gives an empty wheel in this stub, unlike WheelPicker, which throws a
        // NullPointerException.
        mData = data == null ? new ArrayList<>() : data;
        mScrollY = 0;
        requestLayout();
        invalidate();
    }

    /** Position of the item at the centre of the wheel. */
    public int getCurrentItemPosition() {
        return Math.max(0, Math.min(Math.round(mScrollY / itemHeight()), mData.size() - 1));
    }

    private float itemHeight() {
        return mPaint.getFontSpacing() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : mData) widest = Math.max(widest, mPaint.measureText(String.valueOf(item)));
        setMeasuredDimension(resolveSize((int) widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float center = getHeight() / 2f;
        int current = getCurrentItemPosition();
        for (int i = 0; i < mData.size(); i++) {
            float y = center + i * h - mScrollY;
            if (y < -h || y > getHeight() + h) continue;
            mPaint.setColor(i == current ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(mData.get(i)), getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollY = Math.max(0, Math.min(mScrollY + mLastY - event.getY(), (mData.size() - 1) * itemHeight()));
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // a tap on an item above or below the centre turns the wheel to it
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - mDownY) < itemHeight() / 4f) {
                    mScrollY += event.getY() - getHeight() / 2f;
                }
                // The wheel snaps to the nearest item at once in this stub, with no fling, unlike
                // WheelPicker, which keeps turning with the release velocity before it settles.
                mScrollY = getCurrentItemPosition() * itemHeight();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
