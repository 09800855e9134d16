/*
 * Switches tabs on the main screen. The tapped view's tag gives the index and the bottom bar
 * highlight moves to it. All fragments are hidden and the chosen one is shown in one transaction,
 * and tabs 1 and 2 reload their data.
 */
package app.monitor.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenMainActivity;

import app.text.format.FormatUtils;

public class ZenleRenTabClickListener implements View.OnClickListener {
    private final ZenleRenMainActivity activity;

    public ZenleRenTabClickListener(ZenleRenMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a numeric String, or the cast or the parse throws; out-of-range indexes
        // are ignored.
        int index = Integer.parseInt((String) view.getTag());
        if (index < 0 || index >= activity.fragments.length) {
            return;
        }

        // Tab 4 leaves the bottom bar highlight unchanged.
        if(index != 4){
            // The loop advances only through the index returned by FormatUtils.setChildSelected.
            for (int i = 0; i < activity.bottomLayout.getChildCount(); i = FormatUtils.setChildSelected(activity.bottomLayout, i, false, i, 1)) {
            }
            activity.bottomLayout.getChildAt(index).setSelected(true);
        }

        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = FormatUtils.createCompositeEntry(fragmentManager, fragmentManager);

        Fragment fragment = activity.fragments[index];

        for (Fragment fragment1 : activity.fragments) {
            transaction.hide(fragment1);
        }

        activity.currentIndex = index;

        transaction.show(fragment);
        transaction.commit();

        if (index == 1) {
            activity.historyFragment.refreshData();
        }
        if (index == 2) {
            activity.findFragment.loadCategoriesAndMessages();
        }
    }

}
