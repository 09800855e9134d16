/*
 * Click handler that switches the sleep history fragment's view pager to page 0, holding the
 * fragment only to reach its viewPager field.
 */
package app.monitor.sleep.fragment;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepHistoryFragment;

public class SleepHistoryFirstTabClick implements View.OnClickListener{
    public final SleepHistoryFragment fragment;

    public SleepHistoryFirstTabClick(SleepHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.viewPager.setCurrentItem(0);
    }
}
