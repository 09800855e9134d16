package app.vallador.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import c.m.a.i_2;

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
        // The tag must be a String holding an integer, or this throws.
        int position = Integer.parseInt((String) v.getTag());
        // Out-of-range positions are ignored; bottomLayout child i must match fragments[i].
        if (position >= 0 && position < mainActivity.fragments.length) {
            // Tab 4 leaves the current bottom-bar selection unchanged.
            if (position != 4) {
                for (int i = 0; i < mainActivity.bottomLayout.getChildCount(); i++) {
                    mainActivity.bottomLayout.getChildAt(i).setSelected(false);
                }
                mainActivity.bottomLayout.getChildAt(position).setSelected(true);
            }
            i_2 fragmentManager = (i_2) mainActivity.u();
            c.m.a.a transaction = new c.m.a.a(fragmentManager);

            Fragment showFragment = mainActivity.fragments[position];
            // Every fragment, including showFragment, goes to the transaction before showFragment
            // is passed on its own.
            for (Fragment fragment : mainActivity.fragments) {
                transaction.m(fragment);
            }
            mainActivity.currentTab = position;
            transaction.q(showFragment);
            transaction.c();

            // Tab 2 refreshes its data on every click, even when it is already current.
            if (position == 2) {
                mainActivity.findFragment.refreshData();
            }
        }
    }
}
