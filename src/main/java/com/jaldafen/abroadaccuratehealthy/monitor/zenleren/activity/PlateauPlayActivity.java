/*
 * Replays one stored plateau measurement held in currentRecord, which must be set, along with the
 * views, before loadData runs. loadData reads the pulse waveform file and the JSON series, then
 * startPlayback starts a CountingTimer that ticks every 20. Each tick draws one waveform sample,
 * and every 50th tick refreshDisplay shows the next oxygen, pulse and perfusion value with colour
 * thresholds and feeds the scroll lines. Playback ends in stopPlayback once the series is used up,
 * and onDestroy resets the timer.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighScrollLineView;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenScrollLineView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.base.TopBaseActivity;

import common.util.DateUtil;

import app.ble.core.CountingTimer;
import app.ble.core.TickCallback;
import app.ble.model.WaveformEntity;

import app.ui.toast.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

// 高原播放（历史数据回放）
public class PlateauPlayActivity extends TopBaseActivity {
    public TextView hintText;
    public TextView titleText;

    public LinearLayout infoLayout;
    public Button playButton; //播放/暂停按钮
    public ZenleRenScrollLineView oxygenScrollView; // 血氧
    public HighScrollLineView heartScrollView; // 脉率
    public WareformView waveformView;
    public ZenleRenChart oxygenChart; // 血氧折线图
    public HighChart pulseChart; // 脉率折线图
    public TextView oxygenText; // 血氧
    public TextView heartText; // 脉率
    public TextView piText; // 灌注
    public TextView elapsedText; // 已用时

    public ZenleRenData currentRecord; // 一条高原信息
    public WaveformEntity currentPoint;
    public CountingTimer playbackTimer; // 定时器
    public boolean playing = true; // 是否在播放状态
    public List<Integer> oxygenHistory = new ArrayList<>();
    public List<Integer> heartHistory = new ArrayList<>();
    public List<Float> piHistory = new ArrayList<>();
    public ArrayList<Integer> pulseData; // 脉率数据
    public List<Integer> oxygenSeries = new ArrayList<>(); // 当前记录的血氧值列表
    public List<Integer> heartSeries = new ArrayList<>(); // 当前记录的脉率值列表
    public List<Integer> oxygenNeedSeries = new ArrayList<>();
    public List<Integer> heartNeedSeries = new ArrayList<>();
    public List<Float> piSeries = new ArrayList<>(); // 当前记录的灌注值列表
    public LinkedList<WaveformEntity> pointWindow = new LinkedList<>();
    public TextView altitudeText; // 海拔高度
    public TextView cityText; // 城市和区县
    public TextView queryTimeText; // 查询时间
    /**
     * Pulse colours used in refreshDisplay: below 50 red, 50 to 59 orange, 60 to 100 blue, 101 to
     * 120 orange, above 120 red. A value of 0 or less is blue.
     */
    public int heartLowLimit = 50;
    public int heartNormalLow = 60;
    public int heartNormalHigh = 100;
    public int heartHighLimit = 120;

    // 加载数据，数据文件为空，或者数据字符串为空，则提示数据异常
    public void loadData() {
        // When the pulse file is missing, a name like pulse_<test time>.json is passed to
        // DateUtil.getLocalPath and pulsePath is replaced by its result. A null result is caught just
        // below.
        if (!DateUtil.fileExists(currentRecord.pulsePath)) {
            StringBuilder filename = new StringBuilder("pulse_");
            filename.append(DateUtil.formatTime(currentRecord.oxygenTimeTest)).append(".json");
            String fullName = DateUtil.getLocalPath(PlateauPlayActivity.this, currentRecord.pulsePath, filename.toString());
            currentRecord.pulsePath = fullName;
        }
        // Covers both a stored null path and a null result from getLocalPath; in either case no
        // series is parsed and the timer is never created.
        if (currentRecord.pulsePath == null) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        String pulse = DateUtil.readFile(currentRecord.pulsePath);
        if (TextUtils.isEmpty(pulse)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        // Gson returns null for a null JSON string, so the optional Need series may be null;
        // refreshDisplay checks for that.
        pulseData = gson.fromJson(pulse, new TypeToken<ArrayList<Integer>>(){}.getType());
        oxygenSeries = gson.fromJson(currentRecord.oxygeJson, new TypeToken<ArrayList<Integer>>(){}.getType());
        heartSeries = gson.fromJson(currentRecord.heartJson, new TypeToken<ArrayList<Integer>>(){}.getType());
        piSeries = gson.fromJson(currentRecord.piJson, new TypeToken<ArrayList<Float>>(){}.getType());
        oxygenNeedSeries  = gson.fromJson(currentRecord.oxygeJsonNeed, new TypeToken<ArrayList<Integer>>(){}.getType());
        heartNeedSeries = gson.fromJson(currentRecord.heartJsonNeed, new TypeToken<ArrayList<Integer>>(){}.getType());
        startPlayback();
    }

    // 每50节拍刷新当前时间和血氧度和脉率
    public void refreshDisplay() {
        // elapsedSeconds counts timer ticks and is divided by 50 here. At 150 ticks, tic is 2, so
        // the third value is shown and the displayed time is formatHms(3).
        int tic = playbackTimer.elapsedSeconds / 50 - 1;
        if (oxygenSeries == null) {
            return;
        }
        elapsedText.setText(getString(R.string.oxygen_time_Long) + playbackTimer.formatHms(playbackTimer.elapsedSeconds / 50));
        // These histories grow by one entry per refresh and are not read in this class.
        oxygenHistory.add(oxygenSeries.get(tic));
        heartHistory.add(heartSeries.get(tic));
        piHistory.add(piSeries.get(tic));
        // Oxygen colours: below 80 red, 80 to 89 orange, 90 and above blue. A value of 0 or less
        // is also blue.
        if (oxygenSeries.get(tic) > 0) {
            if (oxygenSeries.get(tic) < 80) {
                oxygenText.setTextColor(Color.RED);
            } else {
                if (oxygenSeries.get(tic) < 90) {
                    oxygenText.setTextColor(getColor(R.color.text_FF8000));
                } else {
                    oxygenText.setTextColor(getColor(R.color.text_198EFF));
                }
            }
        } else {
            oxygenText.setTextColor(getColor(R.color.text_198EFF));
        }
        if (heartSeries.get(tic) > 0) {
            if (heartSeries.get(tic) < heartLowLimit) {
                heartText.setTextColor(Color.RED);
            } else {
                if (heartSeries.get(tic) < heartNormalLow) {
                    heartText.setTextColor(getColor(R.color.text_FF8000));
                } else if (heartSeries.get(tic) > heartNormalHigh) {
                    if (heartSeries.get(tic) <= heartHighLimit) {
                        heartText.setTextColor(getColor(R.color.text_FF8000));
                    } else {
                        heartText.setTextColor(Color.RED);
                    }
                } else {
                    heartText.setTextColor(getColor(R.color.text_198EFF));
                }
            }
        } else {
            heartText.setTextColor(getColor(R.color.text_198EFF));
        }
        oxygenText.setText(new StringBuilder().append(oxygenSeries.get(tic)).append("").toString());
        heartText.setText(new StringBuilder().append(heartSeries.get(tic)).append("").toString());
        piText.setText(new StringBuilder().append(piSeries.get(tic)).append("").toString());
        // The Need series are optional. The heart second point is added before its main point,
        // while the oxygen second point is added after.
        if (heartNeedSeries != null) {
            heartScrollView.addSecondPoint(heartNeedSeries.get(tic));
        }
        heartScrollView.addPoint(heartSeries.get(tic));
        oxygenScrollView.addPoint(oxygenSeries.get(tic));
        if (oxygenNeedSeries != null) {
            oxygenScrollView.addSecondPoint(oxygenNeedSeries.get(tic));
        }
    }

    // 加点
    public void addPoint() {
        // pulseData is indexed by tick count, one sample per tick. Once the samples run out
        // nothing more is drawn, but the timer keeps running until stopPlayback.
        if (playbackTimer.elapsedSeconds < pulseData.size()) {
            int value = pulseData.get(playbackTimer.elapsedSeconds);
            currentPoint = new WaveformEntity();
            currentPoint.waveform = value;
            pointWindow.offer(currentPoint);
            // The window keeps the newest 200 samples, dropping the oldest first.
            if (pointWindow.size() > 200) {
                pointWindow.poll();
            }
            waveformView.drawWave(pointWindow);
        }
    }

    public void startPlayback() {
        playbackTimer = new CountingTimer();
        playbackTimer.periodMs = 20;
        playbackTimer.listener = new TickCallback() {
            @Override
            public void run() {
                if (playbackTimer.elapsedSeconds % 50 == 0) {
                    // With 3 oxygen values, refreshes run at 50, 100 and 150 ticks (149 < 150). At
                    // 200, 199 < 150 fails and playback stops, so each value is shown once. A null
                    // oxygenSeries never stops the timer, because refreshDisplay simply returns.
                    if (oxygenSeries == null || playbackTimer.elapsedSeconds - 1 < oxygenSeries.size() * 50) {
                        refreshDisplay();
                    } else {
                        stopPlayback();
                    }
                }
                addPoint();
            }
        };
        // The header labels are filled once, before the first tick. A null city shows a fixed
        // placeholder, and a null district is appended as the text "null".
        altitudeText.setText(new StringBuilder().append(currentRecord.Altitude).append("m").toString());
        if (currentRecord.city == null) {
            cityText.setText("...(...)");
        } else {
            cityText.setText(new StringBuilder().append(currentRecord.city).append("(").append(currentRecord.district).append(")").toString());
        }
        queryTimeText.setText(DateUtil.formatTime(currentRecord.oxygenTimeTest));
        playbackTimer.start();
        // ic_play_n marks the running state, and stopPlayback switches back to ic_play.
        playButton.setBackgroundResource(R.mipmap.ic_play_n);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The timer is null when loadData returned early, because only startPlayback creates it.
        if (playbackTimer != null) {
            playbackTimer.reset();
        }
        super.onDestroy();
    }

    /**
     * Clears playing and resets the timer. The reset timer is not restarted in this class.
     */
    public void stopPlayback() {
        playing = false;
        playbackTimer.reset();
        playButton.setBackgroundResource(R.mipmap.ic_play);
    }
}
