/*
 * Two-button dialog built on BaseDialog's layout hook. onCreate finds the confirm and cancel views
 * in dialog_custom_exit and wires them, so the button fields stay null until the dialog has been
 * created. Confirm dismisses first, then notifies the listener.
 */
package com.jaldafen.abroadaccuratehealthy.main.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.utils.diolog.BaseDialog;

/**
 * "Log out?" question. Confirm tells the listener and closes; cancel only closes. The button labels
 * can be changed after show().
 */
public class CustomExitDialog extends BaseDialog {

    /**
     * The only callback, and it is for confirm; cancel reports nothing.
     */
    public interface ExitDialogListener {
        void onConfirm();
    }

    /**
     * May be null, in which case confirm only closes the dialog.
     */
    public ExitDialogListener listener;
    public TextView confirmButton;
    public TextView cancelButton;

    public CustomExitDialog(Activity activity) {
        super(activity, R.style.myDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_custom_exit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss runs before the callback, so the listener runs after the dialog has
                // already been told to close.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
