/*
 * Each frame is a single static array shared by every caller, so writing byte 3 for one send also
 * changes what later sends carry.
 */
package app.core.command;

/**
 * History transfer of the oximeter and doppler (FE, length, command, record index, 0): 0x78 asks
 * for the record at byte 3, 0x7A ends the transfer. The device answers with the same command byte
 * (0x77 carries the record count). Callers set byte 3 before each send.
 */
public class BleCommands {
    public static byte[] requestRecordCommand = {(byte) 0xFE, 0x05, 0x78, 0x00, 0x00};
    public static byte[] recordEndCommand = {(byte) 0xFE, 0x05, 0x7A, 0x00, 0x00};
}
