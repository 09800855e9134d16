/*
 * Both fragments are made in the constructor and kept in a list; the list's order gives the page
 * order and its size gives getCount. The one-argument super constructor uses
 * FragmentPagerAdapter's default behaviour, BEHAVIOR_SET_USER_VISIBLE_HINT, instead of resuming
 * only the current page.
 */
package app.core.ui.fetalheart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrHistoryRecordErrorFragment;
import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrHistoryRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The two history pages of the fetal-heart home: page 0 the records measured here, page 1 the
 * records synced from the device. Both are built once, so getItem always returns the same pages.
 */
public class FhrHistoryPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public FhrHistoryPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new FhrHistoryRecordFragment());
        fragments.add(new FhrHistoryRecordErrorFragment());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount, as the list throws otherwise.
        return fragments.get(position);
    }
}
