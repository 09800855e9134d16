/*
 * Stops monitoring on click. It disconnects the device, stores 8 under the "Device_statu"
 * preference, resets the timer if there is one and finishes the main activity only while the
 * fragment is still attached.
 */
package app.obvera.handlers;

import android.view.View;

import app.ble.core.ConfigPrefs;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.ObveRaFragment;

public class MonitorStopClickListener implements View.OnClickListener
{
    public final ObveRaFragment fragment;

    public MonitorStopClickListener(ObveRaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.monitorController.disconnectDevice();
        ConfigPrefs.putInt(fragment.mainActivity, "Device_statu", 8);
        // 重置定时器
        if (fragment.timer != null)
            fragment.timer.reset();
        if (fragment.isAdded())
            fragment.mainActivity.finish();
    }
}
