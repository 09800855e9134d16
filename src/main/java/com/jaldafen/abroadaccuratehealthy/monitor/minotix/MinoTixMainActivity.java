/*
 * Hosts four tab fragments (monitor, history, find and my) and passes volume keys and message
 * counts on to them. The constructor creates the fragments, and onCreate swaps in any copies the
 * fragment manager restored under the same tags, so restored instances are kept instead of
 * duplicated. The fragments array and fragmentTags share one index order, which the subclass
 * relies on when it adds and shows them. onCountChanged assumes this order also matches the bottom
 * bar's children. bottomBar stays null until the subclass binds its layout.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.ObveRaFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.ObveRaFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.MinoTixHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.MinoTixHistoryFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;
import com.jaldafen.base.BaseAtys;

import e.a.c.dialog.AdDialog;

import app.text.format.FormatUtils;

public class MinoTixMainActivity extends BaseAtys implements MessageMainFragment.OnCountChangeListener {
    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    public LinearLayout bottomBar;

    public boolean isMonitor;

    public ObveRaFragment monitorFragment;

    public MinoTixHistoryFragment historyFragment;

    public FindFragment findFragment;

    public OxygenMyFragment myFragment;

    /**
     * Index into fragments of the tab shown when the views are first bound.
     */
    public int currentIndex = 0;

    /**
     * The tags are the class names of the generated subclasses and are looked up again after a
     * restore, so changing them loses the restored fragments.
     */
    public String[] fragmentTags = {
            ObveRaFragment_.class.getName(),
            MinoTixHistoryFragment_.class.getName(),
            FindFragment_.class.getName(),
            OxygenMyFragment_.class.getName()
};

    public Fragment[] fragments = null;

    /**
     * The instances made here are only defaults, and onCreate may replace them with restored ones
     * before it builds the array.
     */
    public MinoTixMainActivity() {
        ObveRaFragment_ monitor = new ObveRaFragment_();
        monitor.setArguments(new Bundle());
        monitorFragment = monitor;
        MinoTixHistoryFragment_ history = new MinoTixHistoryFragment_();
        history.setArguments(new Bundle());
        historyFragment = history;
        findFragment = FormatUtils.newFindFragment(new Bundle());
        myFragment = FormatUtils.newOxygenFragment(new Bundle());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // After a restore the manager already holds the fragments. A tag with no match yields null
        // here, and the checks below replace it with a fresh instance.
        if (bundle != null) {
            monitorFragment=(ObveRaFragment_) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            historyFragment=(MinoTixHistoryFragment_) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            findFragment=(FindFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            myFragment=(OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);

        }
        if (monitorFragment==null){
            ObveRaFragment_ monitor = new ObveRaFragment_();
            monitor.setArguments(new Bundle());
            monitorFragment = monitor;
        }
        if (historyFragment==null){
            MinoTixHistoryFragment_ history = new MinoTixHistoryFragment_();
            history.setArguments(new Bundle());
            historyFragment = history;
        }
        if (findFragment == null){
            findFragment = FormatUtils.newFindFragment(new Bundle());
        }
        if (myFragment == null){
            myFragment = FormatUtils.newOxygenFragment(new Bundle());
        }
        // This order must stay aligned with fragmentTags.
        fragments = new Fragment[]{
                monitorFragment,
                historyFragment,
                findFragment,
                myFragment
        };
        // Only the find fragment reports message counts, and they arrive in onCountChanged.
        findFragment.messageCountListener = this;

        AdDialog dialog = new AdDialog(this);
        dialog.fetchAds();
    }

    /**
     * 调音量时显示音量标识
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys return false, so the key is not consumed and normal volume handling still
        // runs. The monitor fragment only updates its icon, with true for volume up.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:

                monitorFragment.updateVoiceIcon(true);
                return false;

            case KeyEvent.KEYCODE_VOLUME_DOWN:

                monitorFragment.updateVoiceIcon(false);
                return false;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onCountChanged(int count) {
        // Counts that arrive before the layout is bound are dropped. Child 2 of the bar is the
        // third tab, the same slot as findFragment in fragments.
        if (bottomBar != null) {
            BottomView view = (BottomView) bottomBar.getChildAt(2);
            view.setMessageNum(count);
        }
    }
}
