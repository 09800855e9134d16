/*
 * Closes the playback page. The timer is reset and isPlaying cleared only when a timer exists; the
 * activity finishes in every case.
 */
package app.oxygen.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenPlaybackActivity;

public class OxygenPlaybackCloseClickListener implements View.OnClickListener {

    public final OxygenPlaybackActivity activity;

    public OxygenPlaybackCloseClickListener(OxygenPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playbackTimer != null) {
            activity.playbackTimer.reset();
            activity.isPlaying = false;
        }
        activity.finish();
    }
}
