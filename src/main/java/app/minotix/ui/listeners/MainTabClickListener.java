/*
 * Switches the main activity's visible fragment when a bottom-bar tab is tapped, reading the tab
 * index from the view's string tag. The tag number, the bottomBar child at that position and the
 * entry in the activity's fragments array must stay in the same order, since the same index picks
 * all three and is stored in currentIndex.
 */
package app.minotix.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.MinoTixMainActivity;

public class MainTabClickListener implements View.OnClickListener
{
    public final MinoTixMainActivity activity;

    public MainTabClickListener(MinoTixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a numeric string. A null or non-numeric tag makes parseInt throw before
        // the range check below can reject it.
        int index = Integer.parseInt(((String)view.getTag()));
        if (index < 0 || index >= activity.fragments.length)
            return;
        // For index 4 the bar's selection state is left as it was, but the fragment switch below
        // still happens.
        if (index != 4) {
            // 清空 Selected 状态
            for (int i = 0; i < activity.bottomBar.getChildCount(); i = FormatUtils.setChildSelected(activity.bottomBar, i, false, i, 1)) { }
            // 单独设置当前 Selected
            activity.bottomBar.getChildAt(index).setSelected(true);
        }
        // 切换 Fragment
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment showFragment = activity.fragments[index];
        // Every fragment is hidden and only the chosen one is shown in the same transaction, so
        // one fragment is visible after the commit.
        for (Fragment fragment : activity.fragments)
            transaction.hide(fragment);
        activity.currentIndex = index;
        transaction.show(showFragment);
        transaction.commit();
        // Tab 2 reloads its categories and messages each time it is shown.
        if (index == 2)
            activity.findFragment.loadCategoriesAndMessages();
    }
}
