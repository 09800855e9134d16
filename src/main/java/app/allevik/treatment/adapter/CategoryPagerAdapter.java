/*
 * Supplies the Find tab's pages from the public categories list. As a state adapter it may destroy
 * pages that scroll away and call getItem again later, so each call builds a fresh fragment
 * carrying its category as a Parcelable argument. Only the visible page is resumed.
 */
package app.allevik.treatment.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.CategoriesInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.CategoriesFragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the Find tab: one CategoriesFragment_ per category (argument "dataid"), titled with the
 * category's name. FindFragment fills categories and calls notifyDataSetChanged.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    public List<CategoriesInfo> categories = new ArrayList<>();

    public CategoryPagerAdapter(FragmentManager fragmentManager, FragmentActivity activity) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        CategoriesFragment_ fragment = new CategoriesFragment_();
        Bundle args = new Bundle();
        args.putParcelable("dataid", categories.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages; getItem and getPageTitle index the list directly, so
        // their positions must be below getCount.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }

    /**
     * After notifyDataSetChanged the pager asks this for each live page, and POSITION_NONE makes
     * it drop the page and call getItem again.
     */
    @Override
    public int getItemPosition(Object object) {
        // A new category list replaces every page.
        return POSITION_NONE;
    }
}
