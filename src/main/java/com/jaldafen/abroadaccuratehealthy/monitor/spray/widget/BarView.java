/*
 * Draws a bar chart. setData or setProgresses copies the bar heights, x labels and classifying
 * values into the view. onLayout turns the measured size and the bar count into an origin and two
 * step sizes, and onDraw uses these to paint the axis, the x labels, seven grid lines with y
 * labels, and one colored bar per height. Layout has to follow every data change because the
 * horizontal step depends on the bar count.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;

import java.util.ArrayList;
import java.util.List;

public class BarView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lineWidth = dpToPx(0.5f);
    public float originX, originY;
    public float padding = dpToPx(40);
    public float stepX, stepY;
    public float textSize = dpToPx(12);
    public int gridCount = 6;
    public String[] shortLabels = {"12","10","8","6","4","2","0"};
    public String[] longLabels = {"360", "300", "240","180", "120", "60", "0"};
    public String[] colors = {"#0095B6","#FFA84B","#F55757"};
    public Rect textBounds = new Rect();
    public List<Float> progresses = new ArrayList<>();
    public List<String> xLabels = new ArrayList<>();
    public List<Integer> values = new ArrayList<>();
    public float startX, startY;


    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(textSize);
    }
    /**
     * Reads the system display metrics rather than a Context, so the field initializers can call
     * it before the view exists; at density 2, 40 dp gives 80 px.
     */
    public static float dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                metrics);
    }

    /**
     * onDraw indexes values by bar position, so values needs at least as many entries as list.
     * requestLayout is needed because stepY depends on the bar count.
     */
    public void setData(List<Float> list,List<String> labels,List<Integer> values){
        progresses.clear();
        progresses.addAll(list);

        xLabels.clear();
        xLabels.addAll(labels);

        this.values.clear();
        this.values.addAll(values);
        requestLayout();
        invalidate();
    }

    /**
     * Replaces only the heights; the stored labels and values stay and must still cover the new
     * count.
     */
    public void setProgresses(List<Float> list) {
        progresses.clear();
        progresses.addAll(list);
        requestLayout();
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        originX = (int) (padding);
        originY = getMeasuredHeight()-padding;

        startX = (int) (padding);
        startY = (int) (padding);

        // stepX is the vertical gap between grid lines: 440 px of height with 40 px padding gives
        // 360 / 6 = 60 px.
        stepX = (getMeasuredHeight() - padding * 2) / gridCount ;
        // stepY is the horizontal unit, and each bar takes three units: one of gap and two of bar.
        // Seven bars across 600 px give 520 / 21 ≈ 24.8 px.
        stepY = (getMeasuredWidth() - padding * 2)/(progresses.size()*3);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        paint.setStrokeWidth(lineWidth);
        paint.setColor(getResources().getColor(R.color.colorA3CEFC));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawLine(originX,originY,startX,startY,paint);

        for (int i = 0; i < xLabels.size(); i++) {
            paint.setColor(Color.BLACK);
            paint.getTextBounds(xLabels.get(i),0,xLabels.get(i).length(),textBounds);
            paint.setTextAlign(Paint.Align.CENTER);

            if(xLabels.size()==30){
                if(i%7==0){
                    // x is the bar's center, its left edge padding + stepY + 3*i*stepY plus half
                    // its 2*stepY width; y sits 5 dp plus 1.2 text heights below the axis.
                    canvas.drawText(xLabels.get(i), stepY + padding + 3*i*stepY+stepY, originY + dpToPx(5) + (textBounds.bottom-textBounds.top)*1.2f , paint);
                }
            }else {
                canvas.drawText(xLabels.get(i), stepY + padding + 3*i*stepY+stepY, originY + dpToPx(5) + (textBounds.bottom-textBounds.top)*1.2f , paint);
            }
        }


        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < gridCount+1; i++) {
            if(i==4){
                paint.setStrokeWidth(dpToPx(2));
                paint.setColor(Color.parseColor(colors[0]));
            }else{
                paint.setStrokeWidth(lineWidth);
                paint.setColor(getResources().getColor(R.color.colorA3CEFC));
            }
            canvas.drawLine(originX, startY + stepX * i, getWidth() - padding/2, startY + stepX * i, paint);

            if(progresses.size()==12){
                paint.getTextBounds(longLabels[i],0,longLabels[i].length(),textBounds);
                paint.setColor(getResources().getColor(R.color.color000000));
                // Subtracting the text width moves the label left of the axis, and subtracting
                // half of top plus bottom centers it on the line, because top is negative.
                canvas.drawText(longLabels[i], padding -  (textBounds.left + textBounds.right)*1.2f, startY + stepX * i-(textBounds.top+textBounds.bottom)/2, paint);
            }else{
                paint.getTextBounds(shortLabels[i],0,shortLabels[i].length(),textBounds);
                paint.setColor(getResources().getColor(R.color.color000000));
                canvas.drawText(shortLabels[i], padding -  (textBounds.left + textBounds.right)*1.2f, startY + stepX * i-(textBounds.top+textBounds.bottom)/2, paint);
            }
        }
        for (int i = 0; i < progresses.size(); i++) {
            // The color scale is chosen apart from the label scale: 7 or 30 bars compare against 4
            // and any other count against 120. Below gives colors[2], equal gives colors[0], above
            // gives colors[1].
            if (progresses.size()==7||progresses.size()==30) {
                if(values.get(i)<4){
                    paint.setColor(Color.parseColor(colors[2]));
                }else if(values.get(i)==4){
                    paint.setColor(Color.parseColor(colors[0]));
                }else{
                    paint.setColor(Color.parseColor(colors[1]));
                }
            }else{
                if(values.get(i)<120){
                    paint.setColor(Color.parseColor(colors[2]));
                }else if(values.get(i)==120){
                    paint.setColor(Color.parseColor(colors[0]));
                }else{
                    paint.setColor(Color.parseColor(colors[1]));
                }
            }

            paint.setStyle(Paint.Style.FILL);
            // Height is the progress times the plot height, capped at 1; with a 360 px plot, 0.5
            // spans from originY - 180 down to originY.
            canvas.drawRect(padding + stepY + 3*i*stepY,
                    originY - (getHeight() - padding * 2) * (progresses.get(i) > 1 ? 1 : progresses.get(i)),
                    padding + stepY + 3*i*stepY + stepY*2, originY, paint);
        }
    }
}
