/*
 * Draws a horizontally scrollable grid chart with two line series plotted over the same x
 * positions. Styled attributes and defaults set the colours and sizes, initPaints builds the
 * paints from them, onLayout derives the plot margins and scroll limits from label sizes, and
 * onDraw paints the grid, the labels and both polylines shifted by scrollOffset. Drags move
 * scrollOffset between scrollMin and scrollMax, an optional fling animates it further, and lifting
 * the finger snaps touchedIndex to the nearest column, which onDraw highlights. Setters keep the
 * caller's lists.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;

import app.minotix.chart.anim.ChartAnimationStateListener;
import app.minotix.chart.anim.ChartScrollUpdater;
import app.text.format.FormatUtils;
import app.ui.listeners.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class DoubleHappyChart extends View {
    public Paint gridPaint;
    public Paint baselinePaint;
    public Paint fillPaint;
    public Paint selectedLinePaint;
    public Paint selectedLabelPaint;
    public Paint yLabelPaint;
    public Paint linePaint;
    public Paint labelPaint;
    public Paint pointPaint;

    public int accentColor = 0xFFE2E2E2;
    public int fillColor = 0xFFF6F4FF;
    public int axisColor = 0xFFC41313;
    public int strokeWidth = 1;
    /**
     * These initialisers can call dipToPx and spToPx because Java runs them after the View super
     * constructor has stored the context.
     */
    public int pointStrokeWidth = dipToPx(1);
    public int labelColor = 0xFFE5E5E5;
    public int axisLabelColor = 0xFF000000;
    public int labelTextSize = spToPx(5);
    public int selectedTextSize = spToPx(12);
    public int lineColor = 0xFF0095B6;
    public int secondLineColor = 0xFFDC4B3E;
    public int pointSpacing = dipToPx(40);
    public int backgroundColor = 0xFFFFFFFF;
    public int paintColor = 0xFF000000;
    /**
     * onDraw splits each label on '-' and draws part 0 and part 1 on two lines, so every label
     * needs at least one '-'.
     */
    public List<String> xLabels = new ArrayList<>();
    /**
     * These are grid row values from the bottom up. Rows are spaced by chartBottom*0.9/(size-1),
     * and getFromEnd(yValues, 1) supplies the scale maximum for plotting.
     */
    public List<Integer> yValues = new ArrayList<>();;
    public List<Integer> values = new ArrayList<>();
    public List<Integer> valuesPr = new ArrayList<>();
    public int selectIndex = 1;
    /**
     * This offset is subtracted from plotted values and from the scale maximum. With reduceY 40
     * and a maximum of 200, a value of 120 maps to (80/160) of 90% of chartBottom above the axis.
     */
    public int reduceY = 0;
    public int currentPrValue = 0;
    public List<MinoTixData> babyData = new ArrayList<>();
    public int chartLeft;
    public int chartBottom;
    public int chartRight;
    public int viewHeight;

    public Rect maxLabelBounds;
    public boolean flingEnabled = false;
    public boolean showEndLabels = false;
    public float lastTouchX;
    /**
     * This is the highlighted column index, set by a tap or by setEndData.
     */
    public int touchedIndex;
    public boolean touchDisabled = false;

    /**
     * This is the screen x of column 0; column j sits at scrollOffset + j*pointSpacing.
     */
    public float scrollOffset = 0f;
    public float scrollMin;
    public float scrollMax;

    /**
     * The tracker is obtained on the first event of a gesture when flinging is enabled, and
     * recycled on up or cancel.
     */
    public VelocityTracker velocityTracker;

    public DoubleHappyChart(Context context) {
        this(context, null);
        initPaints();
    }

    public DoubleHappyChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // getIndex returns positions in the styleableK array. Positions 3, 4 and anything not
        // listed fall to default and are ignored. The dimension defaults go through applyDimension
        // with PX units, which returns the pixel value unchanged.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.styleableK, 0, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    secondLineColor = a.getColor(attr, secondLineColor);
                    break;
                case 1:
                    fillColor = a.getColor(attr, fillColor);
                    break;
                case 2:
                    backgroundColor = a.getColor(attr, backgroundColor);
                    break;
                case 5:
                    flingEnabled = a.getBoolean(attr, flingEnabled);
                    break;
                case 6:
                    showEndLabels = a.getBoolean(attr, showEndLabels);
                    break;
                case 7:
                    lineColor = a.getColor(attr, lineColor);
                    break;
                case 8:
                    accentColor = a.getColor(attr, accentColor);
                    break;
                case 9:
                    strokeWidth = (int) a.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                                    strokeWidth,
                                    getResources().getDisplayMetrics()));
                    break;
                case 10:
                    labelColor = a.getColor(attr, labelColor);
                    break;
                case 11:
                    labelTextSize = (int) a.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                                    labelTextSize,
                                    getResources().getDisplayMetrics()));
                    break;
                default:
                    break;
            }
        }
        // The TypedArray is recycled after the last read, and the paints are built afterwards so
        // they pick up the styled colours and sizes.
        a.recycle();
        initPaints();
        initPaints();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Margins and scroll limits are recomputed only when the bounds change, so labels set
        // later do not resize them until the next bounds change.
        if (changed) {
            chartRight = getWidth() - dipToPx(20);
            viewHeight = getHeight();
            Rect bounds;
            // The left margin fits the widest y label, never narrower than "000", plus two
            // paddings and the stroke width.
            float maxLabelWidth = measureText("000", labelPaint).width();

            for (int i = 0; i < yValues.size(); ++i) {
                float labelWidth = measureText(
                        FormatUtils.appendListItem(yValues, i, new StringBuilder(), ""), labelPaint).width();
                if (labelWidth > maxLabelWidth) {
                    maxLabelWidth = labelWidth;
                }
            }

            final int xPaddingPx = dipToPx(2);
            final int yPaddingPx = dipToPx(3);
            chartLeft = (int) (maxLabelWidth + xPaddingPx + xPaddingPx + strokeWidth);

            // maxLabelBounds ends as the widest x label, and maxLabelHeight is the tallest one.
            maxLabelBounds = measureText("000", labelPaint);
            float maxLabelHeight = maxLabelBounds.height();
            for (int i = 0; i < xLabels.size(); ++i) {
                bounds = measureText(FormatUtils.appendTwoStrings(
                        new StringBuilder(), xLabels.get(i), ""), labelPaint);
                if (bounds.height() > maxLabelHeight) {
                    maxLabelHeight = bounds.height();
                }
                if (bounds.width() > maxLabelBounds.width()) {
                    maxLabelBounds = bounds;
                }
            }

            // With showEndLabels, 48dp is kept below the label area instead of 5dp.
            if (showEndLabels) {
                chartBottom = (int) (viewHeight - xPaddingPx - maxLabelHeight - yPaddingPx - strokeWidth) - dipToPx(48);
            } else {
                chartBottom = (int) (viewHeight - xPaddingPx - maxLabelHeight - yPaddingPx - strokeWidth) - dipToPx(5);
            }

            // Column 0 starts one spacing right of chartLeft. scrollMin stops the last column 10%
            // of the plot width short of chartRight. For example, chartLeft 60, chartRight 1060,
            // spacing 100 and 21 labels give 1060-100-2000 = -1040, which puts column 20 at 960.
            scrollOffset = pointSpacing + chartLeft;
            scrollMin = chartRight - (chartRight - chartLeft) * 0.1f - pointSpacing * (xLabels.size() - 1);
            scrollMax = scrollOffset;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);

        int j;
        int w = getRight();
        // Rows share 90% of chartBottom with int truncation: chartBottom 900 and 5 rows give 810/4
        // = 202 px.
        int itemH = (int) (chartBottom* 0.9f / (yValues.size() - 1));


        canvas.drawRect(new Rect(chartLeft, chartBottom - itemH * (yValues.size() - 1), chartLeft + w, chartBottom), fillPaint);

        canvas.save();

        for (int i = 0; i < yValues.size(); ++i) {
            // Row i is drawn upward from the axis. The topmost row uses baselinePaint and the
            // others use gridPaint. Each y label ends 2dp plus the stroke left of chartLeft.
            if (i != yValues.size() - 1) {
                canvas.drawLine(chartLeft, chartBottom - itemH * i + (strokeWidth / 2), chartLeft + w, chartBottom - itemH * i + (strokeWidth / 2), gridPaint);
            } else {
                canvas.drawLine(chartLeft, chartBottom - itemH * i + (strokeWidth / 2), chartLeft + w, chartBottom - itemH * i + (strokeWidth / 2), baselinePaint);
            }
            String s = FormatUtils.appendListItem(yValues, i, new StringBuilder(), "");
            Rect bounds = measureText(s, yLabelPaint);
            canvas.drawText(s, 0, s.length(), chartLeft - strokeWidth - dipToPx(2) - bounds.width(),
                    FormatUtils.rectHeightOffset(bounds, 2, chartBottom - itemH * i), yLabelPaint);

        }
        canvas.drawLine(chartLeft, chartBottom + (strokeWidth / 2),
                chartRight, chartBottom + (strokeWidth / 2), gridPaint);

        // Draw vertical axis
        gridPaint.setStyle(Paint.Style.STROKE);
        // Columns scrolled left of chartLeft are skipped, along with their labels and lines.
        for (j = 0; j < xLabels.size(); ++j) {
            float xPos = scrollOffset + pointSpacing * j;
            if (xPos < chartLeft) {
                continue;
            }
            labelPaint.setColor(labelColor);
            // With showEndLabels, the touched column uses the larger selectedLabelPaint and its
            // line rises 15dp above the top row. Otherwise the touched column's line starts 7dp
            // below the axis.
            if (showEndLabels && touchedIndex == j) {
                // The two parts of the label are drawn 7dp and 22dp below the axis, each centred
                // on xPos.
                String firstValue = xLabels.get(j).split("-")[0];
                Rect bounds = measureText(firstValue, selectedLabelPaint);
                canvas.drawText(firstValue, 0, firstValue.length(), xPos - bounds.width() / 2,
                        chartBottom + strokeWidth + dipToPx(8 - 1) + bounds.height(), selectedLabelPaint);
                String secondValue = xLabels.get(j).split("-")[1];
                Rect secondBounds = measureText(secondValue, selectedLabelPaint);
                canvas.drawText(secondValue, 0, secondValue.length(), xPos - secondBounds.width() / 2,
                        chartBottom + strokeWidth + dipToPx(23 - 1) + secondBounds.height(), selectedLabelPaint);
                canvas.drawLine(xPos, chartBottom, xPos,
                        chartBottom - (itemH * (yValues.size() - 1) + (strokeWidth / 2) + dipToPx(15)),
                        selectedLinePaint);
            } else {
                String firstValue = xLabels.get(j).split("-")[0];
                Rect bounds = measureText(firstValue, labelPaint);
                canvas.drawText(firstValue, 0, firstValue.length(), xPos - bounds.width() / 2, chartBottom + strokeWidth + dipToPx(8 - 1) + bounds.height(), labelPaint);
                String secondValue = xLabels.get(j).split("-")[1];
                Rect secondBounds = measureText(secondValue, labelPaint);
                canvas.drawText(secondValue, 0, secondValue.length(), xPos - secondBounds.width() / 2,
                        chartBottom + strokeWidth + dipToPx(23 - 1) + secondBounds.height(), labelPaint);
                if (touchedIndex == j) {
                    canvas.drawLine(xPos, chartBottom + dipToPx(8 - 1), xPos, chartBottom - (itemH * (yValues.size() - 1) + strokeWidth / 2), selectedLinePaint);
                } else {
                    canvas.drawLine(xPos, chartBottom, xPos, chartBottom - (itemH * (yValues.size() - 1) + strokeWidth / 2), gridPaint);
                }
            }
        }
        //draw line chart
        canvas.clipRect(new Rect(chartLeft, chartBottom - itemH * (yValues.size() - 1),
                chartLeft + w, chartBottom));

        if (xLabels.size() > 0 && values != null && values.size() != 0) {
            linePaint.setStyle(Paint.Style.STROKE);
            // linePaint is shared by both series and is recoloured before each path.
            linePaint.setColor(lineColor);
            Path path = FormatUtils.createPathWithPaint(pointPaint, lineColor);

            float x = scrollOffset + pointSpacing * 0;
            // y places a value within 90% of chartBottom above the axis, relative to reduceY and
            // the scale maximum.
            float y = chartBottom - chartBottom * 0.9f * (values.get(0) - reduceY) / (((Integer) FormatUtils.getFromEnd(yValues, 1)) - reduceY);
            path.moveTo(x, y);
            canvas.drawCircle(x, y, 6f, pointPaint);
            for (int i = 1; i < values.size(); i++) {
                x = scrollOffset + pointSpacing / 1f * i;
                y = chartBottom - chartBottom * 0.9f * (values.get(i) - reduceY) / (((Integer) FormatUtils.getFromEnd(yValues, 1)) - reduceY);

                path.lineTo(x, y);
                canvas.drawCircle(x, y, 6f, pointPaint);
            }
            canvas.drawPath(path, linePaint);

        }
        // The second series is drawn the same way, with readings above 210 capped at 210. For the
        // first point the cap applies after subtracting reduceY. For later points the raw value is
        // compared, and a capped point is scaled without reduceY.
        if (xLabels.size() > 0 && valuesPr != null && valuesPr.size() != 0) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(secondLineColor);
            Path path = FormatUtils.createPathWithPaint(pointPaint, secondLineColor);
            currentPrValue = valuesPr.get(0) - reduceY;
            if (currentPrValue > 210) {
                currentPrValue = 210;
            }
            float x = scrollOffset + pointSpacing * 0;
            float y = chartBottom - chartBottom * 0.9f * currentPrValue / (((Integer) FormatUtils.getFromEnd(yValues, 1)) - reduceY);
            path.moveTo(x, y);

            canvas.drawCircle(x, y, 6f, pointPaint);
            for (int i = 1; i < valuesPr.size(); i++) {
                x = scrollOffset + pointSpacing / 1f * i;
                if (valuesPr.get(i) > 210) {
                    y = chartBottom - chartBottom * 0.9f * 210 / ((Integer) FormatUtils.getFromEnd(yValues, 1));
                } else {
                    y = chartBottom - chartBottom * 0.9f * (valuesPr.get(i) - reduceY) / (((Integer) FormatUtils.getFromEnd(yValues, 1)) - reduceY);
                }
                path.lineTo(x, y);
                canvas.drawCircle(x, y, 6f, pointPaint);

            }
            canvas.drawPath(path, linePaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touchDisabled is set, standard View handling runs and nothing scrolls.
        if (touchDisabled) {
            return super.onTouchEvent(event);
        }
        // This keeps the parent from intercepting horizontal drags until up or cancel releases it.
        getParent().requestDisallowInterceptTouchEvent(true);

        if (flingEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging only scrolls when all columns at pointSpacing are wider than the plot
                // area.
                if (pointSpacing * xLabels.size() > chartRight - chartLeft) {
                    float dx = event.getX() - lastTouchX;
                    lastTouchX = event.getX();
                    scrollOffset += dx;
                    if (scrollOffset < scrollMin) {
                        scrollOffset = scrollMin;
                    } else if (scrollOffset > scrollMax) {
                        scrollOffset = scrollMax;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The velocity is read here, before the tracker is recycled below. A speed of
                // 10000 px/s or more animates across the whole scroll range in one second; slower
                // speeds scale down. For example, 5000 px/s over a 2000 px range animates 1000 px
                // over 500 ms.
                if (flingEnabled) {
                        float velocity = getVelocity();
                        float distance = scrollMax - scrollMin;
                        if (Math.abs(velocity) < 10000) {
                            distance = Math.abs(velocity) * (scrollMax - scrollMin) / 10000;
                        }
                        ValueAnimator anim = ValueAnimator.ofFloat(0f, distance);
                        anim.setDuration((long) (1000 * (distance / (scrollMax - scrollMin))));
                        anim.setInterpolator(new DecelerateInterpolator());
                        anim.addUpdateListener(new ChartScrollUpdater(this, velocity));
                        anim.addListener(new ChartAnimationStateListener(this));
                        anim.start();
                }
                if (xLabels != null && xLabels.size() > 0) {
                    // The tap maps to (x - scrollOffset)/pointSpacing and is rounded, so 2.4
                    // selects 2. Values up to 0.5 select 0, and values within 0.5 of the count
                    // select the last column.
                    float index = (event.getX() - scrollOffset) / pointSpacing;
                    if (index <= 0.5) {
                        touchedIndex = 0;
                    } else if (index >= xLabels.size() - 0.5) {
                        touchedIndex = xLabels.size() - 1;
                    } else {
                        touchedIndex = Math.round(index);
                    }
                    invalidate();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            // After recycling, cancel falls through to default.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.recycle();
                velocityTracker = null;
            default:
                break;
        }
        // This returns false for every action. Inside DoubleChart the events arrive through its
        // direct onTouchEvent calls, which ignore this value.
        return false;
    }

    private float getVelocity() {
        float velocity = 0;
        if (velocityTracker != null) {
            // Units of 1000 give pixels per second. With no tracker, for example when fling is
            // disabled, the velocity stays 0.
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
        }
        return velocity;
    }

    /**
     * This rounds half away from zero: 40dp at density 2.75 is 110.5, which gives 110, and -3dp at
     * density 1.5 is -5.0, which gives -5.
     */
    public final int dipToPx(int dipValue) {
        return (int) (0.5f * (dipValue >= 0 ? 1 : -1) +
                dipValue * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * getTextBounds gives tight glyph bounds measured from the baseline, not the full line height.
     */
    public final Rect measureText(String s, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(s, 0, s.length(), rect);
        return rect;
    }

    public final int spToPx(int spValue) {
        return (int) (0.5f * (spValue >= 0 ? 1 : -1) +
                spValue * getContext().getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Each paint is made by passing the previous one to a FormatUtils helper, so reordering these
     * blocks changes what each helper receives. Sizes and colours are read only once here.
     */
    public final void initPaints() {
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);

        selectedLinePaint = FormatUtils.createPaintWithColor(gridPaint, accentColor);
        selectedLinePaint.setAntiAlias(true);
        selectedLinePaint.setStrokeWidth(strokeWidth);
        selectedLinePaint.setStrokeCap(Paint.Cap.ROUND);

        baselinePaint = FormatUtils.createPaintWithColor(selectedLinePaint, axisColor);
        baselinePaint.setStrokeWidth(3);
        baselinePaint.setStrokeCap(Paint.Cap.ROUND);

        yLabelPaint = FormatUtils.createPaintWithColor(baselinePaint, accentColor);
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setTextSize(labelTextSize);
        yLabelPaint.setStrokeCap(Paint.Cap.ROUND);

        labelPaint = FormatUtils.createPaintWithColor(yLabelPaint, axisLabelColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setStrokeCap(Paint.Cap.ROUND);

        selectedLabelPaint = FormatUtils.createPaintWithColor(labelPaint, labelColor);
        selectedLabelPaint.setAntiAlias(true);
        selectedLabelPaint.setTextSize(selectedTextSize);
        selectedLabelPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = FormatUtils.createPaintWithColor(selectedLabelPaint, paintColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(pointStrokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(lineColor);

        pointPaint = FormatUtils.createPaintWithStyle(linePaint, Paint.Style.STROKE);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(pointStrokeWidth);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setColor(lineColor);

        // fillPaint paints the background rectangle behind the grid rows.
        fillPaint = FormatUtils.createPaintWithStyle(pointPaint, Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * touchedIndex changes without an invalidate call, so the highlight shows on the next redraw.
     */
    public void setEndData(int index) {
        this.touchedIndex = index;
    }

    public void setReduceY(int reduceY) {
        this.reduceY = reduceY;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }

    /**
     * The caller's list is kept as is and no redraw is requested.
     */
    public void setValue(List<Integer> values) {
        this.values = values;
    }

    public void setValuePr(List<Integer> values) {
        this.valuesPr = values;
    }

    public void setxValue(List<String> xLabels) {
        this.xLabels = xLabels;
    }

    public void setxValue1(List<String> xLabels) {

    }

    /**
     * The chart redraws, but the left margin that fits the y labels is only recomputed in onLayout
     * when the bounds change.
     */
    public void setyValue(List<Integer> yValues) {
        this.yValues = yValues;
        invalidate();
    }
}
