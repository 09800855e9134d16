/*
 * Lists the devices saved in the local device table and keeps the list current. onResume and two
 * app broadcasts both call refreshDeviceList, which reloads every DeviceInfo into the adapter
 * together with the bound MAC list and the connection status from ConfigPrefs, or shows a no-data
 * view when the table is empty. The receiver is registered in onCreate and unregistered in
 * onDestroy. The views are bound by the OxygenMyDeviceActivity_ subclass, which then calls
 * initViews.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperDeviceInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.BabyMadeO2MainActivity;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.base.TopBaseActivity;
import app.oxygen.scan.history.DeviceListAdapter;
import app.page.state.LoadState;
import app.ble.core.ConfigPrefs;
import app.ui.ActivityLifecycleTracker;

import java.util.List;
import java.util.Objects;

public class OxygenMyDeviceActivity extends TopBaseActivity {
    public ListView deviceListView;
    public DeviceListAdapter deviceAdapter;
    public ErrorView errorView;
    public FrameLayout contentLayout;
    public DaoHelperDeviceInfo deviceDao;

    /**
     * Reacts only to the "bluetooth_status" and "bluetooth_status1" actions it is registered for.
     */
    public final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "bluetooth_status")
                    || Objects.equals(intent.getAction(), "bluetooth_status1")) {
                Log.e("<-------->", "当前蓝牙状态：刷新列表了" );
                refreshDeviceList();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceDao = new DaoHelperDeviceInfo(getApplicationContext());
        IntentFilter pulseFilter = new IntentFilter();
        pulseFilter.addAction("bluetooth_status");
        pulseFilter.addAction("bluetooth_status1");
        // From API 33 the not-exported flag is passed, so only broadcasts from this app reach the
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bluetoothReceiver, pulseFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bluetoothReceiver, pulseFilter);
        }
    }



    void initViews() {
        initTitleBar();
        setTitleText(R.string.oxygen_my_device);
        deviceAdapter = new DeviceListAdapter(this);
        deviceListView.setAdapter(deviceAdapter);
        errorView = ErrorView.create(this);
        // The error view is created once in its no-data state and stays hidden until
        // refreshDeviceList finds no devices.
        errorView.setView(LoadState.NoData);
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bluetoothReceiver);
    }

    public void refreshDeviceList() {
        List<DeviceInfo> devices = deviceDao.findAll();
        // On an empty table the method returns before touching the adapter, so rows from an
        // earlier refresh stay in it.
        if (devices.size() < 1) {
            errorView.setVisibility(View.VISIBLE);
            return;
        } else {
            errorView.setVisibility(View.GONE);
        }
        deviceAdapter.devices.clear();
        deviceAdapter.devices.addAll(devices);
        // Marks whether the baby monitor screen is currently open
        deviceAdapter.connectedOnly = false;
        // A null lazyTracker value throws here, before createdActivities is walked.
        Objects.requireNonNull(ActivityLifecycleTracker.lazyTracker.getValue());
        for (Activity activity : ActivityLifecycleTracker.createdActivities) {
            if (activity instanceof BabyMadeO2MainActivity) {
                deviceAdapter.connectedOnly = true;
                break;
            }
        }
        String binding = ConfigPrefs.getString2(deviceAdapter.context, "Device_binding");
        // With no stored binding the adapter keeps its previous connectedMacs; otherwise the
        // string is split on '#', so "A#B" gives two entries.
        if (binding != null) {
            deviceAdapter.connectedMacs = binding.split("#");
        }
        deviceAdapter.connectStatus = ConfigPrefs.getInt2(deviceAdapter.context, "Device_statu");
        Log.e("<-------->", "设备列表状态：：" + deviceAdapter.connectStatus);
        deviceAdapter.notifyDataSetChanged();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up devices added or removed while the screen was
        // hidden.
        refreshDeviceList();
    }

}
