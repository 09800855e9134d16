/*
 * Replays a stored measurement on screen. updateDisplay and appendSample both read the shared
 * counter playbackController.elapsedSeconds. updateDisplay turns the counter into a per-second
 * index into the heart-rate, SpO2 and float lists. It colours and shows that second's values and
 * feeds the growing display lists to the trend chart. appendSample takes one waveform value per
 * count from valueList for the pulse view. stopPlayback clears the playing flag and resets the
 * counter, and onTabClick switches between the trend view and the pulse view.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ble.model.WaveformEntity;
import app.ble.core.CountingTimer;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ChartView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.base.TopBaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ZenleRenPlaybackActivity extends TopBaseActivity {
    public TextView timeView;
    public TextView heartRateView;
    public TextView oxygenView;
    public TextView tempView;
    public WareformView waveformView;
    public TextView trendTab;
    public TextView pulseTab;
    public TextView labelView;
    public ChartView trendChart;
    public TextView trendLabel;
    public ZenleRenData recordData;
    public Button playButton;

    public CountingTimer playbackController;

    /**
     * Waveform values, indexed directly by the counter, one value per count.
     */
    public ArrayList<Integer> valueList;

    /**
     * Per-second lists, indexed by the counter divided by 50.
     */
    public List<Integer> heartRates = new ArrayList<>();
    public List<Integer> spo2Values = new ArrayList<>();
    public List<Float> floatValues = new ArrayList<>();

    //用于展示动态播放的数据
    public List<Integer> displayHeartRates = new ArrayList<>();
    public List<Integer> displaySpo2 = new ArrayList<>();
    public List<Float> displayFloats = new ArrayList<>();


    public boolean playing = false;

    public int spo2MinValue = 50;
    public int spo2NormalMin = 60;
    public int spo2NormalMax = 100;
    public int spo2MaxValue = 120;
    public LinearLayout chartContainer;

    public LinkedList<WaveformEntity> sampleQueue = new LinkedList<>();
    public WaveformEntity lastSample;
    public List<String> labels = new ArrayList<>();

    public List<Integer> markers = new ArrayList<>();


    public void updateDisplay() {
        // 50 counts make one second, and subtracting 1 gives a zero-based index. A counter of 149
        // gives 2, so the index is 1 and the time shown is formatHms(2). Each read needs a counter
        // of at least 50 and an index below the list's size.
        int secondIndex = playbackController.elapsedSeconds / 50 - 1; // 取整得到秒数，从0开始
        if (heartRates == null) return;
        timeView.setText(getString(R.string.oxygen_time_Long) + playbackController.formatHms(playbackController.elapsedSeconds / 50));
        // The display lists grow by one entry per call and the chart receives them whole, so it
        // draws every second played so far.
        displayHeartRates.add(heartRates.get(secondIndex));
        displaySpo2.add(spo2Values.get(secondIndex));
        displayFloats.add(floatValues.get(secondIndex));
        // A reading of 0 or less counts as no value and keeps the normal colour; otherwise 75
        // shows red, 85 shows text_FF8000 and 95 shows the normal colour.
        if (heartRates.get(secondIndex) > 0) {
            if (heartRates.get(secondIndex) < 80) {
                heartRateView.setTextColor(Color.RED);
            } else if (heartRates.get(secondIndex) < 90) {
                heartRateView.setTextColor(getColor(R.color.text_FF8000));
            } else {
                heartRateView.setTextColor(getColor(R.color.text_333333));
            }
        } else {
            heartRateView.setTextColor(getColor(R.color.text_333333));
        }

        // With the default bands, 45 shows red, 50 to 59 text_FF8000, 60 to 100 normal, 101 to 120
        // text_FF8000 and 125 red. A value of 0 or less keeps the normal colour.
        if (spo2Values.get(secondIndex) > 0) {
            if (spo2Values.get(secondIndex) < spo2MinValue) {
                oxygenView.setTextColor(Color.RED);
            } else if (spo2Values.get(secondIndex) < spo2NormalMin) {
                oxygenView.setTextColor(getResources().getColor(R.color.
                        text_FF8000));
            } else if (spo2Values.get(secondIndex) > spo2NormalMax) {
                if (spo2Values.get(secondIndex) > spo2MaxValue) {
                    oxygenView.setTextColor(Color.RED);
                } else {
                    oxygenView.setTextColor(getResources().getColor(R.color.text_FF8000));
                }
            } else {
                oxygenView.setTextColor(getResources().getColor(R.color.text_333333));
            }
        } else {
            oxygenView.setTextColor(getResources().getColor(R.color.text_333333));
        }

        heartRateView.setText(heartRates.get(secondIndex) + "");
        oxygenView.setText(spo2Values.get(secondIndex) + "");
        tempView.setText(floatValues.get(secondIndex) + "");
        trendChart.setValue(displayHeartRates);
        trendChart.setValuePr(displaySpo2);
        trendChart.invalidate(); // 触发重绘
    }

    public void appendSample() {
        // Once the counter reaches the end of valueList, nothing is added and the waveform view is
        // no longer redrawn.
        if (playbackController.elapsedSeconds < valueList.size()) {
            int currentSample = valueList.get(playbackController.elapsedSeconds);

            WaveformEntity sampleBean = new WaveformEntity();
            sampleBean.waveform = (currentSample);
            lastSample = sampleBean;
            sampleQueue.offer(sampleBean);
            // The queue is capped at 200: the 201st sample pushes out the oldest, so drawWave
            // never gets more than the latest 200.
            if (sampleQueue.size() > 200) {
                sampleQueue.poll();
            }
            waveformView.drawWave(sampleQueue);
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    public void stopPlayback() {
        playing = false;
        playbackController.reset();
        playButton.setBackgroundResource(R.mipmap.ic_play);
    }

    public void onTabClick(View view) {
        // The trend tab shows the chart, its label and its container and hides the waveform; the
        // pulse tab does the reverse. Any other id changes nothing.
        switch (view.getId()) {
            case R.id.tv_trend:
                trendChart.setVisibility(View.VISIBLE);
                trendLabel.setVisibility(View.VISIBLE);
                chartContainer.setVisibility(View.VISIBLE);
                waveformView.setVisibility(View.GONE);
                trendTab.setTextColor(getColor(R.color.bg_1E61E7));
                pulseTab.setTextColor(getColor(R.color.bg_9A9A9A));

                trendTab.setSelected(true);
                pulseTab.setSelected(false);
                break;
            case R.id.tv_pulse:
                trendChart.setVisibility(View.GONE);
                trendLabel.setVisibility(View.GONE);
                waveformView.setVisibility(View.VISIBLE);
                chartContainer.setVisibility(View.GONE);
                pulseTab.setTextColor(getColor(R.color.bg_1E61E7));
                trendTab.setTextColor(getColor(R.color.bg_9A9A9A));
                trendTab.setSelected(false);
                pulseTab.setSelected(true);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
