/*
 * Reacts to BLE callbacks for the assessment step. A status of 8 opens the main screen and closes
 * this one, received data is dropped, and isFeatureEnabled reports false.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldafen.ble.BleActivity;
import com.youth.banner.Banner;

public class AllevikAssessActivity extends BleActivity {
    public Banner bannerView;
    public TextView startButton;
    public int treatmentTitle;

    @Override
    public void onStatusChanged(int status) {
        // Status 8 switches to the pelvic floor main screen
        if (status == 8) {
            new AllevikMainActivity_.IntentBuilder_(this).start();
            // Finishing right after the start keeps this screen off the back stack, so leaving the
            // main screen does not return here.
            finish();
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onDataReceived(byte[] data) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
