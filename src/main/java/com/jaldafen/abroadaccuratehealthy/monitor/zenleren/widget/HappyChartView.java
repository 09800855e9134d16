/*
 * Keeps per-column max and min lists with labels, grid marks and scroll state. setValues and size
 * changes recompute the scroll limits, and touch events move currentOffset within them. onDraw
 * paints the fixed grid and value axis, then the clipped and shifted columns. A fling hands the
 * remaining motion to animator listeners that are given this view.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget;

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

import highchart.listeners.HappyChartAnimator;
import highchart.listeners.HappyChartAnimatorListener;

/**
 * Range chart of many records: one column per record with a bar from its lowest to its highest
 * value, rows at yValue (the lowest row is reduceY), the column's label under it, the selected
 * column highlighted. Wider than the view, it scrolls by dragging (currentOffset between minOffset
 * and maxOffset) and keeps sliding after a fling.
 */
public class HappyChartView extends View {
    public List<Integer> maxValues = new ArrayList<>();
    public List<Integer> minValues = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    /**
     * Grid row values in ascending order; the last entry is the top of the scale. An empty list
     * draws no rows and uses 100 as the top.
     */
    public List<Integer> yValue = new ArrayList<>();
    /**
     * Value placed on the bottom line. Bar ends below it are clamped to the bottom.
     */
    public int reduceY = 0;
    /**
     * -1 means no column is highlighted.
     */
    public int selectIndex = -1;
    public int barColor = Color.parseColor("#34CE8E");
    public float columnWidth;
    /**
     * Horizontal shift of the columns. 0 shows the first column; negative values bring later
     * columns into view.
     */
    public float currentOffset = 0;
    public float minOffset = 0;
    public float maxOffset = 0;
    /**
     * Read here to ignore drags and new flings. Nothing in this class sets it.
     */
    public boolean isAnimating = false;
    public float lastX;
    public VelocityTracker velocityTracker;
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HappyChartView(Context context) {
        this(context, null);
    }

    public HappyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 44 dp per column: 132 px at density 3.
        columnWidth = 44 * density;
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(8 * density);
    }

    public void setReduceY(int reduceY) {
        this.reduceY = reduceY;
        invalidate();
    }

    public void setyValue(List<Integer> yValue) {
        this.yValue = yValue;
        invalidate();
    }

    public void setValues(List<Integer> maxValues, List<Integer> minValues, List<String> labels) {
        this.maxValues = maxValues;
        this.minValues = minValues;
        this.labels = labels;
        updateOffsets();
        invalidate();
    }

    /**
     * Width of the value-axis gutter, three digits plus half the text size. Column 0 starts here.
     */
    public float left() {
        return textPaint.measureText("000") + textPaint.getTextSize() / 2;
    }

    public void updateOffsets() {
        // Example: a 1000 px view, a 50 px gutter and 30 columns of 132 px give content 4010, so
        // minOffset is -3010. Content narrower than the view gives 0, and then there is no
        // scrolling. currentOffset is then clamped into the new range.
        float content = left() + columnWidth * maxValues.size();
        minOffset = Math.min(0, getWidth() - content);
        maxOffset = 0;
        currentOffset = Math.max(minOffset, Math.min(maxOffset, currentOffset));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getWidth is 0 before layout, so limits computed by an earlier setValues are redone once
        // the real size is known.
        updateOffsets();
    }

    /**
     * Keeps sliding after a fling of the given speed (px/s, sign = direction).
     */
    public void fling(float velocity) {
        ValueAnimator animator = ValueAnimator.ofFloat(Math.abs(velocity) / 60f, 0);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new HappyChartAnimator(this, velocity));
        animator.addListener(new HappyChartAnimatorListener(this));
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created on the first event of a gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down only records the starting x. Each move then shifts by the x difference since
            // the previous event.
            lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isAnimating) {
                currentOffset = Math.max(minOffset, Math.min(maxOffset, currentOffset + event.getX() - lastX));
                invalidate();
            }
            lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Measured in pixels per second. A release slower than 100 px/s simply stops.
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            if (Math.abs(velocity) > 100 && !isAnimating) {
                fling(velocity);
            }
        }
        // Consumes every event so the whole gesture reaches this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textHeight = textPaint.getTextSize();
        float left = left();
        float top = textHeight, bottom = getHeight() - textHeight * 2;
        // The range is at least 1, which avoids division by zero when high equals reduceY.
        int high = yValue.isEmpty() ? 100 : yValue.get(yValue.size() - 1);
        float range = Math.max(1, high - reduceY);
        for (Integer mark : yValue) {
            // Example: top 10, bottom 180, reduceY 60 and high 100 put mark 80 at 180 - 170*20/40
            // = 95.
            float y = bottom - (bottom - top) * (mark - reduceY) / range;
            canvas.drawLine(left, y, getWidth(), y, gridPaint);
            canvas.drawText(String.valueOf(mark), 0, y + textHeight / 3, textPaint);
        }
        canvas.save();
        // Clipping keeps scrolled columns out of the axis gutter. The translation moves only the
        // columns, not the axis.
        canvas.clipRect(left, 0, getWidth(), getHeight());
        canvas.translate(currentOffset, 0);
        // Only as many columns as both lists cover are drawn.
        for (int i = 0; i < maxValues.size() && i < minValues.size(); i++) {
            float x = left + columnWidth * (i + 0.5f);
            // Values below reduceY clamp to the bottom. Values above high are not clamped and rise
            // past the top line.
            float yMax = bottom - (bottom - top) * Math.max(0, maxValues.get(i) - reduceY) / range;
            float yMin = bottom - (bottom - top) * Math.max(0, minValues.get(i) - reduceY) / range;
            barPaint.setColor(i == selectIndex ? Color.parseColor("#FF8000") : barColor);
            canvas.drawLine(x, yMax, x, yMin, barPaint);
            // Missing or null labels leave the column unlabelled.
            if (labels != null && i < labels.size()) {
                String label = labels.get(i);
                canvas.drawText(label, x - textPaint.measureText(label) / 2, getHeight() - textHeight / 2, textPaint);
            }
        }
        canvas.restore();
    }
}
