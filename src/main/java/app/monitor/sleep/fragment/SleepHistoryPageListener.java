package app.monitor.sleep.fragment;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepHistoryFragment;

/**
 * Keeps both tab labels in step with the pager; each branch sets colour and selection on both
 * tabs, so exactly one tab is selected at a time.
 */
public class SleepHistoryPageListener implements ViewPager.j_2 {
    public final SleepHistoryFragment fragment;

    public SleepHistoryPageListener(SleepHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int state) {

    }

    @Override
    public void c(int position) {
        // Only page 0 gets this styling; any other position, not just 1, takes the else branch.
        if (position == 0) {
            fragment.sleepReportTab.setTextColor(fragment.H().getColor(R.color.bg_0095B6));
            fragment.dailyReportTab.setTextColor(fragment.H().getColor(R.color.white));

            fragment.dailyReportTab.setSelected(true);
            fragment.sleepReportTab.setSelected(false);
        } else {
            fragment.dailyReportTab.setTextColor(fragment.H().getColor(R.color.bg_0095B6));
            fragment.sleepReportTab.setTextColor(fragment.H().getColor(R.color.white));

            fragment.sleepReportTab.setSelected(true);
            fragment.dailyReportTab.setSelected(false);
        }
    }
}
