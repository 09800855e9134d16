/*
 * Declares the content frame and error view fields that ReportListActivity_ assigns. onCreate only
 * defers to the parent, and isFeatureEnabled returns false.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.base.TopBaseActivity;

public class ReportListActivity
    extends TopBaseActivity
{

    public FrameLayout contentLayout;
    public ErrorView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

}
