/* Stand-in for MPAndroidChart, which no registry serves: members this app calls only, own code written from the callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Draws each data set as a polyline on a left and a right y axis, with dashed grid lines and axis labels.
 * A horizontal drag pans when the visible x range is narrower than the axis; a tap selects the nearest value.
 */
public class LineChart extends Chart<LineData> {
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDragEnabled = true;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private float mVisibleXRangeMaximum;
    private Float mPendingMoveX;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mPad = Utils.convertDpToPixel(5f);
    private float mXMin, mXRange = 1f;
    private float mTouchStartX, mLastTouchX;
    private boolean mDragging;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() { return mData; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    /** This stand-in has no zoom gestures. */
    public void setScaleEnabled(boolean enabled) { }
    /** This stand-in has no zoom gestures. */
    public void setPinchZoom(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundColor = color; }
    /** With a fixed maximum the chart never shows more than this x range; the whole axis shows when it is shorter. */
    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMaximum = maxXRange; }
    /** This stand-in never zooms in, so no minimum needs enforcing. */
    public void setVisibleXRangeMinimum(float minXRange) { }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    /** Pans so that the given x value is at the left edge. */
    public void moveViewToX(float xValue) {
        mPendingMoveX = xValue;
        invalidate();
    }

    private void calcRanges() {
        boolean has = mData != null && mData.getXMin() <= mData.getXMax();
        mXAxis.calculate(has ? mData.getXMin() : 0f, has ? mData.getXMax() : 1f);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = mData == null ? 0f : mData.getYMin(axis.getAxisDependency());
            float max = mData == null ? 1f : mData.getYMax(axis.getAxisDependency());
            axis.calculate(min, max);
        }
        mXMin = mXAxis.getAxisMinimum();
        mXRange = mXAxis.getAxisMaximum() - mXMin;
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return mPad;
        mPaint.setTextSize(axis.getTextSize());
        float step = (axis.getAxisMaximum() - axis.getAxisMinimum()) / (axis.getLabelCount() - 1);
        float w = Math.max(mPaint.measureText(axis.getFormattedLabel(axis.getAxisMinimum(), step)),
                mPaint.measureText(axis.getFormattedLabel(axis.getAxisMaximum(), step)));
        return w + 2 * mPad;
    }

    private float px(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (x - mXMin) / mXRange * c.width() * mViewPortHandler.getScaleX() + mViewPortHandler.getTransX();
    }

    private float py(float y, YAxis axis) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * c.height();
    }

    private YAxis axisOf(LineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    /** Lays out the content area and the touch matrix; also runs before a tap is resolved. */
    private void prepare() {
        calcRanges();
        mPaint.setTextSize(mXAxis.getTextSize());
        float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? 2 * (mPaint.getFontSpacing() + mPad) : mPad;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = bottom ? mPad : xLabels;
        float bottomOffset = (bottom ? xLabels : mPad) + mExtraBottomOffset;
        mViewPortHandler.getContentRect().set(labelWidth(mAxisLeft), top,
                getWidth() - labelWidth(mAxisRight), getHeight() - bottomOffset);
        float visible = mVisibleXRangeMaximum > 0 ? Math.min(mXRange, mVisibleXRangeMaximum) : mXRange;
        Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
        float[] v = new float[9];
        m.getValues(v);
        v[Matrix.MSCALE_X] = mXRange / visible;
        if (mPendingMoveX != null) {
            v[Matrix.MTRANS_X] = -(mPendingMoveX - mXMin) / mXRange * mViewPortHandler.getContentRect().width() * v[Matrix.MSCALE_X];
            mPendingMoveX = null;
        }
        m.setValues(v);
        mViewPortHandler.refresh(m, this, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        prepare();
        RectF c = mViewPortHandler.getContentRect();
        if (c.width() <= 0 || c.height() <= 0) return;
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(c, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        // With no data this stub still draws the grid and axes over default ranges and stops here,
        // unlike MPAndroidChart, which draws only its no-data text.
        if (mData == null) return;
        int save = canvas.save();
        canvas.clipRect(c);
        for (LineDataSet set : mData.getDataSets()) drawDataSet(canvas, set);
        canvas.restoreToCount(save);
        drawHighlights(canvas);
    }

    private void gridPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(Color.GRAY);
        mPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        RectF c = mViewPortHandler.getContentRect();
        int n = axis.getLabelCount();
        float min = axis.getAxisMinimum();
        // Exactly the label count of lines is drawn here, spread evenly from the axis minimum to
        // its maximum, unlike MPAndroidChart, which rounds the interval to a readable value and
        // can draw a different number of lines unless the count is forced.
        float step = (axis.getAxisMaximum() - min) / (n - 1);
        for (int i = 0; i < n; i++) {
            float y = py(min + i * step, axis);
            gridPaint(axis);
            canvas.drawLine(c.left, y, c.right, y, mPaint);
            mPaint.setPathEffect(null);
            if (!axis.isDrawLabelsEnabled()) continue;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextSize(axis.getTextSize());
            mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(axis.getFormattedLabel(min + i * step, step), left ? c.left - mPad : c.right + mPad,
                    y + mPaint.getTextSize() / 3f, mPaint);
        }
        if (axis.isDrawZeroLineEnabled() && min < 0 && axis.getAxisMaximum() > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(c.left, py(0f, axis), c.right, py(0f, axis), mPaint);
        }
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(left ? c.left : c.right, c.top, left ? c.left : c.right, c.bottom, mPaint);
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        RectF c = mViewPortHandler.getContentRect();
        float visible = mXRange / mViewPortHandler.getScaleX();
        // Lines fall on whole steps here, with at most about seven in view, unlike MPAndroidChart,
        // which places its label count (six by default) on rounded intervals.
        float interval = visible <= 7f ? 1f : (float) Math.ceil(visible / 7f);
        float first = (float) Math.ceil((mXMin - mViewPortHandler.getTransX() / c.width() * visible) / interval) * interval;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        Highlight h = mXAxis.getHighlight();
        for (float x = first; x <= mXAxis.getAxisMaximum(); x += interval) {
            float p = px(x);
            if (p > c.right + 0.5f) break;
            gridPaint(mXAxis);
            canvas.drawLine(p, c.top, p, c.bottom, mPaint);
            mPaint.setPathEffect(null);
            if (!mXAxis.isDrawLabelsEnabled()) continue;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(mXAxis.getTextSize());
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setFakeBoldText(h != null && Math.round(h.getX()) == Math.round(x));
            String[] lines = mXAxis.getFormattedLabel(x, interval).split("\n");
            float lineY = bottom ? c.bottom + mPad + mPaint.getTextSize() : c.top - mPad - (lines.length - 1) * mPaint.getFontSpacing();
            for (String line : lines) {
                canvas.drawText(line, p, lineY, mPaint);
                lineY += mPaint.getFontSpacing();
            }
            mPaint.setFakeBoldText(false);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) return;
        YAxis axis = axisOf(set);
        RectF c = mViewPortHandler.getContentRect();
        mPath.reset();
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            if (i == 0) mPath.moveTo(px(e.getX()), py(e.getY(), axis));
            else mPath.lineTo(px(e.getX()), py(e.getY(), axis));
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(mPath);
            float firstX = px(values.get(0).getX());
            float lastX = px(values.get(values.size() - 1).getX());
            fill.lineTo(lastX, c.bottom);
            fill.lineTo(firstX, c.bottom);
            fill.close();
            Drawable d = set.getFillDrawable();
            if (d != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                d.setBounds((int) firstX, (int) c.top, (int) Math.ceil(lastX), (int) c.bottom);
                d.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                // Without a drawable the fill takes the line colour here, unlike MPAndroidChart,
                // which uses the set's own fill colour, a light blue unless it is set.
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(mPath, mPaint);
        mPaint.setStrokeWidth(1f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Utils.convertDpToPixel(9f));
        for (Entry e : values) {
            float x = px(e.getX()), y = py(e.getY(), axis);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius(), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleRadius() / 2f, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(Color.BLACK);
                // Values are written with the left axis's label format here, unlike
                // MPAndroidChart, which uses the data set's value formatter.
                canvas.drawText(mAxisLeft.getFormattedLabel(e.getY(), 0f), x, y - set.getCircleRadius() - mPad, mPaint);
            }
        }
    }

    private void drawHighlights(Canvas canvas) {
        if (mIndicesToHighlight == null) return;
        RectF c = mViewPortHandler.getContentRect();
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) continue;
            LineDataSet set = mData.getDataSets().get(h.getDataSetIndex());
            float x = px(e.getX()), y = py(e.getY(), axisOf(set));
            if (x < c.left - 0.5f || x > c.right + 0.5f) continue;
            if (set.isHighlightEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(set.getHighLightColor());
                mPaint.setStrokeWidth(set.getHighlightLineWidth());
                canvas.drawLine(x, c.top, x, c.bottom, mPaint);
                if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(c.left, y, c.right, y, mPaint);
                mPaint.setStrokeWidth(1f);
            }
            if (mMarker != null) {
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, x, y);
            }
        }
    }

    /** The value of a selectable data set nearest to the touched point, by x first, then by distance on screen. */
    private Highlight highlightAt(float touchX, float touchY) {
        // Any distance counts here, so a tap anywhere selects something, unlike MPAndroidChart,
        // whose highlighter ignores values farther away than the chart's maximum highlight
        // distance (500 dp by default).
        if (mData == null) return null;
        prepare();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<LineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).isHighlightEnabled()) continue;
            for (Entry e : sets.get(i).getValues()) {
                float dx = Math.abs(px(e.getX()) - touchX), dy = Math.abs(py(e.getY(), axisOf(sets.get(i))) - touchY);
                if (dx < bestDx - 0.5f || (dx <= bestDx + 0.5f && dy < bestDy)) {
                    best = new Highlight(e.getX(), i);
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = mLastTouchX = event.getX();
                mDragging = false;
                if (mDragEnabled && mViewPortHandler.getScaleX() > 1f && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Any drag past the touch slop pans here, unlike MPAndroidChart, which pans only
                // when zoomed in or offset and otherwise moves the selection along with the
                // finger.
                if (!mDragging && mDragEnabled
                        && Math.abs(event.getX() - mTouchStartX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                }
                if (mDragging) {
                    float dx = event.getX() - mLastTouchX;
                    mLastTouchX = event.getX();
                    Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
                    m.postTranslate(dx, 0f);
                    mViewPortHandler.refresh(m, this, true);
                    if (mGestureListener != null) mGestureListener.onChartTranslate(event, dx, 0f);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A drag ends at once here, unlike MPAndroidChart, where by default the chart
                // keeps sliding after a fling and a double tap zooms in.
                if (!mDragging) {
                    Highlight h = highlightAt(event.getX(), event.getY());
                    Highlight[] old = mIndicesToHighlight;
                    boolean same = h != null && old != null && old[0].getX() == h.getX() && old[0].getDataSetIndex() == h.getDataSetIndex();
                    highlightValue(same ? null : h, true);
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
