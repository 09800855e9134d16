/*
 * Runnable whose only work is calling syncTime on the held SprayMainActivity, on whatever thread
 * runs it.
 */
package spray.main;

import com.jaldafen.abroadaccuratehealthy.monitor.spray.SprayMainActivity;

public class SprayRefreshRunnable implements Runnable {

    public final SprayMainActivity activity;

    public SprayRefreshRunnable(SprayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.syncTime();
    }
}
