/*
 * Parent screen that keeps the default onCreate and reports isFeatureEnabled as false. Its view
 * setup lives in PrivacyActivity_.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.os.Bundle;

import com.jaldafen.base.TopBaseActivity;

public class PrivacyActivity
    extends TopBaseActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

}
