/*
 * Shows the history page: when its view is created it sets the fragment_pelvicfloorhistory layout
 * through TopBaseFragment.setContentLayout and keeps the host as an AllevikMainActivity.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity;
import com.jaldafen.base.TopBaseFragment;

/**
 * 类描述：盆底诊断记录页面
 */
public class AllevikHistoryFragment extends TopBaseFragment {
    public static final int DEFAULT_FLAG_HISTORY = 0;

    /**
     * Set only in onViewCreated, so it is null before the view exists.
     */
    public AllevikMainActivity activity;

    public ViewPager viewPager;

    public TextView leftTabView;
    public TextView rightTabView;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        setContentLayout(R.layout.fragment_pelvicfloorhistory);
        // Requires getActivity() to be a AllevikMainActivity. The layout is set before this cast.
        activity = (AllevikMainActivity) getActivity();
    }
}
