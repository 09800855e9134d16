/*
 * Bottom-bar tab handler for the main screen. It reads the tab index from the clicked view's tag
 * and moves the selected state to that child. It then hides every fragment and shows the chosen
 * one in a single transaction. Some tabs also reload their content each time they are shown.
 */
package app.monitor.allevik.listener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity;

import app.text.format.FormatUtils;

public class AllevikTabClickListener implements View.OnClickListener {
    public final AllevikMainActivity activity;

    public AllevikTabClickListener(AllevikMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The tag must be a decimal String. A missing tag or non-numeric text makes parseInt throw
        // NumberFormatException, and a non-String tag fails the cast.
        int parseInt = Integer.parseInt((String) view.getTag());
        // Indexes outside fragments are ignored, so a stray tag cannot index past the array.
        if (parseInt < 0 || parseInt >= this.activity.fragments.length) {
            return;
        }
        // Index 4 skips the selection update, so the bar keeps highlighting the previously
        // selected child.
        if (parseInt != 4) {
            // The loop body is empty. The update clause calls FormatUtils.setChildSelected and
            // uses its return value as the next i, and the loop ends once that value reaches the
            // child count.
            for (int i = 0; i < this.activity.bottomBar.getChildCount(); i = FormatUtils.setChildSelected(this.activity.bottomBar, i, false, i, 1)) {
            }
            // Assumes the bar's child at parseInt matches fragments[parseInt]. If the bar has
            // fewer children, getChildAt returns null and this call throws.
            this.activity.bottomBar.getChildAt(parseInt).setSelected(true);
        }
        FragmentTransaction createCompositeEntry = this.activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = this.activity.fragments[parseInt];
        // Every fragment is hidden, including the target, and then only the target is shown. Both
        // steps are committed together, so exactly one fragment ends up visible.
        for (Fragment fragment2 : this.activity.fragments) {
            createCompositeEntry.hide(fragment2);
        }
        // currentTab is updated before the commit runs, so other code reading it sees the new tab
        // immediately.
        this.activity.currentTab = parseInt;
        createCompositeEntry.show(fragment);
        createCompositeEntry.commit();
        // Tab 1 refreshes history counts and tab 2 reloads categories and messages on every visit.
        if (parseInt == 1) {
            this.activity.historyFragment.refreshCounts();
        }
        if (parseInt == 2) {
            this.activity.findFragment.loadCategoriesAndMessages();
        }
    }
}
