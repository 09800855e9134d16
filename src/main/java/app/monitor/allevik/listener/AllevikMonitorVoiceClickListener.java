/*
 * Click handler that switches the monitor screen's sound on or off and updates the toolbar icon to
 * match.
 */
package app.monitor.allevik.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMonitorActivity;

public class AllevikMonitorVoiceClickListener implements View.OnClickListener {
    public final AllevikMonitorActivity activity;

    public AllevikMonitorVoiceClickListener(AllevikMonitorActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AllevikMonitorActivity allevikMonitorActivity = this.activity;
        // The icon follows the boolean that toggleSound returns after toggling: true shows
        // nav_ic_voice_on, and false shows nav_ic_voice_off.
        allevikMonitorActivity.setRightIcon(allevikMonitorActivity.audioPlayer.toggleSound() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
    }
}
