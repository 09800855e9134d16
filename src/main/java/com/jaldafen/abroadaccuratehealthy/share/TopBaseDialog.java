/*
 * Gives dialogs a shared theme and places their window along the top edge at full width.
 * Subclasses only return a layout id; onCreate inflates it first and then changes the window
 * attributes.
 */
package com.jaldafen.abroadaccuratehealthy.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.jaldafen.abroadaccuratehealthy.R;

/**
 * Base class for full-width dialogs anchored at the top (above the system's permission prompt).
 * Subclasses supply the layout id.
 */
public abstract class TopBaseDialog extends Dialog {

    public TopBaseDialog(Context context) {
        super(context, R.style.myDialog);
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The attributes are read, changed and written back so the window takes the new width and
        // gravity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);
    }
}
