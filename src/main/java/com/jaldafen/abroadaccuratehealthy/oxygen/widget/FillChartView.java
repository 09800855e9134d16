/*
 * Draws two integer series on one shared vertical scale: a filled area for the standard series and
 * a stroked line for the measured one. The setters copy the given lists and redraw, so later
 * changes to the caller's lists are not seen. clearData empties only the measured series. onDraw
 * derives the column step and the scale from both lists on every frame.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pelvic-floor assessment chart: the standard curve as a filled area and the measured pressures
 * as a line over it, both across the whole width (one column per sample of the longer list).
 */
public class FillChartView extends View {
    public List<Integer> values = new ArrayList<>();
    public List<Integer> standardValues = new ArrayList<>();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FillChartView(Context context) {
        this(context, null);
    }

    public FillChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.parseColor("#CFE3FD"));
        linePaint.setColor(Color.parseColor("#348EF6"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        axisPaint.setColor(Color.parseColor("#999999"));
        axisPaint.setStrokeWidth(density);
    }

    public void setValue(List<Integer> values) {
        // Copied, so the caller can reuse or change its list without affecting what is drawn.
        this.values = new ArrayList<>(values);
        invalidate();
    }

    public void setMvalueStandard(List<Integer> standardValues) {
        this.standardValues = new ArrayList<>(standardValues);
        invalidate();
    }

    /**
     * Only the measured line is removed; the standard area stays until it is replaced.
     */
    public void clearData() {
        values.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int columns = Math.max(values.size(), standardValues.size());
        // The baseline sits one stroke width above the bottom edge so it is fully visible; it is
        // drawn even with no data.
        float bottom = getHeight() - axisPaint.getStrokeWidth();
        canvas.drawLine(0, bottom, getWidth(), bottom, axisPaint);
        if (columns < 2) {
            return;
        }
        // The scale top is at least 100; a larger sample in either list raises it, so nothing is
        // drawn above the view.
        int top = 100;
        for (Integer v : values) top = Math.max(top, v);
        for (Integer v : standardValues) top = Math.max(top, v);
        // One column per sample of the longer list: a 600 px width with 61 samples gives a 10 px
        // step.
        float step = getWidth() / (float) (columns - 1);
        // With bottom 297 and top 100 the scale is 2.97, so a value of 50 is drawn at y 148.5.
        float scale = bottom / top;
        if (standardValues.size() > 1) {
            Path area = new Path();
            // The area starts and ends on the baseline, so the closed path fills the region under
            // the standard curve.
            area.moveTo(0, bottom);
            for (int i = 0; i < standardValues.size(); i++) {
                area.lineTo(i * step, bottom - standardValues.get(i) * scale);
            }
            area.lineTo((standardValues.size() - 1) * step, bottom);
            area.close();
            canvas.drawPath(area, fillPaint);
        }
        Path line = new Path();
        // Zero values are not skipped here; a list shorter than the other simply stops before the
        // right edge.
        for (int i = 0; i < values.size(); i++) {
            float y = bottom - values.get(i) * scale;
            if (i == 0) line.moveTo(0, y); else line.lineTo(i * step, y);
        }
        canvas.drawPath(line, linePaint);
    }
}
