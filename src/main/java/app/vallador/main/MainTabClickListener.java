/*
 * Switches the main screen's tabs. The clicked view's tag gives a fragment index, and the matching
 * bottom-bar item is marked selected. A single fragment transaction then hides every fragment and
 * shows the chosen one.
 */
package app.vallador.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.VallaDorMainActivity;

/**
 * Description: 主页底部导航栏点击事件监听
 */

public class MainTabClickListener implements View.OnClickListener {

    public final VallaDorMainActivity mainActivity;

    public MainTabClickListener(VallaDorMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Each tab view's tag must be a String holding its index, or the cast or the parse throws.
        int position = Integer.parseInt((String) v.getTag());
        if (position >= 0 && position < mainActivity.fragments.length) {
            // Index 4 switches fragments without changing which bottom-bar item is selected.
            if (position != 4) {
                for (int i = 0; i < mainActivity.bottomLayout.getChildCount(); i++) {
                    mainActivity.bottomLayout.getChildAt(i).setSelected(false);
                }
                mainActivity.bottomLayout.getChildAt(position).setSelected(true);
            }
            FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();

            Fragment showFragment = mainActivity.fragments[position];
            // Every fragment, the target included, is hidden before show(), so only the chosen one
            // in the array stays visible.
            for (Fragment fragment : mainActivity.fragments) {
                transaction.hide(fragment);
            }
            mainActivity.currentTab = position;
            transaction.show(showFragment);
            transaction.commit();

            // Tab 2 also makes findFragment reload categories and messages on every click.
            if (position == 2) {
                mainActivity.findFragment.loadCategoriesAndMessages();
            }
        }
    }
}
