/*
 * Holds no state or logic. The subclass supplies the layout and title, and isFeatureEnabled
 * returns false.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import com.jaldafen.base.TopBaseActivity;

/**
 * Explains the altitude breathing training and the oxygen exercise of the plateau monitor.
 */
public class TrainIntroduceActivity extends TopBaseActivity {

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }
}
