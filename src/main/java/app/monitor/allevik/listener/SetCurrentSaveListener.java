/*
 * Save button handler for the current setting screen: it sends the command built with argument 0
 * through the activity's data store and then closes the screen.
 */
package app.monitor.allevik.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.SetCurrentActivity;

public class SetCurrentSaveListener implements View.OnClickListener {
    public final SetCurrentActivity activity;

    public SetCurrentSaveListener(SetCurrentActivity setCurrentActivity) {
        this.activity = setCurrentActivity;
    }

    @Override
    public void onClick(View view) {
        SetCurrentActivity setCurrentActivity = this.activity;
        // Sending comes before finish(), so the command goes out while the activity is still open.
        setCurrentActivity.dataStore.sendCommand(setCurrentActivity.sessionHelper.buildCommand(0));
        this.activity.finish();
    }
}
