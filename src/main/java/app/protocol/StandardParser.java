/*
 * Parser for the combined protocol. It reads oxygen, pulse value and 200-byte decoded audio,
 * recognises several two-byte headers and defines the command arrays sent to the device.
 * dispatchPacket picks a method from messageType: 0 oxygen, 1 pulse value, 2 audio. Unlike
 * OxygenParser, it reads its multi-byte fields low byte first and clamps low oxygen values. ACK
 * and NAK are single bytes, 0x71 and 0x70.
 */
package app.protocol;

import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.PacketBuffer;
import app.ble.model.ValueBean;
import app.ble.model.WaveformEntity;

import com.jaldafen.audiofecoding.Fecoding;

/**
 * 血氧的包格式化
 */
public class StandardParser implements PacketParser {


    /**
     * 数据包
     */
    public static final byte[] cmd8 = new byte[]{(byte) 0xFE, (byte) 0x08};

    /**
     * In each command array the second byte equals the array's length: 0x07 for these 7 bytes,
     * 0x09 for the next 9, 0x05 for the 5-byte ones.
     */
    public static final byte[] cmd118Config = new byte[]{(byte) 0xFE, (byte) 0x07, (byte) 0x76, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    public static final byte[] cmd116Config = new byte[]{(byte) 0xfe, (byte) 0x09, (byte) 0x74, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
    public static final byte[] cmd119On = new byte[]{(byte) 0xFE, (byte) 0x05, (byte) 0x77, (byte) 0x01, (byte) 0x00};
    public static final byte[] cmd120Off = new byte[]{(byte) 0xfe, (byte) 0x05, (byte) 0x78, 0x00, 0x00};
    public static final byte[] cmd123On = new byte[]{(byte) 0xfe, (byte) 0x05, (byte) 0x7B, (byte) 0x01, 0x00};
    public static final byte[] cmd122Off = new byte[]{(byte) 0xfe, (byte) 0x05, (byte) 0x7a, 0x00, 0x00};


    /**
     * The length byte 0x14 matches the 20 bytes here and in cmd124Config2. These two arrays are
     * not final, so other code can modify them in place.
     */
    public static byte[] cmd124Config1 = new byte[]{(byte) 0xFE, (byte) 0x14, (byte) 0x7C, (byte) 0x00, (byte) 0x01, (byte) 0xA0, (byte) 0x6E, (byte) 0x00, (byte) 0x64, (byte) 0x3C, (byte) 0x5E, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,};

    public static byte[] cmd124Config2 = new byte[]{(byte) 0xFE, (byte) 0x14, (byte) 0x7C, (byte) 0x01, 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, 0x00, 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,};

    /**
     * 数据包
     */
    public static final byte[] cmd7 = {(byte) 0xFE, (byte) 0x07};
    /**
     * 数据包
     */
    public static final byte[] ackPrefix10 = new byte[]{(byte) 0xFE, (byte) 0x0A};
    public static final byte[] cmd107 = new byte[]{(byte) 0xFE, (byte) 0x6B};
    public static final byte[] cmd120 = new byte[]{(byte) 0xfe, (byte) 0x78};
    public static final byte[] ackPrefix10Alt = new byte[]{(byte) 0xFE, (byte) 0x0A};
    public static final byte[] cmd119 = new byte[]{(byte) 0xFE, (byte) 0x77};
    public static final byte[] cmd124 = new byte[]{(byte) 0xFE, (byte) 0x7C};

    @Override
    public OxygenBean parseOxygenFrame(PacketBuffer packet) {

        byte[] oxyFrame = packet.oxygenFrame;
        byte[] waveFrame = packet.waveFrame;

        OxygenBean bean = new OxygenBean();

        // 127表示无效值，低于70按70处理
        if (oxyFrame[5] == 127) {
            bean.oxygenValue = 0;
        } else if (oxyFrame[5] < 70) {
            bean.oxygenValue = 70;
        } else {
            bean.oxygenValue = oxyFrame[5];
        }
        // Pulse rate is little-endian here: byte 3 = 0x48 and byte 4 = 0x00 give 72, the reverse
        // byte order of OxygenParser.
        bean.pulseRate = (int) (oxyFrame[4] & 0xff) << 8 | (int) (oxyFrame[3] & 0xff);
        // Little-endian as well and scaled by 1000: byte 6 = 0xE8 and byte 7 = 0x03 give 1000, so
        // PI = 1.0.
        int perfusionIndex = (int) (oxyFrame[7] & 0xff) << 8 | (int) (oxyFrame[6] & 0xff);
        bean.perfusionIndex = perfusionIndex / 1000.0f;


        // The waveform is the distance of byte 3 from 100, so 30 gives 70. Bits 0 to 3 of byte 4
        // then become the four 0/1 flags in constructor order.
        int waveform = Math.abs(100 - waveFrame[3]);
        int stickGraph = waveFrame[5];
        long datetime = System.currentTimeMillis();
        int pulseTone = (waveFrame[4] & 0x01) == 0x01 ? 1 : 0;
        int sensorState = (waveFrame[4] & 0x02) == 0x02 ? 1 : 0;
        int sportsState = (waveFrame[4] & 0x04) == 0x04 ? 1 : 0;
        int perfusionState = (waveFrame[4] & 0x08) == 0x08 ? 1 : 0;
        WaveformEntity wareformEntity = new WaveformEntity(waveform, pulseTone, sensorState, sportsState, perfusionState, stickGraph, datetime);

        // strength keeps only the low four bits of byte 5, while stickGraph holds the whole signed
        // byte.
        bean.strength = waveFrame[5] & 0x0f;
        bean.waveformEntity = wareformEntity;
        return bean;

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
        // The size matches the 200 bytes dispatchPacket writes to the track and the WAV file.
        byte[] decoded = new byte[200];
        // decodes the audiofec buffer into an audio buffer
        Fecoding.audioFecoding(rawData, decoded, 0, 1.0f);
        return decoded;
    }

    @Override
    public boolean isKnownHeader(byte a, byte b) {
        // Only the two header bytes are compared; any of these pairs marks a frame this parser
        // accepts.
        if (a == ackPrefix10[0] && b == ackPrefix10[1])
            return true;
        else if (a == cmd119[0] && b == cmd119[1])
            return true;
        else if (a == cmd107[0] && b == cmd107[1])
            return true;
        else if (a == ackPrefix10Alt[0] && b == ackPrefix10Alt[1])
            return true;
        else if (a == cmd8[0] && b == cmd8[1])
            return true;
        else if (a == cmd7[0] && b == cmd7[1])
            return true;
        else if (a == cmd120[0] && b == cmd120[1])
            return true;
        else if (a == cmd124[0] && b == cmd124[1])
            return true;
        else
            return false;
    }

    @Override
    public ValueBean parseValue(PacketBuffer packet) {
        byte[] pulseFrame = packet.pulseFrame;
        ValueBean valueBean = new ValueBean();

        //这里是音频帧的脉冲值。
        int pulse = pulseFrame[3] & 0xFF;
        // Values above 240 become 0, so 245 gives 0 while 240 is kept.
        if (pulse > 240)
            pulse = 0;
        valueBean.value = pulse;
        return valueBean;
    }

    @Override
    public DeviceStatus parseStatus(PacketBuffer packet) {
        return null;
    }



    @Override
    public int getParserType() {
        return 3;
    }
}
