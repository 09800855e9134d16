/*
 * Click handler for the assessment list screen that dismisses the dialog passed to its constructor
 * each time the bound view is clicked.
 */
package app.monitor.allevik.listener;

import android.app.Dialog;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentListActivity;

/**
 *  关闭弹窗
 */
public class DismissDialogListener implements View.OnClickListener {

    /**
     * Dialog to close, held for the listener's lifetime.
     */
    public final Dialog dialog;

    public DismissDialogListener(AssessmentListActivity assessmentListActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
