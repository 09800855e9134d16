/* Stand-in for CalendarView (com.haibin.calendarview), which no registry serves: members this app calls only, own code written from the callers. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;

/**
 * One month as a grid of days under a row of weekday names (Sunday first). Tapping a day selects it; a
 * horizontal swipe shows the next or previous month and selects its first day (today in today's month).
 * Every selection is reported to the OnCalendarSelectListener.
 */
public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        /** A day outside the allowed range was picked; this stand-in has no range, so it never calls this. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] mWeekdays = new DateFormatSymbols().getShortWeekdays();
    private OnCalendarSelectListener mListener;
    private int mYear, mMonth, mDay;
    private float mDownX, mDownY;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        java.util.Calendar today = java.util.Calendar.getInstance();
        mYear = today.get(java.util.Calendar.YEAR);
        mMonth = today.get(java.util.Calendar.MONTH) + 1;
        mDay = today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Reports the day selected now (today at first) to the new listener, then every later selection. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
        select(mYear, mMonth, mDay, false);
    }

    /** Shows the month of the day and selects it (month 1 to 12). */
    public void scrollToCalendar(int year, int month, int day) {
        select(year, month, day, false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        GregorianCalendar c = new GregorianCalendar(year, month - 1, 1);
        mYear = c.get(java.util.Calendar.YEAR);
        mMonth = c.get(java.util.Calendar.MONTH) + 1;
        mDay = Math.max(1, Math.min(day, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)));
        invalidate();
        if (mListener != null) {
            Calendar selected = new Calendar();
            selected.setYear(mYear);
            selected.setMonth(mMonth);
            selected.setDay(mDay);
            mListener.onCalendarSelect(selected, isClick);
        }
    }

    private int firstColumn() {
        return new GregorianCalendar(mYear, mMonth - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** A seventh of the height once laid out (weekday row and six weeks). */
    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / 7f : mPaint.getFontSpacing() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * 7), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f, row = rowHeight();
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2f;
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(mWeekdays[i + 1], cell * (i + 0.5f), row / 2f + textOffset, mPaint);
        int days = new GregorianCalendar(mYear, mMonth - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int pos = firstColumn() + d - 1;
            float x = cell * (pos % 7 + 0.5f), y = row * (pos / 7 + 1.5f);
            if (d == mDay) {
                mPaint.setColor(0xFF0095B6);
                canvas.drawCircle(x, y, Math.min(cell, row) * 0.4f, mPaint);
            }
            mPaint.setColor(d == mDay ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(d), x, y + textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        float dx = event.getX() - mDownX;
        if (Math.abs(dx) > getWidth() / 4f) {
            java.util.Calendar today = java.util.Calendar.getInstance();
            GregorianCalendar c = new GregorianCalendar(mYear, mMonth - 1 + (dx < 0 ? 1 : -1), 1);
            boolean thisMonth = c.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                    && c.get(java.util.Calendar.MONTH) == today.get(java.util.Calendar.MONTH);
            select(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    thisMonth ? today.get(java.util.Calendar.DAY_OF_MONTH) : 1, false);
            return true;
        }
        int column = (int) (mDownX / (getWidth() / 7f));
        int line = (int) (mDownY / rowHeight()) - 1;
        int day = line * 7 + column - firstColumn() + 1;
        if (line >= 0 && column < 7 && day >= 1
                && day <= new GregorianCalendar(mYear, mMonth - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            select(mYear, mMonth, day, true);
            performClick();
        }
        return true;
    }
}
