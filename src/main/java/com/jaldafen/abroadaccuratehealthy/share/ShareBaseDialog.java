/*
 * Base for bottom-sheet dialogs: the constructor applies the animated style, and onCreate inflates
 * the subclass layout and then sizes the window.
 */
package com.jaldafen.abroadaccuratehealthy.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.jaldafen.abroadaccuratehealthy.R;

public abstract class ShareBaseDialog extends Dialog {

    public ShareBaseDialog(Context context) {
        super(context, R.style.myDialogAnimation);
    }

    public abstract int getLayoutId();

    /**
     * Spans the full display width and anchors to the bottom. Subclasses may override this.
     */
    public void setupWindow() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Subclasses that call super.onCreate get the layout and window setup done before their
        // own findViewById calls.
        setupWindow();
    }
}
