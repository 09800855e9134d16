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
