package app.service;

import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.ValueBean;

/**
 * 蓝牙服务回调数据
 */
public interface ServiceCallback {

    /**
     * 获取血氧参数值
     * @param oxygenBean 血氧参数bean，{@link OxygenBean}
     */
    void onOxygen(OxygenBean oxygenBean);

    /**
     * Receives a parsed device status; see DeviceStatus for its channel values and flag bits.
     */
    void onStatus(DeviceStatus status);

    /**
     * 获取单个参数值
     * @param valueBean 参数bean，{@link ValueBean}
     */
    void onValue(ValueBean valueBean);

    /**
     * 收到设备错误信息
     */
    void onError(int errorType, String deviceName, String errorMessage);

    /**
     * 获取接收的原始数据
     */
    void onRawData(final byte[] rawData);
}
