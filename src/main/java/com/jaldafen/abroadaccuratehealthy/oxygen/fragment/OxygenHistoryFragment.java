/*
 * Hosts the record and report pages in a ViewPager and keeps the two tab labels in step with the
 * page chosen through selectPage.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.base.TopBaseFragment;

import app.oxygen.scan.history.HistoryPagerAdapter;

/**
 * History (tab 1 of MainActivity): page 0 the measured records, page 1 the reports synced from the
 * device; tv_record / tv_report switch pages.
 */
public class OxygenHistoryFragment extends TopBaseFragment {
    public ViewPager viewPager;
    public TextView recordTab, reportTab;
    public HistoryPagerAdapter pagerAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_oxygen_history);
    }

    /** Called once the views are bound. */
    public void initPager() {
        setTitleText(R.string.oxygen_history);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new HistoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        selectPage(0);
    }

    public void selectPage(int position) {
        // Moves the pager and marks the matching tab as selected; any position other than 0 or 1
        // leaves both tabs unselected.
        viewPager.setCurrentItem(position);
        recordTab.setSelected(position == 0);
        reportTab.setSelected(position == 1);
    }
}
