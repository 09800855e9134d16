/*
 * Opens the share screen for the record being played back, handing the record over as the mdata
 * extra.
 */
package app.monitor.handlers;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenPlaybackActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenShareActivity_;

public class PlaybackShareClickListener implements View.OnClickListener{

    private final ZenleRenPlaybackActivity activity;

    public PlaybackShareClickListener(ZenleRenPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ZenleRenShareActivity_.IntentBuilder_ builder = new ZenleRenShareActivity_.IntentBuilder_(activity);
        ZenleRenData data = activity.recordData;
        // putExtra needs the record to be Serializable or Parcelable, and the share screen must
        // read the same mdata key.
        builder.get().putExtra("mdata", data);
        builder.start();
    }
}
