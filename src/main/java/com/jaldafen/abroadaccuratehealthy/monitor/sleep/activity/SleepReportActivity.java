/*
 * Shows one night's sleep report from a stored SleepInfo. loadData finds the oxygen and heart-rate
 * JSON files and parses them into integer lists. setupCharts then builds time labels and axis
 * values and feeds the oxygen, heart-rate and sleep-stage charts. Last, buildDistributions turns
 * SleepInfo's per-band sample counts into durations and percentages for the two grids. sleepInfo
 * and the chart and adapter fields must be set before loadData runs. One sample is treated as
 * secondsPerSample seconds, and that value also converts counts to durations.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.adapter.OxyContextAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.OxygenDistribution;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.ShowDataView;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SleepKnowledgeDialog;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SquareCharView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.abroadaccuratehealthy.share.ShareBaseActivity;

import app.monitor.sleep.view.OxygenDistributionAdapter;
import app.ble.core.TimeFormatter;
import app.ui.toast.ToastUtil;

import common.util.DateUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SleepReportActivity extends ShareBaseActivity implements CustomShareDialog.ShareCallback {
    public CustomShareDialog shareDialog;
    public ImageView indicatorImage;
    public RelativeLayout chartContainer;
    public SleepKnowledgeDialog knowledgeDialog;
    public TimeFormatter timeFormatter;
    public GridView oxygenGrid;
    public OxygenDistributionAdapter oxygenAdapter;
    public GridView heartGrid;
    public OxygenDistributionAdapter heartAdapter;
    public GridView sleepStageGrid;

    public TextView dateText, durationText, sleepDurationText, scoreText;
    public TextView avgOxygenText, minOxygenText, tipText;
    public ShowDataView sleepTimeView, awakeTimeView, deepSleepView, lightSleepView;
    public ShowDataView avgSpo2View, minSpo2View;
    public ShowDataView avgHeartRateView, maxHeartRateView, minHeartRateView;
    public SleepInfo sleepInfo;
    public NewChartView oxygenChart;
    public NewChartView heartRateChart;
    public SquareCharView sleepStageChart;
    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();
    public List<OxygenDistribution> oxygenDistributions = new ArrayList<>();
    public List<OxygenDistribution> heartDistributions = new ArrayList<>();


    public String oxygenFilePath, heartFilePath;
    public Gson gson = new Gson();
    public ScrollView scrollView;
    /**
     * Seconds per stored sample; it turns sample counts into seconds for durations and into
     * milliseconds for time labels.
     */
    public int secondsPerSample = 1;
    public OxyContextAdapter oxyContextAdapter;
    public static final int INITIAL_POSITION = 0;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    public void loadData() {
        // The stored paths are used only when both files exist; otherwise both paths come from
        // DateUtil.getLocalPath, with names built from the test start time.
        if (DateUtil.fileExists(sleepInfo.oxygeJsonPath) && DateUtil.fileExists(sleepInfo.heartJsonPath)) {
            oxygenFilePath = sleepInfo.oxygeJsonPath;
            heartFilePath = sleepInfo.heartJsonPath;
        } else {
            oxygenFilePath = DateUtil.getLocalPath(this, sleepInfo.oxygeJsonPath, new StringBuilder("oxyge_").append(DateUtil.formatFileTime(sleepInfo.oxygenTimeTest)).append(".json").toString());
            heartFilePath = DateUtil.getLocalPath(this, sleepInfo.heartJsonPath, new StringBuilder("heart_").append(DateUtil.formatFileTime(sleepInfo.oxygenTimeTest)).append(".json").toString());
        }
        // The loading indicator is dismissed before validation, so it closes on every error return
        // below as well.
        dismissLoading();
        if (TextUtils.isEmpty(oxygenFilePath)) {
            ToastUtil.show("数据异常");
            return;
        }
        if (TextUtils.isEmpty(heartFilePath)) {
            ToastUtil.show("数据异常");
            return;
        }
        String oxyJson = DateUtil.readFile(oxygenFilePath);
        if (TextUtils.isEmpty(oxyJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        // The parsed list replaces the field's initial empty list; the heart file is read only
        // after this parse.
        oxygenValues = gson.fromJson(oxyJson, new TypeToken<ArrayList<Integer>>() {
        }.getType());

        String heartJson = DateUtil.readFile(heartFilePath);
        if (TextUtils.isEmpty(heartJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        heartValues = gson.fromJson(heartJson, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        setupCharts();
    }


    public void setupCharts() {


        // Splits the oxygen samples into three equal segments for the four x-axis labels; up to
        // two trailing samples are left out, e.g. 10800 samples gives n = 3600.
        int n = oxygenValues.size() / 3;
        this.timeLabels.add(DateUtil.formatTime(this.sleepInfo.oxygenTimeTest));
        // Each label lies k*n samples after the start, in milliseconds; with n = 3600 and 1 second
        // per sample, the labels fall at start, +1h, +2h and +3h.
        this.timeLabels.add(DateUtil.formatTime(this.sleepInfo.oxygenTimeTest + n * 1 * 1000 * this.secondsPerSample));
        this.timeLabels.add(DateUtil.formatTime(this.sleepInfo.oxygenTimeTest + n * 2 * 1000 * this.secondsPerSample));
        this.timeLabels.add(DateUtil.formatTime(this.sleepInfo.oxygenTimeTest + n * 3 * 1000 * this.secondsPerSample));
        this.sleepStageTimeLabels.add(DateUtil.formatTime(this.sleepInfo.oxygenTimeTest));
        // The sleep-stage chart gets only the first and last of those times.
        this.sleepStageTimeLabels.add(DateUtil.formatTime(this.sleepInfo.oxygenTimeTest + n * 3 * 1000 * this.secondsPerSample));
        //血氧
        for (int i = 7; i < 11; i++) {
            this.oxygenAxisValues.add(i * 10);
        }
        this.oxygenChart.setIschangeColour(true);
        this.oxygenChart.setChartData(n, this.oxygenValues, this.timeLabels, this.oxygenAxisValues);
        //心率
        for (int j = 0; j < 6; j++) {
            // These lists are appended to and never cleared here, so each call to setupCharts adds
            // more entries.
            this.heartAxisValues.add(j * 50);
        }
        this.heartRateChart.setReduceY(0);
        this.heartRateChart.setChartData(n, this.heartValues, this.timeLabels, this.heartAxisValues);

        //睡眠分期柱状图数据
        sleepStages = this.gson.fromJson(sleepInfo.sleepStages,new TypeToken<ArrayList<Integer>>() {
        }.getType());
        for (int k = 0; k < 3; k++) {
            sleepStageAxis.add(k);
        }
        // The two time terms cancel, so sampleCount equals 3 * n.
        int sampleCount = (int)(3 * n + this.sleepInfo.oxygenTimeTest - this.sleepInfo.oxygenTimeTest);
        // The chart call is posted to the view's message queue and runs later on the UI thread,
        // not within this method.
        this.sleepStageChart.post(new Runnable() {
            @Override
            public void run() {
                if (sleepStages != null) {
                    // 3600 / secondsPerSample is the number of samples in one hour. With 9000
                    // samples at 1 second, 9000 % 3600 = 1800, so it passes 2 + 2 = 4 and 9000 /
                    // (3 * 3600) ≈ 0.83. With exactly 7200 samples, it passes 3 and 1.00.
                    if ((sampleCount % (3600 / secondsPerSample)) > 0) { //不能整除
                        sleepStageChart.setChartData(sleepStages, sleepStageTimeLabels, (sampleCount / (3600 / secondsPerSample)) + 2, ((float) sampleCount) / (float) (((sampleCount / (3600 / secondsPerSample)) + 1) * (3600 / secondsPerSample)));
                    } else {
                        sleepStageChart.setChartData(sleepStages, sleepStageTimeLabels, (sampleCount / (3600 / secondsPerSample)) + 1, 1.00f);
                    }
                }
            }
        });
        buildDistributions();
    }

    public List<String> timeLabels = new ArrayList<>();
    public List<Integer> oxygenAxisValues = new ArrayList<>();
    public List<Integer> heartAxisValues = new ArrayList<>();
    public List<Integer> sleepStages = new ArrayList<>();
    public List<Integer> sleepStageAxis = new ArrayList<>();
    public List<String> sleepStageTimeLabels = new ArrayList<>();


    /**
     * Each report item maps to a fixed dialog type from 1 to 7; the dialog is shown first and its
     * type set after that. Other views do nothing.
     */
    public void onSleepTipClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dio1:
                this.knowledgeDialog.show();
                this.knowledgeDialog.setType(1);
                return;
            case R.id.sd_maxSpo:
                this.knowledgeDialog.show();
                this.knowledgeDialog.setType(2);
                return;
            case R.id.tv_dio2:
                this.knowledgeDialog.show();
                this.knowledgeDialog.setType(3);
                return;
            case R.id.tv_dio3:
                this.knowledgeDialog.show();
                this.knowledgeDialog.setType(4);
                return;
            case R.id.tv_dio4:
                this.knowledgeDialog.show();
                this.knowledgeDialog.setType(5);
                return;
            case R.id.tv_dio5:
                this.knowledgeDialog.show();
                this.knowledgeDialog.setType(6);
                return;
            case R.id.tv_dio6:
                this.knowledgeDialog.show();
                this.knowledgeDialog.setType(7);
                return;
            default:
                return;
        }
    }

    /**
     * Formats percentages with at least one integer digit and exactly two decimals, e.g. 5 becomes
     * "5.00".
     */
    public DecimalFormat percentFormat = new DecimalFormat("#0.00");

    /**
     * Each band's duration is its sample count times secondsPerSample. Its percentage is count /
     * total samples * 100. For example, 50 of 1000 oxygen samples gives "5.00".
     */
    public void buildDistributions() {
        float f1;
        OxygenDistribution oxygenDistribution1 = new OxygenDistribution();
        // The ≥95 share defaults to all samples left over after the four lower counts; it is used
        // only when oxUnusual5 is not positive.
        float f2 = (float) (this.oxygenValues.size() - this.sleepInfo.oxUnusual4
                - this.sleepInfo.oxUnusual3 - this.sleepInfo.oxUnusual2 - this.sleepInfo.oxUnusual1) / this.oxygenValues.size() * 100.0F;
        if (this.sleepInfo.oxUnusual5 <= 0) {
            oxygenDistribution1.setPercentage(this.percentFormat.format(f2));
            oxygenDistribution1.setTime(this.timeFormatter.formatSeconds((this.oxygenValues.size() - this.sleepInfo.oxUnusual4
                    - this.sleepInfo.oxUnusual3 - this.sleepInfo.oxUnusual2 - this.sleepInfo.oxUnusual1) * this.secondsPerSample));
        } else {
            // A positive oxUnusual5 is taken directly as the ≥95 sample count.
            oxygenDistribution1.setTime(this.timeFormatter.formatSeconds(this.sleepInfo.oxUnusual5 * this.secondsPerSample));
            f1 = (float) this.sleepInfo.oxUnusual5 / this.oxygenValues.size() * 100.0F;
            oxygenDistribution1.setPercentage(this.percentFormat.format(f1));
        }
        oxygenDistribution1.setRange("≥95");
        this.oxygenDistributions.add(oxygenDistribution1);
        OxygenDistribution oxygenDistribution2 = new OxygenDistribution();
        oxygenDistribution2.setTime(this.timeFormatter.formatSeconds(this.sleepInfo.oxUnusual4 * this.secondsPerSample));
        f1 = (float) this.sleepInfo.oxUnusual4 / this.oxygenValues.size() * 100.0F;
        oxygenDistribution2.setPercentage(this.percentFormat.format(f1));
        oxygenDistribution2.setRange("<95");
        this.oxygenDistributions.add(oxygenDistribution2);
        OxygenDistribution oxygenDistribution3 = new OxygenDistribution();
        oxygenDistribution3.setTime(this.timeFormatter.formatSeconds(this.sleepInfo.oxUnusual3 * this.secondsPerSample));
        f1 = (float) this.sleepInfo.oxUnusual3 / this.oxygenValues.size() * 100.0F;
        oxygenDistribution3.setPercentage(this.percentFormat.format(f1));
        oxygenDistribution3.setRange("<90");
        this.oxygenDistributions.add(oxygenDistribution3);
        OxygenDistribution oxygenDistribution4 = new OxygenDistribution();
        // The <85 band adds the counts of oxUnusual2 and oxUnusual1.
        oxygenDistribution4.setTime(this.timeFormatter.formatSeconds((this.sleepInfo.oxUnusual2 + this.sleepInfo.oxUnusual1) * this.secondsPerSample));
        f1 = (float) (this.sleepInfo.oxUnusual2 + this.sleepInfo.oxUnusual1) / this.oxygenValues.size() * 100.0F;
        oxygenDistribution4.setPercentage(this.percentFormat.format(f1));
        oxygenDistribution4.setRange("<85");
        this.oxygenDistributions.add(oxygenDistribution4);
        // The oxygen grid gets all four bands before any heart band is built.
        this.oxygenAdapter.setItems(this.oxygenDistributions);
        OxygenDistribution oxygenDistribution5 = new OxygenDistribution();
        oxygenDistribution5.setTime(this.timeFormatter.formatSeconds(this.sleepInfo.prUnusual1 * this.secondsPerSample));
        // Heart percentages divide by the heart sample count, not the oxygen count.
        f1 = (float) (this.sleepInfo.prUnusual1 * 100.0F / this.heartValues.size());
        oxygenDistribution5.setPercentage(this.percentFormat.format(f1));
        oxygenDistribution5.setRange(">100");
        this.heartDistributions.add(oxygenDistribution5);
        OxygenDistribution oxygenDistribution6 = new OxygenDistribution();
        oxygenDistribution6.setTime(this.timeFormatter.formatSeconds(this.sleepInfo.prUnusual3 * this.secondsPerSample));
        f1 = (float) this.sleepInfo.prUnusual3 / this.heartValues.size() * 100.0F;
        oxygenDistribution6.setPercentage(this.percentFormat.format(f1));
        oxygenDistribution6.setRange("60~100");
        this.heartDistributions.add(oxygenDistribution6);
        OxygenDistribution oxygenDistribution7 = new OxygenDistribution();
        oxygenDistribution7.setTime(this.timeFormatter.formatSeconds(this.sleepInfo.prUnusual2 * this.secondsPerSample));
        f1 = (float) this.sleepInfo.prUnusual2 / this.heartValues.size() * 100.0F;
        oxygenDistribution7.setPercentage(this.percentFormat.format(f1));
        oxygenDistribution7.setRange("<60");
        this.heartDistributions.add(oxygenDistribution7);
        this.heartAdapter.setItems(this.heartDistributions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The knowledge dialog is created here, so onSleepTipClick may only run after onCreate.
        this.knowledgeDialog = new SleepKnowledgeDialog(this);
    }

    @Override
    public void onShareStarted() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.shareDialog;
        // The share dialog is dismissed only when one was created.
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onShareFinished() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (heartRateChart != null) heartRateChart.setReduceY(0);
        // The oxygen chart's reduce value of 70 matches the lowest oxygen axis value of 70; the
        // heart chart keeps 0, the same value setupCharts sets.
        if (oxygenChart != null) oxygenChart.setReduceY(70);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Maps the odi value from 0 to 40 onto the width the indicator can travel; values outside
        // that range stick to the ends. For example, odi 10 with a 500-pixel container and a
        // 20-pixel image gives 10 / 40 * 480 = 120.
        if (this.sleepInfo.odi >= 40.0F) {
            this.indicatorImage.setX(this.chartContainer.getMeasuredWidth() - this.indicatorImage.getMeasuredWidth());
        } else if (this.sleepInfo.odi <= 0.0F) {
            this.indicatorImage.setX(0.0F);
        } else {
            this.indicatorImage.setX(this.sleepInfo.odi / 40.0F * (this.chartContainer.getMeasuredWidth() - this.indicatorImage.getMeasuredWidth()));
        }
    }
}
