/*
 * Animates three concentric rings that grow from the centre and fade as they grow. Each onDraw
 * draws the rings from phase, then advances phase and schedules the next frame. The view therefore
 * keeps redrawing itself only while its own visibility is VISIBLE.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Searching" animation of the scan screen: rings spreading from the centre, redrawn while shown.
 */
public class SpreadView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int phase = 0;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width in raw pixels, not scaled with density.
        paint.setStrokeWidth(3);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        for (int i = 0; i < 3; i++) {
            // The rings are 33 steps apart in a 100-step cycle: at phase 10 their radii are 10%,
            // 43% and 76% of max, and each alpha falls as its ring grows.
            float f = ((phase + i * 33) % 100) / 100f;
            paint.setColor(Color.argb((int) (255 * (1 - f)), 0x34, 0x8E, 0xF6));
            canvas.drawCircle(cx, cy, max * f, paint);
        }
        if (getVisibility() == VISIBLE) {
            phase = (phase + 1) % 100;
            // One step every 30 ms, about three seconds per cycle; once the view is hidden the
            // loop stops until something draws it again.
            postInvalidateDelayed(30);
        }
    }
}
