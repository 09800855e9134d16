/*
 * Lets the user scrub a recorded session in the playback activity. Dragging to a sample index
 * moves the timer, value labels, device status view and both charts to that point. The pulse,
 * heart and PI lists are read at the same index, so heartValues must hold at least as many entries
 * as the chosen index.
 */
package app.monitor.report;

import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2PlayActivity;

import app.pregnancy.data.PregnancyTables;
import app.text.format.FormatUtils;

import java.util.List;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public SeekBarListener(BabyMadeO2PlayActivity activity) {
        this.activity = activity;
    }
    public final BabyMadeO2PlayActivity activity;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code is ignored, so only user drags move the playback.
        if (!fromUser) return;
        // Progress past the last pulse sample is clamped: with 100 samples, progress 120 becomes
        // 99.
        int value = progress < activity.pulseValues.size() ? progress : activity.pulseValues.size() - 1;
        // The timer moves by 50 per sample, so index 3 sets 150.
        activity. playbackTimer.elapsedSeconds = value * 50;
        // subList stops before index value, so the charts show only the samples before the chosen
        // point while the labels show the value at it.
        List<Integer> heartRateSegment = activity.heartValues.subList(0, value);
        List<Integer> pulseRateSegment = activity.pulseValues.subList(0, value);
        setText(activity.pulseLabel, activity.pulseValues, value, "");
        setText(activity.o2Label, activity.heartValues, value, "");
        setText(activity.piLabel, activity.piValues, value, "");
        try { //设置状态标签
            // Entries read name#state. X##y has an empty state and shows as disconnected. X#
            // splits into one part, so split[1] throws and the catch below shows the connected
            // view.
            String status = activity.deviceStatuses.get(value);
            String[] split = status.split("#");
            activity.deviceNameLabel.setText(split[0]);
            activity.deviceStateLabel.setText(split[1]);
            if (TextUtils.isEmpty(split[1]) || split[1].startsWith("——")) {
                activity.pulseCard.setForeground(activity.getBaseContext().getDrawable(R.drawable.shape_foreground_view));
                activity.deviceStateLabel.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_bluetooth_break), null, null, null);
                activity.deviceStateLabel.setText("——");
                activity.pulseLabel.setText("--");
                activity.o2Label.setText("--");
                activity.disconnectMask.setVisibility(View.VISIBLE);
                activity.waveformView.clearWave();
                activity.heartIcon.clearAnimation();
                activity.waveformView.setVisibility(View.GONE);
                activity.o2Gauge.setVisibility(View.INVISIBLE);
            } else {
                activity.pulseCard.setForeground(null);
                activity.disconnectMask.setVisibility(View.GONE);
                activity.waveformView.setVisibility(View.VISIBLE);
                activity.o2Gauge.setVisibility(View.VISIBLE);
                activity.heartIcon.startAnimation(activity.heartAnimation);
                activity.deviceStateLabel.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_bluetooth_connected), null, null, null);
            }
        } catch (Exception e) { //没有状态对象
            activity.pulseCard.setForeground(null);
            activity.disconnectMask.setVisibility(View.GONE);
            activity.waveformView.setVisibility(View.VISIBLE);
            activity.o2Gauge.setVisibility(View.VISIBLE);
            activity.heartIcon.startAnimation(activity.heartAnimation);
            activity.deviceStateLabel.setText("");
            activity.deviceStateLabel.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_bluetooth_connected), null, null, null);
        }
        try {
            //重设脉率图表最大最小刻度
            if (!pulseRateSegment.isEmpty()) {
                // Axis bounds are rescaled only for a non-empty segment; an empty one keeps the
                // earlier bounds while setChartValues still receives it.
                int max = PregnancyTables.pickMinOrMax(pulseRateSegment, true);
                int min = PregnancyTables.pickMinOrMax(pulseRateSegment, false);
                activity.adjustAxisRange(activity.pulseChart, max, min, 4, 1);
            }
            activity.setChartValues(activity.pulseChart, pulseRateSegment);
            //重设血氧图表最大最小刻度
            if (!heartRateSegment.isEmpty()) {
                int max = PregnancyTables.pickMinOrMax(heartRateSegment, true);
                int min = PregnancyTables.pickMinOrMax(heartRateSegment, false);
                activity.adjustAxisRange(activity.o2Chart, max, min, 4, 2);
            }
            activity.setChartValues(activity.o2Chart, heartRateSegment);
        } catch (Exception ignored) {}
        // Chart errors are caught above, so this index update still runs after a failed chart
        // step.
        activity.updateIndexedValues(value);
    }

    // 将列表中指定下标的值显示到标签上
    private void setText(TextView label, List<?> data, int time, String fill) {
        // A fresh builder is passed on each call, so nothing built for one label carries over to
        // the next.
        StringBuilder builder = new StringBuilder();
        FormatUtils.appendListItemToView(data, time, builder, fill, label);
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
