/*
 * Hosts the four-tab main screen: plateau monitor, history, find and a personal page. onCreate
 * reuses the fragments the FragmentManager restored under their class-name tags and builds new
 * ones for any that are missing. It fixes them in the fragments array in tab order, and
 * ZenleRenMainActivity_ later adds them to the layout and wires the bottom tabs. The find fragment
 * reports message counts back through onCountChanged, which sets the badge on the third tab. The
 * volume keys are routed to the plateau fragment.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.fragment.ZenleRenHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.fragment.ZenleRenHistoryFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.fragment.PlateauMonitorFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.fragment.PlateauMonitorFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;
import com.jaldafen.base.BaseAtys;
import com.jaldafen.abroadaccuratehealthy.R;

import app.ui.toast.ToastUtil;

import e.a.c.dialog.AdDialog;

public class ZenleRenMainActivity extends BaseAtys
        implements MessageMainFragment.OnCountChangeListener {

    /**
     * Index i in fragments, in fragmentTags and in the bottom tab row always refers to the same
     * tab.
     */
    public Fragment[] fragments;
    /**
     * These instances are built along with the activity; after a restore, onCreate replaces them
     * with the ones it finds by tag.
     */
    public PlateauMonitorFragment plateauFragment = PlateauMonitorFragment_.builder().build();
    public ZenleRenHistoryFragment historyFragment = ZenleRenHistoryFragment_.builder().build();
    public FindFragment findFragment = FindFragment_.builder().build();
    public OxygenMyFragment myFragment = OxygenMyFragment_.builder().build();
    /**
     * Index of the tab shown first. It stays 0 unless it is set, so the plateau fragment starts
     * out visible.
     */
    public int currentIndex;
    //Fragment的标签
    public String[] fragmentTags = {
            PlateauMonitorFragment_.class.getName(),
            ZenleRenHistoryFragment_.class.getName(),
            FindFragment_.class.getName(),
            OxygenMyFragment_.class.getName()
    };
    /**
     * Set only when the layout is bound, so it is null before that.
     */
    public LinearLayout bottomLayout;
    /**
     * Filled from the "isMonitor" intent extra before onCreate runs; it stays false when the extra
     * is absent.
     */
    public boolean monitorMode = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the FragmentManager already holds the old fragments; reusing them by
        // tag keeps a second copy of each from being added.
        if (savedInstanceState != null) {
            plateauFragment = (PlateauMonitorFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[0]);
            historyFragment = (ZenleRenHistoryFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[1]);
            findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            myFragment = (OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);
        }

        // A tag with no restored fragment yields null, so a fresh instance fills that slot.
        if (plateauFragment == null) {
            plateauFragment =
                    PlateauMonitorFragment_.builder().build();
        }
        if (historyFragment == null) {
            historyFragment =
                    ZenleRenHistoryFragment_.builder().build();
        }
        if (findFragment == null) {
            findFragment =
                    FindFragment_.builder().build();
        }
        if (myFragment == null) {
            myFragment =
                    OxygenMyFragment_.builder().build();
        }
        fragments = new Fragment[]{plateauFragment, historyFragment, findFragment, myFragment};
        findFragment.messageCountListener = this;

        AdDialog adDialog = new AdDialog(this);
        adDialog.fetchAds();
    }

    @Override
    public void onCountChanged(int count) {
        // The cast expects the third child of the bottom row to be a BottomView; a count of 3 sets
        // that tab's number to 3.
        if (bottomLayout != null) {
            BottomView tabView = (BottomView) bottomLayout.getChildAt(2);
            tabView.setMessageNum(count);
        }
    }

    /**
     * A session ended with no valid samples: nothing is saved.
     */
    public void notifyNoData() {
        ToastUtil.show(getString(R.string.zenleren_no_data));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Remind","@@@@@@@@@@onDestroy");
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Volume up toggles the plateau fragment's voice and volume down refreshes its icon. Both
     * return false without reaching super; other keys go to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                plateauFragment.refreshVoice(true);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                plateauFragment.refreshVoice(false);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Returning false reports the volume key as not consumed, so the framework's own volume
        // handling can still run.
        return false;
    }
}
