/*
 * Extends ListView so that every visible ZQView row shuts as soon as the list scrolls.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of ZQView rows. A row opened by a swipe closes when the list scrolls, so only the row the
 * user is touching shows its delete part.
 */
public class ZQListView extends ListView {

    public ZQListView(Context context) {
        super(context);
    }

    public ZQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the currently attached children are reset, and they jump shut through scrollTo,
        // without animation.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ZQView) {
                ((ZQView) getChildAt(i)).reset();
            }
        }
    }
}
