package com.jaldafen.abroadaccuratehealthy.main.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Generated-style subclass of BottomView, the class the layouts name for the start, pause and stop
 * buttons of the training screen.
 */
public final class BottomView_ extends BottomView {

    public BottomView_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
