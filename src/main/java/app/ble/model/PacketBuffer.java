/*
 * Holds the fixed-size frames of one decoded message. Parsers read the frame that matches
 * messageType, and dispatchPacket passes some frames straight to listeners. Every array is
 * allocated once at construction with a fixed length. The static helpers map a device name to a
 * numeric model code.
 */
package app.ble.model;

import java.util.Locale;

public class PacketBuffer {
    public byte[] oxygenFrame = new byte[10];//血氧数据
    public byte[] waveFrame = new byte[8];//血氧波形数据
    public byte[] pulseFrame = new byte[10];//脉音数据

    public byte[] rawData = new byte[100 + 3 + 3 + 1];//语音数据
    public byte[] shortFrame = new byte[5];
    public byte[] infoFrame = new byte[7];
    public byte[] sensorFrame = new byte[7];
    public int messageType = 0;
    public byte[] audioFrame = new byte[80];
    public byte[] dataFrame = new byte[20];
    public byte[] statusFrame = new byte[10];//状态数据帧



    public PacketBuffer() {
    }

    public static int getModelCode(String modelName) {
        if (modelName == null)
            return 0;

        // The first match wins. Where one pattern contains another and the codes differ, the
        // longer pattern is tested first so it gets its own code; a null or unmatched name yields
        // 0.
        if (modelName.contains("FS20L-"))
            return 6;
        else if (modelName.contains("FS20A") || modelName.contains("20C") || modelName.contains("Tv") || modelName.contains("FS20") || modelName.contains("VTM"))
            return 1;
        else if (modelName.contains("AD5H"))
            return 3;
        else if (modelName.contains("AD5"))
            return 2;
        else if (modelName.contains("PF") || modelName.contains("PH12-") || modelName.contains("PC-") || modelName.contains("PF12-"))
            return 4;
        else if (modelName.contains("WS10A-B0-M0"))
            return 9;
        else if (modelName.contains("WS20") || modelName.contains("WS10A-A0-M0") || modelName.contains("WS10A-C0-M0"))
            return 5;
        else if (modelName.contains("NS"))
            return 8;
        else if (modelName.contains("HS"))
            return 7;
        else if (modelName.contains("TJ21"))
            return 10;
        else if (modelName.contains("XLB") || modelName.contains("OC10"))
            return 11;
        else
            return 0;
    }

    public static boolean isXlbtDevice(String modelName) {
        // A null name counts as a match. Otherwise the test ignores case because the name is
        // upper-cased with Locale.ROOT first.
        if (modelName == null) return true;
        if (modelName.toUpperCase(Locale.ROOT).contains("XLBT"))
            return true;
        else
            return false;
    }
}
