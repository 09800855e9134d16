/*
 * Inflates dialog_currency, finds its text, buttons and divider in onCreate, and routes each
 * button click to listener. With no listener set, a click just dismisses the dialog. Once a
 * listener is set, the dialog stays open unless the listener closes it.
 */
package com.jaldafen.utils.diolog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

/**
 * Two-button question (cancel, confirm) whose buttons go to the listener; flag tells the caller
 * which question it asked. The text and button labels are set after show().
 */
public class CurrencyDialog extends BaseDialog {

    public interface CurrencyDialogListener {
        void onPositiveButtonClicked(View view);

        void onNegativeButtonClicked(View view);
    }

    public int flag;
    public CurrencyDialogListener listener;
    public TextView contentView;
    public TextView cancelButton;
    public TextView confirmButton;
    /** Line between the buttons, hidden with cancelButton for a one-button notice. */
    public View dividerView;

    public CurrencyDialog(Activity activity) {
        this(activity, 0);
    }

    public CurrencyDialog(Activity activity, int flag) {
        super(activity, R.style.myDialog);
        this.flag = flag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_currency;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only here, and Dialog runs onCreate on the first show(), so these
        // fields are null before then.
        contentView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_Cancel);
        confirmButton = findViewById(R.id.tv_down);
        dividerView = findViewById(R.id.v_divider);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the clicked view and must dismiss the dialog itself if it
                    // should close.
                    listener.onNegativeButtonClicked(v);
                } else {
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveButtonClicked(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setContent(String text) {
        // Only the message text changes; the button views are public for other edits.
        contentView.setText(text);
    }
}
