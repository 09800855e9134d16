package app.device.command;

public class DeviceCommands {
    /**
     * Each frame starts 0xFE 0x5A and its third byte equals the array length, e.g. 10 here.
     */
    public byte[] statusCommand = {-2, 90, 10, 17, 0, 0, 0, 0, 0, 0};
    public byte[] startCommand = {-2, 90, 6, 18, 0, 0};
    public byte[] stopCommand = {-2, 90, 6, 19, 1, 0};
    public byte[] modeCommand = {-2, 90, 6, 20, 3, 0};
    public byte[] timerCommand = {-2, 90, 7, 21, 0, 0, 0};
    public byte[] volumeCommand = {-2, 90, 7, 23, 0, 0, 0};
    public byte[] powerCommand = {-2, 90, 7, 27, 1, 0, 0};
    public byte[] resetCommand = {-2, 90, 15, 27, 0, 1, 30, 1, 0, 93, 61, 99, 2, 3, 0};
    public byte[] lockCommand = {-2, 90, 6, 28, 1, 0};
    /**
     * History and settings frames of the sleep watches, FE 5A length command …, last byte the
     * checksum slot like the frames above. Sync runs on command 20 (the command of the device's
     * history replies): 3 starts it, 4 asks for packet n, 5 acknowledges packet n; the other
     * command numbers are this table's own: 22 time (seconds in bytes 4-7), 27 settings (bytes
     * 5-13; sub-command 0 leaves them), 29 state (0 sync finished, 1 live heart data).
     */
    public byte[] syncCommand = {-2, 90, 6, 20, 3, 0};
    public byte[] timeCommand = {-2, 90, 9, 22, 0, 0, 0, 0, 0};
    public byte[] sleepSetCommand = {-2, 90, 15, 27, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public byte[] command = {-2, 90, 6, 27, 0, 0};

    public byte[] requestCommand(int packet) {
        return new byte[]{-2, 90, 8, 20, 4, (byte) packet, (byte) (packet >> 8), 0};
    }

    public byte[] completeCommand(int packet) {
        return new byte[]{-2, 90, 8, 20, 5, (byte) packet, (byte) (packet >> 8), 0};
    }

    public byte[] stateCommand(int state) {
        return new byte[]{-2, 90, 6, 29, (byte) state, 0};
    }

    /**
     * Patches and returns the shared field array, so earlier results change too; (byte) keeps the
     * low 8 bits, 300 becomes 44.
     */
    public byte[] buildVolume(int i) {
        byte[] command = this.volumeCommand;
        command[5] = (byte) i;
        return command;
    }

    public byte[] buildTimer(int i) {
        byte[] command = this.timerCommand;
        command[5] = (byte) i;
        return command;
    }

    public byte[] buildLock(int i) {
        byte[] command = this.lockCommand;
        command[4] = (byte) i;
        return command;
    }
}
