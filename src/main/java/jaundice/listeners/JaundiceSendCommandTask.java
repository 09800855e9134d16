/*
 * When run, sends one fixed six-byte command to the device through the activity's dataStore. It
 * takes no input and keeps no state.
 */
package jaundice.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity;

public class JaundiceSendCommandTask implements Runnable
{
    public final JaundiceMainActivity activity;

    public JaundiceSendCommandTask(JaundiceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        byte[] methodBleArr = new byte[]{-6, 91, 6, -125, 0, 0};
        activity.dataStore.sendCommand(methodBleArr);
    }
}
