/*
 * Toggles the monitor's sound on each tap and swaps the right icon to match.
 */
package app.monitor.sleep.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.DailyMonitorActiviy;

/**
 * 点击切换声音状态的事件监听
 */
public class VoiceToggleListener implements View.OnClickListener {
    public final DailyMonitorActiviy monitorActivity;

    public VoiceToggleListener(DailyMonitorActiviy dailyMonitorActiviy) {
        monitorActivity = dailyMonitorActiviy;
    }

    @Override
    public void onClick(View view) {
        // A true result from toggleSound picks the voice-on icon; false picks the voice-off icon.
        monitorActivity.setRightIcon(monitorActivity.audioPlay.toggleSound() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
    }
}
