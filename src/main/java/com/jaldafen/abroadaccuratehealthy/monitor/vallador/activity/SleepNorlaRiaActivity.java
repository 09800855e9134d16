/*
 * Loads a sleep test's blood-oxygen and pulse samples from two JSON files, draws them as two line
 * charts plus a sleep-stage chart, and fills two grids with the time and share of the recording
 * spent in each oxygen and pulse band. Control runs loadReportData, then drawCharts, then
 * fillDistributions, each ending by calling the next, and all three read the shared sample lists,
 * sleepData, sampleRate and timeFormatter. onCreate builds the knowledge dialog that onDioClick
 * later shows, and the lifecycle hooks reset chart baselines and close the share dialog.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.OxygenDistribution;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.ShowDataView;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SleepKnowledgeDialog;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SquareCharView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.abroadaccuratehealthy.share.ShareBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.monitor.sleep.view.OxygenDistributionAdapter;
import app.ble.core.CountingTimer;
import app.ui.toast.ToastUtil;

import common.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Report screen for one VallaDorData record. The subclass fills the view fields and sleepData
 * before any method here reads them.
 */
public class SleepNorlaRiaActivity extends ShareBaseActivity implements CustomShareDialog.ShareCallback {
    /**
     * Used as the pulse chart's baseline and as the remainder threshold when sizing the
     * sleep-stage chart.
     */
    public static final int ZERO_VALUE = 0;
    public GridView oxyGridView;
    public GridView heartGridView;
    public ShowDataView maxSpoView;
    public ShowDataView miniPrView;
    public ShowDataView averagePrView;
    public ShowDataView maxPrView;
    public ShowDataView miniSpoView;
    public ShowDataView averageSpoView;
    public ShowDataView sleepDeepView;
    public ShowDataView sleepShallowView;
    public ShowDataView sleepSoberView;
    public NewChartView spoChart;
    public NewChartView prChart;
    public SquareCharView squareChart;
    public ScrollView scrollView;
    public TextView dio1View;

    public VallaDorData sleepData;
    public OxygenDistributionAdapter oxyAdapter;
    public OxygenDistributionAdapter heartAdapter;
    /**
     * Turns second counts into display strings and parses such strings back into durations;
     * fillDistributions needs it, so it must be set before loadReportData runs.
     */
    public CountingTimer timeFormatter;
    /**
     * Resolved in loadReportData, either taken from sleepData as stored or rebuilt through
     * DateUtil.getLocalPath.
     */
    public String oxyJsonPath;
    public String heartJsonPath;
    /**
     * Replaced as a whole by the list parsed from the oxygen JSON file, one integer per sample.
     */
    public List<Integer> oxyValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();
    public List<OxygenDistribution> oxyDistributions = new ArrayList<>();
    public List<OxygenDistribution> prDistributions = new ArrayList<>();
    public Gson gson = new Gson();
    /**
     * Seconds per sample: a sample count times sampleRate gives seconds, and 3600 / sampleRate
     * gives samples per hour.
     */
    public int sampleRate = 2;
    /**
     * Always two decimals, so 7.5 is shown as "7.50".
     */
    public DecimalFormat percentFormat = new DecimalFormat("#0.00");
    /**
     * Four labels shared by the oxygen and pulse charts: the start time and the times one, two and
     * three thirds of the way through the samples.
     */
    public List<String> timeLabels = new ArrayList<>();
    public List<Integer> spoScale = new ArrayList<>();
    public List<Integer> prScale = new ArrayList<>();
    public List<Integer> sleepStages = new ArrayList<>();
    public List<Integer> stageIndexes = new ArrayList<>();
    /**
     * Only the start and end labels, for the sleep-stage chart.
     */
    public List<String> timeAxisLabels = new ArrayList<>();
    public CustomShareDialog shareDialog;
    public SleepKnowledgeDialog knowledgeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once and reused by every onDioClick, so it must exist before any click can
        // arrive.
        knowledgeDialog = new SleepKnowledgeDialog(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shareDialog stays null unless sharing was opened; dismissing here keeps no dialog window
        // open past the activity.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    public void loadReportData() {
        // The stored paths are used only when both files exist; otherwise both are rebuilt with a
        // file name from the start time, so the pair always comes from the same branch.
        if (DateUtil.fileExists(sleepData.oxygeJsonPath) && DateUtil.fileExists(sleepData.heartJsonPath)) {
            oxyJsonPath = sleepData.oxygeJsonPath;
            heartJsonPath = sleepData.heartJsonPath;
        } else {
            oxyJsonPath = DateUtil.getLocalPath(this,
                    sleepData.oxygeJsonPath,
                    "oxyge_" + DateUtil.formatFileTime(sleepData.oxygenTimeTest) + ".json");
            heartJsonPath = DateUtil.getLocalPath(this,
                    sleepData.heartJsonPath,
                    "heart_" + DateUtil.formatFileTime(sleepData.oxygenTimeTest) + ".json");
        }

        // Dismissed before the checks so the loading indicator closes on every exit, including the
        // early returns below.
        dismissLoading();

        // A null or empty path stops loading with a toast; no chart is drawn.
        if (TextUtils.isEmpty(oxyJsonPath)) {
            ToastUtil.show("数据异常");
            return;
        }
        if (TextUtils.isEmpty(heartJsonPath)) {
            ToastUtil.show("数据异常");
            return;
        }

        //把Json字符串读取转为Java数据对象
        String oxyJson = DateUtil.readFile(oxyJsonPath);
        if (TextUtils.isEmpty(oxyJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        // The file must hold a JSON array of integers; the parsed list replaces oxyValues.
        oxyValues = gson.fromJson(oxyJson, new TypeToken<ArrayList<Integer>>() {}.getType());

        String heartJson = DateUtil.readFile(heartJsonPath);
        if (TextUtils.isEmpty(heartJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        heartValues = gson.fromJson(heartJson, new TypeToken<ArrayList<Integer>>() {}.getType());

        // Reached only when both files were read and parsed.
        drawCharts();
    }

    public void drawCharts() {
        // draw charts
        int quarter = oxyValues.size() / 3;
        /** Timeline Label for bloodOxygen */
        timeLabels.add(DateUtil.formatTime(sleepData.oxygenTimeTest));
        // The offset is quarter * k samples times sampleRate seconds, in milliseconds; with
        // quarter 600 and sampleRate 2, each label is 1,200,000 ms (20 minutes) after the last.
        timeLabels.add(DateUtil.formatTime(sleepData.oxygenTimeTest + quarter * 1 * 1000 * sampleRate));
        timeLabels.add(DateUtil.formatTime(sleepData.oxygenTimeTest + quarter * 2 * 1000 * sampleRate));
        timeLabels.add(DateUtil.formatTime(sleepData.oxygenTimeTest + quarter * 3 * 1000 * sampleRate));
        /** Timeline labels for the sleep stage chart */
        timeAxisLabels.add(DateUtil.formatTime(sleepData.oxygenTimeTest));
        timeAxisLabels.add(DateUtil.formatTime(sleepData.oxygenTimeTest + quarter * 3 * 1000 * sampleRate));

        /** InitOxygen*/
        for (int i = 7; i < 11; i++) {
            // Oxygen axis ticks 70, 80, 90, 100.
            spoScale.add(i * 10);
        }
        spoChart.setIschangeColour(true);
        // Both charts get the same quarter step and timeLabels, so their time axes line up.
        spoChart.setChartData(quarter, oxyValues, timeLabels, spoScale);
        /** HeartRate*/
        for (int i = 0; i < 6; i++) {
            // Pulse axis ticks 0, 50, 100, 150, 200, 250.
            prScale.add(i * 50);
        }
        prChart.setReduceY(ZERO_VALUE);
        prChart.setChartData(quarter, heartValues, timeLabels, prScale);

        /** Sleep stages */
        sleepStages = gson.fromJson(sleepData.sleepStages, new TypeToken<ArrayList<Integer>>() {}.getType());
        for (int i = 0; i < 3; i++) {
            stageIndexes.add(i);
        }

        long timestamp = sleepData.oxygenTimeTest;
        // Reduces to quarter * 3, the samples covered by the labels; 1000 samples give 999.
        int sampleCount = (int) ((timestamp + (quarter * 3) - timestamp));
        // Column count and scale of the sleep stage chart
        squareChart.post(new Runnable() {
            @Override
            public void run() {
                if (sleepStages != null) {
                    // step is samples per hour, 1800 at sampleRate 2; stageSize counts whole
                    // hours.
                    int step = 3600 / sampleRate;
                    int stageSize = sampleCount / step;
                    if (sampleCount % step > ZERO_VALUE) {
                        // A partial hour adds a column and scales it: 1998 samples give stageSize
                        // 1 and remainder 198, so 3 columns and scale 1998 / 3600 ≈ 0.555; 1800
                        // samples give 2 columns and scale 1.
                        squareChart.setChartData(sleepStages, timeAxisLabels, stageSize + 2, (float) sampleCount / (step * (stageSize + 1)));
                    } else {
                        squareChart.setChartData(sleepStages, timeAxisLabels, stageSize + 1, 1);
                    }
                }
            }
        });

        // Called after posting the stage chart task, so the grids are filled in the same chain
        // whether or not stages were present.
        fillDistributions();
    }

    /**
     * Maps the clicked view id to a knowledge dialog type (1, 3, 4, 5, 6 or 7), showing the dialog
     * before setting its type; any other id does nothing.
     */
    public void onDioClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dio1:
                knowledgeDialog.show();
                knowledgeDialog.setType(1);
                break;

            case R.id.tv_dio2:
                knowledgeDialog.show();
                knowledgeDialog.setType(3);
                break;

            case R.id.tv_dio3:
                knowledgeDialog.show();
                knowledgeDialog.setType(4);
                break;

            case R.id.tv_dio4:
                knowledgeDialog.show();
                knowledgeDialog.setType(5);
                break;

            case R.id.tv_dio5:
                knowledgeDialog.show();
                knowledgeDialog.setType(6);
                break;

            case R.id.tv_dio6:
                knowledgeDialog.show();
                knowledgeDialog.setType(7);
                break;
        }
    }

    public void fillDistributions() {
        // compute percent
        OxygenDistribution oxyGe95 = new OxygenDistribution();
        // Share of samples not counted by the four lower oxygen counters; 1000 samples with
        // counters 50, 30, 15 and 5 leave 900, giving "90.00" and 1800 seconds.
        float oxyGe95Percentage = (float) (oxyValues.size()
                - sleepData.oxUnusual4
                - sleepData.oxUnusual3
                - sleepData.oxUnusual2
                - sleepData.oxUnusual1) / oxyValues.size() * 100;
        // Without its own counter, the ≥95 band counts the samples left after the four lower
        // counters. Either way it is timed like the other bands.
        if (sleepData.oxUnusual5 <= 0) {
            oxyGe95.setPercentage(percentFormat.format(oxyGe95Percentage));
            oxyGe95.setTime(timeFormatter.formatSeconds((oxyValues.size() - sleepData.oxUnusual4 - sleepData.oxUnusual3 - sleepData.oxUnusual2 - sleepData.oxUnusual1) * sampleRate));
        } else {
            oxyGe95.setTime(timeFormatter.formatSeconds(sleepData.oxUnusual5 * sampleRate));
            // The time is formatted and parsed back before dividing by timeLong, so the percentage
            // matches the precision of the time shown; every band below works the same way.
            float ge95Percentage = (float) timeFormatter.parseDuration(timeFormatter.formatSeconds(sleepData.oxUnusual5 * sampleRate)) / timeFormatter.parseDuration(sleepData.timeLong) * 100;
            oxyGe95.setPercentage(percentFormat.format(ge95Percentage));
        }
        oxyGe95.setRange("≥95");
        oxyDistributions.add(oxyGe95);

        OxygenDistribution oxyLt95 = new OxygenDistribution();
        oxyLt95.setTime(timeFormatter.formatSeconds(sleepData.oxUnusual4 * sampleRate));
        float oxyLt95Percentage = (float) timeFormatter.parseDuration(timeFormatter.formatSeconds(sleepData.oxUnusual4 * sampleRate)) / timeFormatter.parseDuration(sleepData.timeLong) * 100;
        oxyLt95.setPercentage(percentFormat.format(oxyLt95Percentage));
        oxyLt95.setRange("<95");
        oxyDistributions.add(oxyLt95);


        OxygenDistribution oxyLt90 = new OxygenDistribution();
        oxyLt90.setTime(timeFormatter.formatSeconds(sleepData.oxUnusual3 * sampleRate));
        float oxyLt90Percentage = (float) timeFormatter.parseDuration(timeFormatter.formatSeconds(sleepData.oxUnusual3 * sampleRate)) / timeFormatter.parseDuration(sleepData.timeLong) * 100;
        oxyLt90.setPercentage(percentFormat.format(oxyLt90Percentage));
        oxyLt90.setRange("<90");
        oxyDistributions.add(oxyLt90);


        OxygenDistribution oxyLt80 = new OxygenDistribution();
        // The lowest oxygen row adds oxUnusual2 and oxUnusual1 into one time and percentage.
        oxyLt80.setTime(timeFormatter.formatSeconds((sleepData.oxUnusual2
                + sleepData.oxUnusual1) * sampleRate));
        float oxyLt80Percentage = (float) timeFormatter.parseDuration(timeFormatter.formatSeconds((sleepData.oxUnusual2
                + sleepData.oxUnusual1) * sampleRate)) / timeFormatter.parseDuration(sleepData.timeLong) * 100;
        oxyLt80.setPercentage(percentFormat.format(oxyLt80Percentage));
        oxyLt80.setRange("<85");
        oxyDistributions.add(oxyLt80);


        // The adapter gets the four oxygen rows in the order they were added.
        oxyAdapter.setItems(oxyDistributions);

        // compute pr

        OxygenDistribution gt140 = new OxygenDistribution();
        gt140.setTime(timeFormatter.formatSeconds(sleepData.prUnusual1 * sampleRate));
        float gt140percentage = (float) timeFormatter.parseDuration(timeFormatter.formatSeconds(sleepData.prUnusual1 * sampleRate)) / timeFormatter.parseDuration(sleepData.timeLong) * 100;
        gt140.setPercentage(percentFormat.format(gt140percentage));
        gt140.setRange(">140");
        prDistributions.add(gt140);

        OxygenDistribution pr120_140 = new OxygenDistribution();
        pr120_140.setTime(timeFormatter.formatSeconds(sleepData.prUnusual3 * sampleRate));
        float pr120_140Percentage = (float) timeFormatter.parseDuration(timeFormatter.formatSeconds(sleepData.prUnusual3 * sampleRate)) / timeFormatter.parseDuration(sleepData.timeLong) * 100;
        pr120_140.setPercentage(percentFormat.format(pr120_140Percentage));
        pr120_140.setRange("120~140");
        prDistributions.add(pr120_140);

        OxygenDistribution pr120 = new OxygenDistribution();
        pr120.setTime(timeFormatter.formatSeconds(sleepData.prUnusual2 * sampleRate));
        float pr120Percentage = (float) timeFormatter.parseDuration(timeFormatter.formatSeconds(sleepData.prUnusual2 * sampleRate)) / timeFormatter.parseDuration(sleepData.timeLong) * 100;
        pr120.setPercentage(percentFormat.format(pr120Percentage));
        pr120.setRange("<120");
        prDistributions.add(pr120);

        // The pulse grid shows the three rows in the order they were added.
        heartAdapter.setItems(prDistributions);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (prChart != null) {
            // Baselines are reapplied on every resume; 70 matches the lowest oxygen tick in
            // spoScale.
            prChart.setReduceY(0);
        }

        if (spoChart != null) {
            spoChart.setReduceY(70);
        }
    }

    @Override
    public void onShareFinished() {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onShareStarted() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
