/*
 * Keeps the exit confirmation dialog as a field for a subclass to bind and open.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import com.jaldafen.abroadaccuratehealthy.main.widget.CustomExitDialog;
import com.jaldafen.base.TopBaseActivity;

/**
 * Base for LogoutActivity_ (account deletion), which binds the layout and opens exitDialog.
 */
public class LogoutActivity
    extends TopBaseActivity
{

    /**
     * The confirm dialog that is open, set by LogoutActivity_ when bt_logout is tapped.
     */
    public CustomExitDialog exitDialog;

    /**
     * Answers false, so whatever TopBaseActivity gates on this hook stays off for this screen.
     */
    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

}
