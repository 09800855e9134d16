/*
 * Bridges MediaPlayer completion to AudioPlayer.stopPlayback, so a finished track fires the same
 * stop callback as a manual stop.
 */
package app.pregnancy.data;

import android.media.MediaPlayer;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;

    public PlaybackCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.stopPlayback();
    }
}
