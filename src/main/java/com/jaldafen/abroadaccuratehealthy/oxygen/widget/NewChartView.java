/*
 * Draws a non-scrolling line chart of one integer series with grid rows, y labels and evenly
 * spaced time labels. setChartData hands in all the data at once and sets hasData; setReduceY and
 * setIschangeColour change the vertical floor and the colouring, then redraw. onDraw draws the
 * grid and labels from yLabels and xLabels. Once data is set it then draws the series segment by
 * segment, taking each colour from colorOf.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Report line chart of a whole record. Grid rows at yLabels (the lowest row is reduceY), x labels
 * spread evenly under the chart, maxX samples between two x labels. Zero values are gaps. With
 * ischangeColour (SpO2) a part under 89 is red and under 94 orange.
 */
public class NewChartView extends View {
    public static final int COLOR_LINE = Color.parseColor("#34CE8E");
    public static final int COLOR_LOW = Color.parseColor("#E50C0C");
    public static final int COLOR_WARN = Color.parseColor("#FF9627");
    public static final int COLOR_SPO2 = Color.parseColor("#222222");

    /**
     * Stays false until setChartData runs, so only the grid and labels are drawn before then.
     */
    public boolean hasData = false;
    /**
     * Samples per interval between two x labels; 0 or less spreads the whole series across the
     * width instead.
     */
    public int maxX;
    /**
     * Value placed on the bottom row; the vertical scale runs from it to the last y label.
     */
    public int reduceY = 70;
    public boolean ischangeColour = false;
    public List<Integer> values = new ArrayList<>();
    public List<String> xLabels = new ArrayList<>();
    public List<Integer> yLabels = new ArrayList<>();

    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NewChartView(Context context) {
        this(context, null);
    }

    public NewChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
        linePaint.setStrokeWidth(1.5f * density);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setReduceY(int reduceY) {
        this.reduceY = reduceY;
        invalidate();
    }

    public void setIschangeColour(boolean ischangeColour) {
        this.ischangeColour = ischangeColour;
        invalidate();
    }

    public void setChartData(int maxX, List<Integer> values, List<String> xLabels, List<Integer> yLabels) {
        this.maxX = maxX;
        this.values = values;
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        this.hasData = true;
        invalidate();
    }

    /**
     * With ischangeColour set, 88 gives COLOR_LOW, 92 gives COLOR_WARN and 97 gives COLOR_SPO2;
     * without it every segment gets COLOR_LINE.
     */
    public int colorOf(int value) {
        if (!ischangeColour) {
            return COLOR_LINE;
        }
        return value < 89 ? COLOR_LOW : value < 94 ? COLOR_WARN : COLOR_SPO2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without y labels the scale has no top, so nothing at all is drawn, not even the x
        // labels.
        if (yLabels == null || yLabels.isEmpty()) {
            return;
        }
        float textHeight = textPaint.getTextSize();
        // The left margin fits a three-digit y label; the right margin leaves half a time label's
        // width so the last centred x label fits.
        float left = textPaint.measureText("000") + textHeight / 2;
        float right = getWidth() - textPaint.measureText("00:00:00") / 2;
        float top = textHeight;
        float bottom = getHeight() - textHeight * 2;
        // The last y label is taken as the top, so yLabels is expected in ascending order.
        int topValue = yLabels.get(yLabels.size() - 1);
        float range = Math.max(1, topValue - reduceY);
        for (Integer mark : yLabels) {
            float y = bottom - (bottom - top) * (mark - reduceY) / range;
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(String.valueOf(mark), 0, y + textHeight / 3, textPaint);
        }
        int labels = xLabels == null ? 0 : xLabels.size();
        for (int i = 0; i < labels; i++) {
            // A single label sits at the left margin; otherwise the first label is at left and the
            // last at right.
            float x = labels == 1 ? left : left + (right - left) * i / (labels - 1);
            String label = xLabels.get(i);
            canvas.drawText(label, x - textPaint.measureText(label) / 2, getHeight() - textHeight / 2, textPaint);
        }
        if (!hasData || values == null || values.size() < 2) {
            return;
        }
        // With maxX 60 and 5 labels the chart spans 240 segments, so a full series ends at the
        // last label and extra samples are dropped. Without maxX, or with fewer than two labels,
        // the series itself fills the width.
        int span = maxX > 0 && labels > 1 ? maxX * (labels - 1) : values.size() - 1;
        float step = (right - left) / Math.max(1, span);
        for (int i = 1; i < values.size() && i <= span; i++) {
            int a = values.get(i - 1), b = values.get(i);
            if (a <= 0 || b <= 0) {
                continue;
            }
            // The lower end decides the colour, so a segment that dips under a limit is drawn in
            // that limit's colour.
            linePaint.setColor(colorOf(Math.min(a, b)));
            // Values under reduceY are held on the bottom row instead of going below it.
            float ya = bottom - (bottom - top) * Math.max(0, a - reduceY) / range;
            float yb = bottom - (bottom - top) * Math.max(0, b - reduceY) / range;
            canvas.drawLine(left + step * (i - 1), ya, left + step * i, yb, linePaint);
        }
    }
}
