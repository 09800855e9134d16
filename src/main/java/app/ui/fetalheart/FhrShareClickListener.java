/*
 * Opens FetalHeartShareActivity_ from the FHR playback screen and passes the activity's current
 * fhrData as the "mFhrData" extra.
 */
package app.ui.fetalheart;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartShareActivity_;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FhrRecordPlayActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;

public class FhrShareClickListener implements View.OnClickListener {
    public final FhrRecordPlayActivity activity;

    public FhrShareClickListener(FhrRecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FetalHeartShareActivity_.IntentBuilder_ builder = new FetalHeartShareActivity_.IntentBuilder_(this.activity);
        FhrData data = this.activity.fhrData;
        // The extra goes onto the builder's intent before start(), so the new activity receives
        // it.
        builder.get().putExtra("mFhrData", data);
        builder.start();
    }
}
