package app.protocol;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描蓝牙设备的回调
 */
public interface ScanCallback {
    /**
     * 发现新蓝牙设备
     * @param bluetoothDevice 蓝牙设备
     * @param rssi 信号强度
     */
    void onDeviceFound(BluetoothDevice bluetoothDevice, int rssi);

    /**
     * 连接蓝牙的变化
     * @param isConnected 蓝牙设备的状态，true为连上，false为断开
     * @param deviceName 名称
     * @param deviceType 设备类型
     */
    void onConnectionChanged(boolean isConnected, String deviceName, String deviceType);
}
