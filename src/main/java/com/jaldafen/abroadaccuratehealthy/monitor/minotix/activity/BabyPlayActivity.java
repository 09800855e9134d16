/*
 * Replays a stored oxygen recording. loadData reads the pulse waveform and the per-second oxygen,
 * heart rate, PI and strength lists from JSON files, then startTicker drives playback. A 20 ms
 * ticker, whose elapsedSeconds this code treats as a tick count, pushes one waveform sample each
 * tick. Every 50th tick it also shows the next one-second value in threshold colours, moves the
 * seek bar and extends the scroll charts. Playback ends in stopPlayback once the per-second data
 * runs out. loadData uses oxygenData and the bound views, so they must be set before it runs.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity;

import com.google.gson.reflect.TypeToken;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighScrollLineView;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenScrollLineView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.base.TopBaseActivity;
import com.jaldafen.view.OxygenBangtouView;

import common.util.DateUtil;

import app.ble.model.WaveformEntity;
import app.ble.core.CountingTimer;
import app.ble.core.TickCallback;
import app.text.format.FormatUtils;
import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BabyPlayActivity extends TopBaseActivity {
    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    public TextView playButton;

    public ImageView heartImage;

    public OxygenBangtouView strengthView;

    public TextView heartText;

    public TextView oxygenText;

    public TextView piText;

    public HighChart highChart;

    public HighScrollLineView heartScrollChart;

    public ZenleRenChart oxygenChart;

    public ZenleRenScrollLineView oxygenScrollChart;

    public TextView elapsedText;

    public TextView totalText;

    public TextView timeText;

    public SeekBar seekBar;

    public TextView statusText;

    public MinoTixData oxygenData;

    public boolean isPlaying = true;

    public List<Integer> oxygenList = new ArrayList<>();
    public List<Integer> heartList = new ArrayList<>();
    public List<Float> piList = new ArrayList<>();
    public List<Integer> strengthList = new ArrayList<>();

    /**
     * Sliding window of waveform samples passed to waveformView, capped at 200 entries.
     */
    public LinkedList<WaveformEntity> waveSamples = new LinkedList<>();

    public CountingTimer ticker;

    /**
     * 波形图
     */
    public WareformView waveformView;

    /**
     * Pulse waveform values, one per 20 ms tick (50 per second), indexed directly by the tick
     * count.
     */
    public ArrayList<Integer> pulseData;

    /**
     * 心率过低界限，低于此值显示红色
     */
    public int heartLowLimit = 100;

    /**
     * 心率正常下限
     */
    public int heartWarnLimit = 120;

    /**
     * 心率正常上限
     */
    public int heartNormalLimit = 140;

    /**
     * 最大值，高于此值显示红色
     */
    public int heartMaxLimit = 200;

    public Animation heartAnimation;


    public WaveformEntity currentSample;

    public void loadData() {
        // When the stored pulse file no longer exists, its path is rebuilt as a local path named
        // pulse_<formatted test date>.json. If that yields null, loading ends with the error
        // toast.
        if (!DateUtil.fileExists(oxygenData.pulsePath)) {
            oxygenData.pulsePath = DateUtil.getLocalPath(this, oxygenData.pulsePath, FormatUtils.newBuilderFrom("pulse_").append(DateUtil.formatDate(oxygenData.oxygenTimeTest)).append(".json").toString());
        }
        String pulsePath = oxygenData.pulsePath;
        if (pulsePath == null) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        String pulseJson = DateUtil.readFile(pulsePath);
        if (TextUtils.isEmpty(pulseJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        // All three list paths must be set and each file must be non-empty. Any failure shows the
        // same error toast and leaves playback unstarted.
        if (oxygenData.oxygeJson != null && oxygenData.heartJson != null && oxygenData.piJson != null) {
            String oxygenListJson = DateUtil.readFile(oxygenData.oxygeJson);
            if (TextUtils.isEmpty(oxygenListJson)) {
                ToastUtil.show(getString(R.string.sleep_watch_data_exception));
                return;
            }

            String heartListJson = DateUtil.readFile(oxygenData.heartJson);
            if (TextUtils.isEmpty(heartListJson)) {
                ToastUtil.show(getString(R.string.sleep_watch_data_exception));
                return;
            }

            String piListJson = DateUtil.readFile(oxygenData.piJson);
            if (TextUtils.isEmpty(piListJson)) {
                ToastUtil.show(getString(R.string.sleep_watch_data_exception));
                return;
            }

            String strengthListJson = DateUtil.readFile(oxygenData.oxStrength);
            if (TextUtils.isEmpty(strengthListJson)) {
                ToastUtil.show(getString(R.string.sleep_watch_data_exception));
                return;
            }

            // Every list is parsed before the animation and ticker start, because the tick
            // callback reads them.
            pulseData = (ArrayList) gson.fromJson(pulseJson, new TypeToken<ArrayList<Integer>>() {}.getType());
            oxygenList = (List) gson.fromJson(oxygenListJson, new TypeToken<ArrayList<Integer>>() {}.getType());
            heartList = (List) gson.fromJson(heartListJson, new TypeToken<ArrayList<Integer>>() {}.getType());
            piList = (List) gson.fromJson(piListJson, new TypeToken<ArrayList<Float>>() {}.getType());

            strengthList = (List) gson.fromJson(strengthListJson, new TypeToken<ArrayList<Integer>>() {}.getType());

            heartAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_heart_big);

            heartImage.startAnimation(heartAnimation);
            startTicker();
            // The max is size - 1, so each progress step is one per-second sample index.
            seekBar.setMax(oxygenList.size() - 1);

        } else {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
        }
    }

    public void updateDisplay() {

            int last = ticker.elapsedSeconds;
            // Tick 50 maps to sample 0 and tick 100 to sample 1, so index = ticks / 50 - 1. The
            // clock text uses ticks / 50 as whole seconds.
            int current = last / 50 - 1;
            if (oxygenList == null) {
                return;
            }
        timeText.setText("" + ticker.formatHms(ticker.elapsedSeconds/50));
            seekBar.setProgress(current);

            // Oxygen colour: a value of 0 or less counts as no reading and uses text_198EFF. For
            // example, 75 is red, 85 is text_FF8000 and 95 is text_198EFF.
            if (oxygenList.get(current) > 0) {
                if (oxygenList.get(current) < 80) {
                    oxygenText.setTextColor(Color.RED);
                } else if (oxygenList.get(current) < 90) {
                    oxygenText.setTextColor(getColor(R.color.text_FF8000));
                } else
                    oxygenText.setTextColor(getColor(R.color.text_198EFF));
            } else {
                oxygenText.setTextColor(getColor(R.color.text_198EFF));
            }

            // Heart colour with the default limits: 95 is red because it is below heartLowLimit,
            // 110 is text_FF8000, 130 is text_198EFF, 170 is text_FF8000 and 210 is red. A value
            // of 0 or less uses text_198EFF.
            if (heartList.get(current) > 0) {
                if (heartList.get(current) >= heartLowLimit) {                      //heartLow low
                    if (heartList.get(current) < heartWarnLimit) {          //warn
                        heartText.setTextColor(getColor(R.color.text_FF8000));
                    } else if (heartList.get(current) <= heartNormalLimit){        //normal
                        heartText.setTextColor(getColor(R.color.text_198EFF));
                    } else if (heartList.get(current) > heartMaxLimit){
                        heartText.setTextColor(Color.RED);
                    }else {
                        heartText.setTextColor(getColor(R.color.text_FF8000));
                    }
                } else {
                    heartText.setTextColor(Color.RED);
                }
            } else {
                heartText.setTextColor(getColor(R.color.text_198EFF));
            }

            FormatUtils.appendListItemToView(oxygenList, current, new StringBuilder(), "", oxygenText);
            FormatUtils.appendListItemToView(heartList, current, new StringBuilder(), "", heartText);
            FormatUtils.appendListItemToView(piList, current, new StringBuilder(), "", piText);
            // The scroll charts get one point per second, in step with the text values.
            oxygenScrollChart.addPoint(oxygenList.get(current));
            heartScrollChart.addPoint(heartList.get(current));
        }

    public void pushWaveSample() {
        try {
            // Waveform and strength are indexed by the raw tick count, at 50 samples per second.
            // Ticks past the end of pulseData add nothing.
            if (ticker.elapsedSeconds < pulseData.size()) {
                int newValue = pulseData.get(ticker.elapsedSeconds);
                currentSample = new WaveformEntity();
                currentSample.waveform = newValue;

                // offer appends at the tail and poll drops the oldest entry at the head, so at 50
                // samples per second the window holds the last four seconds.
                waveSamples.offer(currentSample);
                //移除多余旧值
                if (waveSamples.size() > 200)
                    waveSamples.poll();

                waveformView.drawWave(waveSamples);
                if (ticker.elapsedSeconds < strengthList.size()) {
                    strengthView.setMax(strengthList.get(ticker.elapsedSeconds));
                }
            }
        } catch (Exception ignored) {}
    }

    public void startTicker() {
        // setup and start ticker
        ticker = new CountingTimer();
        // 20 ms per tick gives 50 ticks per second, the factor used throughout for the per-second
        // data.
        ticker.periodMs = 20;
        ticker.listener = new TickCallback() {
            @Override
            public void run() {
                int last = ticker.elapsedSeconds;
                if (last % 50 == 0) {
                    // oxygen etc have 1Hz sampling rate so only update if
                    //   there is new data available
                    int current = last / 50 - 1;
                    // Example with 120 per-second samples: ticks 50 to 6000 show indices 0 to 119,
                    // and tick 6050 gives index 120, which stops playback.
                    if (current < oxygenList.size()) {
                        updateDisplay();
                    } else {
                        stopPlayback();
                    }
                }
                pushWaveSample();
            }
        };
        ticker.start();

        // The play button background switches to ic_play_n while running and back to ic_play in
        // stopPlayback.
        playButton.setBackgroundResource(R.mipmap.ic_play_n);
    }

    public void stopPlayback() {
        // Called from the tick callback once the per-second data is used up. It also clears the
        // heart animation that loadData started.
        isPlaying = false;
        ticker.reset();
        playButton.setBackgroundResource(R.mipmap.ic_play);
        heartImage.clearAnimation();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ticker is only created by startTicker, so it is null when loadData failed or never ran.
        if (ticker != null) ticker.reset();
    }

}
