/*
 * Switches the activity's bottom tabs. The clicked view's tag gives the tab index, and one
 * transaction shows the matching fragment and hides the rest. currentTab is updated to that index.
 * Tab 1 also starts a history refresh and tab 2 reloads the find content.
 */
package jaundice.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity;

public class JaundiceTabClickListener implements View.OnClickListener
{
    public final JaundiceMainActivity activity;

    public JaundiceTabClickListener(JaundiceMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The tag must be a String holding an integer; any other tag makes this throw.
        final int tabPosition = Integer.parseInt((String) view.getTag());

        // Indexes outside the fragments array do nothing.
        boolean b = tabPosition >= 0 && tabPosition < activity.fragments.length;
        if (b)
        {
            // Tab 4 leaves the bottom bar's selection as it was, so the earlier tab stays
            // highlighted.
            if (tabPosition != 4) {
                for (int i = 0; i < activity.bottomBar.getChildCount(); i = FormatUtils.setChildSelected(activity.bottomBar, i, false, i, 1)) { }
                activity.bottomBar.getChildAt(tabPosition).setSelected(true);
            }
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment targetFragment = activity.fragments[tabPosition];//目标fragment
            // Every fragment is hidden, the target included, before the target is shown, so only
            // the target ends up visible.
            for (Fragment fragment : activity.fragments) {
                fragmentTransaction.hide(fragment);
            }
            activity.currentTab = tabPosition;
            fragmentTransaction.show(targetFragment);
            fragmentTransaction.commit();
            if (tabPosition == 1)
            {
                // historyFragment may be null, so the refresh is guarded; findFragment is called
                // without such a check.
                if(activity.historyFragment!=null) {
                    activity.historyFragment.refreshLayout.autoRefresh();
                }
            }

            if (tabPosition == 2) {
                activity.findFragment.loadCategoriesAndMessages();
            }
        }
    }
}
