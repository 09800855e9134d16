/*
 * Declares the two row fields that SettingActivity_ looks up and wires to click listeners. The
 * class itself only defers onCreate and returns false from isFeatureEnabled.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.jaldafen.base.TopBaseActivity;

public class SettingActivity
    extends TopBaseActivity
{

    public RelativeLayout deviceLayout;
    public RelativeLayout declarationLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

}
