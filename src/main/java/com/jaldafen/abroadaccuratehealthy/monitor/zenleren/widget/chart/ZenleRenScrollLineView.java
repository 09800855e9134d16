/*
 * Scrolling line chart that plots one or two integer series and widens itself as points
 * accumulate. Points arrive either all at once through appendData or one at a time through
 * addPoint. When the count reaches intervalCount times 60, intervalCount grows, requestLayout
 * leads to onMeasure adding getWaveWidth to the base width, and the full-scroll listener is
 * notified. onDraw joins neighbouring non-zero points using the paints set up in initPaints, and
 * reset returns every counter to its starting values.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.jaldafen.abroadaccuratehealthy.R;

import common.util.DateUtil;

import app.chart.listener.ChartRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZenleRenScrollLineView extends ZenleRenChartView {
    /**
     * Points per block; the view gains one block of width each time the point count reaches
     * intervalCount blocks.
     */
    private static final int INTERVAL = 60;
    public static final int LINE_COLOR = Color.parseColor("#34CE8E");
    public static final int LINE2_COLOR = Color.parseColor("#83D279");
    public static final int LINE3_COLOR = Color.parseColor("#6453FF");
    public static final int TEXT_COLOR = Color.parseColor("#6d696a");
    // 用于监听 全屏幕滚动时触发 的方法.
    public ChartRefreshListener fullScrollListener;

    /**
     * secondData is drawn with linePaint2. addSecondPoint neither widens the view nor redraws it,
     * so new second-series points appear on the next redraw triggered elsewhere.
     */
    public ArrayList<Integer> data, secondData; //主要数据
    public Paint linePaint, pointPaint ,textPaint,linePaint2; // 画笔
    public int intervalCount = 2; // 一块页面显示的数据个数

    /**
     * sum and validCount count only non-zero points passed to addPoint; points loaded through
     * appendData are not included.
     */
    public int average = 0;
    public double sum = 0;
    public int validCount = 0;
    /**
     * Number of blocks that fit before widening begins; it is subtracted from intervalCount in
     * both the wave width and the vertical line count.
     */
    public int startScrollTime = 2;

    public ZenleRenScrollLineView(Context context) {
        super(context);
    }

    public ZenleRenScrollLineView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.adChartViewStyle);
    }

    /**
     * Whole multiples of 120 points, for example 250 points give 2.
     */
    private int getCurrentTime() {
        return data.size() / 120;
    }

    @Override
    public void initPaints() {
        super.initPaints();
        DisplayMetrics dm = getDisplayMetrics();
        linePaint = new Paint();
        pointPaint = new Paint();
        linePaint2 = new Paint();
        linePaint.setAntiAlias(true);
        pointPaint.setAntiAlias(true);
        linePaint2.setAntiAlias(true);

        // The copy is made before linePaint gets its stroke and colour, so textPaint inherits only
        // anti-aliasing and then gets its own colour and 10sp size.
        textPaint = new Paint(linePaint);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm));

        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint2.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth((int) DateUtil.dp2px(
                getContext(), 2));
        linePaint2.setStrokeWidth((int) DateUtil.dp2px(
                getContext(), 2));

        linePaint.setColor(LINE_COLOR);
        pointPaint.setColor(LINE2_COLOR);
        linePaint2.setColor(LINE3_COLOR);
    }

    /**
     * Replaces the list rather than extending it. Because the check uses >=, one call widens by at
     * most one block: loading 300 points with intervalCount 2 leaves it at 3.
     */
    public void appendData(List<Integer> data) {
        if (this.data == null) {
            this.data = new ArrayList<Integer>();
        } else {
            this.data.clear();
        }
        this.data.addAll(data);

        if (this.data.size() >= intervalCount * INTERVAL) {
            intervalCount++; // 扩大显示区域.
            requestLayout(); // 重新绘制大小.
            if (fullScrollListener != null) {
                fullScrollListener.onRefresh(); // 告知监听者
            }
        }
        invalidate();
    }

    public void addPoint(int point) {
        if (this.data == null) {
            this.data = new ArrayList<Integer>();
        }
        this.data.add(point);
        if (point != 0) {
            sum += point;
            validCount++;
        }
        // Equality is enough because points arrive one at a time; with intervalCount 2, the 120th
        // point raises it to 3.
        if (this.data.size() == intervalCount * INTERVAL) {
            intervalCount++;// 扩大显示区域.
            requestLayout(); // 重新绘制大小.
            if (fullScrollListener != null) {
                fullScrollListener.onRefresh(); // 告知监听者
            }
        }
        invalidate();
    }

    public void addSecondPoint(int point) {
        if (this.secondData == null) {
            this.secondData = new ArrayList<Integer>();
        }
        this.secondData.add(point);
    }

    /**
     * Truncated average of non-zero points: 0, 10 and 25 give a sum of 35 over 2 points, so 17.
     * With no valid points, 0.0 divided by 0 is NaN, and the int cast yields 0.
     */
    public int getAverage() {
        average = (int) (sum / validCount);
        return average;
    }

    @Override
    public int getViewWidth() {
        return (int) (getWaveWidth() + super.getViewWidth());
    }

    /**
     * With intervalCount 3 and startScrollTime 2, this adds three intervalWidth; at the defaults
     * it is 0.
     */
    public float getWaveWidth() {
        return (intervalCount - startScrollTime) * intervalWidth * 3;
    }

    @Override
    public int getBaseViewWidth() {
        return super.getViewWidth();
    }

    public void reset() {
        if (data != null) {
            data.clear();
        }
        if (secondData != null) {
            secondData.clear();
        }
        intervalCount = 2; // 一块页面显示的数据个数
        sum = 0;
        average = 0;
        validCount = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public Paint getTextPaint() {
        return textPaint;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured from the base width alone, while the measured width also includes
        // the wave width.
        int w = super.getViewWidth(); // 不含波形宽度的基础宽度
        int h = measureHeight(w);
        setMeasuredDimension((int) getWaveWidth() + w, h);

        Log.w("Robin.SLV", String.format("--onMeasure ---- width = %d,height = %d", w, h));
    }

    /**
     * True only when more than 30 main-series points exist.
     */
    public boolean getDataList() {
        if(data == null) {
            return false;
        } else {
            return data.size() > 30 ? true : false;
        }
    }

    public void setFullScrollListener(ChartRefreshListener listener) {
        fullScrollListener = listener;
    }

    /**
     * 设置start scroll view 时刻.
     */
    public void setStartScrollTime(int time) {
        startScrollTime = time;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        final Paint paint = linePaint;
        final Paint paint1 = linePaint2;
        final List<Integer> list = data;
        float lastX = 0;
        float lastY = 0;
        int lastData = 0;
        // A segment is drawn only between two non-zero neighbours that differ by at most 30, so
        // zero readings and sudden jumps leave gaps; the x position still advances for skipped
        // points.
        if (list != null) {
            for (int i = 0; i < list.size() - 1; i++) {
                int sData = list.get(i);
                final float x = getPointX(i), y = getPointY(sData);
                if (i >= 1 && lastData != 0 && sData != 0) {
                    if (Math.abs(lastData - sData) <= 30) {
                        canvas.drawLine(lastX, lastY, x, y, paint);
                    }
                }
                lastX = x;
                lastY = y;
                lastData = sData;
            }
        }
        final List<Integer> slist = secondData;
        if (slist != null) {
            for (int i = 0; i < slist.size() - 1; i++) {
                int sData = slist.get(i);
                final float x = getPointX(i), y = getPointY(sData);
                if (i >= 1 && lastData != 0 && sData != 0) {
                    if (Math.abs(lastData - sData) <= 30) {
                        canvas.drawLine(lastX, lastY, x, y, paint1);
                    }
                }
                lastX = x;
                lastY = y;
                lastData = sData;
            }
        }
    }

    public List<Integer> getData() {
        return data;
    }

    public List<Integer> getData_() {
        return secondData;
    }

    public void setIntervalTime(int intervalCount) {

    }

    @Override
    public int getVerticalLineNumber() {
        // Adds three grid lines per extra block, matching the three intervalWidth per block in
        // getWaveWidth.
        return (intervalCount - startScrollTime) * 3 + verticalLineCount;
    }
}
