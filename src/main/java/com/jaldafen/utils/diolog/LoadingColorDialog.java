package com.jaldafen.utils.diolog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

/**
 * Spinner with a message under it, for syncs and report generation; callers set messageView's
 * text after show().
 */
public class LoadingColorDialog extends Dialog {
    public TextView messageView;

    public LoadingColorDialog(Context context) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_loading_color);
        messageView = findViewById(R.id.tv_loading_message);
    }

    public static LoadingColorDialog create(Context context) {
        return new LoadingColorDialog(context);
    }
}
