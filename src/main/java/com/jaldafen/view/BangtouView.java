package com.jaldafen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level bar of stacked segments: setMax(n) lights the lowest n of the segments (10 here).
 */
public class BangtouView extends View {
    public int segments = 10;
    public int level = 0;
    public final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BangtouView(Context context) {
        this(context, null);
    }

    public BangtouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.parseColor("#34CE8E"));
        offPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    public void setMax(int level) {
        this.level = Math.max(0, Math.min(segments, level));
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float slot = getHeight() / (float) segments;
        float gap = slot / 5;
        for (int i = 0; i < segments; i++) {
            float bottom = getHeight() - slot * i;
            canvas.drawRect(0, bottom - slot + gap, getWidth(), bottom, i < level ? onPaint : offPaint);
        }
    }
}
