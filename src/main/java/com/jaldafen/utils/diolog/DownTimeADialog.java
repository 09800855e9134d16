package com.jaldafen.utils.diolog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Countdown shown over a screen: one large number the screen updates each second, closed by the
 * screen when the count ends.
 */
public class DownTimeADialog extends Dialog {
    public TextView messageView;

    public DownTimeADialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        messageView = new TextView(context);
        messageView.setTextSize(40);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setBackgroundColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        int pad = (int) (32 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(pad, pad, pad, pad);
        setContentView(messageView);
    }
}
