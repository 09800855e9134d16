/*
 * Scrubs recorded playback when the user drags the seek bar. The progress value is used as a
 * sample index, the player's elapsedSeconds is moved to match, and the readouts and line charts
 * are redrawn up to that sample.
 */
package app.vallador.listeners;

import android.widget.SeekBar;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorPlayActivity;

import java.util.List;

public class PlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VallaDorPlayActivity playActivity;

    public PlaySeekBarListener(VallaDorPlayActivity playActivity) {
        this.playActivity = playActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are handled, and progress set from code is ignored here.
        if (fromUser) {
            // Progress past the last oxygen sample is clamped to the last index, so get(progress)
            // stays in range.
            if (progress >= playActivity.oxygenValues.size()) {
                progress = playActivity.oxygenValues.size() - 1;
            }
            // Integer arithmetic, for example progress 80 gives 80 * 1000 / 40 = 2000.
            playActivity.player.elapsedSeconds = progress * 1000 / 40;
            // The lines get the samples before progress, while the text views show the sample at
            // progress. heartValues and piValues must be at least as long as oxygenValues.
            List<Integer> pulses = playActivity.heartValues.subList(0, progress);
            List<Integer> oxygens = playActivity.oxygenValues.subList(0, progress);
            playActivity.oxygenView.setText(playActivity.oxygenValues.get(progress) + "");
            playActivity.bpmView.setText(playActivity.heartValues.get(progress) + "");
            playActivity.piView.setText(playActivity.piValues.get(progress) + "");
            playActivity.oxygenLineView.appendData(oxygens);
            playActivity.pulseLineView.appendData(pulses);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
