package com.jaldafen.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pulse-strength bar of the oximeters: 15 segments, setMax takes the strength 0-15.
 */
public class OxygenBangtouView extends BangtouView {

    public OxygenBangtouView(Context context) {
        this(context, null);
    }

    public OxygenBangtouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        segments = 15;
    }
}
