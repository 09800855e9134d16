/*
 * Connects chart drag gestures to playback in FhrRecordPlayActivity by mapping a position ratio
 * onto an index into fhrValues, with each sample counted as one second of audio. pauseAndSeek
 * pauses and moves the index while dragging. seekAndResume moves the index, seek bar and audio
 * position, then ends playback near the end, resumes a player that is playing, or starts playback
 * when no player exists. Both do nothing while fhrValues is null.
 */
package app.ui.fetalheart;

import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.fetalheart.FhrRecordPlayActivity;

import java.util.Objects;

import app.chart.listener.ChartDataListener;
import app.fhr.player.FhrPlayer;

public class FhrSeekBarListener implements ChartDataListener {
    public final FhrRecordPlayActivity activity;

    public FhrSeekBarListener(FhrRecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void pauseAndSeek(float positionRatio) {
        if (this.activity.fhrValues == null) {
            return;
        }

        this.activity.playController.pause();
        // The cast truncates, so with 600 values and a ratio of 0.5, playIndex becomes 300.
        this.activity.playIndex = (int) ((float) this.activity.fhrValues.size() * positionRatio);
        this.activity.updateIndex(this.activity.playIndex);
    }

    @Override
    public void seekAndResume(float positionRatio) {
        if (this.activity.fhrValues == null) {
            return;
        }

        this.activity.playIndex = (int) ((float) this.activity.fhrValues.size() * positionRatio);
        this.activity.updateIndex(this.activity.playIndex);
        // Index 300 gives 300000 ms, which is also used as the seek bar progress.
        this.activity.playPositionMs = this.activity.playIndex * 1000;
        this.activity.seekBar.setProgress(this.activity.playPositionMs);
        // Seeking onto the last sample or beyond ends the playback
        if (this.activity.playIndex >= this.activity.fhrValues.size()
                || positionRatio > (float) (this.activity.fhrValues.size() - 1) / (float) this.activity.fhrValues.size()) {
            // Clamps playIndex to the size before resetting; with 600 values, any ratio above
            // 599/600 lands here.
            this.activity.playIndex = this.activity.fhrValues.size();
            this.activity.resetPlayback();
            this.activity.setPlaybackState(false);
            return;
        }
        if (this.activity.fhrValues.size() == 0) {
            return;
        }

        if (this.activity.fhrPlayer != null) {
            // With a player that is not playing, only the index and seek bar change.
            if (this.activity.playIndex < this.activity.fhrValues.size()
                    && this.activity.fhrPlayer.mediaPlayer.isPlaying()) {
                this.activity.playController.resume();
                FhrPlayer player = this.activity.fhrPlayer;
                int positionMs = this.activity.playPositionMs;
                Objects.requireNonNull(player);
                Log.e("@@@@@@@@", "设置当前播放进度:" + positionMs);
                player.mediaPlayer.seekTo(positionMs);
                return;
            }
        } else {
            // No player exists yet, so playback is marked active and then started.
            this.activity.setPlaybackState(true);
            this.activity.startPlayback();
        }
    }
}
