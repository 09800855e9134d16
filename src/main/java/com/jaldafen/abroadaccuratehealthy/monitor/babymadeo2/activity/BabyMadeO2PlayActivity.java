/*
 * Replays a stored infant oxygen-monitoring session on screen. loadData reads the record's JSON
 * files into lists, then startPlayback runs a 20 ms CountingTimer. On every tick the timer
 * callback pushes one waveform sample, and on every 50th tick it calls updateDisplay for the next
 * display index. updateDisplay fills and colours the numeric labels, switches the disconnected
 * look from the status strings, and appends points to the two line charts. It then passes the same
 * index to updateIndexedValues for the second device's readings. The charts need a data set from
 * resetChartDataSet before points can be added, and stopPlayback or onDestroy resets the timer.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.base.TopBaseActivity;
import com.jaldafen.view.OxygenBangtouView;
import com.github.mikephil.charting.charts.LineChart;

import app.ble.core.CountingTimer;
import app.ble.core.TickCallback;
import app.ble.model.WaveformEntity;
import app.ui.toast.ToastUtil;

import common.util.DateUtil;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BabyMadeO2PlayActivity extends TopBaseActivity {
    /**
     * Parsed from the oxygen JSON file and read once per 50 ticks. Its size sets the progress bar
     * maximum and decides when playback stops.
     */
    public List<Integer> pulseValues = new ArrayList<>();
    /**
     * Parsed from the heart JSON file, shown in o2Label and the o2 chart, and coloured against the
     * hr limits below.
     */
    public List<Integer> heartValues = new ArrayList<>();
    /**
     * Shown in piLabel at the same index as pulseValues.
     */
    public List<Float> piValues = new ArrayList<>();
    /**
     * Indexed by the raw tick count, not the display index, and used as the gauge maximum.
     */
    public List<Integer> oxStrengthValues = new ArrayList<>();
    /**
     * Parsed from the pulse waveform file and indexed by the raw tick count, so it is read once
     * per 20 ms tick rather than once per 50.
     */
    public ArrayList<Integer> heartRates;
    public WareformView waveformView;
    public WaveformEntity currentSample;
    public OxygenBangtouView o2Gauge;
    public ImageView heartIcon;
    public TextView deviceNameLabel;
    public TextView deviceStateLabel;
    public View pulseCard;
    public View disconnectMask;
    public View o2Card;
    public LineChart pulseChart;
    public LineChart o2Chart;
    public TextView elapsedLabel;
    public SeekBar progressBar;
    public TextView modeButtonLabel;
    public TextView timeLabel;
    public TextView playButton;
    /**
     * Each entry is "name#state", read at the display index; the list stays empty if its file
     * cannot be read or parsed.
     */
    public List<String> deviceStatuses = new ArrayList<>();// 设备状态
    public List<String> o2DjsStatuses = new ArrayList<>();// 从机状态
    /**
     * Each entry is "name#state#hexbyte"; the third part carries the mode and switch bits.
     */
    public List<String> o2DeviceStatuses = new ArrayList<>();// 从机状态
    public TextView pulseLabel;
    public TextView o2Label;
    public TextView piLabel;
    /**
     * Sliding window of the most recent waveform samples, capped at 200 by pushWaveformSample.
     */
    public LinkedList<WaveformEntity> waveformQueue = new LinkedList<>();
    /**
     * Bands for the o2Label colour: a value of 99 is red, 110 is orange, 130 is black, 150 is
     * orange and 210 is red.
     */
    public int hrLowLimit = 100;
    public int hrWarnLimit = 120;
    public int hrHighLimit = 140;
    public int hrCriticalLimit = 200;
    public TextView statusLabel; // ? 未用到！
    public MinoTixData oxygenRecord; //Baby血氧记录详情
    /**
     * Cleared by stopPlayback.
     */
    public boolean isPlaying = true;
    public CountingTimer playbackTimer;
    /**
     * In updateIndexedValues a zero in this list or in o2LValues is shown as "--".
     */
    public List<Integer> o2Concentrations = new ArrayList<>();
    public List<Integer> o2LValues = new ArrayList<>();
    public TextView o2ValueLabel;
    public TextView o2LValueLabel;
    public TextView sensorNameLabel;
    public TextView deviceValueLabel;
    public TextView timedLabel;
    public TextView sensorTitleLabel;
    public TextView sensorStateLabel;
    public TextView babyModeLabel;
    public TextView switchLabelN;
    public TextView switchLabelO;
    public TextView ledLabel;
    public Animation heartAnimation; // 心率跳动动画


    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs oxygenRecord and the views to be set before it is called. If any of the five required
     * files is missing or empty, it shows a toast and returns before playback starts. Each of the
     * five optional files is parsed in its own try, so a failure leaves only that list empty.
     */
    public void loadData() {
        // 脉搏波形文件不在本地时先转存
        if (!DateUtil.fileExists(oxygenRecord.pulsePath)) {
            // When no file exists at the record's pulse path, the path from DateUtil.getLocalPath,
            // whose file name is built from the test time, replaces it on the record.
            String pulsePath = DateUtil.getLocalPath(this, oxygenRecord.pulsePath, "pulse_" + DateUtil.formatTime(oxygenRecord.oxygenTimeTest) + ".json");
            oxygenRecord.pulsePath = pulsePath;
        }

        // Checked after the replacement above, because the replaced path is the one read next.
        if (oxygenRecord.pulsePath == null) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        String pulseJson = DateUtil.readFile(oxygenRecord.pulsePath);
        if (TextUtils.isEmpty(pulseJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        if (oxygenRecord.oxygeJson == null || oxygenRecord.heartJson == null || oxygenRecord.piJson == null) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        // 血氧接口 或者 心率接口 或者 PI接口 异常
        String oxygeJson = DateUtil.readFile(oxygenRecord.oxygeJson);
        if (TextUtils.isEmpty(oxygeJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }

        String heartJson = DateUtil.readFile(oxygenRecord.heartJson);
        if (TextUtils.isEmpty(heartJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        // PI接口 异常
        String piJson = DateUtil.readFile(oxygenRecord.piJson);
        if (TextUtils.isEmpty(piJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        // 血氧信号接口 异常
        String oxStrength = DateUtil.readFile(oxygenRecord.oxStrength);
        if (TextUtils.isEmpty(oxStrength)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }


        {
            // The required lists are replaced outright with the parsed result. The optional lists
            // further down are appended to with addAll.
            heartRates = gson.fromJson(pulseJson, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }
        {
            pulseValues = gson.fromJson(oxygeJson, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }
        {
            this.heartValues = gson.fromJson(heartJson, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }
        {
            this.piValues = gson.fromJson(piJson, new TypeToken<ArrayList<Float>>() {
            }.getType());
        }
        {
            this.oxStrengthValues = gson.fromJson(oxStrength, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }
        {
            // Any read or parse failure, including a null parse result passed to addAll, is
            // swallowed here and leaves the list as it was.
            try {
                String oxygenDeviceStatusJson = DateUtil.readFile(oxygenRecord.oxygenDeviceStatusJson);
                deviceStatuses.addAll(gson.fromJson(oxygenDeviceStatusJson, new TypeToken<ArrayList<String>>() {
                }.getType()));
            } catch (Exception e) {
            }
        }
        {
            try {
                String o2Concentration = DateUtil.readFile(oxygenRecord.o2ConcentrationJson);
                o2Concentrations.addAll(gson.fromJson(o2Concentration, new TypeToken<ArrayList<Integer>>() {
                }.getType()));
            } catch (Exception e) {
            }
        }
        {
            try {
                String o2LJson = DateUtil.readFile(oxygenRecord.o2LJson);
                o2LValues.addAll(gson.fromJson(o2LJson, new TypeToken<ArrayList<Integer>>() {
                }.getType()));
            } catch (Exception e) {
            }
        }
        {
            try {
                String o2DJSJson = DateUtil.readFile(oxygenRecord.o2DJSJson);
                o2DjsStatuses.addAll(gson.fromJson(o2DJSJson, new TypeToken<ArrayList<String>>() {
                }.getType()));
            } catch (Exception e) {
            }
        }
        {
            try {
                String o2DeviceStatusJson = DateUtil.readFile(oxygenRecord.o2DeviceStatusJson);
                o2DeviceStatuses.addAll(gson.fromJson(o2DeviceStatusJson, new TypeToken<ArrayList<String>>() {
                }.getType()));
            } catch (Exception e) {
            }
        }

        // Loaded once and reused by updateDisplay, which stops and restarts it as the device
        // connects and disconnects.
        heartAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_heart_big);
        heartIcon.startAnimation(heartAnimation);

        startPlayback();
        // The maximum is the last valid index, which matches the final display index reached
        // before the timer stops.
        progressBar.setMax(pulseValues.size() - 1);
    }

    @Override
    public void onDestroy() {
        heartIcon.clearAnimation();

        // Resetting stops further ticks from updating views during teardown.
        if (playbackTimer != null) playbackTimer.reset();

        pulseChart.getLineData().clearValues();
        o2Chart.getLineData().clearValues();

        super.onDestroy();
    }

    /**
     * Skips non-positive y values. The x axis stays at 910 until x reaches 900; after that it runs
     * 10 past x and the view scrolls to x-900. For example, x=950 gives an axis maximum of 960 and
     * a view starting at 50.
     */
    public final void addChartPoint(LineChart chart, int x, int y) {
        if (y > 0) {
            try {
                final LineData lineData = chart.getData();
                final Entry entry = new Entry(x, y);
                lineData.addEntry(entry, 0);
                lineData.notifyDataChanged();

                chart.notifyDataSetChanged();

                final XAxis xAxis = chart.getXAxis();
                if (entry.getX() >= 900) {
                    xAxis.setAxisMaximum(entry.getX() + 10);
                } else {
                    xAxis.setAxisMaximum(910);
                }

                chart.invalidate();
                chart.moveViewToX(entry.getX() >= 900 ? entry.getX() - 900 : 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * For b=0x85 (binary 10000101), bits 7, 2 and 0 return true and bit 3 returns false.
     */
    public final boolean isBitSet(byte b, int bit) {
        return (b & (1 << bit)) != 0;
    }

    public void updateDisplay() {
        // Converts the tick count to a list index. Tick 150 gives index 2, and the elapsed label
        // shows 150/50=3. At tick 0 the index is -1, so the list lookups throw and the catch
        // blocks below absorb it.
        int timePointer = playbackTimer.elapsedSeconds / 50 - 1;

        try {
            if (pulseValues == null) return;

            elapsedLabel.setText("" + playbackTimer.formatHms(playbackTimer.elapsedSeconds / 50));
            progressBar.setProgress(timePointer);

            // Pulse colours: zero or less is black, below 80 is red, 80 to 89 is orange, 90 and
            // above is black.
            if (pulseValues.get(timePointer) <= 0) {
                pulseLabel.setTextColor(getColor(R.color.text_000000));
            } else if (pulseValues.get(timePointer) < 80) {
                pulseLabel.setTextColor(Color.RED);
            } else if (pulseValues.get(timePointer) < 90) {
                pulseLabel.setTextColor(getColor(R.color.text_FF8000));
            } else {
                pulseLabel.setTextColor(getColor(R.color.text_000000));
            }
            // Zero or less stays black. At or above hrLowLimit the value falls into the orange,
            // black, orange and red bands in that order. Below hrLowLimit it is red.
            if (heartValues.get(timePointer) > 0) {
                if (heartValues.get(timePointer) >= hrLowLimit) {
                    if (heartValues.get(timePointer) < hrWarnLimit) {
                        o2Label.setTextColor(getColor(R.color.text_FF8000));
                    } else if (heartValues.get(timePointer) <= hrHighLimit) {
                        o2Label.setTextColor(getColor(R.color.text_000000));
                    } else if (heartValues.get(timePointer) > hrCriticalLimit) {
                        o2Label.setTextColor(getColor(R.color.bg_EA5050));
                    } else {
                        o2Label.setTextColor(getColor(R.color.text_FF8000));
                    }
                } else {
                    o2Label.setTextColor(getColor(R.color.bg_EA5050));
                }
            } else {
                o2Label.setTextColor(getColor(R.color.text_000000));
            }

            pulseLabel.setText(new StringBuilder().append(pulseValues.get(timePointer)).toString());
            o2Label.setText(new StringBuilder().append(heartValues.get(timePointer)).toString());
            piLabel.setText(new StringBuilder().append(piValues.get(timePointer)).toString());

        } catch (Exception e) {
        }
        // Kept in a separate try so a bad status entry cannot stop the chart update below.
        try {
            // 状态以 # 分隔：第一段为名称，第二段为连接状态
            String[] saStrings = deviceStatuses.get(timePointer).split("#");
            deviceNameLabel.setText(saStrings[0]);
            deviceStateLabel.setText(saStrings[1]);
            // An empty state or one starting with "——" counts as disconnected. The card is dimmed,
            // the readings show "--", and the waveform and gauge are hidden.
            if (TextUtils.isEmpty(saStrings[1]) || saStrings[1].startsWith("——")) {
                pulseCard.setForeground(getBaseContext().getDrawable(R.drawable.shape_foreground_view));

                deviceStateLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_bluetooth_break), null, null, null);
                deviceStateLabel.setText("——");

                pulseLabel.setText("--");
                o2Label.setText("--");

                disconnectMask.setVisibility(View.VISIBLE);
                heartIcon.clearAnimation();

                waveformView.clearWave();
                waveformView.setVisibility(View.GONE);
                o2Gauge.setVisibility(View.INVISIBLE);

            } else {
                pulseCard.setForeground(null);

                disconnectMask.setVisibility(View.GONE);
                waveformView.setVisibility(View.VISIBLE);
                o2Gauge.setVisibility(View.VISIBLE);
                heartIcon.startAnimation(heartAnimation);
                deviceStateLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_bluetooth_connected), null, null, null);
            }

        } catch (Exception e) {
            // Reached when the status list is empty or an entry has fewer than two parts. The
            // screen then falls back to the connected look with a blank state text.
            pulseCard.setForeground(null);

            disconnectMask.setVisibility(View.GONE);
            waveformView.setVisibility(View.VISIBLE);
            o2Gauge.setVisibility(View.VISIBLE);
            heartIcon.startAnimation(heartAnimation);

            deviceStateLabel.setText("");
            deviceStateLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_bluetooth_connected), null, null, null);
        }

        try {
            int pulseY = pulseValues.get(timePointer);

            // Zero readings are neither plotted nor used to rescale the axis, so the line shows a
            // gap.
            if (pulseY > 0) {
                adjustAxisRange(pulseChart, pulseY, pulseY, 4, 1);
                addChartPoint(pulseChart, timePointer, pulseY);
            }

            int o2Y = heartValues.get(timePointer);
            if (o2Y > 0) {
                adjustAxisRange(o2Chart, o2Y, o2Y, 4, 2);
                addChartPoint(o2Chart, timePointer, o2Y);
            }
        } catch (Exception e) {
        }

        // Always runs, because every failure above is caught.
        updateIndexedValues(timePointer);

    }

    /**
     * Each label is set in its own try, so a missing entry in one list does not block the others.
     */
    public final void updateIndexedValues(int index) {

        try {
            o2ValueLabel.setText(o2Concentrations.get(index) == 0 ? "--" : o2Concentrations.get(index) + "");
        } catch (Exception e) {
        }

        try {
            o2LValueLabel.setText(o2LValues.get(index) == 0 ? "--" : o2LValues.get(index) + "");
        } catch (Exception e) {
        }

        try {
            timedLabel.setText("定时");
        } catch (Exception e) {
        }

        try {
            String[] saStrings = o2DjsStatuses.get(index).split("#");
            sensorNameLabel.setText(saStrings[0]);
            deviceValueLabel.setText(saStrings[1]);
        } catch (Exception e) {
        }

        try {
            // 第三段为十六进制状态字节：B7 Baby模式，B3、B2、B0 为各开关
            String[] pairs = o2DeviceStatuses.get(index).split("#");
            sensorTitleLabel.setText(pairs[0]);
            sensorStateLabel.setText(pairs[1]);

            // Uses the same disconnected rule as updateDisplay. Disconnection replaces the oxygen
            // values with "--".
            if (TextUtils.isEmpty(pairs[1]) || pairs[1].startsWith("——")) {
                o2Card.setForeground(getBaseContext().getDrawable(R.drawable.shape_foreground_view));
                sensorStateLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_bluetooth_break), null, null, null);
                sensorStateLabel.setText("——");
                o2ValueLabel.setText("--");
                o2LValueLabel.setText("--");
            } else {
                o2Card.setForeground(null);
                sensorStateLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_bluetooth_connected), null, null, null);
            }

            // If the entry has no third part, this throws after the connection state has been
            // applied, and the mode and switch labels keep their previous text.
            byte[] bytes = DateUtil.hexToBytes(pairs[2]);
            // Baby mode also hides the O2 L value, overriding what was set at the top of this
            // method.
            if (isBitSet(bytes[0], 7)) {
                babyModeLabel.setText("Baby模式");
                o2LValueLabel.setText("--");
            } else {
                babyModeLabel.setText("普通模式");
            }

            if (isBitSet(bytes[0], 3)) {
                switchLabelN.setText("打开");
            } else {
                switchLabelN.setText("关闭");
            }
            if (isBitSet(bytes[0], 2)) {
                switchLabelO.setText("打开");
            } else {
                switchLabelO.setText("关闭");
            }
            if (isBitSet(bytes[0], 0)) {
                ledLabel.setText("打开");
            } else {
                ledLabel.setText("关闭");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Replaces the chart's data with one empty styled data set. Later calls to addEntry(entry, 0)
     * need that data set at index 0.
     */
    public final void resetChartDataSet(LineChart chart) {
        List<Entry> values = new ArrayList<>();
        LineDataSet set = new LineDataSet(values, "");

        //设置折线的宽度
        set.setLineWidth(1.5f);
        //设置线颜色
        set.setColor(Color.parseColor("#34CE8E"));
        set.setHighlightEnabled(false);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        //设置曲线模式
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawFilled(true);

        // create a drawable object
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The fill fades from the line colour at partial alpha to fully transparent.
        drawable.setColors(
                new int[]{Color.parseColor("#8034ce8e"), Color.parseColor("#00ffffff")}
        );
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // set the drawable as fill drawable
        set.setFillDrawable(drawable);

        // add the set to LineData
        LineData data = new LineData(set);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Rebuilds the chart from the whole list, using each position as x and skipping non-positive
     * values. An empty list leaves an empty styled chart. For a list of 1000 values, the axis
     * maximum is 1010 and the view starts at 100.
     */
    public final void setChartValues(LineChart chart, List<Integer> valuss) {
        try {
            chart.getLineData().clearValues();
            resetChartDataSet(chart);

            if (valuss.isEmpty()) return;

            final LineData lineData = chart.getData();
            for (int i = 0; i < valuss.size(); i++) {
                if (valuss.get(i) > 0) {
                    final Entry entry = new Entry(i, valuss.get(i));
                    lineData.addEntry(entry, 0);
                }
            }
            lineData.notifyDataChanged();
            chart.notifyDataSetChanged();

            final XAxis xAxis = chart.getXAxis();
            if (valuss.size() > 900) {
                xAxis.setAxisMaximum(valuss.size() + 10);
            } else {
                xAxis.setAxisMaximum(910);
            }

            chart.invalidate();
            chart.moveViewToX(valuss.size() > 900 ? (valuss.size() - 900) : 0);

        } catch (Exception e) {
        }

    }

    /**
     * Channel 1 uses a lower bound of 10, 40 or 70 with a top of 100; for example, a value of 65
     * gives 40 to 100. Channel 2 widens to 20 to 260 only when a value is below 60 or above 180;
     * otherwise it reapplies the current limits.
     */
    public final void adjustAxisRange(LineChart chart, int minValue, int maxValue, int labelCount, int channelId) {
        if (maxValue > 0 && minValue > 0) {
            int axisMin = (int) chart.getAxisLeft().getAxisMinimum();
            int axisMax = (int) chart.getAxisLeft().getAxisMaximum();
            if (channelId == 1) {
                int lowerBound = minValue < 40 ? 10 : minValue < 70 ? 40 : 70;
                setYAxisRange(chart, lowerBound, 100, labelCount);

            } else if (channelId == 2) {
                // Otherwise axisMin and axisMax keep the limits read from the chart above, so a
                // widened range is never narrowed again.
                if (minValue < 60 || maxValue > 180) {
                    axisMin = 20;
                    axisMax = 260;
                }
                setYAxisRange(chart, axisMin, axisMax, labelCount);
            }
        }
    }

    /**
     * 启动回放操作
     */
    public void startPlayback() {
        // Builds a fresh timer on each call, and the callback reads its count through the field.
        this.playbackTimer = new CountingTimer();
        this.playbackTimer.periodMs = 20;
        this.playbackTimer.listener = new TickCallback() {
            @Override
            public void run() {
                // Used here as a tick count, so 50 ticks make one display step. With 10 pulse
                // values, tick 500 shows index 9 (499 < 500), and tick 550 stops playback.
                int tick = BabyMadeO2PlayActivity.this.playbackTimer.elapsedSeconds;
                // 每 50 个波形采样刷新一次界面
                if (tick % 50 == 0) {
                    if ((tick - 1) < BabyMadeO2PlayActivity.this.pulseValues.size() * 50) {
                        BabyMadeO2PlayActivity.this.updateDisplay();
                    } else {
                        BabyMadeO2PlayActivity.this.stopPlayback();
                    }
                }
                // Runs on every tick, including the one that stops playback.
                BabyMadeO2PlayActivity.this.pushWaveformSample();
            }
        };

        this.playbackTimer.start();
        this.playButton.setBackgroundResource(R.mipmap.ic_play_n);
    }

    /**
     * Disables all touch interaction and shows a fixed window 900 x units wide. The x axis runs
     * from 0 to 910, which leaves a 10-unit margin until points pass 900.
     */
    public final void setupChart(LineChart chart, int minValue, int maxValue, int labelCount) {
        // 不允许缩放
        chart.setScaleEnabled(false);
        // 不允许手势缩放
        chart.setPinchZoom(false);
        // 不允许拖动
        chart.setDragEnabled(false);

        // 隐藏右侧Y轴
        chart.getAxisRight().setEnabled(false);

        chart.setHardwareAccelerationEnabled(true);

        // Zero-length animations, so each new point appears at once.
        chart.animateX(0);
        chart.animateY(0);

        // 没有说明文本
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        chart.getLegend().setEnabled(false);

        final XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(910);
        setYAxisRange(chart, minValue, maxValue, labelCount);
        chart.setVisibleXRangeMinimum(900);
        chart.setVisibleXRangeMaximum(900);

        resetChartDataSet(chart);
    }

    // 更新y轴坐标数据
    public final void setYAxisRange(LineChart chart, int minValue, int maxValue, int labelCount) {
        final YAxis axisLeft = chart.getAxisLeft();
        axisLeft.enableGridDashedLine(10.0f, 10.0f, 0.0f);
        axisLeft.setAxisMinimum(minValue);
        axisLeft.setAxisMaximum(maxValue);
        // Forcing the label count spreads the labels evenly, with one at each end of the range.
        axisLeft.setLabelCount(labelCount, true);
        axisLeft.setDrawZeroLine(false);
    }

    /**
     * Each tick appends heartRates[tick] to the queue and redraws the waveform only while it is
     * visible. Once the tick count passes the list size, the waveform stops updating.
     */
    public void pushWaveformSample() {
        try {

            if (playbackTimer.elapsedSeconds < heartRates.size()) {
                int waveValue = heartRates.get(playbackTimer.elapsedSeconds);

                currentSample = new WaveformEntity();
                currentSample.waveform = waveValue;

                waveformQueue.offer(currentSample);
                // Offering before polling keeps at most 200 samples, dropping the oldest one
                // first.
                if (waveformQueue.size() > 200) {
                    // 已满，则移除此列表的头（第一个元素）
                    waveformQueue.poll();
                }

                if (waveformView.getVisibility() == View.VISIBLE)
                    waveformView.drawWave((LinkedList<WaveformEntity>) waveformQueue);
            }
            // The gauge is updated only while visible; it is hidden while the device shows as
            // disconnected.
            if (o2Gauge.getVisibility() == View.VISIBLE && playbackTimer.elapsedSeconds < oxStrengthValues.size())
                o2Gauge.setMax(oxStrengthValues.get(playbackTimer.elapsedSeconds));
        } catch (Exception e) {
        }
    }

    /**
     * 暂停回放
     */
    public void stopPlayback() {
        // Resets the timer and switches to the paused button image.
        this.isPlaying = false;
        this.playbackTimer.reset();
        this.playButton.setBackgroundResource(R.mipmap.ic_play);

        heartIcon.clearAnimation();
    }
}
