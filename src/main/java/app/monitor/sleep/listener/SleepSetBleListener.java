/*
 * Confirm dialog handler on the sleep settings screen. Cancel only closes the dialog. Confirm
 * writes a fixed seven-byte command to the device over Bluetooth, then closes it.
 */
package app.monitor.sleep.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepSetActivity;
import com.jaldafen.ble.BluetoothLeService;
import com.jaldafen.utils.diolog.CurrencyDialog;

public class SleepSetBleListener implements CurrencyDialog.CurrencyDialogListener {

    public final SleepSetActivity sleepSetActivity;

    public SleepSetBleListener(SleepSetActivity activity) {
        sleepSetActivity = activity;
    }

    @Override
    public void onNegativeButtonClicked(View v) {
        sleepSetActivity.currencyDialog.dismiss();
    }

    @Override
    public void onPositiveButtonClicked(View v) {
        // 通过蓝牙向设备写入指令
        byte[] sendHex = new byte[]{-2, 0x5A, 0x07, 27, 3, 0, 37};
        BluetoothLeService bleService = sleepSetActivity.deviceManager.leService;
        // With no Bluetooth service the write is skipped, but the dialog still closes.
        if (bleService != null) {
            bleService.writeData(sendHex);
        }
        sleepSetActivity.currencyDialog.dismiss();
    }
}
