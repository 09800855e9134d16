/*
 * Parser for the FEC audio protocol. It turns type 2 packets into 200 bytes of audio and reads the
 * pulse value from other packets. It recognises two two-byte headers and answers null for oxygen
 * and status, so dispatchPacket uses only its audio and value paths. ACK and NAK are single bytes,
 * 0x71 and 0x70.
 */
package app.protocol;

import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.PacketBuffer;
import app.ble.model.ValueBean;

import com.jaldafen.audiofecoding.Fecoding;

/**
 * 解析音频和脉音包
 */
public class FecParser implements PacketParser {
    public static final byte[] cmd10 = new byte[]{(byte) 0xFE, (byte) 0x0A};
    public static final byte[] cmd107 = new byte[]{(byte) 0xFE, (byte) 0x6B};

    /**
     * constructor
     */
    public FecParser() {
        super();
    }

    @Override
    public boolean isAck(byte value) {
        return value == (byte) 0x71;
    }

    @Override
    public boolean isNak(byte value) {
        return value == (byte) 0x70;
    }

    @Override
    public byte[] decodeAudio(byte[] rawData) {
        //解码为200字节的音频输出
        byte[] decoded = new byte[200];
        // The decoder fills the 200-byte array that dispatchPacket then plays and records.
        Fecoding.audioFecoding(rawData, decoded, 0, 1.0f);
        return decoded;
    }

    @Override
    public boolean isKnownHeader(byte a, byte b) {
        if (a == cmd10[0] && b == cmd10[1])
            return true;
        else if (a == cmd107[0] && b == cmd107[1])
            return true;
        else
            return false;
    }

    @Override
    public ValueBean parseValue(PacketBuffer packet) {
        byte[] pulseFrame = packet.pulseFrame;
        ValueBean valueBean = new ValueBean();
        // Byte 3 is read unsigned with no cap, so 0xF5 gives 245; StandardParser would turn that
        // into 0.
        int pulse = pulseFrame[3] & 0xFF;
        valueBean.value = pulse;
        return valueBean;
    }

    @Override
    public OxygenBean parseOxygenFrame(PacketBuffer packet) {
        return null;
    }

    @Override
    public int getParserType() {
        return 2;
    }

    @Override
    public DeviceStatus parseStatus(PacketBuffer packet) {
        return null;
    }


}
