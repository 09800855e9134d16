/*
 * Parser for status frames. It reads a 10-byte statusFrame whose first byte must be 0xB0 into a
 * DeviceStatus, and answers null or empty for oxygen, pulse value and audio. With this parser,
 * AudioProcessor copies incoming data into statusFrame instead of the ring buffer and polls it on
 * a 500 ms cycle.
 */
package app.protocol;

import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.PacketBuffer;
import app.ble.model.ValueBean;

/**
 * 状态的包解析
 */
public class StatusParser implements PacketParser {

    @Override
    public DeviceStatus parseStatus(PacketBuffer packet) {
        byte[] frameData = packet.statusFrame;
        //首字节须为0xB0
        if (frameData[0] != (byte) 0xB0) {
            return null;
        }
        DeviceStatus deviceStatus = new DeviceStatus();
        //0xFF表示无值
        int channelA = frameData[1] & 0xFF;
        int channelB = frameData[2] & 0xFF;
        deviceStatus.channelA = channelA == 0xFF ? 0 : channelA;
        deviceStatus.channelB = channelB == 0xFF ? 0 : channelB;
        // The status counts as valid unless both channels read 0xFF; either absent channel still
        // reports 0.
        deviceStatus.valid = (channelA != 0xFF || channelB != 0xFF);


        deviceStatus.rawC = frameData[3] & 0xFF;
        deviceStatus.rawD = frameData[4] & 0xFF;
        //三个字节的十进制数字拼接为序号
        deviceStatus.serialCode = Integer.parseInt("" + (frameData[5] & 0xFF) + (frameData[6] & 0xFF) + (frameData[7] & 0xFF));
        deviceStatus.flagByte = frameData[8];
        return deviceStatus;
    }

    /**
     * 是否确认
     * @param b 16进制字节
     * @return 总是false
     */
    @Override
    public boolean isAck(byte b) {
        return false;
    }

    /**
     * 是否拒绝
     * @param value 16进制字节
     * @return 是否为0xB0
     */
    @Override
    public boolean isNak(byte value) {
        // 0xB0 is both the required first byte of a status frame and the value treated as
        // rejection.
        return value == (byte) 0xB0;
    }

    /**
     * 不解码音频
     * @param message   接收的16进制字节数组
     * @return 空数组
     */
    @Override
    public byte[] decodeAudio(byte[] message) {
        return new byte[0];
    }

    @Override
    public boolean isKnownHeader(byte a, byte b) {
        // Only the first byte is checked; the second is ignored.
        return a == (byte) 0xB0;
    }

    @Override
    public ValueBean parseValue(PacketBuffer packet) {
        return null;
    }

    @Override
    public OxygenBean parseOxygenFrame(PacketBuffer packet) {
        return null;
    }


    @Override
    public int getParserType() {
        return 1000;
    }


}
