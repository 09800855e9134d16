/*
 * Gives each subclass a themed Dialog whose onCreate sets the layout named by getLayoutId;
 * subclasses call super.onCreate before looking up their views.
 */
package com.jaldafen.utils.diolog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Dialog of an Activity with its own theme (R.style.myDialog); subclasses supply the layout id.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Activity activity, int themeRes) {
        super(activity, themeRes);
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
