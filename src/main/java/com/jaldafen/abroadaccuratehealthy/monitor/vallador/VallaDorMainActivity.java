/*
 * Hosts four tab fragments for a BLE device screen, relays link status changes to the monitor
 * fragment and forwards received packets to it. onCreate either recovers the fragments by tag
 * after a restore or creates new ones. It orders them in fragments to match fragmentTags, so tabs
 * can be added and switched by index. Status callbacks drive the monitor fragment's UI and
 * isMonitor, which decides whether a disconnect dialog appears.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorMonitorFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorMonitorFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;
import com.jaldafen.ble.BleNotTopActivity;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ui.toast.ToastUtil;
import app.device.command.DeviceCommands;
import app.text.format.FormatUtils;
import e.a.c.dialog.AdDialog;

public class VallaDorMainActivity extends BleNotTopActivity implements MessageMainFragment.OnCountChangeListener {

    /**
     * Row of tab views, bound by the subclass and null until then, which onCountChanged checks.
     */
    public LinearLayout bottomLayout;

    public VallaDorMonitorFragment monitorFragment;
    public VallaDorHistoryFragment historyFragment;
    public FindFragment findFragment = FormatUtils.newFindFragment(new Bundle());
    public OxygenMyFragment oxygenFragment = FormatUtils.newOxygenFragment(new Bundle());

    public int currentTab = 0;
    /**
     * Tags of the underscore subclasses, in the same order as fragments, so restored instances can
     * be found again.
     */
    public String[] fragmentTags = new String[]
            {VallaDorMonitorFragment_.class.getName(), VallaDorHistoryFragment_.class.getName(), FindFragment_.class.getName(),OxygenMyFragment_.class.getName()};
    public DeviceCommands fragmentHelper = new DeviceCommands();
    public Fragment[] fragments = null;
    /**
     * True while a connected link is being monitored; it arms the one-time disconnect dialog.
     */
    public boolean isMonitor=false;

    /**
     * Creates the monitor and history fragments up front; onCreate swaps in restored ones when
     * saved state exists.
     */
    public VallaDorMainActivity() {
        VallaDorMonitorFragment_ monitor = new VallaDorMonitorFragment_();
        monitor.setArguments(new Bundle());
        monitorFragment = monitor;
        VallaDorHistoryFragment_ history = new VallaDorHistoryFragment_();
        history.setArguments(new Bundle());
        historyFragment = history;
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Runs the monitor fragment's status poller on every change, then acts on status 0 with a live
     * link, or on status 8.
     */
    @Override
    public void onStatusChanged(int status) {
        VallaDorMonitorFragment monitor = monitorFragment;
        monitor.updateStatusPollerTask.run();
        if (status == 0) {
            OximeterBleManager bleManager = monitor.oxygenBleManager;
            if (bleManager != null && bleManager.isLinkAlive()) {
                VallaDorMainActivity activity = monitor.mainActivity;
                activity.isMonitor = true;
                // Saves the status and the device as name#address before the fragment check, so
                // both are stored even if the fragment is not added.
                ConfigPrefs.putInt(activity, "Device_statu", 0);
                ConfigPrefs.putString(monitor.mainActivity, "Device_binding", monitor.oxygenBleManager.getDeviceName() + "#" + monitor.oxygenBleManager.getDeviceAddress());
                // The remaining steps touch the fragment's views, so they run only while it is
                // added.
                if (!monitor.isAdded()) {
                    return;
                }
                if (monitor.anim == null) {
                    monitor.anim = AnimationUtils.loadAnimation(monitor.getActivity(), R.anim.anim_heart_big);
                }
                monitor.heartImage.startAnimation(monitor.anim);
                monitor.imageClear.setVisibility(View.GONE);
                ToastUtil.show(monitor.oxygenBleManager.getDeviceName() + "\u8fde\u63a5\u6210\u529f");
                monitor.updateConnectionState();
            }
        }
        if (status == 8) {
            VallaDorMainActivity activity = monitor.mainActivity;
            // Clearing isMonitor first means repeated status 8 reports show the dialog only once
            // per connection.
            if (activity.isMonitor) {
                activity.isMonitor = false;
                monitor.showDisconnectDialog();
            }
        }
    }

    @Override
    public void onCountChanged(int count) {
        if (bottomLayout != null) {
            // Expects the third tab to be a BottomView that shows the message count.
            BottomView bottomView = (BottomView) bottomLayout.getChildAt(2);
            bottomView.setMessageNum(count);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds isMonitor from whether the link is already alive.
        isMonitor=dataStore.isLinkAlive();
        // After a restore the fragment manager already holds the old fragments, so they are looked
        // up by tag instead of being added twice.
        if (savedInstanceState != null) {
            monitorFragment = (VallaDorMonitorFragment_) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);

            historyFragment = (VallaDorHistoryFragment_) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);

            findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);

            oxygenFragment = (OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);

        }
        // Any fragment that could not be restored is created fresh.
        if (monitorFragment == null) {
            VallaDorMonitorFragment_ monitor = new VallaDorMonitorFragment_();
            monitor.setArguments(new Bundle());
            monitorFragment = monitor;
        }
        if (historyFragment == null) {
            VallaDorHistoryFragment_ history = new VallaDorHistoryFragment_();
            history.setArguments(new Bundle());
            historyFragment = history;
        }
        if (findFragment == null) {
            findFragment = FormatUtils.newFindFragment(new Bundle());
        }
        if (oxygenFragment == null) {
            oxygenFragment = FormatUtils.newOxygenFragment(new Bundle());
        }
        fragments = new Fragment[] {monitorFragment, historyFragment, findFragment,oxygenFragment};

        // Lets the find fragment report message counts back to onCountChanged.
        findFragment.messageCountListener = this;

        AdDialog adDialog=new AdDialog(VallaDorMainActivity.this);
        adDialog.fetchAds();
    }

    @Override
    public void onDataReceived(byte[] dataReceived) {
        // Arrays shorter than four bytes are dropped, which also keeps indexes 0 to 3 of the final
        // check in range.
        if (dataReceived == null || dataReceived.length < 4) return;//data not valid
        // Byte-by-byte frame parser. State 0 waits for 0xfe, and state 1 expects 0x5a followed by
        // a length above 2, then sizes dataBuffer to that length and stores both header bytes.
        // Later states copy bytes until state equals the length. For example, FE 5A 05 A B fills
        // all five slots and returns to state 0.
        for (int i = 0; i < dataReceived.length; i++) {
            if (state == 0) {
                if (dataReceived[i] == (byte) 0xfe) {
                    state++;
                    continue;
                }
            } else if (state == 1) {
                if (dataReceived[i] == (byte) 0x5a && i + 1 < dataReceived.length && (dataReceived[i + 1] & 0xff) > 2) {
                    statusCode = dataReceived[i + 1] & 0xff;//length
                    dataBuffer = new byte[statusCode];
                    dataBuffer[0] = (byte) 0xfe;
                    dataBuffer[state++] = dataReceived[i];
                    continue;
                }
            }else{
                //add-bytes
                dataBuffer[state++] = dataReceived[i];
                if (state != statusCode) {
                    continue;
                }
            }
            // Reached when a byte does not fit the expected header or a frame is complete; either
            // way parsing restarts at state 0.
            state = 0;
        }

        // Forwards the whole array to the monitor fragment unless it starts with 0xFE 0x5A and
        // holds 0x11 at index 3.
        if (((dataReceived[0] & 0xff) != 0xFE) || (dataReceived[1] != 0x5A) || (dataReceived[3] != 0x11)) {
            monitorFragment.onPacketReceived(dataReceived);
        }
    }

}
