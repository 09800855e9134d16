/*
 * Click listener for the settings screen that ignores the activity passed in and does nothing when
 * clicked.
 */
package app.account.ui;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.activity.SettingActivity;

public class SettingNoopClickListener implements View.OnClickListener {

    public SettingNoopClickListener(SettingActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // No action.
    }
}
