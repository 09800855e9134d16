/*
 * Runs the spray monitor screen: it builds or restores four tab fragments, shows one at a time
 * inside fl_content and wires the bottom bar's children to a shared tab listener. Bytes from the
 * device are reassembled into frames and handed to the monitor fragment, and status changes and
 * time sync also go through that fragment or the data store. onCreate must fill the fragments
 * array before addFragmentsToContainer runs, and ll_belowButton must already be bound by then. The
 * find fragment reports message counts back through onCountChanged, which writes them onto the
 * bottom bar.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment.SprayHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment.SprayHistoryFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment.SprayMoniterFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment.SprayMoniterFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;
import com.jaldafen.ble.BleNotTopActivity;

import app.ble.core.ConfigPrefs;
import e.a.c.dialog.AdDialog;
import spray.main.SprayRefreshRunnable;
import spray.main.SprayTabClickListener;

import java.util.TimeZone;

public class SprayMainActivity extends BleNotTopActivity implements MessageMainFragment.OnCountChangeListener{

    /**
     * Field initializers build fresh fragments, and onCreate swaps them for the restored instances
     * when saved state exists.
     */
    public SprayMoniterFragment moniterFragment = (SprayMoniterFragment) SprayMoniterFragment_.builder().build();
    public SprayHistoryFragment historyFragment = (SprayHistoryFragment) SprayHistoryFragment_.builder().build();

    public LinearLayout ll_belowButton;
    public FindFragment findFragment = FindFragment_.builder().build();
    public OxygenMyFragment myFragment = OxygenMyFragment_.builder().build();
    /**
     * onCreate fills this array in the same order as fragmentTags, so index i in both refers to
     * the same tab, and addFragmentsToContainer relies on that pairing.
     */
    public Fragment[] fragments = null;
    public int currentIndex = 0;
    public String[] fragmentTags = new String[]{
            SprayMoniterFragment_.class.getName(),
            SprayHistoryFragment_.class.getName(),
            FindFragment_.class.getName(),
            OxygenMyFragment_.class.getName(),
    };

    /**
     * Counts the time frames syncTime has written in its current run.
     */
    public int retryCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager has already re-added the old fragments, so they are
        // found by tag instead of adding second copies. Any lookup that returns null falls back to
        // a new instance below.
        if (savedInstanceState != null){
            moniterFragment = (SprayMoniterFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            historyFragment = (SprayHistoryFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            myFragment = (OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);
        }
        if(moniterFragment == null){
            moniterFragment = (SprayMoniterFragment) SprayMoniterFragment_.builder().build();
        }

        if (historyFragment == null){
            historyFragment = (SprayHistoryFragment) SprayHistoryFragment_.builder().build();
        }

        if(findFragment == null){
            findFragment = FindFragment_.builder().build();
        }
        if (myFragment == null) {
            myFragment = OxygenMyFragment_.builder().build();
        }
        fragments = new Fragment[]{moniterFragment,historyFragment,findFragment,myFragment};
        // Registering this activity lets the find fragment push message counts to onCountChanged.
        findFragment.messageCountListener = this;

        AdDialog adDialog = new AdDialog(this);
        adDialog.fetchAds();
    }

    protected void addFragmentsToContainer() {
        // Restored fragments are already added, so only missing ones are added. Every fragment is
        // then shown or hidden, leaving only currentIndex visible after commit.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (!fragment.isAdded())
                fragmentTransaction.add(R.id.fl_content, fragment, fragmentTags[i]);
            if (i == currentIndex)
                fragmentTransaction.show(fragment);
            else
                fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commit();
        SprayTabClickListener sprayTabClickListener = new SprayTabClickListener(this);
        for (int i = 0; i < ll_belowButton.getChildCount(); i++) {
            ll_belowButton.getChildAt(i).setOnClickListener(sprayTabClickListener);
        }
        // Clicking the first child sends the initial selection through the same listener a user
        // tap would use.
        ll_belowButton.getChildAt(0).performClick();
        new Handler().postDelayed(new SprayRefreshRunnable(this), 1000);// 参数是毫秒
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    // 设备数据帧以0xFE、0x5A开头，第三个字节为整帧长度
    @Override
    public void onDataReceived(byte[] data) {
        // The parser keeps state, statusCode and dataBuffer between calls, so a frame split over
        // several notifications is reassembled. State 0 waits for 0xFE, and state 1 expects 0x5A
        // and peeks at the next byte as the frame length. That byte must be at least 3 and arrive
        // in the same chunk, or the search restarts. Example: FE 5A 05 11 22 gives length 5. FE
        // and 5A fill slots 0 and 1, the next three bytes fill slots 2 to 4, and state reaches 5,
        // so the frame is dispatched.
        for (int i = 0; i < data.length; i++) {
            switch (state) {
                case 0:
                    if (data[i] == (byte) 0xFE) {
                        state++;
                    }
                    break;
                case 1:
                    if (data[i] == 0x5a) {
                        if (i + 1 < data.length && (data[i + 1] & 0xff) >= 3) {
                            statusCode = data[i + 1] & 0xff;
                            dataBuffer = new byte[statusCode];
                            dataBuffer[0] = (byte) 0xFE;
                            dataBuffer[state++] = data[i];
                            break;
                        }
                    }
                    state = 0;
                    break;
                default:
                    dataBuffer[state++] = data[i];
                    // The parser resets before dispatching, so the bytes that follow begin a new
                    // frame search.
                    if (state == statusCode) {
                        state = 0;
                        // Slot 2 holds the frame length, so this test matches six-byte frames
                        // whose fifth byte is zero. Those frames set the monitor to connected
                        // before the frame is processed.
                        if (dataBuffer[2] == 0x06 && dataBuffer[4] == 0)
                            moniterFragment.updateConnectionState(true);
                        moniterFragment.processResponse(dataBuffer);
                    }
                    break;
            }
        }
    }

    @Override
    public void onStatusChanged(int statu) {
        // Only status 8 is acted on: the monitor is set to disconnected and the value is saved
        // under "Device_statu".
        if (statu == 8) {
            moniterFragment.updateConnectionState(false);
            ConfigPrefs.putInt(this,"Device_statu",statu);
        }
    }

    //向设备同步当前的时间（时间戳）
    public void syncTime()  {
        // Each call writes one time frame, sleeps a second and calls itself, blocking the caller's
        // thread. Starting from 0, two frames go out about a second apart. The third call finds
        // retryCount at 2, resets it and sends the short closing command instead.
        if (retryCount >= 2){
            retryCount = 0;
            dataStore.sendCommand(new byte[]{-1, 90, 5, -13, 0});
            return;
        }
        // This gives local epoch seconds, UTC seconds plus the zone offset; an offset of
        // 28,800,000 ms adds 28,800 s. Bytes 4 to 7 take the value least significant byte first.
        long time = System.currentTimeMillis() / 1000 + TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
        byte[] bb = new byte[]{-1, 90, 9, -12, 0, 0, 0, 0, 0};
        bb[4] = (byte) (time & 0xFF);
        bb[5] = (byte) (time >> 8 & 0xFF);
        bb[6] = (byte) (time >> 16 & 0xFF);
        bb[7] = (byte) (time >> 24 & 0xFF);
        // When leService is null the frame is skipped, but retryCount still advances.
        if (dataStore.leService != null)
            dataStore.leService.writeData(bb);
        retryCount++;
        SystemClock.sleep(1000);
        syncTime();
    }

    @Override
    public void onCountChanged(int count) {
        // ll_belowButton is bound only after the content view is set, so counts that arrive
        // earlier are dropped. Child 2 matches fragments index 2, the find fragment.
        if (ll_belowButton == null)
            return;
        BottomView bottomView = (BottomView) ll_belowButton.getChildAt(2);
        bottomView.setMessageNum(count);
    }
}
