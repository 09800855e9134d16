/*
 * Declares three public view fields that ProblemFeedbackActivity_ assigns from the layout.
 * onCreate defers to the parent, and isFeatureEnabled returns false.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.base.TopBaseActivity;

public class ProblemFeedbackActivity
    extends TopBaseActivity
{

    public EditText contentEdit;
    public TextView contentCountText;
    public RelativeLayout timeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

}
