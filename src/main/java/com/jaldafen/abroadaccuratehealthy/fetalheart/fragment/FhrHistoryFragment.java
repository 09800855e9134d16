/*
 * Hosts the two history pages in a ViewPager. Once the views are bound, initPager sets the title
 * and adapter and opens page 0. selectPage keeps the pager and the selected state of the two tabs
 * in step.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.base.TopBaseFragment;

import app.core.ui.fetalheart.adapter.FhrHistoryPagerAdapter;

/**
 * History (tab 1 of FetalHeartMainActivity): page 0 the records measured here, page 1 the records
 * synced from the device; tv_record / tv_report switch pages.
 */
public class FhrHistoryFragment extends TopBaseFragment {
    public ViewPager viewPager;
    public TextView recordTab, reportTab;
    public FhrHistoryPagerAdapter pagerAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This method only sets the layout. FhrHistoryFragment_.onViewChanged binds viewPager and
        // the tabs and then calls initPager.
        setContentLayout(R.layout.fragment_fhr_history);
    }

    /** Called once the views are bound. */
    public void initPager() {
        setTitleText(R.string.fhr_history);
        pagerAdapter = new FhrHistoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        selectPage(0);
    }

    /**
     * Tabs are marked selected by position: 0 is the record tab and 1 is the report tab.
     */
    public void selectPage(int position) {
        viewPager.setCurrentItem(position);
        recordTab.setSelected(position == 0);
        reportTab.setSelected(position == 1);
    }
}
