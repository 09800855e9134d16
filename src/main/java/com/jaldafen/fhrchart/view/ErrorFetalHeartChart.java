/*
 * Draws a fixed-width record in one pass, reusing the grid and line helpers of
 * FHRAndTocoScrollLineView. The minute columns and the sample step are scaled so the whole list
 * fits the view.
 */
package com.jaldafen.fhrchart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Whole FHR record of the exception page, fitted to the view's width, on the FHR grid.
 */
public class ErrorFetalHeartChart extends View {
    public ArrayList<Integer> dataList = new ArrayList<>();
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bandPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ErrorFetalHeartChart(Context context) {
        this(context, null);
    }

    public ErrorFetalHeartChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        FHRAndTocoScrollLineView.initPaints(this, gridPaint, bandPaint, textPaint, linePaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A text-height margin at top and bottom leaves room for the bpm labels.
        float top = textPaint.getTextSize();
        float bottom = getHeight() - top;
        int size = dataList == null ? 0 : dataList.size();
        // E.g. 150 samples give 2.5 minutes, rounded up to 3 columns; on a 900 px view each column
        // is 300 px and each sample 5 px. An empty list still draws one column.
        float minutes = Math.max(1, size / 60f);
        FHRAndTocoScrollLineView.drawFhrGrid(canvas, getWidth(), getWidth() / (float) Math.ceil(minutes), top, bottom,
                gridPaint, bandPaint, textPaint);
        if (size > 1) {
            FHRAndTocoScrollLineView.drawFhrLine(canvas, dataList, getWidth() / (float) (Math.ceil(minutes) * 60), top, bottom, linePaint);
        }
    }
}
