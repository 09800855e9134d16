/*
 * Sizes itself from verticalLineCount and intervalWidth, maps sample indexes to x and values to y,
 * and draws the grid from those same mappings. Subclasses change the count, range or paints by
 * overriding the hooks.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Grid base of the scrolling line views: verticalLineCount columns of intervalWidth (a sixth of
 * the screen, 20 samples each), rows at each fifth of minValue..maxValue with their labels.
 * Subclasses widen the view and add columns as samples come in.
 */
public class ZenleRenChartView extends View {
    public static final int POINTS_PER_INTERVAL = 20;
    public float intervalWidth;
    public int verticalLineCount = 6;
    public int minValue = 50;
    public int maxValue = 100;
    public Paint gridPaint;

    public ZenleRenChartView(Context context) {
        this(context, null, 0);
    }

    public ZenleRenChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Example: a 1080 px wide screen gives 180 px intervals, so six intervals span the screen.
        intervalWidth = getDisplayMetrics().widthPixels / (float) verticalLineCount;
        initPaints();
    }

    public void initPaints() {
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(getDisplayMetrics().density);
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public int getViewWidth() {
        return (int) (verticalLineCount * intervalWidth);
    }

    public int getBaseViewWidth() {
        // Kept separate from getViewWidth, so the height can follow a width other than the
        // measured one.
        return getViewWidth();
    }

    public Paint getTextPaint() {
        // Labels share the grid paint, so they use its default text size.
        return gridPaint;
    }

    public int getVerticalLineNumber() {
        return verticalLineCount;
    }

    public float getPointX(int index) {
        // Example: with intervalWidth 180, sample 30 sits at 180*30/20 = 270 px.
        return intervalWidth * index / POINTS_PER_INTERVAL;
    }

    public float getPointY(int value) {
        float top = getTextPaint().getTextSize();
        float bottom = getHeight() - top;
        int clamped = Math.max(minValue, Math.min(maxValue, value));
        // Margins equal one text height. Example: height 486 and text 12 put value 75 in 50..100
        // at 474 - 462*25/50 = 243. Out-of-range values stick to an edge.
        return bottom - (bottom - top) * (clamped - minValue) / (float) (maxValue - minValue);
    }

    public int measureHeight(int width) {
        // Height is 45% of the base width, so 1080 gives 486.
        return (int) (width * 0.45f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size comes from the grid alone.
        int width = getViewWidth();
        setMeasuredDimension(width, measureHeight(getBaseViewWidth()));
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i <= getVerticalLineNumber(); i++) {
            float x = intervalWidth * i;
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        Paint text = getTextPaint();
        for (int i = 0; i <= 5; i++) {
            // Integer steps: 50..100 gives 50, 60, …, 100, and 30..210 gives 30, 66, …, 210. Each
            // label sits just above its line.
            int value = minValue + (maxValue - minValue) * i / 5;
            float y = getPointY(value);
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
            canvas.drawText(String.valueOf(value), 2, y - 2, text);
        }
    }
}
