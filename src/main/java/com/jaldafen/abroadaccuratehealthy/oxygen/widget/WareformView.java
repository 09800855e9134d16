/*
 * Draws a moving waveform from the latest samples of a shared queue. drawWave may run off the main
 * thread; it copies up to capacity samples into points and posts a redraw. onDraw turns points
 * into one path. drawWave, clearWave and onDraw all synchronize on the view, so a draw never sees
 * points half rebuilt.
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
import java.util.LinkedList;
import java.util.List;

import app.ble.model.WaveformEntity;

/**
 * Pulse waveform: the latest samples of the oximeter drawn as one line across the view, oldest at
 * the left. A sample's waveform value (0-100, larger = higher on screen) sets the height.
 */
public class WareformView extends View {
    /** Samples across the full width. */
    public int capacity = 250;
    /**
     * Waveform values of the drawn samples, oldest first; rebuilt in full on each drawWave call.
     */
    public final List<Integer> points = new ArrayList<>();
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public WareformView(Context context) {
        this(context, null);
    }

    public WareformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#34CE8E"));
    }

    /**
     * Draws the newest samples of the queue (the caller keeps adding to it).
     */
    public synchronized void drawWave(LinkedList<WaveformEntity> samples) {
        points.clear();
        if (samples != null) {
            // Snapshot of the queue, so the loop works on a fixed size and indexes an ArrayList
            // rather than walking a LinkedList.
            List<WaveformEntity> copy = new ArrayList<>(samples);
            // Starts capacity samples from the end: with 400 queued and capacity 250 it reads
            // indexes 150..399.
            for (int i = Math.max(0, copy.size() - capacity); i < copy.size(); i++) {
                WaveformEntity entity = copy.get(i);
                // Null entries are skipped, so the drawn line closes up over them.
                if (entity != null) {
                    points.add(entity.waveform);
                }
            }
        }
        // postInvalidate is used because drawWave can be called from a worker thread.
        postInvalidate();
    }

    public synchronized void clearWave() {
        points.clear();
        postInvalidate();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        if (points.size() < 2) {
            return;
        }
        // Spacing uses capacity rather than the sample count, so a short buffer fills only the
        // left part and grows to the right.
        float step = getWidth() / (float) (capacity - 1);
        // Keeps a margin of one stroke width at the top and bottom so peaks are not clipped.
        float top = linePaint.getStrokeWidth();
        float height = getHeight() - 2 * top;
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            int v = Math.max(0, Math.min(100, points.get(i)));
            float x = i * step;
            // With a stroke of 6 and a view height of 200, value 75 is drawn at y = 6 + 188 * 25 /
            // 100 = 53.
            float y = top + height * (100 - v) / 100f;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
