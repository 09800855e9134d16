/*
 * Replays a stored monitoring session. loadData reads pulse-wave, SpO2, heart-rate, PI and
 * strength series from JSON files, parses them with gson, starts the heart animation and then
 * calls startPlayback. startPlayback drives everything from one CountingTimer with a 40 ms period.
 * Its tick callback calls updateDisplay on every 25th tick and addWaveformPoint on every tick, and
 * both index the lists by player.elapsedSeconds. pausePlayback resets the timer once the data runs
 * out. The lists must be loaded and all views bound before the timer starts, because each tick
 * reads them by index.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighScrollLineView;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenScrollLineView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.base.TopBaseActivity;
import com.jaldafen.view.OxygenBangtouView;
import com.google.gson.reflect.TypeToken;

import app.ble.core.CountingTimer;
import app.ble.core.TickCallback;
import app.ble.model.WaveformEntity;
import app.ui.toast.ToastUtil;

import common.util.DateUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VallaDorPlayActivity extends TopBaseActivity {

    /**
     * Record for the session; it supplies the file paths and the test time that loadData reads, so
     * it must be set before loadData runs.
     */
    public VallaDorData sleepData;
    public HighChart pulseChart;
    public ZenleRenChart oxygenChart;
    public TextView timeView;
    public TextView playView;
    public TextView piView;
    public TextView oxygenView;
    public TextView bpmView;
    public TextView testTimeView;
    public TextView nowTimeView;
    public TextView totalTimeView;

    public WareformView pulseWaveform;

    public SeekBar progressBar;

    public ImageView heatImage;
    public OxygenBangtouView bangtouView;

    public void loadData() {
        // If the stored pulse path does not name an existing file, a name of the form
        // pulse_<formatted test time>.json is built. DateUtil.getLocalPath then resolves a
        // replacement path, which is written back into sleepData.
        if (!DateUtil.fileExists(sleepData.pulsePath)) {
            String filename = new StringBuilder("pulse_")
                    .append(DateUtil.formatTime(sleepData.oxygenTimeTest))
                    .append(".json")
                    .toString();
            sleepData.pulsePath = DateUtil.getLocalPath(this, sleepData.pulsePath, filename);
        }

        // Each failure below shows the same toast and returns before any list is replaced or the
        // timer is started, so playback never begins on partial data.
        if (sleepData.pulsePath == null) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        String pulseJson = DateUtil.readFile(sleepData.pulsePath);
        if (TextUtils.isEmpty(pulseJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }

        if (sleepData.oxygeJsonPath == null || sleepData.heartJsonPath == null
                || sleepData.piJsonPath == null) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }

        String oxygenJson = DateUtil.readFile(sleepData.oxygeJsonPath);
        if (TextUtils.isEmpty(oxygenJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }

        String heartJson = DateUtil.readFile(sleepData.heartJsonPath);
        if (TextUtils.isEmpty(heartJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }

        String piJson = DateUtil.readFile(sleepData.piJsonPath);
        if (TextUtils.isEmpty(piJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }

        String strengthJson = DateUtil.readFile(sleepData.oxStrengthPath);
        if (TextUtils.isEmpty(strengthJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        // The five files are parsed only after every read has succeeded; each is read as a JSON
        // array of numbers, with PI as floats.
        pulseValues = (ArrayList<Integer>) gson.fromJson(pulseJson
                        , new TypeToken<ArrayList<Integer>>() {}.getType());
        oxygenValues = (List<Integer>) gson.fromJson(oxygenJson
                        , new TypeToken<ArrayList<Integer>>() {}.getType());
        heartValues = (List<Integer>) gson.fromJson(heartJson
                        , new TypeToken<ArrayList<Integer>>() {}.getType());
        piValues = (List<Float>) gson.fromJson(piJson
                        , new TypeToken<ArrayList<Float>>() {}.getType());
        strengthValues = (List<Integer>) gson.fromJson(strengthJson
                        , new TypeToken<ArrayList<Integer>>() {}.getType());
        heartAnimation = AnimationUtils.loadAnimation(VallaDorPlayActivity.this, R.anim.anim_heart_big);
        heatImage.startAnimation(heartAnimation);

        // loadData starts playback itself, so callers need no separate start call.
        startPlayback();

        // The maximum is size - 1 so that the last sample fills the bar. For example, 10 SpO2
        // values give a max of 9, and updateDisplay sets progress from 0 to 9.
        progressBar.setMax(oxygenValues.size() - 1);
    }

    /**
     * Play state read by the play/pause toggle; it starts true because loadData starts the timer
     * without user action.
     */
    public boolean playing = true;


    /**
     * Resets the timer rather than only stopping it, and switches the button to the play icon; the
     * tick callback calls this once the ticks pass the last SpO2 sample.
     */
    public void pausePlayback() {
        playing = false;
        player.reset();
        playView.setBackgroundResource(R.mipmap.ic_play);
        heatImage.clearAnimation();//关闭动画
    }

    /**
     * Tick 25 shows value 0 and tick 250 shows value 9. The elapsed time shown is elapsedSeconds / 25
     * whole seconds.
     */
    public void updateDisplay() {
        // one recorded value per 25 timer ticks
        int position = player.elapsedSeconds / 25 - 1;
        // Checked after position is computed but before any list access. The heart, PI and chart
        // lists are assumed to be at least as long as oxygenValues at every position.
        if (oxygenValues == null) {
            return;
        }
        // Shows elapsed whole seconds; for example, tick 250 formats 10.
        nowTimeView.setText("" + player.formatHms(player.elapsedSeconds / 25));
        progressBar.setProgress(position);
        // 设置信息
        if (oxygenValues.get(position) > 0) {
            // SpO2 bands: below 80 is red, 80 to 89 is R.color.text_FF8000, and 90 and above is
            // text_198EFF. Zero or negative readings also take text_198EFF. For example, 85 gives
            // text_FF8000.
            if (oxygenValues.get(position) < 80) {
                oxygenView.setTextColor(Color.RED);//红色

            } else if (oxygenValues.get(position) < 90) {
                oxygenView.setTextColor(getColor(R.color.text_FF8000));
            } else {
                oxygenView.setTextColor(getColor(R.color.text_198EFF));
            }
        } else {
            oxygenView.setTextColor(getColor(R.color.text_198EFF));
        }

        // Heart-rate bands from the threshold fields: below 100 is red, 100 to 119 is text_FF8000,
        // 120 to 140 is text_198EFF, and above 200 is red. The range 141 to 200 falls to the final
        // else and takes text_FF8000; for example, 150 gives text_FF8000. Non-positive readings
        // take text_198EFF.
        if (heartValues.get(position) > 0) {
            if (heartValues.get(position) < rateLow) {
                bpmView.setTextColor(Color.RED);
            } else if (heartValues.get(position) < rateNormalLow) {
                bpmView.setTextColor(getColor(R.color.text_FF8000));
            } else if (heartValues.get(position) <= rateNormalHigh) {
                bpmView.setTextColor(getColor(R.color.text_198EFF));
            } else if (heartValues.get(position) > rateHigh) {
                bpmView.setTextColor(Color.RED);
            } else {
                bpmView.setTextColor(getColor(R.color.text_FF8000));
            }
        } else {
            bpmView.setTextColor(getColor(R.color.text_198EFF));
        }

        oxygenView.setText(oxygenValues.get(position) + "");
        bpmView.setText(heartValues.get(position) + "");
        piView.setText(piValues.get(position) + "");
        // Each displayed second appends one point to each scrolling chart, so the charts advance
        // in step with the seek bar.
        oxygenLineView.addPoint(oxygenValues.get(position));
        pulseLineView.addPoint(heartValues.get(position));
    }

    /**
     * Band edges used only by updateDisplay: rateLow and rateNormalLow are exclusive upper bounds,
     * rateNormalHigh is inclusive, and rateHigh is the exclusive lower bound of the top band.
     */
    public int rateLow = 100;
    public int rateNormalLow = 120;
    public int rateNormalHigh = 140;
    public int rateHigh = 200;
    /**
     * Empty until loadData replaces them; the size of oxygenValues decides both when playback ends
     * and the seek bar range.
     */
    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();
    public List<Float> piValues = new ArrayList<>();
    public List<Integer> strengthValues=new ArrayList<>();

    /**
     * Loaded in loadData and reused to restart the heart animation when playback resumes.
     */
    public Animation heartAnimation;



    /**
     * Called on every tick with index elapsedSeconds / 2, so each sample is queued on two consecutive
     * ticks. Nothing is added once pulseValues is exhausted. strengthValues must hold an entry for
     * every pulse index read here.
     */
    public void addWaveformPoint() {
        // one pulse wave sample per 2 timer ticks
        if (player.elapsedSeconds / 2 < pulseValues.size()) {
            // The same index also selects the matching strength entry further down.
            int waveform = pulseValues.get(player.elapsedSeconds / 2);
            lastPoint = new WaveformEntity();
            lastPoint.waveform = waveform;
            waveformPoints.offer(lastPoint);

            // Caps the queue at 200 entries by dropping the oldest, so the drawn wave is a sliding
            // window of about 100 distinct samples, since each sample is queued twice.
            if (waveformPoints.size() > 200) {
                waveformPoints.poll();
            }
            pulseWaveform.drawWave(waveformPoints);
            // Sets the strength indicator's maximum from the strength entry at the same index.
            bangtouView.setMax(strengthValues.get(player.elapsedSeconds / 2));


        }
    }

    /**
     * Most recently queued sample. waveformPoints is the window passed to drawWave; the play
     * toggle clears it when elapsedSeconds is 0 or less.
     */
    public WaveformEntity lastPoint = null;
    public LinkedList<WaveformEntity> waveformPoints = new LinkedList<>();

    /**
     * Creates a new timer on each call, starts it immediately and switches the button to its
     * playing icon.
     */
    public void startPlayback() {
        player = new CountingTimer();
        player.periodMs = 40;
        player.listener = new TickCallback() {
            @Override
            public void run() {
                int ticks = player.elapsedSeconds;
                // Runs the display update on every 25th tick. Decrementing first lets the last
                // sample's tick pass the bound: with 10 SpO2 values, tick 250 gives 249 < 250 and
                // shows position 9. Tick 275 gives 274, fails the check and pauses playback.
                if (ticks % 25 == 0) {
                    ticks--;
                    if (ticks < oxygenValues.size() * 25) {
                        updateDisplay();
                    } else {
                        pausePlayback();
                    }
                }

                // Runs on every tick, so the wave keeps advancing between display updates until
                // pulseValues is exhausted.
                addWaveformPoint();
            }
        };
        player.start();
        playView.setBackgroundResource(R.mipmap.ic_play_n);


    }

    /**
     * Taken from the chart widgets when the views are bound; updateDisplay appends to them.
     */
    public HighScrollLineView pulseLineView;
    public ZenleRenScrollLineView oxygenLineView;
    /**
     * The elapsedSeconds counter of this timer is the shared playback position for both tick
     * handlers.
     */
    public CountingTimer player;
    public ArrayList<Integer> pulseValues;//脉搏波数据

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Resets the timer only when one exists; player is still null if loadData never reached
     * startPlayback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.reset();
        }
    }

}
