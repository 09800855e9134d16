/*
 * Holds the FHR samples and fetal-movement marks of one record and draws them on a canvas that
 * grows sideways. addData appends a sample, asks for a new layout once the line passes the current
 * width, then calls growListener so the enclosing ScrollChart can scroll. onMeasure sizes the view
 * from the sample count. ErrorFetalHeartChart also uses the static paint, grid and line helpers.
 */
package com.jaldafen.fhrchart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.chart.listener.ChartRefreshListener;
import app.chart.listener.MinuteSecondTime;

/**
 * Live fetal-heart chart: FHR 50-210 bpm with the normal band 110-160 shaded, one sample per
 * second, a minute per grid column, fetal-movement marks at their mm:ss. The view widens as
 * samples arrive (five minutes fill the screen) and tells growListener so the chart can follow.
 */
public class FHRAndTocoScrollLineView extends View {
    public static final int FHR_MIN = 50;
    public static final int FHR_MAX = 210;

    public List<Integer> dataList = new ArrayList<>();
    public ArrayList<MinuteSecondTime> fetalMoveList = new ArrayList<>();
    public int dataIndex = 0;
    public int drawIndex = 0;
    public double offsetX = 0;
    public Bitmap fetalMoveBitmap;
    public ChartRefreshListener growListener;
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bandPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FHRAndTocoScrollLineView(Context context) {
        this(context, null);
    }

    public FHRAndTocoScrollLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(this, gridPaint, bandPaint, textPaint, linePaint);
    }

    public static void initPaints(View view, Paint grid, Paint band, Paint text, Paint line) {
        // Sizes are scaled by screen density, so strokes and text look the same on every screen.
        float density = view.getResources().getDisplayMetrics().density;
        grid.setColor(Color.parseColor("#E5E5E5"));
        grid.setStrokeWidth(density);
        band.setColor(Color.parseColor("#E8F5E9"));
        text.setColor(Color.parseColor("#666666"));
        text.setTextSize(10 * density);
        line.setColor(Color.parseColor("#E5302F"));
        line.setStrokeWidth(1.5f * density);
    }

    /** Width of one minute: a fifth of the screen. */
    public float minuteWidth() {
        return getResources().getDisplayMetrics().widthPixels / 5f;
    }

    public float pointX(int index) {
        // E.g. on a 1080 px screen a minute is 216 px, so each sample is 3.6 px and sample 90 lies
        // at x 324.
        return minuteWidth() * index / 60f;
    }

    public void resetView() {
        dataList.clear();
        fetalMoveList = new ArrayList<>();
        dataIndex = 0;
        drawIndex = 0;
        offsetX = 0;
        // Also resets the view's own scroll and requests a layout, so the width shrinks back to
        // five minutes.
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    public void setFetalMoveBitmap(int resId) {
        fetalMoveBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void addData(int fhr, int toco) {
        dataList.add(fhr);
        dataIndex = dataList.size();
        drawIndex = dataIndex;
        offsetX = pointX(dataIndex);
        // A layout is requested only once the new point passes the current width; otherwise a
        // redraw is enough.
        if (offsetX > getWidth()) {
            requestLayout();
        }
        // Called for every sample, so the chart follows the end even when the width did not
        // change.
        if (growListener != null) {
            growListener.onRefresh();
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least five minutes wide, otherwise one minute past the last sample: 400 samples on a
        // 1080 px screen give 1440 + 216 = 1656 px.
        int width = (int) Math.max(minuteWidth() * 5, pointX(dataList.size()) + minuteWidth());
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Grid, band and FHR labels, shared with the record chart of the exception page.
     */
    public static void drawFhrGrid(Canvas canvas, float width, float minuteWidth, float top, float bottom,
                                   Paint grid, Paint band, Paint text) {
        float range = FHR_MAX - FHR_MIN;
        // The band spans 110-160 bpm; y maps bpm linearly, so FHR_MIN sits on bottom and FHR_MAX
        // on top.
        canvas.drawRect(0, bottom - (bottom - top) * (160 - FHR_MIN) / range, width,
                bottom - (bottom - top) * (110 - FHR_MIN) / range, band);
        // Labels every 20 bpm from 50 to 210, nine lines; with top 30 and bottom 630, 130 bpm sits
        // at 630 - 600 * 80 / 160 = 330.
        for (int v = FHR_MIN; v <= FHR_MAX; v += 20) {
            float y = bottom - (bottom - top) * (v - FHR_MIN) / range;
            canvas.drawLine(0, y, width, y, grid);
            canvas.drawText(String.valueOf(v), 2, y - 2, text);
        }
        for (float x = 0; x <= width; x += minuteWidth) {
            canvas.drawLine(x, top, x, bottom, grid);
        }
    }

    public static void drawFhrLine(Canvas canvas, List<Integer> data, float step, float top, float bottom, Paint line) {
        float range = FHR_MAX - FHR_MIN;
        for (int i = 1; i < data.size(); i++) {
            int a = data.get(i - 1), b = data.get(i);
            // Segments touching a sample below 50 bpm, such as a 0 dropout, are skipped, leaving a
            // gap.
            if (a < FHR_MIN || b < FHR_MIN) {
                continue;
            }
            // Values above 210 are clamped to the top edge instead of running off the chart.
            canvas.drawLine(step * (i - 1), bottom - (bottom - top) * (Math.min(a, FHR_MAX) - FHR_MIN) / range,
                    step * i, bottom - (bottom - top) * (Math.min(b, FHR_MAX) - FHR_MIN) / range, line);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float top = textPaint.getTextSize();
        float bottom = getHeight() - top;
        drawFhrGrid(canvas, getWidth(), minuteWidth(), top, bottom, gridPaint, bandPaint, textPaint);
        drawFhrLine(canvas, dataList, minuteWidth() / 60f, top, bottom, linePaint);
        if (fetalMoveList != null) {
            for (MinuteSecondTime mark : fetalMoveList) {
                // A mark at 2:30 becomes sample 150, the same x as that FHR point.
                float x = pointX(mark.getMinutes() * 60 + mark.getSeconds());
                if (fetalMoveBitmap != null) {
                    // The bitmap is centred on x and rests on the bottom grid line; without a
                    // bitmap, a circle is drawn just above that line.
                    canvas.drawBitmap(fetalMoveBitmap, x - fetalMoveBitmap.getWidth() / 2f, bottom - fetalMoveBitmap.getHeight(), null);
                } else {
                    canvas.drawCircle(x, bottom - top, top / 2, linePaint);
                }
            }
        }
    }
}
