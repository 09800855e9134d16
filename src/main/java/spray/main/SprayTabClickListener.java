/*
 * Switches the spray screen's bottom tabs: the clicked view's tag gives a position, every fragment
 * is hidden and the one at that position shown, and tabs 1 and 2 reload their data on each switch.
 */
package spray.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.jaldafen.abroadaccuratehealthy.monitor.spray.SprayMainActivity;

import app.text.format.FormatUtils;

/**
 * 导航栏按钮监听器
 */
public class SprayTabClickListener implements View.OnClickListener {

    public final SprayMainActivity activity;

    public SprayTabClickListener(SprayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a numeric String; a position outside the fragments array ignores the
        // click.
        int position = Integer.parseInt((String) view.getTag());
        if (position < 0 || position >= activity.fragments.length)
            return;

        // Position 4 switches fragments without changing which button looks selected.
        if (position != 4) {
            // 先取消所有按钮的选中状态
            for (int i = 0; i < activity.ll_belowButton.getChildCount(); i = FormatUtils.setChildSelected(activity.ll_belowButton, i, false, i, 1)) {
            }
            activity.ll_belowButton.getChildAt(position).setSelected(true);
        }
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = activity.fragments[position];
        // Every fragment is hidden before the chosen one is shown, so only that one stays visible
        // after the commit.
        for (Fragment f : activity.fragments)
            fragmentTransaction.hide(f);

        activity.currentIndex = position;
        fragmentTransaction.show(fragment);
        // 提交事务,相当于执行事务
        fragmentTransaction.commit();
        if (position == 1) {
            activity.historyFragment.loadHistory();
        }
        if (position == 2) {
            activity.findFragment.loadCategoriesAndMessages();
        }
    }
}
