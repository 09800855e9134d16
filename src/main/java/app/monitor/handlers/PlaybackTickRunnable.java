/*
 * Drives playback one tick at a time. Every 50th elapsed tick either advances the display or ends
 * playback, and a sample is appended on each tick.
 */
package app.monitor.handlers;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenPlaybackActivity;

import app.ble.core.TickCallback;

public class PlaybackTickRunnable implements TickCallback {

    private final ZenleRenPlaybackActivity activity;

    public PlaybackTickRunnable(ZenleRenPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int tick = activity.playbackController.elapsedSeconds;
        if (tick % 50 == 0) {
            // With 3 heart rates the limit is 150: tick 150 updates (149 < 150), and tick 200
            // stops.
            if (tick - 1 < activity.heartRates.size() * 50) {
                activity.updateDisplay();
            } else {
                activity.stopPlayback();
            }
        }
        activity.appendSample();
    }
}
