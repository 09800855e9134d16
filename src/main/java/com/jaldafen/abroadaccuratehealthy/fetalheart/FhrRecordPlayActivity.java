/*
 * Loads one stored session from the intent, shows its summary figures, parses the per-second FHR
 * JSON file into fhrValues and draws every value and movement mark on the chart before playback
 * begins. Pressing play builds an FhrPlayer at playPositionMs and starts PlayController, which
 * steps playIndex once a second on the main-thread handler and moves the seek bar and chart
 * through updateIndex. playIndex, playPositionMs and playing are the shared playback state. The
 * end of the trace and the end of the audio both go through resetPlayback, which releases the
 * player and returns everything to 0. Seek gestures reach FhrSeekBarListener as a 0-1 fraction.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FetalRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;
import com.jaldafen.base.TopBaseActivity;
import com.jaldafen.fhrchart.view.ADFetalHeartPlayChart;
import com.jaldafen.fhrchart.view.FHRAndTocoScrollLineView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ble.core.TimeFormatter;
import app.fhr.player.FhrPlayer;
import app.ui.fetalheart.FhrPlayBackClickListener;
import app.ui.fetalheart.FhrSeekBarListener;
import app.ui.fetalheart.FhrShareClickListener;
import common.util.DateUtil;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Playback of a recorded session (extra "mFhrData"): the WAV through FhrPlayer, and the trace of
 * the JSON samples (one a second) with its fetal-movement marks, followed by the chart and the seek
 * bar. Dragging either seeks. The live audio is muted while this screen is open.
 */
public class FhrRecordPlayActivity extends TopBaseActivity {
    public FhrData fhrData;
    public List<Integer> fhrValues;
    /**
     * playIndex is the sample shown, at one sample per second. The code here always sets
     * playPositionMs to playIndex * 1000, and the seek bar progress and the player start offset
     * use that millisecond value.
     */
    public int playIndex, playPositionMs;
    public boolean playing;
    public SeekBar seekBar;
    public TextView timeText, heartbeatText, playText;
    public ADFetalHeartPlayChart playChart;
    public FhrPlayer fhrPlayer;
    public FhrSeekBarListener seekListener;
    public final TimeFormatter timeFormatter = new TimeFormatter();
    /**
     * The handler runs on the main looper, so each tick runs on the UI thread and may touch views
     * directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PlayController playController = new PlayController();

    /** Moves the trace on by one sample a second while playing. */
    public class PlayController implements Runnable {
        public boolean running;

        /**
         * pause clears running as well as removing pending callbacks, so a tick that is already
         * running returns without advancing.
         */
        public void pause() {
            running = false;
            handler.removeCallbacks(this);
        }

        public void resume() {
            // resume cancels any pending tick first, so repeated calls never leave two ticks
            // chained. The first advance comes one second later.
            pause();
            running = true;
            handler.postDelayed(this, 1000);
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Example: with 5 samples, a tick at playIndex 4 moves to 5 and 5000 ms. Index 5
            // equals the size, so playback resets to 0 and the button shows the play label again
            // instead of showing a sample.
            playIndex++;
            playPositionMs = playIndex * 1000;
            if (playIndex >= fhrValues.size()) {
                resetPlayback();
                setPlaybackState(false);
                return;
            }
            seekBar.setProgress(playPositionMs);
            updateIndex(playIndex);
            // The tick reschedules itself only after a normal advance, which gives a 1 s cadence
            // for as long as running stays true.
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FhrHistoryRecordFragment.openRecord puts this extra, and its fields feed the summary
        // texts below.
        fhrData = getIntent().getParcelableExtra("mFhrData");
        setContentView(R.layout.activity_fhr_record_play);
        initTitleBar();
        setTitleText(R.string.fhr_play);
        backView.setOnClickListener(new FhrPlayBackClickListener(this));
        setRightIcon(R.mipmap.nav_ic_share, new FhrShareClickListener(this));
        timeText = findViewById(R.id.tv_time);
        heartbeatText = findViewById(R.id.heartbeat_value);
        playText = findViewById(R.id.tv_play);
        seekBar = findViewById(R.id.sb_progress);
        playChart = findViewById(R.id.aDFetalHeartPlayChart);
        ((TextView) findViewById(R.id.tv_textTime)).setText(DateUtil.formatTime(fhrData.StartTime));
        ((TextView) findViewById(R.id.tv_timeLong)).setText(fhrData.timeLong);
        ((TextView) findViewById(R.id.tv_fhrMax)).setText(getString(R.string.fhr_max) + " " + fhrData.fhrMax);
        ((TextView) findViewById(R.id.tv_heartMini)).setText(getString(R.string.fhr_min) + " " + fhrData.fhrMini);
        ((TextView) findViewById(R.id.tv_fhrAverage)).setText(getString(R.string.fhr_average) + " " + fhrData.fhrAverage);
        ((TextView) findViewById(R.id.tv_count)).setText(getString(R.string.fhr_move_count) + " " + fhrData.fetal_move_count);

        // The FHR file is a JSON array of ints, one per second. A null parse result becomes an
        // empty list, so the later size checks and the seek bar maximum still work.
        fhrValues = gson.fromJson(DateUtil.readFile(fhrData.FhrFilePath), new TypeToken<ArrayList<Integer>>() {
        }.getType());
        if (fhrValues == null) {
            fhrValues = new ArrayList<>();
        }
        FHRAndTocoScrollLineView lineView = playChart.getLineView();
        lineView.resetView();
        // Every sample is added up front with 0 as the second value. The whole trace is drawn
        // before playback, and playing only scrolls it.
        for (int value : fhrValues) {
            lineView.addData(value, 0);
        }
        // fetal_move_time holds a JSON array of FetalRecord marks. A null parse result adds no
        // marks.
        ArrayList<FetalRecord> marks = gson.fromJson(fhrData.fetal_move_time, new TypeToken<ArrayList<FetalRecord>>() {
        }.getType());
        if (marks != null) {
            lineView.fetalMoveList.addAll(marks);
        }
        lineView.setFetalMoveBitmap(R.mipmap.ic_count);
        seekListener = new FhrSeekBarListener(this);
        // The chart reports drags to the same listener as the seek bar, so both routes seek the
        // same way.
        playChart.dataListener = seekListener;
        // One second of trace is 1000 units of progress, matching playPositionMs. For example, 300
        // samples give a maximum of 300000.
        seekBar.setMax(fhrValues.size() * 1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags are forwarded, so PlayController's own setProgress calls
                    // don't feed back into a seek. Math.max(1, ...) keeps the division off zero
                    // for an empty trace. The value passed is a fraction, e.g. 150000 of 300000
                    // gives 0.5.
                    seekListener.pauseAndSeek(progress / (float) Math.max(1, bar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Releasing the thumb hands over the final fraction, so playback resumes from
                // there.
                seekListener.seekAndResume(bar.getProgress() / (float) Math.max(1, bar.getMax()));
            }
        });
        playText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While playing, the audio is stopped and the ticker paused. A later tap then
                // builds a new player at the current playPositionMs.
                if (playing) {
                    stopAudio();
                    playController.pause();
                    setPlaybackState(false);
                } else {
                    // The label switches before startPlayback runs. startPlayback still starts the
                    // ticker when there is no audio.
                    setPlaybackState(true);
                    startPlayback();
                }
            }
        });
        // Index 0 shows the first value and scrolls the chart to its start before any playback.
        updateIndex(0);
        // Tells receivers of "now_history" that a history screen is now open.
        sendBroadcast(new Intent("now_history").putExtra("history", true));
    }

    /** Shows the sample at index and brings it to the middle of the chart. */
    public void updateIndex(int index) {
        // The index is passed to formatSeconds directly because each sample lasts one second.
        timeText.setText(timeFormatter.formatSeconds(index));
        // The index can equal the size at the end of the trace. In that case the bpm text keeps
        // its previous value.
        if (index < fhrValues.size()) {
            heartbeatText.setText(String.valueOf(fhrValues.get(index)));
        }
        // Auto-scroll is skipped while the user drags the chart, so it doesn't fight the finger.
        if (!playChart.touching) {
            // Subtracting half the chart width centres the sample. For example, a point at 800 px
            // in a 600 px chart scrolls to 500, and points near the start clamp to 0.
            int x = (int) playChart.getLineView().pointX(index) - playChart.getWidth() / 2;
            playChart.scrollView.scrollTo(Math.max(0, x), 0);
        }
    }

    public void startPlayback() {
        // Pressing play after the end restarts from 0.
        if (playIndex >= fhrValues.size()) {
            playIndex = 0;
            playPositionMs = 0;
        }
        // A missing WAV leaves fhrPlayer null and plays the trace silently. A player that fails to
        // open is only logged, with the same result.
        if (DateUtil.fileExists(fhrData.wavFilepath)) {
            try {
                fhrPlayer = new FhrPlayer(playPositionMs, 0, fhrData.wavFilepath, new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer player) {
                        // If the audio ends first, the whole playback resets, just as when the
                        // trace ends.
                        resetPlayback();
                        setPlaybackState(false);
                    }
                });
            } catch (IOException e) {
                Log.e("FhrRecordPlay", "cannot play " + fhrData.wavFilepath, e);
            }
        }
        playController.resume();
    }

    public void setPlaybackState(boolean playing) {
        this.playing = playing;
        // While playing, the button shows the stop text; otherwise it shows the play text.
        playText.setText(playing ? R.string.fhr_audio_end : R.string.fhr_play);
    }

    /** Back to the start: player released, trace and seek bar at 0. */
    public void resetPlayback() {
        // The ticker stops first, so no tick lands between releasing the player and resetting the
        // state.
        playController.pause();
        stopAudio();
        playIndex = 0;
        playPositionMs = 0;
        seekBar.setProgress(0);
        updateIndex(0);
    }

    public void stopAudio() {
        // The null check lets stopAudio run repeatedly, as it does from resetPlayback, the play
        // button and onDestroy. Setting the field to null records that no player is held.
        if (fhrPlayer != null) {
            fhrPlayer.stop();
            fhrPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // The ticker and player are released before the base teardown, so no tick touches the
        // views of a destroyed activity.
        playController.pause();
        stopAudio();
        super.onDestroy();
    }
}
