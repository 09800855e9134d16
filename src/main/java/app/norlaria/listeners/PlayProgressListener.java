/*
 * Lets the user scrub through recorded readings on BabyPlayActivity. The seek bar position is used
 * as an index into the activity's parallel oxygen, heart and PI lists, and the charts are redrawn
 * with the data before that point. Only user-initiated changes are handled.
 */
package app.norlaria.listeners;

import android.widget.SeekBar;

import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity.BabyPlayActivity;

import java.util.List;

public class PlayProgressListener implements SeekBar.OnSeekBarChangeListener
{
    public final BabyPlayActivity activity;

    public PlayProgressListener(BabyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (!fromUser)
            return;
        // 限制进度不超出数据范围
        if (progress >= activity.oxygenList.size())
            progress = activity.oxygenList.size() - 1;
        // Keeps the ticker in step with the chosen position at 50 per step, so position 10 sets
        // elapsedSeconds to 500.
        activity.ticker.elapsedSeconds = progress * 50;
        // The subList end is exclusive, so the charts get samples 0 to progress-1, while the text
        // views below show the item at progress itself.
        List<Integer> oxygens = activity.oxygenList.subList(0, progress);
        List<Integer> heartbeats = activity.heartList.subList(0, progress);
        // 显示当前进度对应的数值
        FormatUtils.appendListItemToView(activity.oxygenList, progress, new StringBuilder(), "", activity.oxygenText);
        FormatUtils.appendListItemToView(activity.heartList, progress, new StringBuilder(), "", activity.heartText);
        FormatUtils.appendListItemToView(activity.piList, progress, new StringBuilder(), "", activity.piText);
        // 刷新 ScrollChart 正在展示的部分
        activity.oxygenScrollChart.appendData(oxygens);
        activity.heartScrollChart.appendData(heartbeats);
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
