/*
 * Builds a message-and-buttons dialog entirely in code: a centred message over a row of cancel and
 * confirm buttons. Each button first closes the dialog, then tells listener which one was tapped.
 * listener may be set any time before a tap, and setShowCancel switches the second button on or
 * off after construction.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

/**
 * "The device holds records: sync them now?" Confirm reports onConfirm; the second button (hidden
 * unless setShowCancel(true)) reports onCancel. Either closes the dialog.
 */
public class ConventionDiolog extends Dialog {

    /**
     * Both methods receive the view of the button that was tapped.
     */
    public interface ConventionDialogListener {
        void onCancel(View view);

        void onConfirm(View view);
    }

    /**
     * May stay null; the buttons still close the dialog.
     */
    public ConventionDialogListener listener;
    public TextView messageText;
    public TextView cancelButton;
    public TextView confirmButton;

    public ConventionDiolog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels: at density 2.0 this is 32, so the message gets 64 px above and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        messageText = new TextView(context);
        messageText.setText(R.string.widget_sync_message);
        messageText.setTextColor(Color.parseColor("#333333"));
        messageText.setGravity(Gravity.CENTER);
        messageText.setPadding(pad, pad * 2, pad, pad * 2);
        root.addView(messageText);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = button(context, android.R.string.cancel, Color.parseColor("#666666"), pad);
        confirmButton = button(context, android.R.string.ok, Color.parseColor("#348EF6"), pad);
        // A hidden cancel button takes no space, so confirm, with width 0 and weight 1, fills the
        // whole row; when both are shown they split the row evenly.
        cancelButton.setVisibility(View.GONE);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so the dialog is closed even if the listener throws or opens
                // another dialog.
                dismiss();
                if (listener != null) {
                    listener.onCancel(v);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(v);
                }
            }
        });
    }

    /**
     * Shared look for both buttons: centred text in the given colour, with equal padding on all
     * sides.
     */
    public static TextView button(Context context, int text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setShowCancel(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
