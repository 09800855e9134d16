/*
 * Opens the share page for the current playback record by building an intent for
 * OxygenShareActivity_ with the activity's oxygenData under the "mdata" extra.
 */
package app.oxygen.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenPlaybackActivity;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenShareActivity_;

public class OxygenPlaybackShareClickListener implements View.OnClickListener {

    public final OxygenPlaybackActivity activity;

    public OxygenPlaybackShareClickListener(OxygenPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OxygenShareActivity_.IntentBuilder_ builder = new OxygenShareActivity_.IntentBuilder_(activity);
        OxygenData data = activity.oxygenData;
        // The extra key "mdata" must match the key the share activity reads.
        builder.extra("mdata", data);
        builder.start();
    }
}
