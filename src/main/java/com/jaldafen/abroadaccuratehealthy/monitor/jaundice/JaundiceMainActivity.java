/*
 * Hosts a four-tab jaundice monitoring screen and turns Bluetooth notification bytes into
 * readings, connection state and unit changes shown on the monitor tab. The constructor builds the
 * four fragments. onCreate then swaps in any instances the fragment manager restored under the
 * tags in fragmentTags, and collects them into fragments in the same order. onDataReceived
 * rebuilds framed packets across calls using the state, statusCode and dataBuffer fields, then
 * dispatches on the command byte, writing results into the monitor fragment and its database
 * helper. The find tab reports message counts back through onCountChanged.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.jaundice;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean.JaundiceInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment.JaundiceHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment.JaundiceHistoryFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment.JaundiceMoniterFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment.JaundiceMoniterFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;
import com.jaldafen.ble.BleNotTopActivity;

import app.session.UserSession;
import e.a.c.dialog.AdDialog;
import app.ble.core.ConfigPrefs;
import app.text.format.FormatUtils;

import app.ui.toast.ToastUtil;

public class JaundiceMainActivity extends BleNotTopActivity implements MessageMainFragment.OnCountChangeListener {

    public JaundiceMoniterFragment moniterFragment;
    public JaundiceHistoryFragment historyFragment;
    public FindFragment findFragment;
    public OxygenMyFragment myFragment;

    public LinearLayout bottomBar;

    //存放fragment
    public Fragment[] fragments = null;
    //当前fragment的index
    public int currentTab = 0;

    /**
     * Tags use the generated subclass names in the same order as the fragments array, so index n
     * of both refers to the same tab; onCreate looks restored fragments up by these strings.
     */
    public String[] fragmentTags = new String[]{JaundiceMoniterFragment_.class.getName(),
            JaundiceHistoryFragment_.class.getName(),
            FindFragment_.class.getName(),
            OxygenMyFragment_.class.getName()};

    /**
     * Eager creation gives every fragment field a non-null value before onCreate runs; each
     * fragment gets an empty argument bundle.
     */
    public JaundiceMainActivity() {
        JaundiceMoniterFragment_ moniter = new JaundiceMoniterFragment_();
        moniter.setArguments(new Bundle());
        moniterFragment = moniter;
        JaundiceHistoryFragment_ history = new JaundiceHistoryFragment_();
        history.setArguments(new Bundle());
        historyFragment = history;
        findFragment = FormatUtils.newFindFragment(new Bundle());
        myFragment = FormatUtils.newOxygenFragment(new Bundle());
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the manager may already hold restored instances, and reusing them
        // keeps the fields pointing at the fragments actually attached; any tag not found yields
        // null and is rebuilt just below.
        if(savedInstanceState != null) {
                moniterFragment = (JaundiceMoniterFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
                historyFragment = (JaundiceHistoryFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
                findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
                myFragment = (OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);
        }

        if (moniterFragment == null) {
            JaundiceMoniterFragment_ moniter = new JaundiceMoniterFragment_();
            moniter.setArguments(new Bundle());
            moniterFragment = moniter;
        }
        if (historyFragment == null) {
            JaundiceHistoryFragment_ history = new JaundiceHistoryFragment_();
            history.setArguments(new Bundle());
            historyFragment = history;
        }

        if (findFragment == null) {
            findFragment = FormatUtils.newFindFragment(new Bundle());
        }
        if (myFragment == null) {
            myFragment = FormatUtils.newOxygenFragment(new Bundle());
        }

        // The order must match fragmentTags, and currentTab indexes into this array.
        fragments = new Fragment[]{moniterFragment, historyFragment, findFragment, myFragment};
        // Registering the listener after any restore makes the find fragment actually in use
        // report its counts to onCountChanged.
        findFragment.messageCountListener = this;

        AdDialog adDialog = new AdDialog(this);
        adDialog.fetchAds();
    }

    @Override
    public void onStatusChanged(int status) {
        // 8：设备已断开
        if (status == 8) {
            moniterFragment.updateConnectionState(false);
            // Records the disconnected status in preferences under the "Device_statu" key, in
            // addition to updating the monitor tab.
            ConfigPrefs.putInt(this, "Device_statu", 8);
        }

    }

    @Override
    public void onDataReceived(final byte[] data) {

        // The parser's position lives in fields, so a packet split across several notifications is
        // rebuilt across calls: state 0 waits for the first frame byte, state 1 checks the second
        // and reads the length, and any higher state is the next index to fill in dataBuffer.
        for (int i = 0; i < data.length; i++) {
            int dataValue = data[i] & 0xFF;
            if (state == 0) {
                if (data[i] == -6) {
                    state++;
                } else
                    state = 0;
            } else if (state == 1) {
                if (dataValue == 91) {
                    // The length byte must arrive in the same notification as the second frame
                    // byte; otherwise the frame is dropped and scanning starts over.
                    if (i + 1 >= data.length) {
                        state = 0;
                        continue;
                    }
                    statusCode = (data[i + 1]) & 0xFF;
                    // A length below 4 could not reach the command byte at index 3, so such frames
                    // are discarded.
                    if (statusCode < 4) {
                        state = 0;
                        continue;
                    }
                    dataBuffer = new byte[statusCode];
                    dataBuffer[0] = (byte) -6;
                    // This writes index 1 and moves state to 2. The length byte is not skipped, so
                    // on the next iteration it lands at index 2. With a length of 9, indexes 0 to
                    // 8 fill, and the packet completes when state reaches 9.
                    dataBuffer[state++] = data[i];
                } else {
                    state = 0;
                }

            } else {
                dataBuffer[state++] = data[i];
                if (state != statusCode) continue;

                // Resetting here lets any bytes after this packet in the same notification start a
                // new frame search.
                state = 0;

                // 数据包已拼接完成，按第 4 字节的命令字处理
                byte[] packet = dataBuffer;
                if (packet[3] == -128) {
                    moniterFragment.updateConnectionState(true);
                } else if (packet[3] == -127 && packet.length > 5) {
                    // Bytes 4 and 5 both equal to -1 end a history transfer: the history tab's
                    // refresh indicator is stopped and a toast is shown instead of storing a
                    // record.
                    if (packet[4] == -1 && packet[5] == -1) {
                        JaundiceHistoryFragment fragment = moniterFragment.activity.historyFragment;
                        if (fragment != null) {
                            fragment.refreshLayout.finishRefresh();
                        }
                        ToastUtil.show("\u6682\u65e0\u540c\u6b65\u6570\u636e\u6216\u540c\u6b65\u5b8c\u6210");
                    } else if (packet.length > 8) {
                        // Bytes 4 to 7 are a little-endian count of seconds, stored as seconds.
                        // Byte 8 holds tenths, e.g. 123 gives 12.3.
                        long time = (long) (
                                (packet[7] & 0xff) << 24 | (packet[6] & 0xff) << 16 | (packet[5] & 0xff) << 8 | packet[4] & 0xff);
                        float value = (packet[8] & 0xff) / 10.0F;
                        // History records are always stored with the mg/dl suffix, unlike live
                        // readings below, which use the current unit.
                        JaundiceInfo info = new JaundiceInfo(UserSession.getInstance().getUid(), time, value + "mg/dl");
                        moniterFragment.daoHelper.insert(info);
                    }
                } else if (packet[3] == -126 && packet.length > 8) {
                    // This uses the same byte layout as a history record; the live reading is
                    // shown, saved, and then today's values are reloaded.
                    long time = (long) (
                            (packet[7] & 0xff) << 24 | (packet[6] & 0xff) << 16 | (packet[5] & 0xff) << 8 | packet[4] & 0xff);
                    float value = (packet[8] & 0xff) / 10.0F;
                    if (moniterFragment.unit.equals("umol/L")) {
                        // 1 mg/dl is 17.1 umol/L, so 12.3 becomes 210.33.
                        value = value * 17.1F;
                    }
                    // Both the displayed text and the stored record carry the possibly converted
                    // value followed by the current unit string.
                    moniterFragment.firstValueText.setText(value + moniterFragment.unit);
                    JaundiceInfo info = new JaundiceInfo(UserSession.getInstance().getUid(), time, value + moniterFragment.unit);
                    moniterFragment.daoHelper.insert(info);
                    moniterFragment.loadTodayValues();
                } else if (packet[3] == -125 && packet.length > 7) {
                    // Byte 7 selects the unit, with 0 meaning mg/dl and any other value umol/L.
                    // The switch icon and unit label follow, and later live readings are converted
                    // according to this choice.
                    if (packet[7] == 0) {
                        moniterFragment.unit = "mg/dl";
                        moniterFragment.unitSwitchIcon.setImageResource(R.mipmap.iv_switch_n);
                    } else {
                        moniterFragment.unit = "umol/L";
                        moniterFragment.unitSwitchIcon.setImageResource(R.mipmap.iv_switch);
                    }
                    FormatUtils.appendAndSetText(FormatUtils.newBuilderFrom("\u5f53\u524d\u5355\u4f4d:"),
                            moniterFragment.unit, moniterFragment.unitText);
                }
            }
        }

    }

    @Override
    public void onCountChanged(int count) {
        // This does nothing until bottomBar is assigned. Child 2 is the bottom entry at the same
        // index as the find tab in fragments, whose listener calls this method.
        if (bottomBar != null) {
            ((BottomView) bottomBar.getChildAt(2)).setMessageNum(count);
        }
    }
}
