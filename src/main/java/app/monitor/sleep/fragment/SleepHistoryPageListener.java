/*
 * Keeps the two sleep history tabs in step with the view pager. When a page is selected, the tab
 * marked selected gets white text and the other tab gets bg_0095B6 text. Scroll progress and
 * scroll state changes are ignored.
 */
package app.monitor.sleep.fragment;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepHistoryFragment;

public class SleepHistoryPageListener implements ViewPager.OnPageChangeListener {
    public final SleepHistoryFragment fragment;

    public SleepHistoryPageListener(SleepHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only position 0 is tested, so every other index counts as the second page. Page 0
        // selects dailyReportTab and any other index selects sleepReportTab. Each tab's colour is
        // set together with its selected flag, so the two always agree.
        if (position == 0) {
            fragment.sleepReportTab.setTextColor(fragment.getResources().getColor(R.color.bg_0095B6));
            fragment.dailyReportTab.setTextColor(fragment.getResources().getColor(R.color.white));

            fragment.dailyReportTab.setSelected(true);
            fragment.sleepReportTab.setSelected(false);
        } else {
            fragment.dailyReportTab.setTextColor(fragment.getResources().getColor(R.color.bg_0095B6));
            fragment.sleepReportTab.setTextColor(fragment.getResources().getColor(R.color.white));

            fragment.sleepReportTab.setSelected(true);
            fragment.dailyReportTab.setSelected(false);
        }
    }
}
