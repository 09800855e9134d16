/*
 * Drives one Bluetooth LE device connection. connect opens GATT, the callback discovers services
 * after a 200 ms delay, enables notifications on the device's notify characteristic, and marks the
 * link ready once a descriptor write succeeds. Each notification goes whole to the AudioProcessor.
 * For the notify characteristic it is also fed byte by byte through a frame parser, and each
 * complete frame is sent as a "bluetooth_data" broadcast. Every state change ends in
 * broadcastState. initBluetooth must have run and device must be set before connect.
 */
package app.bluetooth.le;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.audio.AudioProcessor;
import app.ble.core.ConfigPrefs;
import app.ble.model.PacketBuffer;

import java.util.UUID;

public class BleConnection extends BaseConnection {
    /**
     * -2 when connect could not start, -1 when disconnected, 0 while connecting, 1 once a
     * descriptor write succeeded. It is volatile because GATT callbacks write it on a different
     * thread from the callers that read it.
     */
    public volatile int connectionState = -1;
    public BluetoothAdapter adapter;
    public BluetoothDevice device;
    public BluetoothManager bluetoothManager;
    public BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Replaced on each connect and nulled by closeGatt. It is volatile for the same cross-thread
     * reads as connectionState.
     */
    public volatile BluetoothGatt gatt;
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Frame-parser state kept across notifications, so a frame may span several packets: pos
        // is the next index into bytes, and length is the total frame length taken from its second
        // byte.
        public int pos = 0;
        public int length = 0;
        public byte[] bytes;

        // Notifications are only switched on here. Readiness is signalled later, in
        // onDescriptorWrite. For model code 11 every descriptor of the notify characteristic is
        // written; other models write only the client config descriptor.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                UUID serviceUuid = BleUuids.getServiceUuid(device.getName());
                BluetoothGattService service = gatt.getService(serviceUuid);
                UUID notifyUuid = BleUuids.getNotifyUuid(device.getName());
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(notifyUuid);
                UUID writeUuid = BleUuids.getWriteUuid(device.getName());
                writeCharacteristic = service.getCharacteristic(writeUuid);
                // A missing notify characteristic, or an adapter or GATT field cleared meanwhile,
                // aborts through disconnect, which broadcasts status 8.
                if (characteristic == null) {
                    Log.e("<-------->", "没搜索到消息读取特征值");
                    BleConnection.this.disconnect();
                } else if (BleConnection.this.adapter == null || BleConnection.this.gatt == null) {
                    BleConnection.this.disconnect();
                } else {
                    // Enables local delivery of notifications; the remote side also needs the
                    // descriptor value written below.
                    BleConnection.this.gatt.setCharacteristicNotification(characteristic, true);
                    if (PacketBuffer.getModelCode(BleConnection.this.device.getName()) == 11) {
                        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            BleConnection.this.gatt.writeDescriptor(descriptor);
                        }
                        return;
                    }
                    if (BleUuids.getNotifyUuid(BleConnection.this.device.getName()).equals(characteristic.getUuid())) {
                        // If the characteristic has no 0x2902 descriptor, nothing is written, so
                        // onDescriptorWrite never fires and the state stays 0.
                        BluetoothGattDescriptor configDescriptor = characteristic.getDescriptor(UUID.fromString(BleUuids.clientConfigDescriptor));
                        if (configDescriptor != null) {
                            configDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            BleConnection.this.gatt.writeDescriptor(configDescriptor);
                        }
                    }
                }
            } else {
                BleConnection.this.connectionState = -1;
                BleConnection.this.disconnect();
            }
        }

        // Success of any descriptor write sets state 1 and broadcasts status 0; for model 11 this
        // happens once per descriptor written. A failed write tears the connection down.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.e("<-------->", "特征设置状态  status = " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BleConnection.this.connectionState = 1;
                BleConnection.this.broadcastState(0);
                return;
            }
            BleConnection.this.disconnect();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value;
            // Notifications are ignored while connectionState is negative, that is after a
            // teardown or a failed start.
            if (characteristic != null && (value = characteristic.getValue()) != null && BleConnection.this.connectionState >= 0) {
                // 10-byte packets whose first byte is -80 (0xB0) go to the AudioProcessor and
                // bypass the frame parser, whichever characteristic sent them.
                if (value.length == 10 && value[0] == -80) {
                    System.currentTimeMillis();
                    BleConnection.this.dataSink.writeAudio(value);
                    return;
                }
                UUID notifyUuid = BleUuids.getNotifyUuid(BleConnection.this.device.getName());
                // Other packets from the notify characteristic are also passed whole to the
                // AudioProcessor before parsing. Packets from any other characteristic are
                // dropped.
                if (notifyUuid.equals(characteristic.getUuid())) {
                    System.currentTimeMillis();
                    BleConnection.this.dataSink.writeAudio(value);
                    // Frame parser: 0xFE start byte, length byte, marker byte, then payload up to length
                    int i = 0;
                    while (true) {
                        try {
                            if (i < value.length) {
                                // Waiting for a start byte: everything before -2 (0xFE) is
                                // skipped.
                                if (this.pos == 0) {
                                    if (value[i] == -2) {
                                        this.pos++;
                                    }
                                } else if (this.pos == 1) {
                                    // Read unsigned. The frame length counts the start byte, this
                                    // byte and the marker, so 3 or less leaves no payload and the
                                    // parser resets.
                                    this.length = value[i] & 255;
                                    if (this.length <= 3) {
                                        this.pos = 0;
                                    } else {
                                        // A fresh array for each frame, so a frame already
                                        // broadcast is not overwritten by the next one. The length
                                        // byte lands at index 1 and pos becomes 2.
                                        this.bytes = new byte[this.length];
                                        if (this.length != 0) {
                                            this.bytes[this.pos++] = value[i];
                                        }
                                        this.bytes[0] = -2;
                                    }
                                } else if (this.pos == 2) {
                                    // The third byte must be 120, 119 or 122 (0x78, 0x77, 0x7A).
                                    // Any other value drops the frame, and that byte is not
                                    // re-checked as a start byte.
                                    if (value[i] == 120 || value[i] == 119 || value[i] == 122) {
                                        this.bytes[this.pos++] = value[i];
                                    } else {
                                        this.pos = 0;
                                    }
                                } else {
                                    this.bytes[this.pos++] = value[i];
                                    // Example: bytes FE 05 78 AA BB give length 5. After BB, pos
                                    // reaches 5, the frame is broadcast and the parser resets,
                                    // even if those bytes came in two notifications.
                                    if (this.pos == this.length) {
                                        this.pos = 0;
                                        Intent dataIntent = new Intent("bluetooth_data").putExtra("data", this.bytes).putExtra("deviceName", BleConnection.this.device.getName()).putExtra("deviceAddress", BleConnection.this.device.getAddress());
                                        BleConnection.this.context.sendBroadcast(dataIntent);
                                    }
                                }
                                i++;
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.e("<-------->", "onDescriptorRead  status = " + status);
        }

        // When connected, it raises the connection priority to high (1) on API 26+ unless the
        // manufacturer string contains "iaomi", then schedules service discovery. On disconnect or
        // any non-success status: state -1, GATT closed, status 8 broadcast. Intermediate states
        // are ignored.
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!Build.MANUFACTURER.contains("iaomi")) {
                        if (Build.VERSION.SDK_INT >= 26 && BleConnection.this.gatt != null) {
                            BleConnection.this.gatt.requestConnectionPriority(1);
                        }
                    }
                    Log.e("<-------->", "主动发现服务");
                    // The delayed task uses the callback's own gatt argument, so it does not
                    // depend on the field still being set 200 ms later.
                    BleConnection.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BluetoothGatt bluetoothGatt = gatt;
                            if (bluetoothGatt != null) {
                                bluetoothGatt.discoverServices();
                            }
                        }
                    }, 200);
                    return;
                }
                if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                    return;
                }
                Log.e("<-------->", "连接断开");
                BleConnection.this.connectionState = -1;
            } else {
                Log.e("<-------->", "连接状态变化失败 " + status);
                BleConnection.this.connectionState = -1;
            }
            BleConnection.this.closeGatt();
            BleConnection.this.broadcastState(8);
        }
    };
    public Context context;

    /**
     * dataSink receives notification payloads and handler receives status messages and the delayed
     * discovery task, so both must be usable before connect.
     */
    public BleConnection(AudioProcessor dataSink, Handler handler, Context context) {
        super(dataSink, handler);
        this.context = context;
    }

    /**
     * Device must be non-null, since its address is read before any check. A missing adapter,
     * address, remote device or context sets state -2 and returns without a broadcast. An existing
     * GATT, or a non-negative state, is first torn down through disconnect, which broadcasts 8,
     * before reconnecting.
     */
    @Override
    public void connect() {
        // Starts the AudioProcessor first, so it is running before any notification reaches
        // writeAudio.
        if (!this.dataSink.running) {
            this.dataSink.start();
        }
        String address = this.device.getAddress();
        if (this.adapter == null || address == null) {
            this.connectionState = -2;
            return;
        }
        Log.e("<-------->", "蓝牙连接地址:" + address);
        BluetoothDevice remoteDevice = this.adapter.getRemoteDevice(address);
        if (remoteDevice == null || this.context == null) {
            this.connectionState = -2;
        } else if (this.gatt != null || this.connectionState >= 0) {
            disconnect();
            this.connectionState = 0;
            // Model code 11 connects with transport 2 (TRANSPORT_LE); other models use the default
            // transport. autoConnect is false, so this is a direct connection attempt.
            if (PacketBuffer.getModelCode(this.device.getName()) == 11) {
                this.gatt = remoteDevice.connectGatt(this.context, false, this.gattCallback, 2);
            } else {
                this.gatt = remoteDevice.connectGatt(this.context, false, this.gattCallback);
            }
        } else {
            this.connectionState = 0;
            if (PacketBuffer.getModelCode(this.device.getName()) == 11) {
                this.gatt = remoteDevice.connectGatt(this.context, false, this.gattCallback, 2);
            } else {
                this.gatt = remoteDevice.connectGatt(this.context, false, this.gattCallback);
            }
        }
    }

    /**
     * Returns -1 whenever the adapter or GATT is missing, overwriting the stored state. Otherwise
     * it returns connectionState as set by connect and the callbacks.
     */
    @Override
    public int getState() {
        if (this.adapter == null || this.gatt == null) {
            this.connectionState = -1;
        }
        return this.connectionState;
    }


    /**
     * Releases the GATT client by close alone, with no disconnect call on it. Any exception is
     * swallowed; the state always ends at -1 and the method always returns true.
     */
    public boolean closeGatt() {
        try {
            if (!(this.gatt == null && this.connectionState < 0)) {
                this.gatt.close();
                this.gatt = null;
                Log.e("<-------->", "mBluetoothGatt.close()");
            }
        } catch (Exception ignored) {

        }
        this.connectionState = -1;
        return true;
    }

    /**
     * When the adapter or GATT is missing it returns false without touching GATT, but still sets
     * state -1 and broadcasts 8, so listeners see a disconnect either way. Otherwise it closes
     * GATT and returns true.
     */
    public boolean disconnect() {
        BluetoothAdapter bluetoothAdapter = this.adapter;
        if (bluetoothAdapter == null || this.gatt == null) {
            this.connectionState = -1;
            broadcastState(8);
            return false;
        }
        Log.e("BluetoothLeConnect", "======主动断开蓝牙第一步======");
        if (this.gatt == null) {
            this.connectionState = -1;
        } else {
            Log.e("BluetoothLeConnect", "======主动断开蓝牙第二步======");
            closeGatt();
        }
        broadcastState(8);
        return true;
    }

    /**
     * Caches the BluetoothManager but reads the adapter again on each call. Returns false when
     * either is unavailable.
     */
    public boolean initBluetooth() {
        String str;
        if (this.bluetoothManager == null) {
            BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
            this.bluetoothManager = manager;
            if (manager == null) {
                str = "Unable to initialize BluetoothManager.";
                Log.e("BluetoothLeConnect", str);
                return false;
            }
        }
        BluetoothAdapter obtainedAdapter = this.bluetoothManager.getAdapter();
        this.adapter = obtainedAdapter;
        if (obtainedAdapter != null) {
            return true;
        }
        str = "Unable to obtain a BluetoothAdapter.";
        Log.e("BluetoothLeConnect", str);
        return false;
    }

    /**
     * Sends one status code three ways: stored under "Device_statu" in ConfigPrefs, sent to the
     * Handler as Message.what with a Bundle, and broadcast as "bluetooth_status1" with the same
     * extras. This class sends 0 after a descriptor write succeeds and 8 after any teardown.
     */
    public final void broadcastState(int status) {
        Log.e("<-------->", "当前蓝牙状态:" + status);
        ConfigPrefs.putInt(this.context, "Device_statu", status);
        Intent intent = new Intent("bluetooth_status1");
        Message message = new Message();
        message.what = status;
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        // If device is null the name lookup throws. The Handler message is then skipped, but the
        // broadcast below still goes out carrying only the status extra.
        try {
            bundle.putString("deviceName", this.device.getName());
            bundle.putString("deviceAddress", this.device.getAddress());
            message.setData(bundle);
            Log.e("<-------->", "发送蓝牙状态:" + status + " , deviceName:" + this.device.getName() + ", deviceAddress:" + this.device.getAddress());
            this.handler.sendMessage(message);
        } catch (Exception e) {
            Log.e("<-------->", "发送蓝牙状态异常:" + e.getMessage());
        }
        intent.putExtras(bundle);
        this.context.sendBroadcast(intent);
    }

}
