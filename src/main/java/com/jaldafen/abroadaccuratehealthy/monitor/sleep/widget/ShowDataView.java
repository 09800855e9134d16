/*
 * Shows one report value as a large number over a small name label, both built in code. setData
 * shows plain text in the normal colour, while setDataAndColorSop and setPrData format a number
 * and colour it by threshold. Every setter sets the colour again, so a warning colour from an
 * earlier call never carries over.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Report value tile: the value large, its name (android:text in the layout) small under it.
 * SpO2 values are coloured: under 89 red, under 94 orange; pulse values outside 50-120 red.
 */
public class ShowDataView extends LinearLayout {
    public static final int COLOR_TEXT = Color.parseColor("#333333");
    public static final int COLOR_LOW = Color.parseColor("#E50C0C");
    public static final int COLOR_WARN = Color.parseColor("#FF9627");

    public TextView valueText;
    public TextView nameText;

    public ShowDataView(Context context) {
        this(context, null);
    }

    public ShowDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        valueText = new TextView(context);
        valueText.setTextSize(18);
        valueText.setTextColor(COLOR_TEXT);
        // Placeholder until a setter is called.
        valueText.setText("--");
        nameText = new TextView(context);
        nameText.setTextSize(12);
        nameText.setTextColor(Color.parseColor("#999999"));
        addView(valueText);
        addView(nameText);
        // Only the layout's android:text is read, and it goes into the name label; a view made in
        // code has no name until nameText is set.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            nameText.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setData(String value) {
        valueText.setTextColor(COLOR_TEXT);
        valueText.setText(value);
    }

    public void setDataAndColorSop(int spo2) {
        valueText.setText(spo2 + "%");
        // Zero or below counts as no reading and stays dark; 88 shows red, 92 shows orange, and 94
        // and up stay dark.
        valueText.setTextColor(spo2 <= 0 ? COLOR_TEXT : spo2 < 89 ? COLOR_LOW : spo2 < 94 ? COLOR_WARN : COLOR_TEXT);
    }

    /**
     * Pulse value of the named device.
     */
    public void setPrData(int pulse, String deviceName) {
        valueText.setText(pulse + "bpm");
        // 0 stays dark; 45 and 121 show red; 50 to 120 stay dark.
        valueText.setTextColor(pulse > 0 && (pulse < 50 || pulse > 120) ? COLOR_LOW : COLOR_TEXT);
    }
}
