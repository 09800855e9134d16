/*
 * Parser for oxygen-only devices. It builds an OxygenBean from the oxygen and waveform frames and
 * recognises two two-byte headers. It returns nothing for audio, pulse value or status, so
 * dispatchPacket only calls onOxygen for it. It also keeps the previous oxygen value between calls
 * to log sudden jumps.
 */
package app.protocol;

import android.util.Log;

import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.PacketBuffer;
import app.ble.model.ValueBean;
import app.ble.model.WaveformEntity;

/**
 * 血氧的包解析
 */
public class OxygenParser implements PacketParser {

    /**
     * Previous oxygen value, kept across calls on this instance; it starts at 0, so the first real
     * reading above 10 is logged.
     */
    public int lastOxygenValue = 0;
    /**
     * 数据包
     */
    public static final byte[] cmd10 = {(byte) 0xFE, (byte) 0x0A};

    /**
     * 数据包
     */
    public static final byte[] cmd8 = {(byte) 0xFE, (byte) 0x08};


    /***
     *
     * @param packet 需要解包的  {@link PacketBuffer}
     * @return 返回血氧的包对象，{@link OxygenBean}
     */
    @Override
    public OxygenBean parseOxygenFrame(PacketBuffer packet) {
        byte[] oxyFrame = packet.oxygenFrame;
        byte[] waveFrame = packet.waveFrame;

        OxygenBean oxygenBean = new OxygenBean();//解析的数据对象
        // 127 marks no reading and becomes 0; any other byte is taken signed, as it stands.
        int oxgValue = oxyFrame[5] == 127 ? 0 : oxyFrame[5];
        oxygenBean.oxygenValue = oxgValue;//血氧值
        // Pulse rate is big-endian: byte 3 = 0x00 and byte 4 = 0x48 give 72.
        oxygenBean.pulseRate = (int) (oxyFrame[3] & 0xff) << 8 | (int) (oxyFrame[4] & 0xff);//脉率
        int perfusionIndex = (int) (oxyFrame[6] & 0xff) << 8 | (int) (oxyFrame[7] & 0xff);
        // Bytes 6 and 7 are also big-endian and scaled by 1000: 0x03, 0xE8 gives 1000, so PI =
        // 1.0.
        oxygenBean.perfusionIndex = perfusionIndex / 1000.0f;//灌注PI值
        // Logs only when the value moves by more than 10 from the previous call, e.g. 97 after 80.
        if (Math.abs(lastOxygenValue - oxgValue) > 10) {
            Log.e("<---OxygenInfo ", "血氧：" + oxygenBean.oxygenValue + "  脉率：" + oxygenBean.pulseRate + "  PI：" + oxygenBean.perfusionIndex);
        }
        lastOxygenValue = oxygenBean.oxygenValue;
        // The waveform is the distance of byte 3 from 100, so 30 and 170 both give 70.
        int wvalue = Math.abs(100 - waveFrame[3]);//波形值
        int Strength = waveFrame[5];//信号强度
        long wTime = System.currentTimeMillis();//当前时间戳
        int sound = (waveFrame[4] & 0x01) == 0x01 ? 1 : 0;
        int pullout = (waveFrame[4] & 0x02) == 0x02 ? 1 : 0;
        int movedata = (waveFrame[4] & 0x04) == 0x04 ? 1 : 0;
        int datanormal = (waveFrame[4] & 0x08) == 0x08 ? 1 : 0;
        //封装实体类
        WaveformEntity mwaveform = new WaveformEntity(wvalue, sound, pullout, movedata, datanormal, Strength, wTime);
        // strength keeps only the low four bits of byte 5, while the entity's stickGraph gets the
        // whole signed byte.
        oxygenBean.strength = waveFrame[5] & 0x0f;
        oxygenBean.waveformEntity = mwaveform;
        return oxygenBean;
    }

    /**
     * 是否确认
     * @param value 数值
     * @return 总是false
     */
    @Override
    public boolean isAck(byte value) {
        return false;
    }

    /**
     * 是否拒绝
     * @param value 数值
     * @return 是否为0x56
     */
    @Override
    public boolean isNak(byte value) {
        // Only 0x56 counts as a rejection; isAck always returns false.
        return value == (byte) 0x56;
    }

    /***
     * 不解码音频
     * @param rawData 原始数据
     * @return 空数组
     */
    @Override
    public byte[] decodeAudio(byte[] rawData) {
        return new byte[0];
    }

    /**
     * 匹配包信息
     * @param a 包头1
     * @param b 包头2
     * @return boolean类型。是否是相应的包
     */
    @Override
    public boolean isKnownHeader(byte a, byte b) {
        if (a == cmd10[0] && b == cmd10[1])
            return true;
        else if (a == cmd8[0] && b == cmd8[1])
            return true;
        return false;
    }

    @Override
    public ValueBean parseValue(PacketBuffer packet) {
        return null;
    }

    /**
     * 返回解析器类型
     * @return int类型数值，也是每种协议处理的唯一标识
     */
    @Override
    public int getParserType() {
        return 1;
    }

    @Override
    public DeviceStatus parseStatus(PacketBuffer packet) {
        return null;
    }




}
