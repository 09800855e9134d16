/*
 * Exit button handler for the reconnection screen that calls the activity's release() and then
 * closes it.
 */
package app.monitor.allevik.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.ReconnectionActivity;

public class ReconnectionExitListener implements View.OnClickListener {
    public final ReconnectionActivity activity;

    public ReconnectionExitListener(ReconnectionActivity reconnectionActivity) {
        this.activity = reconnectionActivity;
    }

    @Override
    public void onClick(View view) {
        // release() is called before finish(), so it runs while the activity is still open.
        this.activity.release();
        this.activity.finish();
    }
}
