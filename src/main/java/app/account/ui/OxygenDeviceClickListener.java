/*
 * Opens the oxygen my-device screen when the bound view is clicked. It uses the generated
 * IntentBuilder_ with the settings activity as the starting context.
 */
package app.account.ui;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.activity.SettingActivity;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenMyDeviceActivity_;

public class OxygenDeviceClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    @Override
    public void onClick(View v) {
        new OxygenMyDeviceActivity_.IntentBuilder_(activity).start();
    }

    public OxygenDeviceClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
