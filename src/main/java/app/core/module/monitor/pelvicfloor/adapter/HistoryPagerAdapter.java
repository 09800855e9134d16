/*
 * Always two pages, and only the visible one is resumed. FragmentPagerAdapter calls getItem only
 * when no fragment exists yet for a position, and afterwards reattaches the one it kept, so each
 * page is built once per fragment manager.
 */
package app.core.module.monitor.pelvicfloor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.AllevikAssessmentFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.AllevikRecordFragment;

/**
 * The two pages of the pelvic-floor history: treatment records, then assessment reports.
 */
public class HistoryPagerAdapter extends FragmentPagerAdapter {
    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the assessment page.
        return position == 0 ? new AllevikRecordFragment() : new AllevikAssessmentFragment_();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
