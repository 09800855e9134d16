/*
 * Clears the activity's timeDialog reference whenever the dialog is dismissed, so the activity's
 * field no longer points at a closed dialog and a later null check sees it as gone.
 */
package app.account.ui;

import android.content.DialogInterface;

import com.jaldafen.abroadaccuratehealthy.main.activity.BasicInfoAcivity;

/**
 * 弹窗的消失监听器
 */
public class BasicInfoDismissListener implements DialogInterface.OnDismissListener {

    public final BasicInfoAcivity activity;

    public BasicInfoDismissListener(BasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.timeDialog = null;
    }
}
