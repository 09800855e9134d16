/*
 * Holds a profile screen's edit fields and submit view as public fields for a subclass to bind,
 * and reports false from isFeatureEnabled.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.jaldafen.base.TopBaseActivity;

public class UserInfoActivity extends TopBaseActivity
{
    public EditText etUserName;
    public EditText etHeight;
    public EditText etWeight;
    public EditText etAge;
    public EditText etSex;
    public TextView tvSubmit;
    @Override
    public boolean isFeatureEnabled() {
        return false;
    }
}
