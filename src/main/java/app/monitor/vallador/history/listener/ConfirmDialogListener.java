/*
 * Handles both buttons of the monitor fragment's deleteDialog. Each button dismisses the dialog.
 * The positive button also sends a fixed byte frame to the Bluetooth LE service taken from the
 * main activity's data store.
 */
package app.monitor.vallador.history.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorMonitorFragment;
import com.jaldafen.ble.BluetoothLeService;
import com.jaldafen.utils.diolog.CurrencyDialog;

//按钮事件监听器
public class ConfirmDialogListener implements CurrencyDialog.CurrencyDialogListener {
    public final VallaDorMonitorFragment fragment;

    public ConfirmDialogListener(VallaDorMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveButtonClicked(View v) {
        fragment.deleteDialog.dismiss();
        byte[] delete = {(byte) 0xFE, (byte) 0x5A, 0x07, (byte) 0x17, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE};
        BluetoothLeService bluetoothLeService = fragment.mainActivity.dataStore.leService;
        // Without a service there is nothing to write to, so the frame is dropped and not kept for
        // later.
        if (bluetoothLeService != null) {
            bluetoothLeService.writeData(delete);
        }

    }

    @Override
    public void onNegativeButtonClicked(View v) {
        fragment.deleteDialog.dismiss();
    }
}
