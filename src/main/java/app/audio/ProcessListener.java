package app.audio;

import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.ValueBean;

/**
 * 处理音频包的监听器
 */
public interface ProcessListener {
    /**
     * 血氧包数据 {@link OxygenBean}
     * @param oxygenBean 血氧的bean对象，内部包含血氧相关的参数值
     */
    void onOxygen(OxygenBean oxygenBean);

    /**
     * 脉音包数据 {@link ValueBean}
     * @param valueBean 脉音值
     */
    void onValue(ValueBean valueBean);

    /**
     * Only non-null statuses reach this; a null result from the parser is not forwarded.
     */
    void onStatus(DeviceStatus status);


    /**
     * 返回接收的蓝牙数据
     */
    void onRawData(byte[] rawData);
}
