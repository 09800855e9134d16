/*
 * Hosts four tab fragments and receives device data and status callbacks. When reportListener is
 * set, it routes history-sync packets into that report fragment. The fragments are created up
 * front, swapped for existing ones when the activity is recreated, and switched by switchTab so
 * that exactly one is visible. The find fragment reports message counts back through
 * onCountChanged. A broadcast receiver, registered in onCreate and removed in onDestroy, refreshes
 * the monitor fragment after a language switch.
 */
package com.jaldafen.abroadaccuratehealthy;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenHistoryFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenHistoryRecordFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenHistoryReportFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMonitorFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMonitorFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;
import com.jaldafen.ble.BleNotTopActivity;

import app.text.format.FormatUtils;
import e.a.c.dialog.AdDialog;
import app.pregnancy.data.NotificationHelper;
import app.core.command.BleCommands;
import app.ui.toast.ToastUtil;

/**
 * 主页面
 */
public class MainActivity extends BleNotTopActivity implements MessageMainFragment.OnCountChangeListener {

    /**
     * Index into fragments of the visible tab. switchTab updates it, and MainActivity_ reads it
     * when first showing the fragments.
     */
    public int currentTab = 0;
    public String deviceName;
    /**
     * Stays 0 unless the launch intent carries "From". MainActivity_ switches to tab 1 when it is
     * still 0.
     */
    public int fromSource = 0;

    public LinearLayout bottomBar;

    /**
     * Set in onCreate in the same order as fragmentTags, so fragments[i] and fragmentTags[i]
     * always describe the same tab.
     */
    public Fragment[] fragments = null;
    /**
     * These fresh instances are discarded in onCreate when the fragment manager already holds
     * restored ones.
     */
    public OxygenMonitorFragment monitorFragment = OxygenMonitorFragment_.builder().build();
    public OxygenHistoryFragment historyFragment = OxygenHistoryFragment_.builder().build();
    public FindFragment findFragment = FindFragment_.builder().build();
    public OxygenMyFragment myFragment = OxygenMyFragment_.builder().build();
    /**
     * Class names used as fragment manager tags, so onCreate can find the same fragments again
     * after recreation.
     */
    public String[] fragmentTags = new String[]{OxygenMonitorFragment_.class.getName()
            , OxygenHistoryFragment_.class.getName(), FindFragment_.class.getName()
            , OxygenMyFragment_.class.getName()};

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDataReceived(byte[] response) {
        if (null != reportListener) {
            OxygenHistoryReportFragment fragment = (OxygenHistoryReportFragment) reportListener;
            // Responses shorter than 5 bytes are ignored.
            if (response.length >= 5) {
                if (response[2] == 119) {
                    // Byte 3, read unsigned, is kept on the fragment as recordCount. A count of 0
                    // shows a toast and ends the sync without sending anything.
                    if ((fragment.recordCount = response[3] & 0xff) == 0) {
                        ToastUtil.show("暂无数据，无需同步");
                        fragment.finishSync();
                    } else {
                        byte[] command = BleCommands.requestRecordCommand;
                        // This writes the fragment's recordIndex into the array that BleCommands
                        // itself references, not a copy, so the array keeps the last index
                        // written.
                        command[3] = (byte) fragment.recordIndex;
                        fragment.bleManager.writeData(command);
                    }
                } else if (response[2] == 120) {
                    // When bytes 3 and 4 are both 255, the code replies with recordEndCommand,
                    // again with byte 3 set in the shared array, this time to 0.
                    if ((response[3] & 0xff) == 255 && (response[4] & 0xff) == 255) {
                        byte[] command = BleCommands.recordEndCommand;
                        command[3] = 0;
                        fragment.bleManager.writeData(command);
                    } else if (response[3] == 0) {
                        // Bytes 9 to 12 form a little-endian 32-bit value; for example, 0x10,
                        // 0x27, 0x00, 0x00 gives 10000. After offsetFromTimezone, the result is
                        // multiplied by 1000L so that the product is a long.
                        fragment.startTime = FormatUtils.offsetFromTimezone(1000,
                                (response[12] & 0xff) << 24 | (response[11] & 0xff) << 16
                                        | (response[10] & 0xff) << 8 | response[9] & 0xff)
                                * 1000L;
                        // dataType decides both how the samples below are decoded and which report
                        // the later step shows.
                        fragment.dataType = response[5];
                        fragment.sampleInterval = response[6];
                        if (response[5] == 0) {
                            // Ten samples at bytes 13 to 22, read unsigned. Anything above 240 is
                            // stored as 0, so 0xF5 (245) becomes 0 while 0x62 (98) stays 98. Only
                            // non-zero values also go into validDataList.
                            for (int i = 13; i <= 22; i++) {
                                //超出范围的值记为0
                                int value;
                                if ((response[i] & 0xff) > 240) {
                                    value = 0;
                                } else {
                                    value = response[i] & 0xff;
                                }
                                fragment.dataList.add(Integer.valueOf(value));
                                if (value > 0) {
                                    fragment.validDataList.add(Integer.valueOf(value));
                                }
                            }
                        } else {
                            // Ten signed bytes at 13 to 22. The value 127 is stored as 0, and only
                            // positive values also go into the valid list.
                            for (int i = 13; i <= 22; i++) {
                                byte value;
                                if (response[i] == 127) {
                                    value = 0;
                                } else {
                                    value = response[i];
                                }
                                fragment.byteValueList.add(Integer.valueOf(value));
                                if (value > 0) {
                                    fragment.validByteValueList.add(Integer.valueOf(value));
                                }
                            }
                            //两字节小端数据，超出范围的值记为0
                            for (int i = 23; i <= 42; i++) {
                                // Only odd indices start a pair, giving ten little-endian words
                                // from bytes 23/24 through 41/42. For example, 0x50, 0x00 gives
                                // 80, while 0x00, 0x01 gives 256, which is above 250 and is stored
                                // as 0.
                                if (i % 2 != 0) {
                                    int next = i + 1;
                                    int value;
                                    if (((response[next] & 0xff) << 8 | response[i] & 0xff) > 250) {
                                        value = 0;
                                    } else {
                                        value = (response[next] & 0xff) << 8 | response[i] & 0xff;
                                    }
                                    fragment.wordValueList.add(Integer.valueOf(value));
                                    if (value > 0) {
                                        fragment.validWordValueList.add(Integer.valueOf(value));
                                    }
                                }
                            }
                        }
                    }
                } else if (response[2] == 122) {
                    // Uses the dataType saved from the last decoded packet, so that packet must
                    // arrive before this step for the right report to show.
                    if (fragment.dataType == 0) {
                        fragment.showSingleReport();
                    } else {
                        fragment.showDualReport();
                    }
                }
            }
        }
    }

    /**
     * Set from outside. Both device callbacks cast it to OxygenHistoryReportFragment, so any other
     * implementation fails with a ClassCastException.
     */
    public HistoryReportListener reportListener;

    @Override
    public void onStatusChanged(int status) {
        if (null != reportListener) {
            OxygenHistoryReportFragment fragment = (OxygenHistoryReportFragment) reportListener;
            // On status 8, closes the sync dialog and refreshes the report. With no dialog set,
            // nothing happens.
            if (status == 8) {
                Dialog dialog = fragment.syncDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    fragment.refreshReport();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(languageReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager already holds the old fragments under these tags.
        // Reusing them avoids adding a second copy of each tab.
        if (null != savedInstanceState) {
            monitorFragment = (OxygenMonitorFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            historyFragment = (OxygenHistoryFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            myFragment = (OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);
        }
        // A tag that was not found leaves null, so a new instance is built in its place.
        if (monitorFragment == null) {
            monitorFragment = OxygenMonitorFragment_.builder().build();
        }
        if (historyFragment == null) {
            historyFragment = OxygenHistoryFragment_.builder().build();
        }
        if (findFragment == null) {
            findFragment = FindFragment_.builder().build();
        }
        if (myFragment == null) {
            myFragment = OxygenMyFragment_.builder().build();
        }

        // The order must match fragmentTags, because tab positions and tags are shared by index.
        fragments = new Fragment[]{monitorFragment, historyFragment, findFragment, myFragment};
        // Lets FindFragment report message counts to onCountChanged.
        findFragment.messageCountListener = this;

        // Only broadcasts with the action "language_switching_close" reach languageReceiver.
        registerReceiver(languageReceiver, new IntentFilter("language_switching_close"));
        AdDialog adDialog = new AdDialog(this);
        // Runs on every creation, including recreation.
        adDialog.fetchAds();

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // On returning to the screen, cancels notification 10001 when the helper has recorded it
        // in sentIds. The id is stored as a string and parsed back to an int for cancel.
        NotificationHelper helper = monitorFragment.notificationHelper;
        if (helper != null) {
            String id = String.valueOf(10001);
            if (helper.sentIds.contains(id)) {
                helper.sentIds.remove(id);
                NotificationManager notificationManager = (NotificationManager) helper.context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(Integer.parseInt(id));
            }
        }

    }

    @Override
    public void onCountChanged(int msgCnt) {
        // The count goes to bar child 2, which must be a BottomView. Before the bar is bound, the
        // count is dropped.
        if (null != bottomBar)
            ((BottomView) bottomBar.getChildAt(2)).setMessageNum(msgCnt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the monitor fragment and return false without calling super; every
        // other key goes to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                monitorFragment.onVolumeKeyPressed();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    //修改多语言之后的广播的接收
    public BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismisses the monitor tab's tip dialog, if any, before redrawing its views.
            if (intent.getAction().equals("language_switching_close")) {
                if (monitorFragment != null) {
                    if (monitorFragment.tipDialog != null) {
                        monitorFragment.tipDialog.dismiss();
                    }
                    monitorFragment.refreshViews();
                }
            }
        }
    };

    /**
     * Has no methods; it only types reportListener.
     */
    public interface HistoryReportListener {

    }


    /**
     * 切换页面
     */
    public final void switchTab(int position) {
        // Clears selection on every bar child and selects the one at position, so bar child order
        // must match fragments. Position 4 skips this.
        if (position != 4) {
            int i = 0;
            for (; i < bottomBar.getChildCount(); i++) {
                bottomBar.getChildAt(i).setSelected(false);
            }
            bottomBar.getChildAt(position).setSelected(true);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // fragments holds four entries, so only positions 0 to 3 index it.
        Fragment fragment = fragments[position];

        // Hides every fragment and shows one in a single transaction. commit schedules the change
        // rather than applying it at once.
        for (Fragment frag : fragments) {
            ft.hide(frag);
        }
        currentTab = position;

        ft.show(fragment);

        //提交修改
        ft.commit();
        // The history pager is expected to hold the record fragment at item 0 and the report at
        // item 1. Before the adapter exists, no refresh is made.
        if (position == 1) {
            OxygenHistoryFragment fragments = historyFragment;
            if (fragments.pagerAdapter != null) {
                OxygenHistoryRecordFragment historyRecordFragment = (OxygenHistoryRecordFragment) fragments.pagerAdapter.getItem(0);
                OxygenHistoryReportFragment historyReportFragment = (OxygenHistoryReportFragment) fragments.pagerAdapter.getItem(1);
                historyRecordFragment.refreshRecords();
                historyReportFragment.refreshReport();
            }
        }
        // The find tab reloads its categories and messages on every switch to it.
        if (position == 2) {
            findFragment.loadCategoriesAndMessages();

        }
    }

}
