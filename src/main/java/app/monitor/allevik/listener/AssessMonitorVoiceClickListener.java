/*
 * Click handler that switches the assessment screen's sound on or off and swaps the toolbar icon
 * to match.
 */
package app.monitor.allevik.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessMonitorActivity;

public class AssessMonitorVoiceClickListener implements View.OnClickListener {
    public final AssessMonitorActivity activity;

    public AssessMonitorVoiceClickListener(AssessMonitorActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AssessMonitorActivity assessMonitorActivity = this.activity;
        // The icon follows toggleSound's return value: true selects nav_ic_voice_on, and false
        // selects nav_ic_voice_off.
        assessMonitorActivity.setRightIcon(assessMonitorActivity.audioPlayer.toggleSound() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
    }
}
