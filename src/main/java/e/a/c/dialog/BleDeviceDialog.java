/*
 * A non-cancellable two-button dialog in which cancel and the second button both just dismiss it.
 * It also holds a ConcurrentHashMap of Bluetooth devices keyed by address, which containsDevice
 * checks. Because the map is concurrent, it can be filled and queried from different threads
 * without extra locking.
 */
package e.a.c.dialog;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.utils.diolog.BaseDialog;

import java.util.concurrent.ConcurrentHashMap;

public class BleDeviceDialog extends BaseDialog {
    public BleDeviceDialog(@NonNull Activity context) {
        super(context, R.style.myDialog);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_bledevice;
    }

    public final ConcurrentHashMap<String, BluetoothDevice> devices = new ConcurrentHashMap<>();
    public TextView cancelButton;
    public TextView downButton;
    public TextView contentText;

    public boolean containsDevice(BluetoothDevice device) {
        if (devices.isEmpty()) {
            return false;
        }
        // Lookup is by hardware address, so two BluetoothDevice objects with the same address
        // count as one. An empty map returns false before device is touched.
        return devices.containsKey(device.getAddress());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bledevice);
        cancelButton = (TextView) findViewById(R.id.tv_Cancel);
        downButton = (TextView) findViewById(R.id.tv_down);
        contentText = (TextView) findViewById(R.id.tv_content);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        downButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
