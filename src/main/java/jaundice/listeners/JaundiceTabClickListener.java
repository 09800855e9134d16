package jaundice.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import c.m.a.i_2;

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
        // The view tag must be a String holding an integer, or this throws.
        final int tabPosition = Integer.parseInt((String) view.getTag());

        // Tags outside the fragments array are ignored.
        boolean b = tabPosition >= 0 && tabPosition < activity.fragments.length;
        if (b)
        {
            // Tab 4 leaves the bottom bar's selection unchanged.
            if (tabPosition != 4) {
                for (int i = 0; i < activity.bottomBar.getChildCount(); i = FormatUtils.setChildSelected(activity.bottomBar, i, false, i, 1)) { }
                // The bottom bar must have a child at every valid tab index.
                activity.bottomBar.getChildAt(tabPosition).setSelected(true);
            }
            i_2 fm = (i_2) activity.u();
            c.m.a.a fragmentTransaction = FormatUtils.createCompositeEntry(fm, fm);
            Fragment targetFragment = activity.fragments[tabPosition];//目标fragment
            // Applied to every fragment, the target included, before the target alone gets the
            // call below.
            for (Fragment fragment : activity.fragments) {
                fragmentTransaction.m(fragment);
            }
            // Set before the transaction is committed.
            activity.currentTab = tabPosition;
            fragmentTransaction.q(targetFragment);
            fragmentTransaction.c();
            if (tabPosition == 1)
            {
                // The history list is refreshed only once its fragment exists.
                if(activity.historyFragment!=null) {
                    activity.historyFragment.refreshLayout.f();
                }
            }

            if (tabPosition == 2) {
                activity.findFragment.onTabShown();
            }
        }
    }
}
