/*
 * Draws a circular gauge for one reading: a full track, a value arc proportional to value /
 * maxValue, and centred text. The three public setters differ only in how they format the text and
 * pick the colour. All of them end in show, which stores the value, text and colour and then
 * redraws. spo2Color and pulseColor are static, so the colour rules can be used without a view.
 * onDraw recomputes the square oval from the current size on every frame.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc gauge of one reading: a grey track from startAngle over sweepAngle, the part up to the value
 * coloured by how the reading stands, and the number in the middle.
 * SpO2 (setSugerValue, setValue): under 89 red, up to the device's low-SpO2 setting orange.
 * Pulse (setSugerValue_): under threshold or over 120 red, outside lowerLimit..upperLimit orange.
 * ODI (setSugerValue__): drawn with one decimal.
 */
public class ProgressView extends View {
    public static final int COLOR_NORMAL = Color.parseColor("#34CE8E");
    public static final int COLOR_WARN = Color.parseColor("#FF8000");
    public static final int COLOR_ALARM = Color.RED;

    /**
     * Canvas.drawArc measures degrees clockwise from the 3 o'clock direction, so 135 with a 270
     * sweep leaves a 90-degree gap centred at the bottom.
     */
    public float startAngle = 135f;
    public float sweepAngle = 270f;
    public int maxValue = 100;
    /**
     * Pulse alarm floor. With these defaults the warning band is empty: a pulse under 50 or over
     * 120 alarms, and anything between is normal.
     */
    public int threshold = 50;
    public int lowerLimit = 50;
    public int upperLimit = 120;
    /**
     * At 0 there is no SpO2 warning band, since every reading of 89 or more lies above it.
     */
    public int lowSpo2 = 0;
    public float value;
    public String valueText = "--";
    public int valueColor = COLOR_NORMAL;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(22 * density);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * Does not redraw or recolour; the new limit applies from the next setSugerValue.
     */
    public void setLowSpo2(int lowSpo2) {
        this.lowSpo2 = lowSpo2;
    }

    /**
     * SpO2 reading; 0 means no reading.
     */
    public void setSugerValue(int spo2) {
        show(spo2, spo2 > 0 ? String.valueOf(spo2) : "--", spo2Color(spo2, lowSpo2));
    }

    public void setValue(int spo2) {
        setSugerValue(spo2);
    }

    /**
     * Pulse reading; 0 means no reading.
     */
    public void setSugerValue_(int pulse) {
        show(pulse, pulse > 0 ? String.valueOf(pulse) : "--", pulseColor(pulse, threshold, lowerLimit, upperLimit));
    }

    public void setSugerValue__(float odi) {
        // Always formatted as a number, so 0 shows "0.0" rather than "--"; Locale.US keeps a dot
        // as the decimal separator.
        show(odi, String.format(java.util.Locale.US, "%.1f", odi), COLOR_NORMAL);
    }

    public static int spo2Color(int spo2, int lowSpo2) {
        // A missing reading gets the normal colour, so the "--" text is not flagged.
        if (spo2 <= 0) {
            return COLOR_NORMAL;
        }
        if (spo2 < 89) {
            return COLOR_ALARM;
        }
        // With lowSpo2 94, a reading of 92 gets COLOR_WARN and 95 gets COLOR_NORMAL.
        return spo2 <= lowSpo2 ? COLOR_WARN : COLOR_NORMAL;
    }

    public static int pulseColor(int pulse, int floor, int lower, int upper) {
        if (pulse <= 0) {
            return COLOR_NORMAL;
        }
        // The upper alarm bound is fixed at 120, whatever upper is.
        if (pulse < floor || pulse > 120) {
            return COLOR_ALARM;
        }
        return pulse < lower || pulse > upper ? COLOR_WARN : COLOR_NORMAL;
    }

    public void show(float value, String text, int color) {
        this.value = value;
        this.valueText = text;
        this.valueColor = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The oval is a centred square inset by half the stroke, so the stroke and its round caps
        // stay inside the view.
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(oval, startAngle, sweepAngle, false, trackPaint);
        // Fraction of the sweep, clamped to 0..1: value 97 of 100 draws 0.97 * 270 = 261.9
        // degrees. A maxValue of 0 or less draws no value arc.
        float part = maxValue > 0 ? Math.max(0, Math.min(1, value / maxValue)) : 0;
        arcPaint.setColor(valueColor);
        if (part > 0) {
            canvas.drawArc(oval, startAngle, sweepAngle * part, false, arcPaint);
        }
        // Normal readings use one fixed text colour; warning and alarm readings show the number in
        // the arc's colour.
        textPaint.setColor(valueColor == COLOR_NORMAL ? Color.parseColor("#333333") : valueColor);
        // Subtracting half of ascent plus descent from the middle moves the baseline so the glyphs
        // are centred vertically.
        canvas.drawText(valueText, getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
