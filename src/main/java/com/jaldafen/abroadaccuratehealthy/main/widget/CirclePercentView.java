/*
 * Draws a percentage ring. setPercentage clamps the value and asks for a redraw. onDraw fits a
 * square oval to the smaller side of the view and draws the full grey track, then the blue arc
 * from the top, then the rounded number in the centre.
 */
package com.jaldafen.abroadaccuratehealthy.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a percentage (0-100): grey track, blue arc from the top clockwise, the number in the
 * middle. The screens animate the "percentage" property.
 */
public class CirclePercentView extends View {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    public float percentage;

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke and text sizes are given in dp and scaled by density; at density 3 the strokes
        // are 24 px wide and the text is 60 px high.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#348EF6"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    public void setPercentage(float percentage) {
        // Clamps the value to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the thick line inside the view. For a 300x200
        // view with a 24 px stroke, size is 200 and the oval runs from (62,12) to (238,188).
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // An angle of -90 starts at twelve o'clock. The sweep is 3.6 degrees per percent, so 25
        // sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360 * percentage / 100f, false, arcPaint);
        // Subtracting half of descent plus ascent centres the digits vertically; Math.round shows
        // 42.6 as "43%".
        canvas.drawText(Math.round(percentage) + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
