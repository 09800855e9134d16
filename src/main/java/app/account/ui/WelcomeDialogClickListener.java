/*
 * Click handler for a button inside the welcome AlertDialog. It moves WelcomeActivity to its next
 * screen and then cancels the dialog it was built with.
 */
package app.account.ui;

import android.app.AlertDialog;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.activity.WelcomeActivity;

/**
 * 欢迎事件点击监听器(dialog)
 */
public class WelcomeDialogClickListener implements View.OnClickListener {

    public final WelcomeActivity activity;

    public final AlertDialog dialog;

    public WelcomeDialogClickListener(WelcomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Navigation is started before cancel(), so the dialog is still showing when
        // goToNextScreen runs.
        activity.goToNextScreen();
        dialog.cancel();
    }

}
