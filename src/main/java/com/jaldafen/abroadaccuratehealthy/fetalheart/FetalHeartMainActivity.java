/*
 * Home screen of the fetal-heart feature. It hosts four tab fragments in a frame above a row of
 * bottom buttons and switches tabs by hiding all fragments and showing one. It also parses BLE
 * packets that download stored records into the history error fragment. The constructor creates
 * the fragments; after a restore, onCreate replaces them with the instances the FragmentManager
 * re-attached under fragmentTags, so the fields and the fragments array match what is on screen.
 * The generated subclass binds belowButtonLayout, registers screenReceiver and adds the fragments,
 * and selectTab and onDataReceived depend on that having happened.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.toast.ToastUtil;
import app.core.command.BleCommands;
import e.a.c.dialog.AdDialog;
import app.core.ui.fetalheart.adapter.FhrHistoryPagerAdapter;
import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrHistoryFragment_;
import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrHistoryRecordErrorFragment;
import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrHistoryRecordFragment;
import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrMoniterFragment;
import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrMoniterFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;
import com.jaldafen.ble.BleNotTopActivity;

/**
 * 胎心首页
 */
public class FetalHeartMainActivity extends BleNotTopActivity implements MessageMainFragment.OnCountChangeListener {


    /**
     * Bottom button row. Child i is paired with fragments[i], and child 2 also shows the unread
     * message count.
     */
    public LinearLayout belowButtonLayout;

    /**
     * 默认
     */
    public int currentTab = 0;


    public FhrMoniterFragment moniterFragment;
    public FhrHistoryFragment historyFragment;
    public FindFragment findFragment;
    public OxygenMyFragment oxygenFragment;
    /**
     * Tags used both to add the fragments and to find them again after a restore. Their order must
     * match the fragments array.
     */
    public String[] fragmentTags = {FhrMoniterFragment_.class.getName(), FhrHistoryFragment_.class.getName(), FindFragment_.class.getName(), OxygenMyFragment_.class.getName()};

    /**
     * Built in onCreate in tab order: 0 monitor, 1 history, 2 find, 3 oxygen profile.
     */
    public Fragment[] fragments = null;

    /**
     * Target of record downloads. onDataReceived ignores every packet while this is null and casts
     * it to FhrHistoryRecordErrorFragment.
     */
    public FhrRecordListener recordListener;


    /**
     * Copied from the "From" extra. With the default 0, view setup switches to the history tab.
     */
    public int fromSource = 0;
    /**
     * When the device is unlocked, scrolls the live monitor chart to its right end, which is where
     * the newest data is. Screen-on and screen-off are received but do nothing.
     */
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                //  屏幕亮了
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //屏幕灭了

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //屏幕开锁了
                if (moniterFragment.aDFetalHeartChart != null) {
                    moniterFragment.aDFetalHeartChart.scrollView.fullScroll(View.FOCUS_RIGHT);
                }
            }
        }
    };

    /**
     * Creates the fragments here, each with an empty arguments Bundle, so the fields hold
     * instances even before onCreate.
     */
    public FetalHeartMainActivity() {
        FhrMoniterFragment_ moniterFragment_ = new FhrMoniterFragment_();
        moniterFragment_.setArguments(new Bundle());
        moniterFragment = moniterFragment_;
        FhrHistoryFragment_ historyFragment_ = new FhrHistoryFragment_();
        historyFragment_.setArguments(new Bundle());
        historyFragment = historyFragment_;
        FindFragment_ findFragment_ = new FindFragment_();
        findFragment_.setArguments(new Bundle());
        findFragment = findFragment_;
        OxygenMyFragment_ oxygenFragment_ = new OxygenMyFragment_();
        oxygenFragment_.setArguments(new Bundle());
        oxygenFragment = oxygenFragment_;
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the FragmentManager has already re-attached the fragments under their
        // tags. Picking those up stops the subclass from adding a second copy of each tab. A tag
        // with no match gives null, which the checks below replace with a new fragment.
        if (savedInstanceState != null) {
            moniterFragment = (FhrMoniterFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            historyFragment = (FhrHistoryFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            oxygenFragment = (OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);

        }

        if (moniterFragment == null) {
            FhrMoniterFragment_ moniterFragment_ = new FhrMoniterFragment_();
            moniterFragment_.setArguments(new Bundle());
            moniterFragment = moniterFragment_;
        }
        if (historyFragment == null) {
            FhrHistoryFragment_ historyFragment_ = new FhrHistoryFragment_();
            historyFragment_.setArguments(new Bundle());
            historyFragment = historyFragment_;
        }
        if (findFragment == null) {
            FindFragment_ findFragment_ = new FindFragment_();
            findFragment_.setArguments(new Bundle());
            findFragment = findFragment_;
        }
        if (oxygenFragment == null) {
            OxygenMyFragment_ oxygenFragment_ = new OxygenMyFragment_();
            oxygenFragment_.setArguments(new Bundle());
            oxygenFragment = oxygenFragment_;
        }


        fragments = new Fragment[]{
                moniterFragment,
                historyFragment,
                findFragment,
                oxygenFragment
        };

        // The find fragment reports unread counts back through onCountChanged.
        findFragment.messageCountListener = this;
        // Ads are fetched on every onCreate, including after recreation.
        AdDialog dialog = new AdDialog(this);
        dialog.fetchAds();

    }

    @Override
    public void onStatusChanged(int status) {
        // Connection status changes are only logged.
        Log.e("@@@@@@", "====" + status);
    }

    @Override
    public void onDataReceived(byte[] bytes) {
        // Packets shorter than 5 bytes are dropped. Byte 2 picks the branch: 119 (which also needs
        // byte 1 equal to 5), 120, or 122.
        if (recordListener != null) {
            FhrHistoryRecordErrorFragment errorFragment = (FhrHistoryRecordErrorFragment) recordListener;
            if (bytes.length >= 5) {
                if (bytes[1] == 5 && bytes[2] == 119) {
                    // Reply with the number of stored records
                    errorFragment.recordCount = bytes[3] & 0xff;
                    // The count is read unsigned, so a byte of -56 gives 200. A nonzero count
                    // sends the request command with byte 3 set to recordIndex. A zero count shows
                    // a toast and closes the loading dialog.
                    if (errorFragment.recordCount != 0) {
                        byte[] command = BleCommands.requestRecordCommand;
                        command[3] = (byte) errorFragment.recordIndex;
                        errorFragment.bleHelper.writeData(command);
                        return;
                    }
                    ToastUtil.show("\u6682\u65e0\u6570\u636e\uff0c\u65e0\u9700\u540c\u6b65");
                    if (errorFragment.loadingDialog != null) {
                        errorFragment.loadingDialog.dismiss();
                    }
                } else if (bytes[2] == 120) {
                    // Both bytes are masked, so the signed value -1 compares equal to 255. The end
                    // command is sent with byte 3 set to 0.
                    if ((bytes[3] & 0xff) == 255 && (bytes[4] & 0xff) == 255) {
                        // 0xFFFF marks the end of the record data
                        byte[] command = BleCommands.recordEndCommand;
                        command[3] = 0;
                        errorFragment.bleHelper.writeData(command);
                    } else if (bytes.length >= 20) {
                        // Only packets with byte 3 equal to 0 are parsed. The time is built from
                        // bytes 9 to 12, low byte first: bytes 0x00, 0x01, 0x00, 0x00 give 256.
                        // That value passes through offsetFromTimezone and is then multiplied by
                        // 1000 as a long.
                        if (bytes[3] == 0) {
                            // Little-endian time value in bytes 9..12
                            errorFragment.startTime = FormatUtils.offsetFromTimezone(1000,
                                    (bytes[12] & 0xff) << 24 | (bytes[11] & 0xff) << 16 | (bytes[10] & 0xff) << 8 | bytes[9] & 0xff)
                                    * 1000L;
                            // The dataType taken from byte 5 decides which lists are filled here
                            // and which save routine the 122 packet calls.
                            errorFragment.dataType = bytes[5];
                            if (bytes[5] == 0) {
                                // Values above 240 are invalid
                                for (int i = 13; i <= 22 && i < bytes.length; i++) {
                                    // Up to ten bytes, 13 to 22, are read unsigned. For example,
                                    // 0xF5 (245) becomes 0 while 0x8C (140) stays 140. Zeros stay
                                    // in fhrList to keep their position but are left out of
                                    // validFhrList.
                                    int value = (bytes[i] & 0xff) > 240 ? 0 : bytes[i] & 0xff;
                                    errorFragment.fhrList.add(value);
                                    if (value > 0) {
                                        errorFragment.validFhrList.add(value);
                                    }
                                }
                            } else {
                                // 127 marks an invalid value
                                for (int i = 13; i <= 22 && i < bytes.length; i++) {
                                    // These bytes stay signed, so 0x80 reads as -128. Only 127
                                    // becomes 0. Negative values go into signedValueList, while
                                    // the valid list takes positive values only.
                                    byte value = bytes[i] == 127 ? 0 : bytes[i];
                                    errorFragment.signedValueList.add((int) value);
                                    if (value > 0) {
                                        errorFragment.validSignedValueList.add((int) value);
                                    }
                                }
                                // Little-endian 16-bit values in bytes 23..42, above 250 invalid
                                for (int i = 23; i <= 42 && i + 1 < bytes.length; i++) {
                                    // Only odd i starts a pair, giving (23,24), (25,26) and so on
                                    // up to (41,42). Bytes 0xC8, 0x00 give 200. Bytes 0x00, 0x01
                                    // give 256, which is above 250 and is stored as 0.
                                    if (i % 2 != 0) {
                                        int word = (bytes[i + 1] & 0xff) << 8 | bytes[i] & 0xff;
                                        int value = word > 250 ? 0 : word;
                                        errorFragment.wordValueList.add(value);
                                        if (value > 0) {
                                            errorFragment.validWordValueList.add(value);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (errorFragment.loadingDialog != null) {
                        errorFragment.loadingDialog.dismiss();
                    }
                } else if (bytes[2] == 122) {
                    // Uses the dataType from the latest data packet. If none arrived, the previous
                    // value is used.
                    if (errorFragment.dataType == 0) {
                        errorFragment.saveFhrRecords();
                    } else {
                        errorFragment.saveSecondaryRecords();
                    }
                }
            }
        }
    }

    /**
     * 选择Tab页
     */
    public final void selectTab(int tabIndex) {

        // For index 4 the button highlight is left as it is. For 0 to 3, every button is cleared
        // first and then the chosen one is selected.
        if (tabIndex != 4) {
            for (int i = 0; i < belowButtonLayout.getChildCount(); i++) {
                belowButtonLayout.getChildAt(i).setSelected(false);
            }
            belowButtonLayout.getChildAt(tabIndex).setSelected(true);
        }


        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Fragment selectedFragment = fragments[tabIndex];
        // Every fragment is hidden and the chosen one shown in the same transaction, so only one
        // tab is visible after the commit.
        for (Fragment fragment : fragments) {
            fragmentTransaction.hide(fragment);
        }
        currentTab = tabIndex;
        fragmentTransaction.show(selectedFragment);
        fragmentTransaction.commit();


        // Opening history refreshes both record lists: pager item 0 holds the normal records and
        // item 1 the abnormal ones. While the adapter is null, the refresh is skipped.
        if (tabIndex == 1) {
            FhrHistoryPagerAdapter adapter = this.historyFragment.pagerAdapter;
            if (adapter != null) {
                FhrHistoryRecordFragment recordFragment = (FhrHistoryRecordFragment) adapter.getItem(0);
                FhrHistoryRecordErrorFragment errorFragment = (FhrHistoryRecordErrorFragment) this.historyFragment.pagerAdapter.getItem(1);
                recordFragment.refreshRecords();
                errorFragment.refreshRecords();
            }
        }
        // The find tab reloads its categories and messages every time it is selected.
        if (tabIndex == 2) {
            findFragment.loadCategoriesAndMessages();
        }

    }



    @Override
    public void onCountChanged(int paramInt) {
        // Ignored until the bottom row is bound. The count is written onto button 2, which belongs
        // to the find tab.
        if (this.belowButtonLayout != null) {
            ((BottomView) this.belowButtonLayout.getChildAt(2)).setMessageNum(paramInt);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration the subclass makes when views are bound.
        unregisterReceiver(screenReceiver);
    }

    /**
     * Does not call super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Has no methods. The object stored in recordListener is used as an
     * FhrHistoryRecordErrorFragment.
     */
    public interface FhrRecordListener {
    }
}
