/*
 * A bottom dialog built in code: an OK button row above a WheelView, with the window pinned to the
 * bottom edge at full width. wheelView is public so its items can be set from outside,
 * SlideConfirmClickListener receives the dialog itself, and listener is a public field to be set
 * before OK is tapped.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import sleep.slide.SlideConfirmClickListener;

/**
 * Bottom dialog with a wheel of items and an OK button; OK reports the chosen item's 1-based
 * position to the listener and closes.
 */
public class SlideDialog extends Dialog {

    public interface SlideDialogListener {
        void onSelected(int flag);
    }

    public WheelView wheelView;
    public SlideDialogListener listener;

    public SlideDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView okButton = new TextView(context);
        okButton.setText(android.R.string.ok);
        okButton.setTextColor(Color.parseColor("#348EF6"));
        okButton.setTextSize(16);
        // END puts the OK text at the trailing side of the full-width row.
        okButton.setGravity(Gravity.END);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        okButton.setPadding(pad, pad, pad, pad);
        okButton.setOnClickListener(new SlideConfirmClickListener(this));
        wheelView = new WheelView(context);
        root.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // getWindow may return null; when it does not, bottom gravity and a full-width layout
        // place the dialog along the screen's bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
