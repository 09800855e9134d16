/*
 * Shows the help layout under the shared title bar with the help string as its title, setting the
 * title bar up before its text is set.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.os.Bundle;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.base.TopBaseActivity;

public class HelpActivity extends TopBaseActivity {

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initTitleBar();
        setTitleText(getString(R.string.app__help));
    }
}
