/*
 * Hosts the main screen as four tab fragments and keeps each device's stored connection state
 * current from Bluetooth status broadcasts. The constructor creates the fragments. onCreate swaps
 * in any instances the fragment manager restored under the tags in fragmentClassNames, then
 * gathers them into the fragments array, whose order must match those tags. The find fragment
 * reports a message count back through onCountChanged, which shows it on the third bottom tab. The
 * status receiver is registered in onCreate and unregistered in onDestroy. Volume keys pass their
 * direction to the monitor fragment.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperDeviceInfo;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2MonitorFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.ObveRaFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.MinoTixHistoryFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;
import com.jaldafen.base.BaseAtys;

import e.a.c.dialog.AdDialog;

import java.util.Objects;

/**
 * 软件的主界面，也是监测的主界面
 */
public class BabyMadeO2MainActivity extends BaseAtys implements MessageMainFragment.OnCountChangeListener {


    /** tab数目对应的底部栏 */
    public LinearLayout bottomLayout;


    /** 两个fragment，用来标示监测和历史记录*/
    public BabyMadeO2MonitorFragment monitorFragment;
    public BabyMadeO2HistoryFragment historyFragment;
    public FindFragment findFragment;
    public OxygenMyFragment myFragment;

    /**
     * Volatile flag filled from the "isMonitor" intent extra by readIntentExtras in
     * BabyMadeO2MainActivity_, and left unchanged when that extra is absent.
     */
    public volatile boolean isMonitor;

    /** 底部tab按钮的几个fragment */
    public Fragment[] fragments;
    /** fragment的类名 */
    public String[] fragmentClassNames = {
            ObveRaFragment_.class.getName(),
            MinoTixHistoryFragment_.class.getName(),
            FindFragment_.class.getName(),
            OxygenMyFragment_.class.getName()
    };
    /** 当前的fragment下标 */
    public int currentTabIndex = 0;

    /**
     * Does nothing until a history fragment exists; otherwise it asks that fragment to reload its
     * records.
     */
    public void refreshHistory() {
        if (historyFragment == null)
            return;
        historyFragment.loadRecords();
    }

    /**
     * Created in onCreate before the receiver is registered, so it is already set when the first
     * broadcast arrives.
     */
    public DaoHelperDeviceInfo deviceInfoDao;

    /** 接收蓝牙连接状态的广播 */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Both "bluetooth_status" and "bluetooth_status1" are registered, but only
                // "bluetooth_status1" reaches the database update; the other action passes through
                // with no effect.
                if (Objects.equals(intent.getAction(), "bluetooth_status1")) {
                    //收到设备地址和蓝牙的状态通知
                    String statusDeviceAddress = intent.getStringExtra("deviceAddress");
                    // A missing extra falls back to 8, which is not 0, so it counts as
                    // disconnected.
                    int statu = intent.getIntExtra("status", 8);//0代表链接成功
                    // Status is reduced to a flag: 0 becomes 1 (connected), and any other value,
                    // for example 8, becomes 0.
                    deviceInfoDao.updateConnectionStatus(statusDeviceAddress, statu == 0 ? 1 : 0);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Gives every fragment field a fresh instance with an empty argument Bundle, so the fields are
     * non-null before onCreate runs. onCreate may then replace them with restored ones.
     */
    public BabyMadeO2MainActivity() {
        Bundle monitorArgs = new Bundle();
        BabyMadeO2MonitorFragment_ monitorFragment_ = new BabyMadeO2MonitorFragment_();
        monitorFragment_.setArguments(monitorArgs);
        monitorFragment = monitorFragment_;

        Bundle historyArgs = new Bundle();
        BabyMadeO2HistoryFragment_ historyFragment_ = new BabyMadeO2HistoryFragment_();
        historyFragment_.setArguments(historyArgs);
        historyFragment = historyFragment_;

        Bundle findArgs = new Bundle();
        FindFragment_ findFragment_ = new FindFragment_();
        findFragment_.setArguments(findArgs);
        findFragment = findFragment_;

        Bundle myArgs = new Bundle();
        OxygenMyFragment_ myFragment_ = new OxygenMyFragment_();
        myFragment_.setArguments(myArgs);
        myFragment = myFragment_;
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCountChanged(int count) {
        // bottomLayout stays null until onViewChanged binds it, so counts reported before the
        // layout exists are dropped. Child index 2 is the third tab, which matches the find
        // fragment that owns this listener.
        if (bottomLayout != null) {
            BottomView ib = (BottomView) bottomLayout.getChildAt(2);
            ib.setMessageNum(count);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deviceInfoDao = new DaoHelperDeviceInfo(this);
        // After recreation, the fragment manager has already restored the old fragments under
        // their tags. Looking them up by tag keeps the fields pointing at those instances instead
        // of the fresh ones, so no second copy gets added. A lookup that finds nothing sets the
        // field to null.
        if (savedInstanceState != null) {
            monitorFragment = (BabyMadeO2MonitorFragment_) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[0]);
            historyFragment = (BabyMadeO2HistoryFragment_) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[1]);
            findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[2]);
            myFragment = (OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[3]);
        }
        // These null checks only fire when a tag lookup above came back empty.
        if (monitorFragment == null) {
            Bundle monitorArgs = new Bundle();
            BabyMadeO2MonitorFragment_ monitorFragment_ = new BabyMadeO2MonitorFragment_();
            monitorFragment_.setArguments(monitorArgs);
            monitorFragment = monitorFragment_;
        }

        if (historyFragment == null) {
            Bundle historyArgs = new Bundle();
            BabyMadeO2HistoryFragment_ historyFragment_ = new BabyMadeO2HistoryFragment_();
            historyFragment_.setArguments(historyArgs);
            historyFragment = historyFragment_;
        }

        if (findFragment == null) {
            Bundle findArgs = new Bundle();
            FindFragment_ findFragment_ = new FindFragment_();
            findFragment_.setArguments(findArgs);
            findFragment = findFragment_;
        }

        if (myFragment == null) {
            Bundle myArgs = new Bundle();
            OxygenMyFragment_ myFragment_ = new OxygenMyFragment_();
            myFragment_.setArguments(myArgs);
            myFragment = myFragment_;
        }
        // Index i here is paired with fragmentClassNames[i] as the fragment tag when onViewChanged
        // adds the fragments, so both arrays must stay in the same order.
        fragments = new Fragment[]{
                monitorFragment,
                historyFragment,
                findFragment,
                myFragment};
        // Links the find fragment's count changes to onCountChanged, which updates the third
        // bottom tab.
        findFragment.messageCountListener = this;

        // 注册蓝牙状态广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("bluetooth_status");
        filter.addAction("bluetooth_status1");
        // Registered on every onCreate and paired with the unregister in onDestroy.
        registerReceiver(statusReceiver, filter);

        AdDialog adDialog = new AdDialog(this);
        adDialog.fetchAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate for this instance.
        unregisterReceiver(statusReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Volume keys return false, so the event is not consumed and the system still changes the
        // volume; the monitor fragment only updates its icon.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                monitorFragment.updateVoiceIcon(false);
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP:
                monitorFragment.updateVoiceIcon(true);
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
