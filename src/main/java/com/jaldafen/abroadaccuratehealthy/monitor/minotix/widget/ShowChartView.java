/*
 * Draws a line chart on a Canvas: horizontal grid lines with Integer labels on the left, String
 * labels along the bottom, and a polyline of dataValues over them. onLayout must run while yLabels
 * and xLabels are already filled. It measures them to fix leftPadding, chartHeight, xStep and
 * startOffset, which onDraw then reads. Values are mapped so that reduceY sits on the bottom line
 * and the yLabels entry picked by FormatUtils.getFromEnd sits 10% below the top, the same band the
 * grid spans. Values of zero or less break the line, and with sleepSetInfo set each segment is
 * coloured against its own thresholds.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;

import app.ui.listeners.StyleableAttrs;
import app.text.format.FormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowChartView extends View {

    /**
     * Width of the y-label column, set in onLayout; the plot area starts at this x, so sample 0
     * and x label 0 both line up on it.
     */
    public int leftPadding;
    public int axisColor = Color.BLACK;
    public int gridColor = Color.LTGRAY;
    /**
     * 曲线粗细
     * **/
    public int curveStrokeWidth = dpToPx(2);
    /**
     * 格网粗细
     * **/
    public int gridStrokeWidth = dpToPx(1);
    public int labelColor = 0xffe5e5e5;
    /**
     * 文字
     * **/
    public int labelTextSize = (int) (5 * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    /**
     * 曲线颜色
     * **/
    public int lineColor = 0xff0da462;
    /**
     * 横坐标
     * **/
    public int xStep = 0;

    /**
     * 背景
     * **/
    public int backgroundColor = Color.WHITE;
    /**
     * 曲线圆滑
     * **/
    public boolean smoothLine = false;

    /**
     * 刻度线开始坐标X
     * **/
    public float startOffset = 0;

    public int viewWidth;
    public int viewHeight;
    public Paint linePaint, textPaint, curvePaint, axisPaint;
    public Map<Integer, String> xyValues = new ArrayMap<>();
    /**
     * X轴标签
     * **/
    public List<String> xLabels = new ArrayList<String>();
    /**
     * Y轴标签
     * **/
    public List<Integer> yLabels = new ArrayList<Integer>();
    /**
     * 实际参与绘制的数据
     * **/
    public List<Integer> dataValues = new ArrayList<>();

    /**
     * Bounds of the widest x label, never narrower than "000"; filled in onLayout.
     */
    public Rect widestLabelBounds;
    /**
     * chartHeight is the y of the chart's bottom line, taken from onLayout; stepY is the gap
     * between grid lines and is recomputed on every draw.
     */
    public int chartHeight, stepY;
    /**
     * Samples per x-label interval: sample i sits xStep / xScale * i pixels right of leftPadding,
     * so with xStep 200 and the default 60 each sample advances about 3.33px.
     */
    public float xScale=60;
    public SleepSetInfo sleepSetInfo;
    public int chartType;
    /**
     * Value drawn on the bottom line; every value is offset by it before scaling.
     */
    public int reduceY=70;

    /**
     * When true, onDraw puts a vertical LinearGradient shader built from gradientColors and
     * gradientPositions on the curve paint.
     */
    public boolean ischangeColour=false;
    public int[] gradientColors = {0xffe50c0c, 0xffff9627,0xffff9627,0xff222222,0xff222222};
    // 设置渐变分割点的位置
    public float[] gradientPositions = new float[5];

    public ShowChartView(Context context) {
        this(context, null);
    }

    /**
     * Reads the styled attributes, then builds the four paints; each attribute's default is the
     * current field value, since applyDimension with COMPLEX_UNIT_PX returns its input unchanged.
     */
    public ShowChartView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.styleableK, 0, 0);
        int indexCount = styledAttrs.getIndexCount();
        // Only attributes present in the XML are visited; the switch maps their index in
        // StyleableAttrs.styleableK to a field and ignores the rest.
        for (int i = 0; i < indexCount; i++) {
            int attr = styledAttrs.getIndex(i);

            switch (attr) {
                case 2: {
                    backgroundColor = styledAttrs.getColor(attr, backgroundColor);
                    break;
                }
                case 4: {
                    xStep = (int) styledAttrs.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xStep, getResources().getDisplayMetrics()));
                    break;
                }
                case 5: {
                    smoothLine = styledAttrs.getBoolean(attr, smoothLine);
                    break;
                }
                case 8: {
                    axisColor = styledAttrs.getColor(attr, axisColor);
                    break;
                }
                case 9: {
                    curveStrokeWidth = (int) styledAttrs.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, curveStrokeWidth, getResources().getDisplayMetrics()));
                    break;
                }
                case 10: {
                    labelColor = styledAttrs.getColor(attr, labelColor);
                    break;
                }
                case 11: {
                    labelTextSize = (int) styledAttrs.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, labelTextSize, getResources().getDisplayMetrics()));
                    break;
                }
                default: {
                    break;
                }
            }
        }

        // Recycled only after every attribute value has been read.
        styledAttrs.recycle();

        // paint straight line etc
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(gridStrokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // Each later paint is built by FormatUtils from the one before it, and then its own width,
        // colour and cap are set explicitly.
        textPaint = FormatUtils.createPaintWithColor(linePaint, axisColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(labelTextSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(labelColor);

        curvePaint = FormatUtils.createPaintWithStyle(textPaint, Paint.Style.FILL);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(curveStrokeWidth);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);

        axisPaint = FormatUtils.createPaintWithStyle(curvePaint, Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(gridStrokeWidth);
        axisPaint.setStrokeCap(Paint.Cap.ROUND);
        // axisPaint strokes the horizontal grid lines in gridColor.
        axisPaint.setColor(gridColor);

    }

    /**
     * Draws in a fixed order: background, grid lines with y labels, x labels, then the curve in an
     * offscreen layer, so the left strip can be cleared from the curve alone.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        // Spreads 90% of chartHeight evenly over the y labels, e.g. chartHeight 500 with 6 labels
        // gives stepY 90 and a top line at y 50; this divides by yLabels.size() - 1.
        stepY = (int) (chartHeight*.9f/(yLabels.size()-1));

        for (int ey = 0; ey < yLabels.size(); ey++) {
            // Line ey sits at chartHeight - stepY * ey, shifted by half the curve stroke less 3px,
            // and runs from leftPadding to the right edge.
            canvas.drawLine(leftPadding, chartHeight - stepY * ey + (curveStrokeWidth / 2) - 3, viewWidth, chartHeight - stepY * ey + (curveStrokeWidth / 2) - 3, axisPaint);
            textPaint.setColor(labelColor);
            String yLabel = FormatUtils.appendListItem(yLabels, ey, new StringBuilder(), "");
            Rect labelBounds = measureTextBounds(yLabel, textPaint);
            // Right-aligns each y label so that it ends curveStrokeWidth plus 2dp to the left of
            // leftPadding.
            int labelXPos = leftPadding - curveStrokeWidth - dpToPx(2) - labelBounds.width();
            float labelYPos = FormatUtils.rectHeightOffset(labelBounds, 2, chartHeight - stepY * ey);
            canvas.drawText(yLabel, 0, yLabel.length(), labelXPos, labelYPos, textPaint);
        }

        linePaint.setStyle(Paint.Style.STROKE);

        for (int ex = 0; ex < xLabels.size(); ex++) {
            // x label ex is centred on leftPadding + xStep * ex.
            float lineEndX = xStep * ex;
            textPaint.setColor(labelColor);
            String xLabel = xLabels.get(ex);
            Rect labelBounds = measureTextBounds(xLabel, textPaint);
            float labelXPos = lineEndX - labelBounds.width() / 2 + leftPadding;
            float labelXPos2 = lineEndX - labelBounds.width() / 2 + leftPadding+20;
            float labelXPos3 = lineEndX - labelBounds.width() / 2 + leftPadding-20;
            float cc;

            // The first label is moved 20px right and the last 20px left, pulling both inward from
            // the ends of the axis.
            if (ex==0){
                cc= labelXPos2;
            }else  if (ex==xLabels.size()-1){
                cc= labelXPos3;
            }else {
                cc= labelXPos;
            }
            // Places the baseline below the chart bottom by the stroke width, 2dp, the label's own
            // height and 20px.
            int labelYPos = chartHeight + curveStrokeWidth + dpToPx(2)+ labelBounds.height()+20;//controls x label position
            canvas.drawText(xLabel, 0, xLabel.length(), cc, labelYPos, textPaint);
        }

        // Inside this layer, the CLEAR at the end erases only curve pixels and leaves the grid and
        // labels beneath. With no x labels, no curve is drawn at all.
        if(xLabels.size()>0) {
            int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

            if (dataValues != null && dataValues.size() != 0) {
                curvePaint.setStyle(Paint.Style.STROKE);
                Path myPath = FormatUtils.createPathWithPaint(curvePaint, lineColor);
                float scaledX, scaledY;

                // _0X equals leftPadding, because onLayout set startOffset to xStep + leftPadding.
                final float _0X = this.startOffset + (xStep * 0) - xStep;
                final float _0Y = chartHeight * 0.9f * ((int) dataValues.get(0) - reduceY);

                // Starts the path through FormatUtils.moveToScaled from the first value and the
                // chosen top y label, both offset by reduceY.
                FormatUtils.moveToScaled(_0Y, (int) FormatUtils.getFromEnd(yLabels, 1) - reduceY, chartHeight, myPath, _0X);

                if (ischangeColour){
                    // The gradient ends use a fixed offset of 70 rather than reduceY: with
                    // chartHeight 500 and a top label of 100, max = 500 - 450 / 30 = 485 and min =
                    // 500 - 450 * 30 / 30 = 50.
                    float max= (chartHeight- chartHeight * .9f / ((int) FormatUtils.getFromEnd(yLabels, 1) - 70));
                    float min= (chartHeight-chartHeight * .9f *30 / ((int) FormatUtils.getFromEnd(yLabels, 1) - 70));

                    gradientPositions[0]=19.0f/30.0f;
                    gradientPositions[1]=19.0f/30.0f;
                    gradientPositions[2]=24.0f/30.0f;
                    gradientPositions[3]=24.0f/30.0f;
                    gradientPositions[4]=30.0f/30.0f;

                    curvePaint.setShader(new LinearGradient(_0X, max, _0X, min, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
                }
                // With sleepSetInfo set, every segment is stroked on its own so it can take its
                // own colour; otherwise one path is stroked once at the end.
                if (sleepSetInfo != null) {
                    int startPos = 0;
                    for (int i = startPos; i < dataValues.size(); i++) {
                        scaledX = (this.startOffset + (xStep / xScale) * i - xStep);
                        // Maps value v to y = chartHeight - 0.9 * chartHeight * (v - reduceY) /
                        // (top - reduceY); e.g. chartHeight 500, reduceY 70, top 100 and v 85 give
                        // y 275.
                        scaledY = (float) (chartHeight - (chartHeight * .9f * ((int) dataValues.get(i) - reduceY) / ((int) FormatUtils.getFromEnd(yLabels, 1)- reduceY)));
                        // Values of zero or less are skipped and mark a gap; lineBroken is a
                        // field, so a gap at the end of one draw carries into the next draw.
                        if ((int) dataValues.get(i) <= 0) {
                            lineBroken = true;
                            continue;
                        }
                        // The first value after a gap only moves the pen, so no line is drawn
                        // across the gap.
                        if (lineBroken) {
                            myPath.moveTo(scaledX, scaledY);
                            lineBroken = false;
                            continue;
                        }
                        myPath.lineTo(scaledX, scaledY);

                        Integer val = dataValues.get(i);
                        // chartType 0 flags values below getLowSpo, and chartType 1 flags values
                        // outside getLowPr to getHighPr; a flagged segment gets a fixed colour,
                        // any other gets lineColor.
                        if ((chartType == 0 && val < sleepSetInfo.getLowSpo()) ||
                                (chartType == 1 && (val < sleepSetInfo.getLowPr() || val > sleepSetInfo.getHighPr())) ) {
                            curvePaint.setColor(0xffea5050);
                        } else {
                            curvePaint.setColor(lineColor);
                        }
                        canvas.drawPath(myPath, curvePaint);
                        // Resetting and then moving to the end point leaves the path holding only
                        // the next segment, so each colour applies to exactly one segment.
                        myPath.reset();
                        myPath.moveTo(scaledX, scaledY);
                    }
                } else {
                    for (int i = 0; i < dataValues.size(); i++) {
                        scaledX = (this.startOffset + (xStep / xScale) * i - xStep);
                        scaledY = (float) (chartHeight - (chartHeight * .9f * ((int) dataValues.get(i) - reduceY) / ((int) FormatUtils.getFromEnd(yLabels, 1)- reduceY)));

                        if ((int) dataValues.get(i) <= 0) {
                            lineBroken = true;
                            continue;
                        }
                        if (lineBroken) {
                            myPath.moveTo(scaledX, scaledY);
                            lineBroken = false;
                            continue;
                        }
                        myPath.lineTo(scaledX, scaledY);
                    }
                    Log.e("@@@@@@","======");
                    canvas.drawPath(myPath, curvePaint);
                }
            }
            // 覆盖
            curvePaint.setStyle(Paint.Style.FILL);
            curvePaint.setColor(backgroundColor);
            curvePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(new RectF(0, 0, leftPadding, viewHeight), curvePaint);
            curvePaint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Rounds half away from zero: 2dp at density 2.75 gives 6px, and -2dp gives -6px.
     */
    public final int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    public boolean lineBroken = false;

    /**
     * Returns the pixel bounds of the whole string at the paint's current text size.
     */
    public final Rect measureTextBounds(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * Recomputes the plot geometry only when the bounds change, so labels set later are not
     * measured until the next layout change.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();

//横坐标宽度
            xStep = (int) (getWidth()/3.5f);


            // Keeps the y column at least as wide as "000", even when every label is narrower.
            Rect rMaxYLabelBounds = measureTextBounds("000", textPaint);
            float maxYLabelWidth = rMaxYLabelBounds.width();

            for (int i = 0; i < yLabels.size(); i++) {
                String yv = FormatUtils.appendListItem(yLabels, i, new StringBuilder(), "");
                Rect r = measureTextBounds(yv, textPaint);
                if (r.width() > maxYLabelWidth) {
                    maxYLabelWidth = r.width();
                }
            }
            int tenDp = dpToPx(2);
            int fifteenDp = dpToPx(3);

//Y轴宽度
            leftPadding = (int) (maxYLabelWidth + tenDp + tenDp + curveStrokeWidth);

            // Starts from "000" and keeps the bounds of the widest x label seen.
            widestLabelBounds = measureTextBounds("000", textPaint);
//横坐标高度
            float maxXLabelHeight = widestLabelBounds.height();

            for (int i = 0; i < xLabels.size(); i++) {
                String xv = FormatUtils.appendTwoStrings(new StringBuilder(), xLabels.get(i), "");
                Rect r = measureTextBounds(xv, textPaint);
                if (r.height() > maxXLabelHeight) {
                    maxXLabelHeight = r.height();
                }
                if (r.width() > widestLabelBounds.width()) {
                    widestLabelBounds = r;
                }
            }


            // Leaves room below the chart for the x labels, e.g. height 600, 2dp = 4, label height
            // 20, 3dp = 6 and stroke 4 give 600 - 4 - 20 - 6 - 4 - 20 = 546.
            chartHeight = (int) (viewHeight - tenDp - maxXLabelHeight - fifteenDp - curveStrokeWidth)-20;
            // onDraw subtracts xStep again, so sample 0 lands exactly on leftPadding.
            startOffset = xStep+leftPadding;
            xLabels.size();

        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 设置阈值颜色切换
     * **/
    public void setIschangeColour(boolean ischangeColour) {
        // Like setLinecolor and setReduceY, this does not invalidate; the new value applies at the
        // next draw.
        this.ischangeColour = ischangeColour;
    }

    /**
     * 设置曲线颜色
     * **/
    public void setLinecolor(int ln){
        this.lineColor=ln;
    }

    public void setReduceY(int reduceY){
        this.reduceY=reduceY;
    }

    /**
     *
     * 设置数据
     *
     */
    public void setValue(List<Integer> value) {
        // Keeps the caller's list itself, so later changes to it show on the next draw; null is
        // allowed and draws no curve.
        this.dataValues = value;
        this.invalidate();
    }

}
