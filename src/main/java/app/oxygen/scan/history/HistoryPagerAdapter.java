/*
 * Supplies a two-page pager, with the record fragment at position 0 and the report fragment at
 * position 1. Both are built once in the constructor and returned by position.
 */
package app.oxygen.scan.history;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenHistoryRecordFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenHistoryReportFragment_;

import java.util.ArrayList;
import java.util.List;

public class HistoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Built eagerly and kept for the adapter's lifetime, so getItem returns the same instance for
     * a position every time it is called.
     */
    public List<Fragment> fragments;

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        fragments.add(OxygenHistoryRecordFragment_.builder().build());
        fragments.add(OxygenHistoryReportFragment_.builder().build());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
