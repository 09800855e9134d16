/*
 * Pager adapter with a fixed pair of pages: the daily report fragment at position 0 and the sleep
 * report fragment at position 1. Both are created once in the constructor, each with an empty
 * arguments Bundle, and returned by position.
 */
package app.monitor.sleep.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.DailyReporFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepReportFragment_;

import java.util.ArrayList;
import java.util.List;

public class SleepReportPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public SleepReportPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<Fragment>();
        Fragment dailyFragment = new DailyReporFragment_();
        dailyFragment.setArguments(new Bundle());
        fragments.add(dailyFragment);
        Fragment sleepFragment = new SleepReportFragment_();
        sleepFragment.setArguments(new Bundle());
        fragments.add(sleepFragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
