/*
 * Redraws the chart in each onDraw from the fields setChartData sets. Column lines and their
 * labels come first, then the bars, which fill only the ratio share of the width between the first
 * and last line. Each bar's height and colour follow its stage value, scaled to the highest stage
 * present.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sleep-stage chart: one bar per sample, its height and colour by its stage value, over hourly
 * columns. columns is the number of column lines (hours + 1); the samples fill ratio of the
 * hours, so a record of 3.5 h on a 4 h grid fills 0.875 of it. Time labels go under the lines.
 */
public class SquareCharView extends View {
    /**
     * Indexed by stage; stages above 3 use the last colour.
     */
    public static final int[] STAGE_COLORS = {
            Color.parseColor("#3F51B5"), Color.parseColor("#7986CB"),
            Color.parseColor("#FFB74D"), Color.parseColor("#E57373")};

    public List<Integer> stages = new ArrayList<>();
    public List<String> timeLabels = new ArrayList<>();
    public int columns = 2;
    public float ratio = 1;
    public final Paint barPaint = new Paint();
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SquareCharView(Context context) {
        this(context, null);
    }

    public SquareCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
    }

    public void setChartData(List<Integer> stages, List<String> timeLabels, int columns, float ratio) {
        this.stages = stages;
        this.timeLabels = timeLabels;
        // At least 2, so the line spacing in onDraw never divides by zero.
        this.columns = Math.max(2, columns);
        this.ratio = ratio;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textHeight = textPaint.getTextSize();
        float left = textHeight, right = getWidth() - textHeight;
        // One text height of margin on the left, right and top, and two at the bottom so the
        // labels fit under the lines.
        float bottom = getHeight() - textHeight * 2, top = textHeight;
        // Spacing between lines: a width of 1000, text size 30 and 5 columns give 940 / 4 = 235.
        float hour = (right - left) / (columns - 1);
        for (int i = 0; i < columns; i++) {
            float x = left + hour * i;
            canvas.drawLine(x, top, x, bottom, gridPaint);
            if (timeLabels != null && i < timeLabels.size()) {
                String label = timeLabels.get(i);
                // Centres the label on its line, with the baseline half a text height above the
                // bottom.
                canvas.drawText(label, x - textPaint.measureText(label) / 2, getHeight() - textHeight / 2, textPaint);
            }
        }
        if (stages == null || stages.isEmpty()) {
            return;
        }
        // levels is the highest stage plus one, and at least 1: stages 0 to 3 give 4.
        int levels = 1;
        for (Integer s : stages) levels = Math.max(levels, s + 1);
        // With spacing 235, 5 columns, ratio 0.875 and 100 samples: 235 * 4 * 0.875 / 100 = 8.225
        // per bar.
        float barWidth = hour * (columns - 1) * ratio / stages.size();
        for (int i = 0; i < stages.size(); i++) {
            int s = Math.max(0, stages.get(i));
            barPaint.setColor(STAGE_COLORS[Math.min(s, STAGE_COLORS.length - 1)]);
            float x = left + barWidth * i;
            // Height is (s + 1) / levels of the plot, so stage 1 of 4 levels fills half; bars are
            // at least 1 px wide so dense data still shows.
            canvas.drawRect(x, bottom - (bottom - top) * (s + 1) / levels, x + Math.max(1, barWidth), bottom, barPaint);
        }
    }
}
