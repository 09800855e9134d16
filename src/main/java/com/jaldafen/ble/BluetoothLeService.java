/*
 * Bound service that keeps one GATT connection at a time. connect opens it and arms a 5 s timeout;
 * the callback starts service discovery 200 ms after connecting, enables notifications on the
 * characteristic chosen by device name, and picks the write characteristic. Results leave as
 * app-private broadcasts: bluetooth_data carries raw notification bytes and bluetooth_status
 * carries an int. connectionState is shared by callers, the GATT callback thread and the
 * main-looper timeout, hence volatile. closeGatt is the common teardown path and always announces
 * status 8.
 */
package com.jaldafen.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import common.util.DateUtil;

import app.ble.model.PacketBuffer;
import app.bluetooth.le.BleUuids;

import java.util.UUID;

@SuppressLint("NewApi")
public class BluetoothLeService extends Service {
    /**
     * Static, so every instance shares one main-looper queue for the timeout and delayed
     * discovery, and onDestroy clears all of it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt bluetoothGatt;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothManager bluetoothManager;
    public BluetoothDevice bluetoothDevice;
    /**
     * 连接状态
     */
    public volatile int connectionState = -1;

    /**
     * Clients binding in the same process call getService on this binder to reach connect,
     * writeData and disconnect directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    public final IBinder binder = new LocalBinder();

    /**
     * 蓝牙发送
     */
    public void writeData(byte[] value) {
        // Writes are dropped silently until discovery has set writeCharacteristic and a GATT is
        // open. The 30 ms sleep blocks the calling thread, so back-to-back writes are at least
        // that far apart.
        if ((writeCharacteristic != null) && (bluetoothGatt != null)) {
            Log.e("@@@@@@@@@@@", writeCharacteristic.setValue(value) + "=====写入成功" + DateUtil.bytesToString(value));
            bluetoothGatt.writeCharacteristic(writeCharacteristic);
            SystemClock.sleep(30);
        }
    }




    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    //==============================================================================================
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            // Every connection callback cancels the pending timeout, success or failure.
            mainHandler.removeCallbacks(connectTimeoutTask);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // High connection priority is requested on API 26 and later, except when the
                    // manufacturer string contains iaomi.
                    if (!Build.MANUFACTURER.contains("iaomi")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (bluetoothGatt != null)
                                bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                        }
                    }
                    Log.e("<-------->", "主动发现服务");
                    // Discovery is posted 200 ms later to the main looper rather than called
                    // inside this callback. If it is still pending, onDestroy's
                    // removeCallbacksAndMessages drops it.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(gatt!=null){
                                gatt.discoverServices();
                            }
                        }
                    },200);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.e("<-------->", "连接断开");
                    connectionState = -1;
                    closeGatt();
                }
            } else {
                // Any non-success status is handled like a lost link: the state is reset and the
                // GATT torn down.
                connectionState = -1;
                Log.e("<-------->", "连接状态变化失败 " + status);
                closeGatt();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.e("<-------->", "onServicesDiscovered蓝牙状态" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The service, notify and write UUIDs are all looked up from the device name.
                // Without the service, the connection is closed.
                BluetoothGattService mBluetoothGattService = gatt.getService(BleUuids.getServiceUuid(bluetoothDevice.getName()));
                if (mBluetoothGattService == null) {
                    closeGatt();
                    return;
                }
                final BluetoothGattCharacteristic characteristic = mBluetoothGattService.getCharacteristic(BleUuids.getNotifyUuid(bluetoothDevice.getName()));
                if (characteristic == null) {
                    Log.e("<-------->", "没搜索到消息读取特征值");
                    closeGatt();
                } else {
                    if (bluetoothAdapter != null && bluetoothGatt != null) {

                        /*设置指定characteristic值的改变,发出通知使能
                         * */
                            bluetoothGatt.setCharacteristicNotification(characteristic, true);
                            if (BleUuids.getNotifyUuid(bluetoothDevice.getName()).equals(characteristic.getUuid())) {
                                // Writing ENABLE_NOTIFICATION_VALUE to the client configuration
                                // descriptor makes the peripheral notify. The result comes back in
                                // onDescriptorWrite, which marks the link ready.
                                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(BleUuids.clientConfigDescriptor));
                                if (descriptor != null) {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    boolean writeResult = bluetoothGatt.writeDescriptor(descriptor);
                                    Log.e("<-------->", "writeDescriptor=" + writeResult);
                                    // If the descriptor write cannot be queued, the link is torn
                                    // down and connect is retried with the same device, which also
                                    // rearms the timeout.
                                    if (!writeResult) {
                                        closeGatt();
                                        disconnect();
                                        connect(bluetoothDevice);
                                    }
                                }
                            }

                    } else {
                        closeGatt();
                    }
                    // Model codes 5 and 9 write through characteristic charFfe9 of service
                    // charFfe5. Every other model writes through the notify service, using the
                    // name-based write UUID.
                    if(PacketBuffer.getModelCode(bluetoothDevice.getName())!=5&&PacketBuffer.getModelCode(bluetoothDevice.getName())!=9){
                        writeCharacteristic = mBluetoothGattService.getCharacteristic(BleUuids.getWriteUuid(bluetoothDevice.getName()));
                    }else {
                        mBluetoothGattService = gatt.getService(BleUuids.charFfe5);
                        writeCharacteristic = mBluetoothGattService.getCharacteristic(BleUuids.charFfe9);
                    }


                }

            } else {
                connectionState = -1;
                closeGatt();
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.e("@@@未处理", DateUtil.bytesToString(characteristic.getValue()));
            // Each notification marks the link live (1) and is rebroadcast with its raw bytes. The
            // intent is limited to this package, so only the app's own receivers get it.
            connectionState = 1;
            sendBroadcast(new Intent("bluetooth_data").setPackage(getPackageName()).putExtra("data", characteristic.getValue()));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.e("<-------->", "==onDescriptorRead==" + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.e("<-------->", "==onDescriptorWrite==" + status);
            // Only a successful descriptor write sends bluetooth_status, with status 0
            // (GATT_SUCCESS); the activities store and forward this as the ready signal.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                connectionState = 1;
                sendBroadcast(new Intent("bluetooth_status").setPackage(getPackageName()).putExtra("status", status));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }


    };

    /**
     * 释放蓝牙
     */
    public boolean closeGatt() {
        // Cancelling the timeout and marking the state -1 first means a later timeout tick does
        // nothing. Status 8 goes out whether or not a GATT existed, and the return value tells
        // whether one was closed.
        mainHandler.removeCallbacks(connectTimeoutTask);
        BluetoothGatt gatt = bluetoothGatt;
        connectionState = -1;
        if (gatt == null) {
            sendBroadcast(new Intent("bluetooth_status").setPackage(getPackageName()).putExtra("status", 8));
            return false;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
        sendBroadcast(new Intent("bluetooth_status").setPackage(getPackageName()).putExtra("status", 8));
        Log.e("<-------->", "======蓝牙释放资源======");
        return true;
    }

    /**
     * 连接超时时间
     */
    private static final int CONNECT_TIMEOUT = 5000;
    /**
     * Runs only if no connection callback arrived within CONNECT_TIMEOUT, since every such
     * callback removes it. It then closes the GATT unless the state already reached 1.
     */
    public final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (connectionState <= 0) {
                closeGatt();
            }
        }
    };

    /**
     * 蓝牙主动连接
     */
    public boolean connect(final BluetoothDevice mBluetoothDevice) {
        // Stored before validation because the callbacks read this device's name to choose UUIDs
        // and reuse it for the reconnect retry.
        bluetoothDevice = mBluetoothDevice;
        //移除现有的connect
        if (bluetoothGatt != null || connectionState >= 0) {
            closeGatt();
        }

        // With no adapter or device, the state becomes -2 and status 8 is broadcast without any
        // connection attempt.
        if (bluetoothAdapter == null || bluetoothDevice == null) {
            connectionState = -2;
            sendBroadcast(new Intent("bluetooth_status").setPackage(getPackageName()).putExtra("status", 8));
            return false;
        }
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(bluetoothDevice.getAddress());
        if (device == null) {
            connectionState = -2;
            sendBroadcast(new Intent("bluetooth_status").setPackage(getPackageName()).putExtra("status", 8));
            return false;
        }
        mainHandler.removeCallbacks(connectTimeoutTask);
        // Removing before posting leaves at most one timeout pending, measured from this attempt.
        mainHandler.postDelayed(connectTimeoutTask, CONNECT_TIMEOUT);
        connectionState = 0;
        // autoConnect false requests a direct connection, and every outcome is reported to
        // gattCallback.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        bluetoothDevice.getAddress();
        return true;
    }

    public boolean disconnect() {
        mainHandler.removeCallbacks(connectTimeoutTask);
        // This only asks the stack to drop the link; the GATT is closed later, when
        // onConnectionStateChange reports the disconnect. With no GATT, status 8 is broadcast at
        // once instead.
        if ((bluetoothAdapter != null && bluetoothGatt != null)) {
            connectionState = -1;
            bluetoothGatt.disconnect();
            bluetoothManager = null;
            Log.e("<-------->", "======蓝牙断开连接======");
            return true;
        } else {
            connectionState = -1;
            sendBroadcast(new Intent("bluetooth_status").setPackage(getPackageName()).putExtra("status", 8));
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token clears every pending timeout and delayed discovery on the shared static
        // handler, so none of them runs against the destroyed service.
        mainHandler.removeCallbacksAndMessages(null);
        disconnect();
        closeGatt();
        connectionState = -1;
        Log.e("@@@@@@@@", "服务死了");
    }

}
