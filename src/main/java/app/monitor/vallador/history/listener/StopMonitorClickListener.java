/*
 * Ends a monitoring session on click. It disconnects the oxygen BLE device, stores Device_statu 8
 * so the device menu allows switching, resets the counting timer if one exists, and finishes the
 * main activity.
 */
package app.monitor.vallador.history.listener;

import android.view.View;

import app.ble.core.ConfigPrefs;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorMonitorFragment;

//停止监听事件，断开连接并退出
public class StopMonitorClickListener implements View.OnClickListener {
    public final VallaDorMonitorFragment fragment;

    public StopMonitorClickListener(VallaDorMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //断开连接
        fragment.oxygenBleManager.disconnectDevice();
        ConfigPrefs.putInt(fragment.mainActivity, "Device_statu", 8);

        if (fragment.countingTimer != null) {
            fragment.countingTimer.reset();
        }

        // The activity is finished only while the fragment is still added.
        if (fragment.isAdded()) {
            //退出
            fragment.mainActivity.finish();
        }
    }

}
