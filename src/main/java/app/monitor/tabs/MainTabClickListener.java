/*
 * Switches the main screen's tab using the tapped view's numeric tag. One fragment transaction
 * hides every fragment in activity.fragments and shows the chosen one, and currentTabIndex records
 * the choice.
 */
package app.monitor.tabs;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.BabyMadeO2MainActivity;

public class MainTabClickListener implements View.OnClickListener {
    public final BabyMadeO2MainActivity activity;
    public MainTabClickListener(BabyMadeO2MainActivity activity) {this.activity = activity;}
    @Override
    public void onClick(View v) {
        // The tag must be a decimal string, because anything else makes parseInt throw.
        int target = Integer.parseInt((String) v.getTag()); //点击的是哪个item
        //合法参数
        if (target < 0 || target >= activity.fragments.length) return;
        // Tab 4 leaves the bottom bar's selection as it was, though its fragment is still shown.
        if (target != 4) {
            // The loop's step is the value setChildSelected returns, so the loop ends only once
            // that value reaches getChildCount().
            for (int i = 0; i < activity.bottomLayout.getChildCount(); i = FormatUtils.setChildSelected(activity.bottomLayout, i, false, i, 1)) ;
            activity.bottomLayout.getChildAt(target).setSelected(true); //更新选中样式
        }
        FragmentManager fm = activity.getSupportFragmentManager(); //获取FragmentManager
        androidx.fragment.app.FragmentTransaction transaction = FormatUtils.createCompositeEntry(fm, fm); //开启事务
        Fragment targetFragment = activity.fragments[target]; //获取点击的fragment
        // Hiding all fragments, the target included, before show in the same transaction leaves
        // only the target visible after commit.
        for (Fragment a : activity.fragments) transaction.hide(a); //隐藏所有Fragment
        activity.currentTabIndex = target; //更新当前选中下标
        transaction.show(targetFragment); //显示点击的fragment
        transaction.commit(); //提交
        // Tab 2 (the Find tab) reloads its categories and messages on every switch to it.
        if (target == 2) activity.findFragment.loadCategoriesAndMessages();
    }
}
