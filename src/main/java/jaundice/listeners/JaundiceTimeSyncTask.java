/*
 * When run, sends the device the current local time in a nine-byte command.
 */
package jaundice.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity;

import java.util.TimeZone;

public class JaundiceTimeSyncTask implements Runnable
{
    public final JaundiceMainActivity activity;

    public JaundiceTimeSyncTask(JaundiceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Local time in seconds, written little-endian into bytes 4..7
        long nowMs = System.currentTimeMillis();
        // Adds the default zone's offset at this instant, daylight saving included, to UTC
        // seconds. Example: 1000 UTC seconds at +8h give 1000 + 28800 = 29800.
        long dateL = nowMs/1000 + TimeZone.getDefault().getOffset(nowMs) / 1000;
        byte[] timeSetBleArr = new byte[]{-6, 91, 9, -128, 0, 0, 0, 0, 0};
        // Only the low 32 bits are kept, so 29800 is sent as 0x68, 0x74, 0, 0.
        timeSetBleArr[4] = (byte) (0xFF & dateL);
        timeSetBleArr[5] = (byte) (0xFF & (dateL >> 8));
        timeSetBleArr[6] = (byte) (0xFF & (dateL >> 16));
        timeSetBleArr[7] = (byte) (0xFF & (dateL >> 24));
        activity.dataStore.sendCommand(timeSetBleArr);
    }
}
