/*
 * Opens the plateau share screen for the record currently shown in playback, passing it as the
 * mdata extra.
 */
package app.monitor.handlers;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauPlayActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauShareActivity_;

public class PlateauPlayShareClickListener implements View.OnClickListener {

    private final PlateauPlayActivity activity;

    public PlateauPlayShareClickListener(PlateauPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlateauShareActivity_.IntentBuilder_ builder = new PlateauShareActivity_.IntentBuilder_(activity);
        ZenleRenData data = activity.currentRecord;
        // putExtra needs the record to be Serializable or Parcelable, and the share screen has to
        // read the same mdata key.
        builder.get().putExtra("mdata", data);
        builder.start();
    }
}
