package app.oxygen.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenSetActivity;
import com.jaldafen.utils.diolog.CurrencyDialog;

import app.protocol.StandardParser;

/**
 * Confirm dialog handler on the set screen.
 */
public class OxygenSetDialogClickListener implements CurrencyDialog.CurrencyDialogListener {

    public final OxygenSetActivity activity;

    public OxygenSetDialogClickListener(OxygenSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeButtonClicked(View view) {
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        // The command is sent before the dialog closes; the negative button sends nothing. Model
        // code 3 is on the slow link (connectSlow), which writeData reaches; sendCommand writes
        // only to the fast link.
        activity.mBTManager.writeData(StandardParser.cmd124Config2);
        activity.confirmDialog.dismiss();
    }
}
