/*
 * Runs on each playback timer tick. Every 50 elapsed seconds it either turns the page or ends
 * playback, and it refreshes the progress display on every tick.
 */
package app.oxygen.listener;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenPlaybackActivity;

import app.ble.core.TickCallback;

public class OxygenPlaybackTickTask implements TickCallback {

    public final OxygenPlaybackActivity activity;

    public OxygenPlaybackTickTask(OxygenPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int second = activity.playbackTimer.elapsedSeconds;
        if (second % 50 == 0) {
            // Example with three pages: the limit is 150. At 150 s the check compares 149 < 150
            // and shows the next page. At 200 s, 199 is not below 150, so playback finishes. At 0
            // s, -1 passes the check.
            --second;
            if (second < activity.dataList.size() * 50)
                activity.showNextPage();
            else activity.onPlaybackFinished();
        }
        activity.updatePlaybackProgress();
    }
}
