/*
 * borderSize is recomputed from the width in onSizeChanged, and onDraw places the square from it,
 * so the square follows any resize.
 */
package com.jaldafen.abroadaccuratehealthy.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The square the avatar is cut from, drawn over the picture on the clip screen: borderSize pixels
 * wide, centred across, its top borderSize below the top of this view (where
 * ClipConfirmClickListener cuts).
 */
public class ClipBorderView extends View {
    public int borderSize;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke only, so the picture stays visible inside the square.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 600 of a 1080 px wide screen
        borderSize = w * 5 / 9;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the square across: 1080 wide with a 600 square gives left 240, and the square
        // then spans y 600 to 1200.
        int left = (getWidth() - borderSize) / 2;
        canvas.drawRect(left, borderSize, left + borderSize, borderSize * 2, paint);
    }
}
