package app.protocol;

import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.PacketBuffer;
import app.ble.model.ValueBean;

/**
 * 包解析接口
 */
public interface PacketParser {
    /**
     * 得到声音数据
     */
    byte[] decodeAudio(byte[] rawData);

    /**
     * 是否为确认字节
     */
    boolean isAck(byte value);

    /**
     * 是否为拒绝字节
     */
    boolean isNak(byte value);

    /**
     * 匹配包类型
     */
    boolean isKnownHeader(byte first, byte second);

    /**
     * 解析脉音值
     */
    ValueBean parseValue(PacketBuffer packet);

    /**
     * 血氧数组
     */
    OxygenBean parseOxygenFrame(PacketBuffer packet);

    /**
     * 状态信息
     */
    DeviceStatus parseStatus(PacketBuffer packet);
    /**
     * 解析器的类型
     */
    int getParserType();

}
