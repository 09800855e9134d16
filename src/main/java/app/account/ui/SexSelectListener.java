/*
 * Writes the chosen label into sexText when the slide dialog reports a choice. flag is 1-based, so
 * flag 1 shows sexOptions[0] and flag 2 shows sexOptions[1].
 */
package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.main.activity.BasicInfoAcivity;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SlideDialog;

public class SexSelectListener implements SlideDialog.SlideDialogListener {

    public final BasicInfoAcivity activity;

    public SexSelectListener(BasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int flag) {
        activity.sexText.setText(activity.sexOptions[flag - 1]);
    }

}
