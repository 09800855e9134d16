/*
 * Decides what a tap on a scanned device does, based on the activity's source, the device's model
 * code and what each manager is already linked to. Tapping a device that is already connected
 * closes the activity. A different device of the same model code first drops the old link, then
 * posts one of the delayed reconnect runnables 1.5 s later. A device that cannot share the current
 * links opens a confirmation dialog, and OxygenDeviceSwitchClickListener takes over from there. In
 * all other cases connectWhenIdle is called at once.
 */
package app.oxygen.listener;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity;

import app.ble.model.PacketBuffer;
import e.a.c.dialog.BleDeviceDialog;

/**
 * Handles a device picked from the scan list, keeping model code 7 on mBTManager and model
 * code 11 on mOximenterBTManager.
 */
public class OxygenDeviceItemClickListener implements AdapterView.OnItemClickListener {

    public final OxygenScanActivity activity;

    public OxygenDeviceItemClickListener(OxygenScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The recent-device list is cleared on every tap, even when the tapped row holds no
        // device.
        activity.mRecentUseDialog.devices.clear();
        BluetoothDevice device = (BluetoothDevice) adapterView.getItemAtPosition(i);
        if (device != null) {
            // Reset on each pick; only the switch dialog sets this back to true.
            activity.finishAfterConnect = false;
            // Source 100 runs the two-manager logic below; any other source connects directly
            // through connectDevice.
            if (activity.source == 100) {
                if (PacketBuffer.getModelCode(device.getName()) == 7 || PacketBuffer.getModelCode(device.getName()) == 11) {
                    // A device counts as already connected when its address matches a live
                    // mBTManager link or a ready mOximenterBTManager service; in that case nothing
                    // reconnects and the activity closes.
                    if ((activity.mBTManager.isLinkAlive() && activity.mBTManager.getDeviceAddress().equals(device.getAddress())) ||
                            (activity.mOximenterBTManager.isServiceReady() && activity.mOximenterBTManager.getDeviceAddress().equals(device.getAddress())))
                        activity.finish();
                    else {
                        // Model code 7 replaces whatever mBTManager holds; the reconnect is
                        // delayed 1.5 s after disconnect and release.
                        if (PacketBuffer.getModelCode(device.getName()) == 7 && activity.mBTManager.isLinkAlive()) {
                            if (device.getAddress().equals(activity.mBTManager.getDeviceAddress())) {
                                activity.finish();
                            } else {
                                activity.mBTManager.disconnectDevice();
                                activity.mBTManager.reset();
                                activity.handler.postDelayed(new OxygenConnectNoLeftRunnable(this, device), 1500L);
                            }
                        } else if (PacketBuffer.getModelCode(device.getName()) == 11 && activity.mOximenterBTManager.isServiceReady()) {
                            if (device.getAddress().equals(activity.mOximenterBTManager.getDeviceAddress())) {
                                activity.finish();
                            } else {
                                activity.mOximenterBTManager.disconnect();
                                activity.handler.postDelayed(new OxygenConnectNoRightRunnable(this, device), 1500L);
                            }
                        } else {
                            // Reached when the matching manager is idle. Example: a model 11
                            // device while mOximenterBTManager is not ready connects straight away
                            // with both manager slots null.
                            activity.connectWhenIdle(device, null, null);
                        }
                    }
                } else {
                    // A model 7 device on mBTManager, or any oxygen connection, cannot coexist
                    // with this device, so the user must confirm a switch.
                    if ((activity.mBTManager.isLinkAlive() && PacketBuffer.getModelCode(activity.mBTManager.getDeviceName()) == 7) ||
                            activity.mOximenterBTManager.isServiceReady()) {
                        // Example: mBTManager is linked to a model 7 device and a device of some
                        // other model is tapped, so this dialog appears instead of a connection.
                        BleDeviceDialog dialog = new BleDeviceDialog(activity);
                        dialog.show();
                        dialog.contentText.setText("不支持同时连接该类型设备，请确认是否切换？");
                        // The lower button hands the device to the switch listener, which tears
                        // down both links before reconnecting.
                        dialog.downButton.setOnClickListener(new OxygenDeviceSwitchClickListener(this, dialog, device));
                    } else {
                        // For a model code other than 7 or 11, the model checks below always fail,
                        // so the device either closes the activity as already connected or reaches
                        // connectWhenIdle with both slots null.
                        if ((activity.mBTManager.isLinkAlive() && activity.mBTManager.getDeviceAddress().equals(device.getAddress())) ||
                                (activity.mOximenterBTManager.isServiceReady() && activity.mOximenterBTManager.getDeviceAddress().equals(device.getAddress()))) {
                            activity.finish();
                        } else {
                            if (PacketBuffer.getModelCode(device.getName()) == 7 && activity.mBTManager.isLinkAlive()) {
                                if (device.getAddress().equals(activity.mBTManager.getDeviceAddress())) {
                                    activity.finish();
                                } else {
                                    activity.mBTManager.disconnectDevice();
                                    activity.mBTManager.reset();
                                    activity.handler.postDelayed(new OxygenConnectNoLeftRunnable(this, device), 1500L);
                                }
                            } else if (PacketBuffer.getModelCode(device.getName()) == 11 && activity.mOximenterBTManager.isServiceReady()) {
                                if (device.getAddress().equals(activity.mOximenterBTManager.getDeviceAddress())) {
                                    activity.finish();
                                } else {
                                    activity.mOximenterBTManager.disconnect();
                                    activity.handler.postDelayed(new OxygenConnectNoRightRunnable(this, device), 1500L);
                                }
                            } else {
                                activity.connectWhenIdle(device, null, null);
                            }
                        }
                    }
                }
            } else {
                // Stored on the activity before connecting, so later activity code can refer to
                // the chosen device.
                activity.mDevice = device;
                activity.connectDevice(activity.mDevice);
            }
        }
    }
}
