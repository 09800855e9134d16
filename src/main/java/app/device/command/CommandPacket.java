/*
 * Every instance gets its own fresh arrays from frame(), so a change made through one instance
 * never reaches another. The build and request methods also return new arrays and leave the fields
 * alone. No method here fills the last byte, so it stays 0 until the checksum is written.
 */
package app.device.command;

/**
 * Command frames of the pelvic-floor trainer: F1 5A, length of the whole frame, command, data,
 * and a last byte for the checksum (sum of bytes 2 .. n-2, filled in by OximeterBleManager
 * .sendCommand or by the caller). Each field is its own array: screens change bytes in place
 * and send it. Command numbers follow the replies the screens read at byte 3 (02 device info,
 * 06 records, 09 report); the others are this table's own: 03 treatment control (4 plan,
 * 5 plan name, 6 action, 7-8 seconds low first, 9 strength or game flag, 16 session count),
 * 05 start/stop, 0A time sync, 0B stage reset, 0C electric program, 0D kegel program.
 */
public class CommandPacket {
    public byte[] command = frame(0x03, 20);
    public byte[] commandBuffer = frame(0x03, 20);
    public byte[] commandTemplate = frame(0x03, 20);
    public byte[] setupCommand = frame(0x03, 20);
    public byte[] treatmentCommand = frame(0x03, 20);
    public byte[] data = frame(0x03, 20);
    public byte[] deviceInfoAckCommand = frame(0x02, 6, 1);
    public byte[] recordAckCommand = frame(0x06, 9, 2);
    public byte[] recordsEndCommand = frame(0x06, 6, 3);
    public byte[] reportAckCommand = frame(0x09, 8, 2);
    public byte[] startCommand = frame(0x05, 6, 1);
    public byte[] stopCommand = frame(0x05, 6, 0);
    public byte[] timeSyncCommand = frame(0x0A, 9);
    public byte[] resetBytes = frame(0x0B, 10);
    public byte[] electricBytes = frame(0x0C, 60);
    public byte[] kegelBytes = frame(0x0D, 100);

    /**
     * Byte 2 holds the length cast to a byte, so lengths up to 255 fit. Each data value is cut to
     * its low byte and written from byte 4 on. For example, frame(0x05, 6, 1) gives F1 5A 06 05 01
     * 00, the same bytes as startCommand.
     */
    public static byte[] frame(int cmd, int length, int... data) {
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xF1;
        frame[1] = 0x5A;
        frame[2] = (byte) length;
        frame[3] = (byte) cmd;
        for (int i = 0; i < data.length; i++) frame[4 + i] = (byte) data[i];
        return frame;
    }

    /** Treatment control frame with the given action (0 leaves the treatment). */
    public byte[] buildCommand(int action) {
        // A fresh 20-byte frame, so plan byte 4 is 0 unless the caller sets it.
        byte[] frame = frame(0x03, 20);
        frame[6] = (byte) action;
        return frame;
    }

    /** Ends an assessment (plan 7) with the given action. */
    public byte[] buildStopFrame(int action) {
        byte[] frame = buildCommand(action);
        frame[4] = 0x07;
        return frame;
    }

    /** Acknowledges report number index. */
    public byte[] buildAckFrame(int index) {
        // The index goes low byte first into bytes 5 and 6, and bits above 16 are dropped: index
        // 300 (0x012C) gives F1 5A 08 09 02 2C 01 00.
        return frame(0x09, 8, 2, index & 0xFF, (index >> 8) & 0xFF);
    }

    public byte[] requestRecord(int index) {
        // Same layout, with command 06 and 1 in byte 4 where the acknowledgements carry 2.
        return frame(0x06, 8, 1, index & 0xFF, (index >> 8) & 0xFF);
    }

    public byte[] requestReport(int index) {
        return frame(0x09, 8, 1, index & 0xFF, (index >> 8) & 0xFF);
    }
}
