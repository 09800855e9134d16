/*
 * Handles the back control on the FHR record playback screen: it runs the activity's back
 * handling, then broadcasts a "now_history" intent with "history" set to false.
 */
package app.ui.fetalheart;

import android.content.Intent;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.fetalheart.FhrRecordPlayActivity;

public class FhrPlayBackClickListener implements View.OnClickListener {
    public final FhrRecordPlayActivity activity;

    public FhrPlayBackClickListener(FhrRecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
        // The broadcast is sent after onBackPressed returns, with this activity as the sending
        // Context.
        this.activity.sendBroadcast(new Intent("now_history").putExtra("history", false));
    }
}
