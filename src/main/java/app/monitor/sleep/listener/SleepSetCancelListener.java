/*
 * Confirm dialog handler on the sleep settings screen. Confirm sends the command in the activity's
 * packet through its device manager and closes the dialog; cancel only closes it.
 */
package app.monitor.sleep.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepSetActivity;
import com.jaldafen.utils.diolog.CurrencyDialog;

public class SleepSetCancelListener implements CurrencyDialog.CurrencyDialogListener {
    public final SleepSetActivity sleepSetActivity;

    public SleepSetCancelListener(SleepSetActivity activity) {
        sleepSetActivity = activity;
    }
    @Override
    public void onNegativeButtonClicked(View v) {
        sleepSetActivity.currencyDialog.dismiss();
    }

    @Override
    public void onPositiveButtonClicked(View v) {
        // The command is read at click time, so it is whatever packet the activity holds when the
        // user confirms.
        sleepSetActivity.deviceManager.sendCommand(sleepSetActivity.packet.command);
        sleepSetActivity.currencyDialog.dismiss();
    }
}
