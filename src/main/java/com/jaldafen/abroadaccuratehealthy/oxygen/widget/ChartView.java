/*
 * Draws a horizontally scrollable trend chart of up to two integer series, with a grid, x labels
 * and fixed y labels. setAxisData stores the series and labels and recomputes the scroll range
 * through updateOffsets, which onSizeChanged repeats whenever the width changes. onDraw then
 * shifts the plot by offset. onTouchEvent moves offset directly while a finger drags. On release
 * with enough speed it starts a decelerating animator, and that animator's listeners receive this
 * view and the release velocity. While isAnimating is set, which those listeners can also read,
 * drag moves and new flings are ignored.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import e.a.c.l.chart.ChartAnimatorListener;
import e.a.c.l.chart.ChartScrollListener;

/**
 * Trend chart of a record, wider than the screen: one column of labelSpacing per x label, rows at
 * the y marks, the value line and the second (valuePr) line spread over all columns. Dragging
 * moves offset between minOffset (end shown) and maxOffset (start shown); a fling keeps sliding.
 */
public class ChartView extends View {
    public static final int COLOR_VALUE = Color.parseColor("#34CE8E");
    public static final int COLOR_PR = Color.parseColor("#6453FF");

    public List<Integer> values = new ArrayList<>();
    public List<Integer> valuesPr = new ArrayList<>();
    public List<String> xLabels = new ArrayList<>();
    public List<Integer> yLabels = new ArrayList<>();
    /**
     * Horizontal shift in pixels applied to the plot; kept within minOffset..maxOffset, so it is
     * zero or negative.
     */
    public float offset = 0;
    public float minOffset = 0;
    public float maxOffset = 0;
    public boolean isAnimating = false;
    public int labelSpacing;
    public float lastX;
    public VelocityTracker velocityTracker;

    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Column width: 60 dp converted with the screen density, so 180 px at density 3.
        labelSpacing = (int) (60 * density);
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
    }

    /**
     * setValue and setValuePr only replace a series and redraw; they leave the labels and the
     * scroll range as they are.
     */
    public void setValue(List<Integer> values) {
        this.values = values;
        invalidate();
    }

    public void setValuePr(List<Integer> valuesPr) {
        this.valuesPr = valuesPr;
        invalidate();
    }

    public void setAxisData(List<Integer> values, List<String> xLabels, List<Integer> yLabels) {
        this.values = values;
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        updateOffsets();
        invalidate();
    }

    /**
     * Width of the left y-label margin: room for a three-digit label plus half the text size. Both
     * the scroll range and onDraw use it.
     */
    public float left() {
        return textPaint.measureText("000") + textPaint.getTextSize() / 2;
    }

    public void updateOffsets() {
        // The content runs from the margin through one spare column before the first label, then
        // one column per label. Example: left 40, labelSpacing 180 and 10 labels give 40 + 180 *
        // 11 = 2020 px. On a 1080 px wide view minOffset becomes -940. If the content fits,
        // minOffset stays 0 and the chart cannot scroll.
        float content = left() + labelSpacing * (xLabels.size() + 1);
        minOffset = Math.min(0, getWidth() - content);
        maxOffset = 0;
        // Re-clamps the current offset so a shrunk range never leaves the chart scrolled past its
        // end.
        offset = Math.max(minOffset, Math.min(maxOffset, offset));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateOffsets();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created on the first event of a gesture and released on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isAnimating) {
                    // Adds the finger's movement since the last event to offset and clamps it;
                    // dragging right moves toward maxOffset, the start.
                    offset = Math.max(minOffset, Math.min(maxOffset, offset + event.getX() - lastX));
                    invalidate();
                }
                // lastX is updated even while an animation runs, so a drag that continues after it
                // ends does not jump.
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Flings only above 100 px/s. The animator counts from |velocity| / 60 down to 0
                // over 500 ms; for example, 3000 px/s starts it at 50. The signed velocity goes to
                // the update listener.
                if (Math.abs(velocity) > 100 && !isAnimating) {
                    ValueAnimator animator = ValueAnimator.ofFloat(Math.abs(velocity) / 60f, 0);
                    animator.setDuration(500);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(new ChartScrollListener(this, velocity));
                    animator.addListener(new ChartAnimatorListener(this));
                    animator.start();
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the move and up events of the gesture keep arriving here.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textHeight = textPaint.getTextSize();
        float left = left();
        float top = textHeight;
        float bottom = getHeight() - textHeight * 2;
        // The y scale runs from the first to the last y label, so yLabels is expected in ascending
        // order; with no labels the scale is 0..100.
        int low = yLabels.isEmpty() ? 0 : yLabels.get(0);
        int high = yLabels.isEmpty() ? 100 : yLabels.get(yLabels.size() - 1);
        // At least 1, so equal first and last labels do not divide by zero.
        float range = Math.max(1, high - low);
        canvas.save();
        // Clipping at the margin keeps the scrolled grid, labels and lines from covering the y
        // labels; translate applies the scroll.
        canvas.clipRect(left, 0, getWidth(), getHeight());
        canvas.translate(offset, 0);
        for (int i = 0; i < xLabels.size(); i++) {
            // Label i sits at column i + 1, one column right of the margin.
            float x = left + labelSpacing * (i + 1);
            canvas.drawLine(x, top, x, bottom, gridPaint);
            String label = xLabels.get(i);
            canvas.drawText(label, x - textPaint.measureText(label) / 2, getHeight() - textHeight / 2, textPaint);
        }
        // Both series are spread from the margin over one column per label, so they span the same
        // width whatever their lengths.
        float width = labelSpacing * Math.max(1, xLabels.size());
        drawLine(canvas, values, COLOR_VALUE, left, width, top, bottom, low, range);
        drawLine(canvas, valuesPr, COLOR_PR, left, width, top, bottom, low, range);
        canvas.restore();
        // Drawn after restore, so the y grid rows and their labels stay fixed while the plot
        // scrolls.
        for (Integer mark : yLabels) {
            // With low 70, high 100, top 30 and bottom 330, mark 85 gives y = 330 - 300 * 15 / 30
            // = 180; low lands on bottom and high on top.
            float y = bottom - (bottom - top) * (mark - low) / range;
            canvas.drawLine(left, y, getWidth(), y, gridPaint);
            canvas.drawText(String.valueOf(mark), 0, y + textHeight / 3, textPaint);
        }
    }

    public void drawLine(Canvas canvas, List<Integer> data, int color, float left, float width,
                         float top, float bottom, int low, float range) {
        // A line needs two points; a null or shorter series draws nothing.
        if (data == null || data.size() < 2) {
            return;
        }
        linePaint.setColor(color);
        // Points are evenly spaced: a width of 1800 over 4 points gives a step of 600.
        float step = width / (data.size() - 1);
        for (int i = 1; i < data.size(); i++) {
            int a = data.get(i - 1), b = data.get(i);
            // A segment is skipped when either end is zero or less, leaving a gap in the line.
            if (a <= 0 || b <= 0) {
                continue;
            }
            canvas.drawLine(left + step * (i - 1), bottom - (bottom - top) * (a - low) / range,
                    left + step * i, bottom - (bottom - top) * (b - low) / range, linePaint);
        }
    }
}
