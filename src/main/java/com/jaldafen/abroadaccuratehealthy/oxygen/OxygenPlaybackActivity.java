/*
 * Splits a stored record's SpO2 and pulse-rate JSON arrays into parallel pages, shows one page at
 * a time on two charts, and lets a CountingTimer drive the rest. onCreate builds the pages, routes
 * the timer's ticks onto the UI thread, draws page 0 and starts the timer. showNextPage advances
 * pageIndex, and onPlaybackFinished stops the timer and pins the progress text at the total. The
 * timer is reset again in onDestroy, and each page is a subList view of the decoded list.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.base.TopBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.ble.core.CountingTimer;
import app.ble.core.TickCallback;
import app.oxygen.listener.OxygenPlaybackCloseClickListener;
import app.oxygen.listener.OxygenPlaybackIntListToken;
import app.oxygen.listener.OxygenPlaybackIntListTypeToken;
import app.oxygen.listener.OxygenPlaybackShareClickListener;
import app.oxygen.listener.OxygenPlaybackTickTask;

/**
 * Plays a record back (extra "mdata"): its per-second samples are cut into pages of 50, and
 * CountingTimer turns a page every 50 s (OxygenPlaybackTickTask) until the last one has run.
 */
public class OxygenPlaybackActivity extends TopBaseActivity {
    public static final int PAGE_SECONDS = 50;

    public OxygenData oxygenData;
    public CountingTimer playbackTimer;
    public boolean isPlaying;
    /** Pages of SpO2 samples; prPages holds the pulse rate of the same seconds. */
    public List<List<Integer>> dataList = new ArrayList<>();
    public List<List<Integer>> prPages = new ArrayList<>();
    public int pageIndex;
    public NewChartView spoChart, prChart;
    public TextView progressText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxygen_playback);
        initTitleBar();
        setTitleText(R.string.oxygen_playback);
        setRightIcon(R.mipmap.nav_ic_share, new OxygenPlaybackShareClickListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new OxygenPlaybackCloseClickListener(this));
        spoChart = findViewById(R.id.ncv_spo);
        prChart = findViewById(R.id.ncv_pr);
        progressText = findViewById(R.id.tv_progress);
        oxygenData = getIntent().getParcelableExtra("mdata");
        // Both lists are decoded from the record's JSON strings; the SpO2 list decides how many
        // pages there are, and the pulse-rate list only follows it.
        List<Integer> spo2 = gson.fromJson(oxygenData.oxygeJson, new OxygenPlaybackIntListToken(this).getType());
        List<Integer> pr = gson.fromJson(oxygenData.heartJson, new OxygenPlaybackIntListTypeToken(this).getType());
        // Example: 120 SpO2 samples give pages [0,50), [50,100) and [100,120). With 80 pulse
        // samples the pulse pages are [0,50), [50,80) and an empty one, because both subList
        // bounds are clamped to pr.size(). So prPages always has as many pages as dataList.
        for (int i = 0; i < spo2.size(); i += PAGE_SECONDS) {
            dataList.add(spo2.subList(i, Math.min(spo2.size(), i + PAGE_SECONDS)));
            prPages.add(pr.subList(Math.min(pr.size(), i), Math.min(pr.size(), i + PAGE_SECONDS)));
        }
        final OxygenPlaybackTickTask tickTask = new OxygenPlaybackTickTask(this);
        playbackTimer = new CountingTimer();
        playbackTimer.listener = new TickCallback() {
            @Override
            public void run() {
                // Each tick is posted to the UI thread before OxygenPlaybackTickTask runs, so the
                // task runs on the same thread as showNextPage and the view updates.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tickTask.run();
                    }
                });
            }
        };
        // Page 0 is drawn before the timer starts, so the first page is on screen before any tick.
        showNextPage();
        isPlaying = true;
        playbackTimer.start();
    }

    /**
     * Draws the pages at pageIndex and then increments it, so pageIndex counts the pages already
     * shown. Once it reaches the page count, further calls do nothing; an empty record gives no
     * pages at all.
     */
    public void showNextPage() {
        if (pageIndex >= dataList.size()) {
            return;
        }
        List<String> xLabels = new ArrayList<>();
        // The labels give the page's second range: page 2 gives "100s" and "150s", even when the
        // last page holds fewer than 50 samples.
        xLabels.add(pageIndex * PAGE_SECONDS + "s");
        xLabels.add((pageIndex + 1) * PAGE_SECONDS + "s");
        List<Integer> spoY = new ArrayList<>(), prY = new ArrayList<>();
        // The SpO2 axis is 70, 80, 90, 100; the pulse axis runs from 30 to 210 in steps of 30.
        for (int i = 7; i < 11; i++) {
            spoY.add(i * 10);
        }
        for (int i = 1; i < 8; i++) {
            prY.add(i * 30);
        }
        spoChart.setReduceY(70);
        spoChart.setChartData(0, dataList.get(pageIndex), xLabels, spoY);
        prChart.setReduceY(30);
        prChart.setChartData(0, prPages.get(pageIndex), xLabels, prY);
        pageIndex++;
    }

    public void onPlaybackFinished() {
        // isPlaying is cleared before updatePlaybackProgress, so the text shows the total over the
        // total.
        playbackTimer.reset();
        isPlaying = false;
        updatePlaybackProgress();
    }

    public void updatePlaybackProgress() {
        // The total is whole pages times 50, so 3 pages give 150 s even for 120 samples. While
        // playing, the elapsed seconds are capped at this total.
        int total = dataList.size() * PAGE_SECONDS;
        int second = isPlaying ? Math.min(playbackTimer.elapsedSeconds, total) : total;
        progressText.setText(playbackTimer.formatHms(second) + " / " + playbackTimer.formatHms(total));
    }

    @Override
    public void onDestroy() {
        // Stops the timer so no further ticks are posted after the screen is gone.
        playbackTimer.reset();
        super.onDestroy();
    }
}
