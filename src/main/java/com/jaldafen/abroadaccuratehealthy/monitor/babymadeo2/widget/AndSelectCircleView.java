/*
 * Draws a horizontal row of page-indicator dots: a RadioGroup with one RadioButton per page, where
 * only the checked dot shows the checked colour. Size, spacing, shape and colours come from the
 * constructors, either from XML attributes or from 8dp defaults. createButtons builds the dots
 * from those fields through makeIndicator, so a later change to a field shows only after the next
 * createButtons call. setSelectPosition moves the checked dot, and the RadioGroup unchecks the one
 * checked before.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import common.util.DateUtil;

import app.ble.common.Styleable;

@SuppressLint("Recycle")
public class AndSelectCircleView extends RadioGroup {

    // 圆形图片默认宽高尺寸(像素)
    public int circleWidth = 0;
    public int circleHeight = 0;
    // 圆形图片距离左边的距离(像素)
    public int circleMargin = 0;

    // 指示器圆点默认色值
    public int normalColor = 0xFF888888;
    // 指示器焦点选中色值
    public int checkedColor = 0xFFFF0000;

    //未选中时指示符,使用normalColor指定的颜色
    public Drawable normalDrawable = null;

    //选中时指示符,使用checkedColor指定的颜色
    public Drawable checkedDrawable = null;

    // 是否使用自定义圆的Bitmap
    public boolean useRoundDrawable = true;

    //默认选中位置
    public static final int defaultIndex = 0;

    public AndSelectCircleView(Context context) {
        super(context);
        //设置横向布局
        setOrientation(RadioGroup.HORIZONTAL);

        // The plain constructor has no XML attributes, so each size falls back to 8dp converted to
        // pixels.
        circleHeight = DateUtil.dp2px(getContext(),8.0f);
        circleWidth = DateUtil.dp2px(getContext(),8.0f);
        circleMargin = DateUtil.dp2px(getContext(),8.0f);
    }

    public AndSelectCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(RadioGroup.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Attributes are read by index within Styleable.AndSelectCircleView: 2 is width, 0 height,
        // 1 margin, 3 the round flag, and 4 and 5 the two colours. These indices must match the
        // order of that array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.AndSelectCircleView);
        circleWidth = typedArray.getDimensionPixelSize(2, DateUtil.dp2px(context,8.0f));
        circleHeight = typedArray.getDimensionPixelSize(0, DateUtil.dp2px(context,8.0f));
        circleMargin = typedArray.getDimensionPixelSize(1, DateUtil.dp2px(context,8.0f));
        useRoundDrawable = typedArray.getBoolean(3, true);

        normalColor = typedArray.getColor(4, 0xFF888888);
        checkedColor = typedArray.getColor(5, 0xFFFF0000);
        typedArray.recycle();
    }

    /**
     * Rebuilds all dots from scratch, and a num of zero or one leaves the group empty, so a single
     * page shows no indicator. Example: num 3 with an 8px size and 8px margin gives buttons with
     * ids 0, 1 and 2, a row 8+8+8+8+8 = 40px wide, and dot 0 checked.
     */
    public void createButtons(int num){
        removeAllViews();
        if(num <= 1){
            return;
        }
        // makeIndicator(true) gives the normal colour and false gives the checked colour. Every
        // button's state list shares these two instances.
        normalDrawable = makeIndicator(true);
        checkedDrawable = makeIndicator(false);
        for(int i = 0;i<num;i++){
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setId(i);
            //使用状态列表drawable
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The checked state must be added before the empty set, because a StateListDrawable
            // uses the first matching entry and the empty set matches every state.
            stateListDrawable.addState(new int[] { android.R.attr.state_checked }, checkedDrawable);
            stateListDrawable.addState(new int[] {},normalDrawable);

            // A transparent button drawable hides the stock radio circle, so only the background
            // dot is visible.
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setBackgroundDrawable(stateListDrawable);

            RadioGroup.LayoutParams layoutParams = new LayoutParams(circleWidth, circleHeight);
            // The first dot gets no left margin so the row has no leading gap, and each later dot
            // is spaced by circleMargin.
            if(i == defaultIndex){
                radioButton.setChecked(true);
                layoutParams.leftMargin = 0;
            }else{
                radioButton.setChecked(false);
                layoutParams.leftMargin = circleMargin;
            }
            addView(radioButton,i,layoutParams);
        }

        //选中变化时不做额外处理
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
    }

    /**
     * 设置指定位置选中
     * @param position 指示器位置
     */
    public void setSelectPosition(int position){
        // Positions out of range are ignored. Checking a child inside the group unchecks the dot
        // that was checked before.
        if(position < getChildCount() && position >= 0){
            RadioButton radioButton = (RadioButton)getChildAt(position);
            radioButton.setChecked(true);
        }
    }

    /**
     * 制作圆形指示器(默认)
     * */
    public final Drawable makeIndicator(boolean normal){
        Drawable drawable;
        if(useRoundDrawable){
            //使用自定义圆形Bitmap资源
            int diameter = Math.min(circleHeight,circleWidth);
            Resources res = getResources();
            //创建Bitmap
            Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(normal ? normalColor : checkedColor);
            RoundedBitmapDrawable circleDrawable = RoundedBitmapDrawableFactory.create(res,bitmap);
            //设为圆形：圆角半径取位图宽高较小值的一半
            circleDrawable.setCircular(true);
            drawable = circleDrawable;
        }else{
            //使用纯色矩形资源
            ColorDrawable colorDrawable = new ColorDrawable(normal ? normalColor : checkedColor);
            colorDrawable.setBounds(0,0,circleWidth, circleHeight);
            drawable = colorDrawable;
        }
        return drawable;
    }
}
