package app.protocol;

import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.ValueBean;

/**
 * 包解析的监听器
 */
public interface ParserListener {
    /**
     * 血氧包信息 {@link OxygenBean}
     * @param oxygenBean 血氧包对象
     */
    void onOxygen(OxygenBean oxygenBean);

    /**
     * 脉率的包信息 {@link ValueBean}
     * @param valueBean 脉率音频包
     */
    void onValue(ValueBean valueBean);

    /**
     * Status counterpart to onOxygen and onValue, carrying DeviceStatus channels and flags.
     */
    void onStatus(DeviceStatus status);

    /**
     * Receives undecoded frame bytes as an array.
     */
    void onRawData(byte[] rawData);

    /**
     * 错误信息
     * @param errorType 错误id
     * @param deviceName 设备名
     * @param errorMessage 错误信息
     */
    void onError(int errorType, String deviceName, String errorMessage);
}
