/*
 * Holds the two views of the system message screen, which SysMsgActivity_ assigns when its layout
 * is set.
 */
package com.jaldafen.abroadaccuratehealthy.im.activity;

import android.widget.FrameLayout;

import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.base.TopBaseActivity;

/**
 * 系统消息 base. SysMsgActivity_ fills contentLayout and errorView once the layout is set. Opening
 * it is what marks every message read (the callers post setAllMsgHasRead).
 */
public class SysMsgActivity extends TopBaseActivity {

    public FrameLayout contentLayout;
    /**
     * Built in code rather than found in the layout, then added to contentLayout.
     */
    public ErrorView errorView;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }
}
