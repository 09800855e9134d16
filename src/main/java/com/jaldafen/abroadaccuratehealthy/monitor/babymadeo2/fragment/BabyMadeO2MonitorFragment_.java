/*
 * Wraps the baby oxygen monitor fragment so that its views are bound after creation and its device
 * and data callbacks run on the Android UI thread. onCreate registers this object with its own
 * OnViewChangedNotifier, and onCreateView keeps the inflated root. onViewCreated then fires
 * onViewChanged, which looks up the widgets through internalFindViewById, attaches click handlers,
 * sets up the audio player, timer and charts, and starts monitoring. The device and data callbacks
 * post their superclass body to the main thread through UiThreadExecutor, and the data and status
 * handlers go through task objects that come back via the static bind methods. onDestroyView drops
 * the view references again.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.audioplay.AudioPlay;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;

import app.ble.core.CountingTimer;
import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.ui.BabyMadeO2BindDataTask;
import app.ble.ui.BabyMadeO2BindStatusTask;
import app.ble.ui.BabyMadeO2MonitorClickListener;
import app.ble.ui.BabyMadeO2MonitorRefreshTask;

import common.util.DateUtil;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BabyMadeO2MonitorFragment_ extends BabyMadeO2MonitorFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by the superclass onCreateView. internalFindViewById searches only inside
     * it, so lookups give null before onCreateView and after onDestroyView.
     */
    public View rootView2;
    /**
     * Collects the listeners registered in onCreate. notifyViewChanged in onViewCreated calls them
     * with this fragment as the view finder.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    public static final int NO_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewInjector the current notifier so the registration on the next line lands in
        // it. The previous notifier is put back after super.onCreate, which leaves the shared
        // static notifier as it was.
        OnViewChangedNotifier currentInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(currentInjector);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every view reference lets the destroyed view hierarchy be released and makes
        // later internalFindViewById calls return null. The delayed task in hideHealthStatus
        // checks healthStatusText for this null.
        rootView2 = null;
        infoText = null;
        o2ConcentrationText = null;
        timeText = null;
        spo2Text = null;
        pulseText = null;
        statusText = null;
        healthStatusText = null;
        deviceModelText = null;
        deviceNameText = null;
        connectStateText = null;
        powerText = null;
        modeText = null;
        buzzerText = null;
        lightText = null;
        heartRateText = null;
        secondPulseText = null;
        rangeText = null;
        rangeText2 = null;
        timingText = null;
        deviceModelText2 = null;
        deviceNameText2 = null;
        connectStateText2 = null;
        iconImage2 = null;
        heartImage = null;
        voiceImage = null;
        oxygenChart = null;
        pulseChart = null;
        noDataView = null;
        deviceListLayout = null;
        iconImage = null;
        lastDeviceText = null;
        actionButton = null;
        deviceTwoOverlay = null;
        deviceOneOverlay = null;
        waveformView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has stored rootView2, so the lookups in onViewChanged can find
        // the widgets.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        infoText = viewFinder.internalFindViewById(R.id.text_ti);
        o2ConcentrationText = viewFinder.internalFindViewById(R.id.tv_Pi);
        timeText = viewFinder.internalFindViewById(R.id.tv_Time);
        spo2Text = viewFinder.internalFindViewById(R.id.tv_O2);
        pulseText = viewFinder.internalFindViewById(R.id.tv_Bpm);
        // These three views are looked up but kept only as locals and not used further here.
        TextView trainTimeText = viewFinder.internalFindViewById(R.id.tv_TrainTime);
        TextView actionText = viewFinder.internalFindViewById(R.id.tv_action);
        TextView timeTotalText = viewFinder.internalFindViewById(R.id.tv_timeTotal);
        statusText = viewFinder.internalFindViewById(R.id.tv_tips);
        healthStatusText = viewFinder.internalFindViewById(R.id.tv_stateTips);
        deviceModelText = viewFinder.internalFindViewById(R.id.tv_bloodODeviceName);
        deviceNameText = viewFinder.internalFindViewById(R.id.tv_blood_bleMac);
        connectStateText = viewFinder.internalFindViewById(R.id.tv_oxygenConSta);
        powerText = viewFinder.internalFindViewById(R.id.tv_oxStatus);
        modeText = viewFinder.internalFindViewById(R.id.tv_oxMode);
        buzzerText = viewFinder.internalFindViewById(R.id.tv_oxFlzStatus);
        lightText = viewFinder.internalFindViewById(R.id.tv_oxLockStatus);
        heartRateText = viewFinder.internalFindViewById(R.id.tv_ox_concentration);
        secondPulseText = viewFinder.internalFindViewById(R.id.tv_ox_discharge);
        rangeText = viewFinder.internalFindViewById(R.id.tv_ox_Hour);
        rangeText2 = viewFinder.internalFindViewById(R.id.tv_ox_Minute);
        timingText = viewFinder.internalFindViewById(R.id.tv_tl_ox_time);
        deviceModelText2 = viewFinder.internalFindViewById(R.id.tv_oxDeviceName);
        deviceNameText2 = viewFinder.internalFindViewById(R.id.tv_ox_bleMac);
        connectStateText2 = viewFinder.internalFindViewById(R.id.tv_madeO2Sta);
        iconImage2 = viewFinder.internalFindViewById(R.id.iv_leftIcon);
        heartImage = viewFinder.internalFindViewById(R.id.iv_heat);
        voiceImage = viewFinder.internalFindViewById(R.id.iv_rightIcon);
        oxygenChart = viewFinder.internalFindViewById(R.id.mOxygenChartLineChart);
        pulseChart = viewFinder.internalFindViewById(R.id.mHeattLineChart);
        noDataView = viewFinder.internalFindViewById(R.id.v_view);
        deviceListLayout = viewFinder.internalFindViewById(R.id.bleDeviceLayout);
        iconImage = viewFinder.internalFindViewById(R.id.iv_close);
        lastDeviceText = viewFinder.internalFindViewById(R.id.tv_ble_tip);
        actionButton = viewFinder.internalFindViewById(R.id.tv_connext);
        deviceTwoOverlay = viewFinder.internalFindViewById(R.id.scl_madeO2_foreground);
        deviceOneOverlay = viewFinder.internalFindViewById(R.id.scl_blood_foreground);
        waveformView = viewFinder.internalFindViewById(R.id.wfv_pulse);
        // Listeners are attached only to views the layout actually contains. The state returned by
        // toggleSound picks the icon, and true shows the voice-on image.
        if (voiceImage != null) {
            voiceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    voiceImage.setImageResource(audioPlayer.toggleSound() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
                }
            });
        }
        if (connectStateText2 != null) {
            connectStateText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If either link is up, deviceOffline is set and the scan screen is opened
                    // with source 100. With neither link up, the tap calls disconnectAll instead.
                    // connectStateText below behaves the same way.
                    if (concentratorConnector.isServiceReady() || pulseOximeterConnector.isLinkAlive()) {
                        deviceOffline = true;
                        OxygenScanActivity_.IntentBuilder_ builder = new OxygenScanActivity_.IntentBuilder_(BabyMadeO2MonitorFragment_.this);
                        builder.source(100);
                        builder.start();
                    } else {
                        disconnectAll();
                    }
                }
            });
        }
        if (connectStateText != null) {
            connectStateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (concentratorConnector.isServiceReady() || pulseOximeterConnector.isLinkAlive()) {
                        deviceOffline = true;
                        OxygenScanActivity_.IntentBuilder_ builder = new OxygenScanActivity_.IntentBuilder_(BabyMadeO2MonitorFragment_.this);
                        builder.source(100);
                        builder.start();
                    } else {
                        disconnectAll();
                    }
                }
            });
        }
        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isScanLocked makes this act once: the first tap sets it and hides the list,
                    // and later taps do nothing. Only the first device the map's values iterate to
                    // is connected, with true passed to connectDevice. If the map is empty, the
                    // lock is still set and nothing connects.
                    if (!isScanLocked) {
                        isScanLocked = true;
                        deviceListLayout.setVisibility(View.GONE);
                        BluetoothDevice[] bluetoothDevices = discoveredDevices.values().toArray(new BluetoothDevice[0]);
                        if (bluetoothDevices.length > 0) {
                            Log.e( "---------->",  "点击连接设备：" + bluetoothDevices[0]
                                    .getName() + "  " + bluetoothDevices[0].getAddress());
                            connectDevice(bluetoothDevices[0], true);
                        }
                    }
                }
            });
        }
        if (iconImage != null) {
            iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing the list sets the same lock as the connect button, so the connect
                    // button no longer acts after the list is dismissed.
                    isScanLocked = true;
                    deviceListLayout.setVisibility(View.GONE);
                }
            });
        }
        // Sets the info text's height to the status bar height from DateUtil. The cast requires
        // the parent of this view to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoText.getLayoutParams();
        layoutParams.height = DateUtil.getStatusBarHeight();
        infoText.setLayoutParams(layoutParams);
        // The player is built from the Application context. isMuted picks the starting icon, which
        // the voice click handler then keeps in step.
        audioPlayer = new AudioPlay(hostActivity.getApplication());
        voiceImage.setImageResource(audioPlayer.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
        iconImage2.setVisibility(View.VISIBLE);
        iconImage2.setOnClickListener(new BabyMadeO2MonitorClickListener(this));
        // The counting timer is created and given its refresh listener before startMonitoring is
        // called.
        recordTimer = new CountingTimer();
        recordTimer.listener = new BabyMadeO2MonitorRefreshTask(this);
        startMonitoring();
        statusText.setAlpha(0.5f);
        // The oxygen chart spans 70 to 100 and the pulse chart 60 to 180, and both get the same
        // last argument, 4.
        setupChart(oxygenChart, 70, 100, 4);
        setupChart(pulseChart, 60, 180, 4);
    }

    @Override
    public void hideHealthStatus() {
        // Hides the health status tip after three seconds unless the activity or the view is gone
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // hostActivity and healthStatusText are read when the task runs, three seconds
                // after scheduling. A finishing activity, or a view cleared by onDestroyView in
                // the meantime, makes the task skip the change.
                Activity activity = hostActivity;
                if (activity != null && !activity.isFinishing() && healthStatusText != null) {
                    healthStatusText.setVisibility(View.GONE);
                }
            }
        }, 3000L);
    }

    @Override
    public void updateDeviceState(String name, String address, int state) {
        // Posts to the UI thread and returns at once, so the superclass work happens later. The
        // Outer.super form reaches the superclass body, whereas calling updateDeviceState here
        // would hit this override and post again without end. The posting overrides below follow
        // the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BabyMadeO2MonitorFragment_.super.updateDeviceState(name, address, state);
            }
        }, 0L);
    }

    @Override
    public void sampleOneSecond() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BabyMadeO2MonitorFragment_.super.sampleOneSecond();
            }
        }, 0L);
    }

    @Override
    public void stopMonitoringOxygen(int code) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BabyMadeO2MonitorFragment_.super.stopMonitoringOxygen(code);
            }
        }, 0L);
    }

    @Override
    public void onDeviceStatus(int status, String name, String address) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BabyMadeO2MonitorFragment_.super.onDeviceStatus(status, name, address);
            }
        }, 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated root so internalFindViewById can search it. onViewCreated follows and
        // triggers the binding.
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        return rootView2;
    }

    @Override
    public void saveRecord() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BabyMadeO2MonitorFragment_.super.saveRecord();
            }
        }, 0L);
    }

    @Override
    public void showLastDevice(BluetoothDevice device, int code) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BabyMadeO2MonitorFragment_.super.showLastDevice(device, code);
            }
        }, 0L);
    }

    @Override
    public void handleSpo2Data(OxygenBean oxygenBean) {
        // Posts to the UI thread like the other callbacks, but through a task object that reaches
        // the superclass via bindOxygenData.
        UiThreadExecutor.runTask("", new BabyMadeO2BindDataTask(this, oxygenBean), 0L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet or it has been destroyed. The unchecked cast trusts
        // the caller's expected type, so a wrong type fails with ClassCastException where the
        // result is used.
        if (rootView2 == null) {
            return null;
        }
        return (T)rootView2.findViewById(id);
    }

    // Used by BabyMadeO2BindDataTask / BabyMadeO2BindStatusTask to reach the superclass handlers
    // on the UI thread.
    public static void bindOxygenData(BabyMadeO2MonitorFragment_ fragment, OxygenBean oxygenBean) {
        fragment.superHandleSpo2Data(oxygenBean);
    }

    public static void bindDeviceStatus(BabyMadeO2MonitorFragment_ fragment, DeviceStatus deviceStatus) {
        fragment.superHandleStatusData(deviceStatus);
    }

    /**
     * Private bridges: super calls can only be written inside this class. The static bind methods
     * call these so that the superclass handlers run, not this class's posting overrides.
     */
    private void superHandleSpo2Data(OxygenBean oxygenBean) {
        super.handleSpo2Data(oxygenBean);
    }

    private void superHandleStatusData(DeviceStatus deviceStatus) {
        super.handleStatusData(deviceStatus);
    }

    @Override
    public void handleStatusData(DeviceStatus deviceStatus) {
        // Status updates are posted like the data updates and reach superHandleStatusData through
        // bindDeviceStatus.
        UiThreadExecutor.runTask("", new BabyMadeO2BindStatusTask(this, deviceStatus), 0L);
    }

    @Override
    public void showHealthWarning() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BabyMadeO2MonitorFragment_.super.showHealthWarning();
            }
        }, 0L);
    }
}
