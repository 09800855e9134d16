/*
 * Discovers supported Bluetooth devices through both an LE scan callback and a classic-discovery
 * broadcast receiver, and offers previously bound ones back to the user. connectDevice hands model
 * code 11 to the concentrator manager and every other code to the oximeter manager. Parsed packets
 * return through the ParserListener methods, which render live readings into the views and start
 * the record timer; each sampleOneSecond call then reads those displayed texts back into parallel
 * per-second lists. Disconnect and Bluetooth-off events pass through onError and onDeviceStatus,
 * which either reset one panel or end the session through stopMonitoringOxygen or
 * updateDisConnect, and both of those save through saveRecord. The "Device_binding" preference is
 * rewritten as samples and packets arrive, so the next scan can recognise the last device pair.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.mtjsoft.www.shapeview.ShapeTextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperMinoTixData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperDeviceInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.BabyMadeO2MainActivity;
import com.jaldafen.audioplay.AudioPlay;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.view.OxygenBangtouView;
import com.github.mikephil.charting.charts.LineChart;

import common.util.DateUtil;

import app.session.UserSession;
import app.bluetooth.BluetoothConnectionManager;
import e.a.c.l.time.TimeFormatUtils;
import app.pregnancy.data.PregnancyTables;
import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.core.CountingTimer;
import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.PacketBuffer;
import app.ble.model.ValueBean;
import app.ble.model.WaveformEntity;
import app.protocol.ParserListener;
import app.protocol.ScanCallback;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import app.ble.ui.DeviceConnectedTask;
import app.ble.ui.DeviceDisconnectTask;

import java.io.File;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Monitors two devices side by side: a pulse oximeter (model code 7) and an oxygen concentrator
 * (model code 11). Once a session runs it takes one sample per second into parallel lists, and
 * when monitoring stops it writes them to JSON files and saves one MinoTixData row with summary
 * statistics.
 */
public class BabyMadeO2MonitorFragment extends Fragment implements ParserListener {


    /**
     * 不支持的设备型号码
     */
    public static final int UNSET_CODE = 0;
    
    /**
     * Holds the view inflated by onCreateView; bangtouView is looked up inside it there.
     */
    public View rootView;
    /**
     * 脉率趋势图表
     */
    public LineChart pulseChart;
    /**
     * 饱和度趋势 图表
     */
    public LineChart oxygenChart;
    /**
     * Concentrator panel labels filled by handleStatusData: modeText, powerText, buzzerText and
     * lightText come from status flags 7, 0, 3 and 2, rangeText and rangeText2 from channelA and
     * channelB, and timingText is put back to its default label; updateDeviceState restores
     * placeholders on disconnect.
     */
    public TextView modeText, powerText, buzzerText, lightText, rangeText, rangeText2, deviceModelText2, deviceNameText2, connectStateText2, timingText;
    public ImageView iconImage, iconImage2;
    public ShapeTextView actionButton;
    /**
     * Made visible by showLastDevice when a scan finds a device matching the stored binding.
     */
    public ConstraintLayout deviceListLayout;
    /**
     * heartRateText shows the concentrator's rawD value and secondPulseText its rawC value, and
     * sampleOneSecond parses both back as integers; heartRateText's tag also stores the
     * elapsedRealtime of the last work-time database write.
     */
    public TextView heartRateText, secondPulseText;
    /**
     * pulseText shows the oximeter pulse rate and is read back each second by sampleOneSecond;
     * lastDeviceText carries the prompt built by showLastDevice.
     */
    public TextView pulseText, lastDeviceText, infoText;
    /**
     * 血氧
     */
    public TextView spo2Text;
    /**
     * 灌注指数
     */
    public TextView o2ConcentrationText;
    /**
     * Runs heartAnim while the oximeter is reported connected; every disconnect path and
     * resetTimer clear the animation.
     */
    public ImageView heartImage;
    /**
     * 健康状态提示
     */
    public TextView healthStatusText;
    /**
     * Draws the last 200 waveform entries kept in recentWaveData and is cleared whenever the
     * oximeter link is down or a record is reset.
     */
    public WareformView waveformView;


    /**
     * timeText shows the elapsed record time next to a timing icon that switches between an active
     * and an inactive variant; statusText shows sensor, motion or offline tips; the remaining
     * three belong to the oximeter panel.
     */
    public TextView timeText, statusText, deviceModelText, deviceNameText, connectStateText;
    /**
     * Each overlay gets a foreground drawable while its device is disconnected, and the drawable
     * is removed again on connect; noDataView covers the waveform area while no oximeter data can
     * be drawn.
     */
    public View deviceOneOverlay, deviceTwoOverlay, noDataView;

    /**
     * Its maximum follows the signal strength of each oximeter packet and drops to 10 when the
     * oximeter disconnects.
     */
    public OxygenBangtouView bangtouView;
    /**
     * Plays the spoken result chosen by showHealthWarning; updateVoiceIcon toggles its mute state
     * and shows it.
     */
    public AudioPlay audioPlayer;

    public ImageView voiceImage;
    public Animation heartAnim;

    public BluetoothStateReceiver stateReceiver;
    /**
     * Set only by the delayed registration in onResume, so onDestroy unregisters only a receiver
     * that was really registered.
     */
    public boolean receiverRegistered = false;
    /**
     * Can be null on hardware without Bluetooth; every use here checks for null first.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * 为 true 时忽略扫描到的设备
     */
    public boolean isScanLocked = false;
    /**
     * Host activity captured in onCreate. Its isMonitor flag is state shared across the class: the
     * data callbacks set it, stopMonitoringOxygen clears it, and handleSpo2Data, handleStatusData
     * and startMonitoring are gated on it.
     */
    public BabyMadeO2MainActivity hostActivity;

    /**
     * Drives the concentrator (model code 11); its readiness is checked through isServiceReady.
     */
    public BluetoothConnectionManager concentratorConnector;
    /**
     * Drives the oximeter (model code 7, and any non-11 code passed to connectDevice); its
     * readiness is checked through isLinkAlive.
     */
    public OximeterBleManager pulseOximeterConnector;


    // --- 已发现的设备 ---
    public final ConcurrentHashMap<String, BluetoothDevice> discoveredDevices = new ConcurrentHashMap<>();

    private static final String TAG = "@@@@@@@@@@";
    /**
     * lowSpo2Count counts seconds with SpO2 below 90 but not 0, highPulseCount counts seconds with
     * pulse above pulseThresholdHigh, and lowPulseCount counts seconds with nonzero pulse below
     * pulseThresholdMid. These counters feed showHealthWarning and the saved record, while
     * pulseThresholdLow and pulseThresholdMax only pick text colours.
     */
    public int lowSpo2Count = 0, highPulseCount = 0, lowPulseCount = 0, pulseThresholdLow = 100, pulseThresholdMid = 120,
            pulseThresholdHigh = 140, pulseThresholdMax = 200;
    /**
     * Last accepted SpO2 value. It carries over between packets because, once it is nonzero,
     * handleSpo2Data ignores readings from 1 to 9 and above 100.
     */
    public int currentSpo2 = 0;
    /**
     * Pulse rate of the latest packet, with the value 511 stored as 0.
     */
    public int currentPulse = 0;

    /**
     * Each completed sample appends one entry to both lists, parsed from the on-screen text; a
     * "--" placeholder fails to parse and is stored as 0.
     */
    public List<Integer> spo2Samples = new ArrayList<>();
    public List<Integer> pulseSamples = new ArrayList<>();
    /**
     * One perfusion-index value per second, parsed from o2ConcentrationText, which handleSpo2Data
     * fills with the formatted perfusion index.
     */
    public List<Float> concentrationSamples = new ArrayList<>();
    /**
     * Waveform points, 50 per elapsed second, with zeros padded in by handleSpo2Data.
     * strengthSamples holds the signal strength for each point and is appended and cleared
     * together with this list, so the two always have the same length.
     */
    public List<Integer> piSamples = new ArrayList<>();

    /**
     * 信号强度数据
     */
    public List<Integer> strengthSamples = new ArrayList<>();
    /**
     * Nonzero copies of spo2Samples and pulseSamples. saveRecord takes minima from these and uses
     * their sizes as divisors for averages, so seconds without a reading don't pull the minimum
     * down to 0.
     */
    public List<Integer> validSpo2Samples = new ArrayList<>();
    public List<Integer> validPulseSamples = new ArrayList<>();
    /**
     * One "model#name" string per second, taken from the oximeter panel labels.
     */
    public List<String> deviceStatusSamples = new ArrayList<>();
    /**
     * Concentrator rawD value per second, parsed from heartRateText, with 0 when the text is a
     * placeholder; validO2Samples keeps only the nonzero values.
     */
    public List<Integer> o2Samples = new ArrayList<>();
    public List<Integer> validO2Samples = new ArrayList<>();
    /**
     * Concentrator rawC value per second, parsed from secondPulseText. It is 0 in Baby mode or
     * when the concentrator is powered off, because the text then reads "--".
     */
    public List<Integer> secondPulseSamples = new ArrayList<>();
    public List<Integer> validSecondPulseSamples = new ArrayList<>();
    public List<String> pendingStatusList = new ArrayList<>();
    /**
     * One "channelA#channelB" string per second, taken from rangeText and rangeText2.
     */
    public List<String> o2DjsStatusList = new ArrayList<>();
    /**
     * One entry per second: "model#name#HH", with the latest status flag byte as two uppercase hex
     * digits, or "model##10" before any status has arrived. saveRecord reads the newest entry that
     * is not "10" to derive statusFlag.
     */
    public List<String> deviceStatusLog = new ArrayList<>();
    public Gson jsonWriter = new Gson();
    /**
     * Sliding window for the waveform view, capped at 200 entries by dropping the oldest.
     */
    public LinkedList<WaveformEntity> recentWaveData = new LinkedList<>();
    /**
     * Set in onCreateView to an "accurate/json" folder; saveRecord writes its files into a "pulse"
     * subfolder of it.
     */
    public String dataDir;
    public CountingTimer recordTimer;
    /**
     * Timestamp from TimeFormatUtils.formatDateTime, set when a record starts and again after a
     * successful save. It names the JSON files and is parsed back by DateUtil.parseTime for the
     * database row.
     */
    public String recordId;
    /**
     * Formats the perfusion index to one decimal place. handleSpo2Data replaces a comma with a
     * dot, so locales that use a decimal comma still produce text that Float.parseFloat accepts.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    /**
     * Blocks a second saveRecord while one is running; the finally block there resets it.
     */
    public volatile boolean isSaving = false;
    /**
     * elapsedRealtime of the last scan result that got past the 100 ms throttle in
     * handleScannedDevice.
     */
    public long lastScanTime = 0L;
    /**
     * 最近一次设备状态数据
     */
    public volatile DeviceStatus latestDeviceStatus;
    /**
     * Cleared on every onResume; while true, onDeviceStatus does not end the record through
     * updateDisConnect.
     */
    public volatile boolean deviceOffline = false;

    /**
     * DAOs built in onCreate. One stores finished records; the other keeps one row per MAC address
     * with connection state and work time.
     */
    public DaoHelperMinoTixData oxygenDataDao;
    public DaoHelperDeviceInfo deviceInfoDao;

    // --- Android系统回调 ---
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts this fragment, and every
        // later host call depends on it.
        hostActivity = (BabyMadeO2MainActivity) getActivity();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Both managers are process-wide instances. The oximeter manager comes from getInstance;
        // the concentrator manager comes from the public static instance field, which is created
        // here only while it is still null and is otherwise reused.
        this.pulseOximeterConnector = OximeterBleManager.getInstance(hostActivity);
        BabyMadeO2MainActivity activity = hostActivity;
        if (BluetoothConnectionManager.instance == null) {
            BluetoothConnectionManager.instance = new BluetoothConnectionManager(activity);
        }
        this.concentratorConnector = BluetoothConnectionManager.instance;

        this.oxygenDataDao = new DaoHelperMinoTixData(hostActivity);
        this.deviceInfoDao = new DaoHelperDeviceInfo(hostActivity);
    }

    /**
     * Every posted callback runs on the main thread through this handler. handleMessage adds
     * nothing, so the handler is used only through post and postDelayed, and onDestroy removes
     * anything still pending.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    // --- 回调 ---
    /**
     * 设备连接回调
     */
    public final ScanCallback connectCallback = new ScanCallback() {
        // onResume installs connectCallback on both managers. onConnectionChanged maps isAlive to
        // the status codes used by updateDeviceState (true to 0, false to 8) and hides the loading
        // dialog, with all view work posted to the main thread.
        @Override
        public void onConnectionChanged(boolean isAlive, String deviceName, String deviceAddress) {
            // Drops callbacks once the host is finishing or destroyed, or when isAdded() is false, so no
            // views are touched after teardown.
            if (!isAdded() || hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
                return;
            }
            uiHandler.post(() -> {
                // 0：已连接，8：断开
                updateDeviceState(deviceName, deviceAddress, isAlive ? 0 : 8);
                hostActivity.dismissLoading();
            });
        }

        // A found device is treated as connected: its panel switches to the connected state and
        // the current pair is saved as the binding.
        @Override
        public void onDeviceFound(BluetoothDevice device, int rssi) {
            Log.e("---------->", "连接成功：" + device.getName() + "  " + device.getAddress());
            if (!isAdded() || hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
                return;
            }
            uiHandler.post(() -> {
                hostActivity.dismissLoading();
                updateDeviceState(device.getName(), device.getAddress(), 0);
                saveDeviceBinding();
            });
        }
    };

    /**
     * Connect results of connectDevice: a device found (connected) runs DeviceConnectedTask, a
     * timeout or lost link runs DeviceDisconnectTask, both on the UI thread.
     */
    public class ScanHandler implements ScanCallback {
        /**
         * Lets DeviceConnectedTask and DeviceDisconnectTask, which receive this handler, reach the
         * outer fragment.
         */
        public final BabyMadeO2MonitorFragment fragment = BabyMadeO2MonitorFragment.this;

        @Override
        public void onDeviceFound(BluetoothDevice device, int rssi) {
            uiHandler.post(new DeviceConnectedTask(this, device));
        }

        @Override
        public void onConnectionChanged(boolean isAlive, String deviceName, String deviceAddress) {
            uiHandler.post(new DeviceDisconnectTask(this, deviceName, deviceAddress));
        }
    }

    /**
     * connectDevice installs this as the manager callback, replacing connectCallback for that
     * connection attempt.
     */
    public final ScanHandler scanHandler = new ScanHandler();

    /**
     * BLE 扫描回调
     */
    public final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        // LE scan results and classic ACTION_FOUND broadcasts both go through handleScannedDevice,
        // so the same filters apply to either source.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] bytes) {
            if (device == null) {
                return;
            }
            handleScannedDevice(BabyMadeO2MonitorFragment.this, device);
        }
    };


    /**
     * 处理设备扫描上来的数据
     */
    public static void handleScannedDevice(BabyMadeO2MonitorFragment fragment, BluetoothDevice device) {
        // A result arriving less than 100 ms after the previous one that passed this check is
        // dropped, whatever device it comes from; a result at 1000 ms after one at 950 ms is
        // ignored. The timestamp is stored before the remaining checks, so even a result that is
        // rejected later opens a new 100 ms window.
        if (SystemClock.elapsedRealtime() - fragment.lastScanTime < 100) {
            return;
        }
        fragment.lastScanTime = SystemClock.elapsedRealtime();
        if (!fragment.isResumed()) return;
        if (TextUtils.isEmpty(device.getName())) return;
        //判断是否当前支持设备
        if (PacketBuffer.getModelCode(device.getName()) == UNSET_CODE) return;
        // Names that isXlbtDevice flags are skipped even when their model code is supported.
        if (PacketBuffer.isXlbtDevice(device.getName())) return;
        //已在列表中的设备不再处理
        if (fragment.discoveredDevices.containsKey(device.getAddress())) return;
        if (fragment.isScanLocked) return;
        //只处理血氧仪（7）与制氧机（11）
        if (PacketBuffer.getModelCode(device.getName()) != 7 && PacketBuffer.getModelCode(device.getName()) != 11) return;

        // With both links up, classic discovery and the LE scan are both stopped and nothing is
        // offered.
        if (fragment.pulseOximeterConnector.isLinkAlive() && fragment.concentratorConnector.isServiceReady()) {
            //两台设备都已连接，停止扫描
            if (fragment.bluetoothAdapter != null) {
                fragment.bluetoothAdapter.cancelDiscovery();
                fragment.bluetoothAdapter.stopLeScan(fragment.leScanCallback);
            }
            return;
        } else {
            //确认连接了饱和度仪，就无需再连接饱和度仪
            if (PacketBuffer.getModelCode(device.getName()) == 7 && fragment.pulseOximeterConnector.isLinkAlive()) {
                return;
            }
            //确认连接了制氧机，就无需再连接制氧机
            if (PacketBuffer.getModelCode(device.getName()) == 11 && fragment.concentratorConnector.isServiceReady()) {
                return;
            }
        }
        try {
            Log.e("---------->", "扫描到设备：" + device.getName() + "  " + device.getAddress());
            // The binding is "name#mac" for a single connected device, or
            // "oxName#oxMac#concName#concMac" when both were connected. With four fields a match
            // on either MAC shows the device with type 2; otherwise only the second field is
            // compared, which gives type 1. Example: stored "A#m1#B#m2" and a device at m2 gives
            // type 2; stored "A#m1" and a device at m1 gives type 1. Any exception, such as a
            // missing field, is swallowed.
            String deviceBinding = ConfigPrefs.getString2(fragment.hostActivity, "Device_binding");
            if (!TextUtils.isEmpty(deviceBinding)) {
                String[] info = deviceBinding.split("#");
                if (info.length >= 4 && (info[1].equals(device.getAddress()) || info[3].equals(device.getAddress()))) {
                    fragment.showLastDevice(device, 2);
                } else {
                    if (info[1].equals(device.getAddress())) {
                        fragment.showLastDevice(device, 1);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 连接设备
     *
     * @param device      目标设备
     * @param showLoading 是否显示连接中提示
     */
    public final void connectDevice(BluetoothDevice device, boolean showLoading) {
        // Model code 11 goes to the concentrator manager and every other code to the oximeter
        // manager. Each manager is started only while its link is down, with scanHandler installed
        // as its callback, so the result arrives through DeviceConnectedTask or
        // DeviceDisconnectTask. When the link is already up, the loading dialog is dismissed and
        // nothing is connected.
        Log.d("BluetoothConnerction", "连接蓝牙：" + device.getName() + ", " + device.getAddress());
        if (showLoading) {
            hostActivity.showLoading(getString(R.string.oxygen_connecting) + "..");
        }
        if (PacketBuffer.getModelCode(device.getName()) == 11) {
            if (!concentratorConnector.isServiceReady()) {
                concentratorConnector.callback = scanHandler;
                concentratorConnector.connect(device);
                return;
            }
        } else {
            if (!pulseOximeterConnector.isLinkAlive()) {
                pulseOximeterConnector.statusListener = scanHandler;
                pulseOximeterConnector.connectSlow(device);
                return;
            }
        }
        hostActivity.dismissLoading();
        Log.d("BluetoothConnerction", "蓝牙：" + device.getName() + ", " + device.getAddress() + " 已被连接过");
    }


    /**
     * Records the device in discoveredDevices, which stops handleScannedDevice from offering it
     * again. The prompt is then rebuilt from every offered device, each followed by a full-width
     * comma, so two devices produce two names and a trailing comma inside the question.
     * ConcurrentHashMap gives no fixed iteration order, so the two may appear either way round.
     */
    public void showLastDevice(BluetoothDevice bluetoothDevice, int type) {
        deviceListLayout.setVisibility(View.VISIBLE);
        discoveredDevices.put(bluetoothDevice.getAddress(), bluetoothDevice);
        String deviceStr = "";
        Collection<BluetoothDevice> values = discoveredDevices.values();
        for (BluetoothDevice res : values) {
            if (PacketBuffer.getModelCode(res.getName()) == 7) {
                deviceStr = deviceStr + "脉搏血氧仪" + res.getName();
            } else if (PacketBuffer.getModelCode(res.getName()) == 11) {
                deviceStr = deviceStr + "制氧机OC10B";
            } else {
                deviceStr = deviceStr + res.getName();
            }
            if (!TextUtils.isEmpty(deviceStr)) {
                deviceStr = deviceStr + "，";
            }
        }
        lastDeviceText.setText("发现上次使用的" + deviceStr + "是否继续使用？");

    }

    /**
     * 设置连接设备的连接状态刷新
     *
     * @param deviceName
     * @param deviceAddress
     * @param status        0: 已连接  其他: 未连接
     */
    public void updateDeviceState(String deviceName, String deviceAddress, int status) {
        // The panel is chosen from the model code of deviceName; any code other than 7 or 11
        // leaves the views untouched. Exceptions are only logged.
        try {
            TextView connectStateView = null;
            TextView deviceNameView = null;
            if (PacketBuffer.getModelCode(deviceName) == 7) {
                connectStateView = connectStateText;
                deviceNameView = deviceNameText;
                // The connected state shows the MAC in the name view, stores "Device_statu" 0,
                // clears the overlay and hides noDataView. The disconnected state restores each
                // reading to its placeholder, which sampleOneSecond later parses as 0.
                if (status == 0) {
                    if (!TextUtils.isEmpty(deviceAddress)) {
                        deviceNameView.setText(deviceAddress);
                    }
                    ConfigPrefs.putInt(hostActivity, "Device_statu", 0);
                    deviceOneOverlay.setForeground(null);
                    connectStateView.setText("切换");
                    connectStateView.setTextColor(Color.parseColor("#0095B6"));
                    noDataView.setVisibility(View.GONE);
                    heartImage.startAnimation(heartAnim);
                    deviceNameView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_bluetooth_connected), null, null, null);
                } else {
                    deviceOneOverlay.setForeground(hostActivity.getDrawable(R.drawable.shape_foreground_view));
                    spo2Text.setText("--");
                    pulseText.setText("--");
                    o2ConcentrationText.setText("0");
                    heartImage.clearAnimation();
                    deviceModelText.setText("HS20A");
                    connectStateView.setText("未连接");
                    connectStateView.setTextColor(Color.parseColor("#E21212"));
                    noDataView.setVisibility(View.VISIBLE);
                    waveformView.clearWave();
                    bangtouView.setMax(10);
                    deviceNameView = deviceNameText;
                    deviceNameText.setText("——");
                    deviceNameView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_bluetooth_break), null, null, null);
                }
            } else if (PacketBuffer.getModelCode(deviceName) == 11) {
                connectStateView = connectStateText2;
                deviceNameView = deviceNameText2;
                // The concentrator branch mirrors the oximeter branch, but it has no waveform or
                // animation to reset, and it puts back its default model label.
                if (status == 0) {
                    if (!TextUtils.isEmpty(deviceAddress)) {
                        deviceNameText2.setText(deviceAddress);
                    }
                    ConfigPrefs.putInt(hostActivity, "Device_statu", 0);
                    deviceTwoOverlay.setForeground(null);
                    connectStateView.setText("切换");
                    connectStateView.setTextColor(Color.parseColor("#0095B6"));
                    deviceNameView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_bluetooth_connected), null, null, null);
                } else {
                    deviceTwoOverlay.setForeground(hostActivity.getDrawable(R.drawable.shape_foreground_view));
                    modeText.setText("— —");
                    powerText.setText("— —");
                    buzzerText.setText("— —");
                    lightText.setText("— —");
                    heartRateText.setText("--");
                    secondPulseText.setText("--");
                    rangeText.setText("-");
                    rangeText2.setText("-");
                    timingText.setText("定时");
                    deviceModelText2.setText("OC10B");
                    connectStateView.setText("未连接");
                    connectStateView.setTextColor(Color.parseColor("#E21212"));
                    deviceNameView = deviceNameText2;
                    deviceNameText2.setText("——");
                    deviceNameView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_bluetooth_break), null, null, null);
                }
            } else {
                return;
            }

        } catch (Exception e) {
            Log.e(TAG, "changeDeviceConSta ERROR: " + e.getMessage());
        }
    }

    /**
     * 断开所有设备并关闭页面
     */
    public final void disconnectAll() {
        // The manager listeners are cleared first, so they no longer point at connectCallback or
        // scanHandler while the links close. For each link that is still up, onError(8, ...) runs
        // before the disconnect and can end the session; the oximeter branch also needs the
        // oximeter's name to have model code 7. The host finishes only while the fragment is still
        // added.
        discoveredDevices.clear();
        pulseOximeterConnector.statusListener = null;
        concentratorConnector.callback = null;
        if (recordTimer != null) {
            recordTimer.stop();
        }
        if (concentratorConnector.isServiceReady()) {
            onError(8, concentratorConnector.getDeviceName(), concentratorConnector.getDeviceAddress());
            concentratorConnector.disconnect();
            ConfigPrefs.putInt(hostActivity, "Device_statu", 8);
        }
        if (pulseOximeterConnector.isLinkAlive() && PacketBuffer.getModelCode(pulseOximeterConnector.getDeviceName()) == 7) {
            onError(8, pulseOximeterConnector.getDeviceName(), pulseOximeterConnector.getDeviceAddress());
            pulseOximeterConnector.reset();
            ConfigPrefs.putInt(hostActivity, "Device_statu", 8);
        }
        if (isAdded()) {
            hostActivity.finish();
        }
    }


    /**
     * 每秒采集一次当前显示的数据并刷新趋势图
     */
    public void sampleOneSecond() {
        // Values are read back from the displayed text, not from the fields, so whatever
        // handleSpo2Data and handleStatusData last rendered is what gets stored. The oximeter part
        // and the concentrator part sit in separate try blocks, so a failure in one still lets the
        // other append its sample.
        if (!isAdded()) {
            return;
        }
        try {
            // With both links down no sample is taken, so the lists and the elapsed-time label
            // stop advancing.
            if (!pulseOximeterConnector.isLinkAlive() && !concentratorConnector.isServiceReady()) {
                updateDeviceState(pulseOximeterConnector.getDeviceName(), pulseOximeterConnector.getDeviceAddress(), 8);
                updateDeviceState(concentratorConnector.getDeviceName(), concentratorConnector.getDeviceAddress(), 8);
                return;
            }
            // When only the oximeter is down, its readings are reset to placeholders first, so
            // this second is stored as 0 for SpO2, pulse and perfusion index.
            if (!pulseOximeterConnector.isLinkAlive()) {
                deviceNameText.setText("——");
                spo2Text.setText("--");
                pulseText.setText("--");
                o2ConcentrationText.setText("0");
                updateDeviceState(pulseOximeterConnector.getDeviceName(), pulseOximeterConnector.getDeviceAddress(), 8);
            }
            int spo2;
            try {
                spo2 = Integer.parseInt(spo2Text.getText().toString());
            } catch (Exception e) {
                spo2 = 0;
            }
            int pulse;
            try {
                pulse = Integer.parseInt(pulseText.getText().toString());
            } catch (Exception e) {
                pulse = 0;
            }
            float pi;
            try {
                pi = Float.parseFloat(o2ConcentrationText.getText().toString());
            } catch (Exception e) {
                pi = 0.0F;
            }
            spo2Samples.add(spo2);
            pulseSamples.add(pulse);
            concentrationSamples.add(pi);
            deviceStatusSamples.add(deviceModelText.getText().toString() + "#" + deviceNameText.getText().toString());
            if (spo2 != 0) {
                validSpo2Samples.add(spo2);
            }
            if (pulse != 0) {
                validPulseSamples.add(pulse);
            }
            // The chart x value is the sample index, so a 0 reading leaves a gap: samples [96, 0,
            // 97] plot points at x 0 and x 2 only.
            if (spo2 > 0) {
                updateAxisRange(oxygenChart, spo2, spo2, 4, 1);
                addChartPoint(oxygenChart, spo2Samples.size() - 1, spo2);
            }
            if (pulse > 0) {
                updateAxisRange(pulseChart, pulse, pulse, 4, 2);
                addChartPoint(pulseChart, pulseSamples.size() - 1, pulse);
            }
            // The elapsed time shown is spo2Samples.size() taken as a count of seconds and
            // formatted by the timer.
            timeText.setText(getString(R.string.oxygen_time_Long) + recordTimer.formatHms(spo2Samples.size()));
            // Example: SpO2 88 with pulse 115 raises lowSpo2Count and lowPulseCount by one each,
            // since 115 is below pulseThresholdMid (120). A pulse of 150 raises highPulseCount
            // because it exceeds pulseThresholdHigh (140).
            if (spo2 < 90 && spo2 != 0) {
                lowSpo2Count++;
            }
            if (pulse > pulseThresholdHigh) {
                highPulseCount++;
            }
            if (pulse < pulseThresholdMid && pulse != 0) {
                lowPulseCount++;
            }
        } catch (Exception e) {

        }
        try {
            // When the concentrator is down its labels are reset first, so the parses below fail
            // and store 0.
            if (!concentratorConnector.isServiceReady()) {
                deviceNameText2.setText("——");
                heartRateText.setText("--");
                secondPulseText.setText("--");
                rangeText.setText("-");
                rangeText2.setText("-");
                updateDeviceState(concentratorConnector.getDeviceName(), concentratorConnector.getDeviceAddress(), 8);
            }
            try {
                // A failed parse appends 0 to o2Samples but nothing to validO2Samples, which keeps
                // o2Samples at one entry per second.
                int o2 = Integer.parseInt(heartRateText.getText().toString());
                o2Samples.add(o2);
                if (o2 != 0) {
                    validO2Samples.add(o2);
                }
            } catch (Exception e) {
                o2Samples.add(0);
            }
            try {
                int secondPulse = Integer.parseInt(secondPulseText.getText().toString());
                secondPulseSamples.add(secondPulse);
                if (secondPulse != 0) {
                    validSecondPulseSamples.add(secondPulse);
                }
            } catch (Exception e) {
                secondPulseSamples.add(0);
            }
            o2DjsStatusList.add(rangeText.getText().toString() + "#" + rangeText2.getText().toString());
            // Example: a flag byte of 0x05 gives "5", which is padded to "05". The byte 0x81,
            // negative as a Java byte, is masked with 0xff to 129 and gives "81". Before any
            // status has arrived, "10" in the third field marks the entry as empty.
            if (latestDeviceStatus != null) {
                // 状态字节按两位大写十六进制记录
                String hex = Integer.toHexString(latestDeviceStatus.flagByte & 0xff);
                deviceStatusLog.add(deviceModelText2.getText().toString() + "#" + deviceNameText2.getText().toString() + "#"
                        + (hex.length() < 2 ? "0" : "") + hex.toUpperCase());
            } else {
                deviceStatusLog.add(deviceModelText2.getText().toString() + "##10");
            }
        } catch (Exception e) {

        }
        // The binding preference is refreshed on every sample, according to which links are
        // currently up.
        saveDeviceBinding();
    }


    /**
     * Order matters here. The receiver is unregistered and pending posts are removed first, so the
     * delayed registration from onResume cannot run after teardown. Scanning stops before
     * disconnectAll closes both links, which may end the session.
     */
    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            receiverRegistered = false;
            hostActivity.unregisterReceiver(stateReceiver);
        }
        uiHandler.removeCallbacksAndMessages(null);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        disconnectAll();
        super.onDestroy();
    }

    /**
     * Each resume reinstalls connectCallback on both managers and makes this fragment their data
     * listener, replacing whatever connectDevice, handleSpo2Data or handleStatusData set earlier.
     */
    @Override
    public void onResume() {
        super.onResume();
        deviceOffline = false;
        pulseOximeterConnector.statusListener = connectCallback;
        concentratorConnector.callback = connectCallback;
        pulseOximeterConnector.dataHandler = this;
        concentratorConnector.dataListener = this;
        // The receiver and scan start wait 2000 ms. If isAdded() fails by then, nothing is registered.
        // The flag keeps the receiver from being registered twice.
        uiHandler.postDelayed(() -> {
            if (!isAdded()) {
                return;
            }
            // 延迟注册蓝牙广播并开始扫描
            if (!receiverRegistered) {
                stateReceiver = new BluetoothStateReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                hostActivity.registerReceiver(stateReceiver, filter);
                receiverRegistered = true;
            }
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.startDiscovery();
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        }, 2000L);
    }

    /**
     * isMonitor is set on every packet before delegating, because handleSpo2Data returns early
     * without it. After stopMonitoringOxygen clears the flag, the next packet turns monitoring
     * back on.
     */
    @Override
    public void onOxygen(OxygenBean bean) {
        if (isAdded()) {
            hostActivity.isMonitor = true;
            handleSpo2Data(bean);
        }
    }

    /**
     * Concentrator status packets follow the same pattern as oximeter packets.
     */
    @Override
    public void onStatus(DeviceStatus status) {
        if (isAdded()) {
            hostActivity.isMonitor = true;
            handleStatusData(status);
        }
    }

    /**
     * Value packets and raw bytes are not used on this screen.
     */
    @Override
    public void onValue(ValueBean bean) {

    }

    @Override
    public void onRawData(byte[] data) {

    }


    // --- 蓝牙回调与数据处理 ---

    /**
     * 接受血氧仪传递过来的数据
     *
     * @param spo2Data PI:灌注指数  spo2:血氧饱和度  pulse:脉率 sportsState:运动状态
     */
    public void handleSpo2Data(OxygenBean spo2Data) {
        if (!isAdded() || !hostActivity.isMonitor) {
            return;
        }
        try {
            // The strength bar tracks each packet's signal strength.
            bangtouView.setMax(spo2Data.strength);
            // The first oximeter packet clears the manager's status listener, detaching
            // connectCallback or scanHandler from it. Later link loss still shows up in
            // sampleOneSecond's isLinkAlive checks.
            pulseOximeterConnector.statusListener = null;
            // The first packet starts the record; startMonitoring itself checks isMonitor and the
            // link state.
            if (!recordTimer.isRunning()) {
                startMonitoring();
            }

            // The view tag holds the elapsedRealtime of the last refresh, so the connected state
            // and the binding are rewritten at most about once per 900 ms. At 50 packets a second,
            // the rate the padding below assumes, roughly one packet in 45 triggers a refresh.
            if (spo2Text.getTag() == null || SystemClock.elapsedRealtime() - (Long) spo2Text.getTag() > 900) {
                spo2Text.setTag(SystemClock.elapsedRealtime());
                updateDeviceState(pulseOximeterConnector.getDeviceName(), pulseOximeterConnector.getDeviceAddress(), 0);
                saveDeviceBinding();
            }
            // Example with currentSpo2 at 96: a packet of 5 is ignored and 96 stays; 0 is
            // accepted; 97 is accepted; 101 is ignored. While currentSpo2 is 0, any value is
            // taken.
            if (currentSpo2 == 0 || spo2Data.oxygenValue == 0 || (spo2Data.oxygenValue >= 10 && spo2Data.oxygenValue <= 100)) {
                currentSpo2 = spo2Data.oxygenValue;
            }
            currentPulse = (spo2Data.pulseRate == 511) ? 0 : spo2Data.pulseRate;

            // Colour bands: 0 or less and 90 and above are black, 1 to 80 red, and 81 to 89
            // orange.
            if (currentSpo2 <= 0) {
                spo2Text.setTextColor(hostActivity.getColor(R.color.text_000000));
            } else if (currentSpo2 <= 80) {
                spo2Text.setTextColor(hostActivity.getColor(R.color.bg_EA5050));
            } else if (currentSpo2 < 90) {
                spo2Text.setTextColor(hostActivity.getColor(R.color.text_FF8000));
            } else {
                spo2Text.setTextColor(hostActivity.getColor(R.color.text_000000));
            }
            spo2Text.setText(currentSpo2 <= 0 ? "0" : currentSpo2 + "");

            // Bands with the default thresholds: 1–100 red, 101–119 orange, 120–140 black, 141–200
            // orange, above 200 red; a pulse of 0 is black.
            if (currentPulse > 0) {
                if (currentPulse <= pulseThresholdLow) {
                    pulseText.setTextColor(hostActivity.getColor(R.color.bg_EA5050));
                } else if (currentPulse < pulseThresholdMid) {
                    pulseText.setTextColor(hostActivity.getColor(R.color.text_FF8000));
                } else if (currentPulse <= pulseThresholdHigh) {
                    pulseText.setTextColor(hostActivity.getColor(R.color.text_000000));
                } else if (currentPulse > pulseThresholdMax) {
                    pulseText.setTextColor(hostActivity.getColor(R.color.bg_EA5050));
                } else {
                    pulseText.setTextColor(hostActivity.getColor(R.color.text_FF8000));
                }
            } else {
                pulseText.setTextColor(hostActivity.getColor(R.color.text_000000));
            }
            // A pulse above 250 leaves the previous number on screen while the colour still
            // updates; 260, for example, turns the old number red.
            if (currentPulse <= 0) {
                pulseText.setText("0");
            } else if (currentPulse <= 250) {
                pulseText.setText(currentPulse + "");
            }

            WaveformEntity waveData = spo2Data.waveformEntity;

            // The sensor state takes priority over the motion state; visibility 0 is View.VISIBLE.
            if (waveData.sensorState == 1) {
                statusText.setVisibility(0);
                statusText.setText(hostActivity.getString(R.string.oxygen_tips2));
            } else if (waveData.sportsState == 1) {
                statusText.setVisibility(0);
                statusText.setText(hostActivity.getString(R.string.oxygen_tips1));
            } else {
                statusText.setVisibility(View.GONE);
            }
            // 按每秒 50 个点补齐缺失的波形数据
            int missing = recordTimer.elapsedSeconds * 50 - piSamples.size();
            // Example: 3 elapsed seconds and 120 stored points give 30 zero points, and the new
            // point brings the total to 151. Both lists are padded together, so each strength
            // value stays aligned with its waveform point.
            if (missing > 0) {
                for (int i = 0; i < missing; i++) {
                    piSamples.add(0);
                    strengthSamples.add(0);
                }
            }
            piSamples.add(waveData.waveform);
            strengthSamples.add(spo2Data.strength);
            // 刷新波形图
            if (pulseOximeterConnector.isLinkAlive()) {
                recentWaveData.offer(waveData);
                if (recentWaveData.size() > 200) {
                    recentWaveData.poll();
                }
                noDataView.setVisibility(View.GONE);
                waveformView.drawWave(recentWaveData);
            } else {
                waveformView.clearWave();
                noDataView.setVisibility(View.VISIBLE);
            }

            // The text is always formatted but is shown only when the perfusion index is not
            // exactly 0.511. Such a packet leaves the previous value on screen for sampleOneSecond
            // to store.
            String newPI = decimalFormat.format(spo2Data.perfusionIndex).replace(",", ".");
            if (spo2Data.perfusionIndex != 0.511) {
                o2ConcentrationText.setText(newPI);
            }
        } catch (Exception e) {

        }


    }

    /**
     * 处理制氧机上报的设备状态
     *
     * @param status
     */
    public void handleStatusData(DeviceStatus status) {
        if (!isAdded() || !hostActivity.isMonitor) {
            return;
        }
        if (status == null) {
            return;
        }

        try {
            // As with the oximeter, a status packet detaches the connect callback from the
            // concentrator manager, and the binding is saved on every packet.
            concentratorConnector.callback = null;
            saveDeviceBinding();

            // Flag 0 is treated as power on; only a powered concentrator starts the record.
            if (status.hasFlag(0)) {
                if (!recordTimer.isRunning()) {
                    startMonitoring();
                }
            }

            // latestDeviceStatus still holds the previous packet at this point, so a change from
            // flag 0 set to flag 0 clear is detected and reported to onDeviceStatus with status 1.
            // That call sees the same previous status, whose power flag is still set.
            if (latestDeviceStatus != null && latestDeviceStatus.hasFlag(0) && !status.hasFlag(0)) {
                onDeviceStatus(1, concentratorConnector.getDeviceName(), concentratorConnector.getDeviceAddress());
            }

            updateDeviceState(concentratorConnector.getDeviceName(), concentratorConnector.getDeviceAddress(), 0);

            if (status.hasFlag(0)) {
                powerText.setText("打开");
                if (status.hasFlag(3)) {
                    buzzerText.setText("打开");
                } else {
                    buzzerText.setText("关闭");
                }

                if (status.hasFlag(2)) {
                    lightText.setText("打开");
                } else {
                    lightText.setText("关闭");
                }
                // heartRateText and secondPulseText are what sampleOneSecond stores in o2Samples
                // and secondPulseSamples. In Baby mode (flag 7), secondPulseText gets "--", which
                // is stored as 0.
                heartRateText.setText("" + status.rawD);
                if (status.valid) {
                    rangeText.setText("" + status.channelA);
                    rangeText2.setText("" + status.channelB);
                } else {
                    rangeText.setText("" + "-");
                    rangeText2.setText("" + "-");
                }
                if (status.channelA == 0 && status.channelB == 0) {
                    timingText.setText("定时");
                }
                //0:普通模式 1:Baby模式
                if (status.hasFlag(7)) {
                    modeText.setText("Baby模式");
                    secondPulseText.setText("--");
                } else {
                    modeText.setText("普通模式");
                    secondPulseText.setText("" + status.rawC);
                }
            } else {
                if (status.hasFlag(7)) {
                    modeText.setText("Baby模式");
                } else {
                    modeText.setText("普通模式");
                }
                powerText.setText("关闭");
                buzzerText.setText("关闭");
                lightText.setText("关闭");
                heartRateText.setText("--");
                secondPulseText.setText("--");
                rangeText.setText("-");
                rangeText2.setText("-");
                timingText.setText("定时");
            }


            // Stored only after the transition check above, which relies on this field still
            // holding the previous status.
            latestDeviceStatus = status;

            // 每隔一秒保存一次设备工作时长
            if (latestDeviceStatus != null && (heartRateText.getTag() == null || SystemClock.elapsedRealtime() - (Long) heartRateText.getTag() > 1000)) {
                heartRateText.setTag(SystemClock.elapsedRealtime());
                if (latestDeviceStatus.serialCode >= 0) {
                    DaoHelperDeviceInfo infoDao = this.deviceInfoDao;
                    String address = concentratorConnector.getDeviceAddress();
                    double workTime = latestDeviceStatus.serialCode;
                    try {
                        com.j256.ormlite.stmt.Where<DeviceInfo, Integer> where = infoDao.dao.queryBuilder().where();
                        where.eq("DeviceMac", address);
                        List<DeviceInfo> list = where.query();
                        if (list.size() != 0) {
                            DeviceInfo info = list.get(0);
                            info.workToTime = workTime;
                            infoDao.dao.update(info);
                        }
                    } catch (SQLException sqlException) {
                        sqlException.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 修改当前连接设备的状态
     *
     * @param status        已连接：0，断开：8
     * @param deviceName
     * @param deviceAddress
     */
    @Override
    public void onError(int status, String deviceName, String deviceAddress) {
        // Bluetooth turning off resets everything: every stored connection state goes to 0, both
        // panels show disconnected, both links close and the session ends with the given status.
        // The broadcast receiver calls this with status 8 and empty strings when the adapter turns
        // off.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            discoveredDevices.clear();
            this.deviceInfoDao.updateAllConnectionStatus(0);
            // 蓝牙已关闭，重置所有设备
            updateDeviceState("HS20", "", 8);
            updateDeviceState("OC10", "", 8);
            this.pulseOximeterConnector.reset();
            this.concentratorConnector.disconnect();
            stopMonitoringOxygen(status);
            return;
        } else {
            // For status 8 with a MAC, the name and MAC are replaced by the stored DeviceInfo
            // values. A name whose model code is neither 7 nor 11 ends the call with no state
            // change, while a lookup exception is swallowed and the reported values are used.
            if (status == 8) {
                //设备名称可能为空，按 MAC 从数据库取出名称
                if (!TextUtils.isEmpty(deviceAddress)) {
                    try {
                        DeviceInfo deviceInfo = deviceInfoDao.findByMac(deviceAddress);
                        if (deviceInfo != null) {
                            deviceName = deviceInfo.getDeviceName();
                            deviceAddress = deviceInfo.getDeviceMac();
                        }
                        if (PacketBuffer.getModelCode(deviceName) == 7) {

                        } else if (PacketBuffer.getModelCode(deviceName) == 11) {

                        } else {
                            return;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
        Log.e("<-------->", "接收到蓝牙状态:" + status + " , deviceName:" + deviceName + ", deviceAddress:" + deviceAddress);
        if (PacketBuffer.getModelCode(deviceName) == UNSET_CODE) return;

        // Status 8 forgets the device so a later scan may offer it again, marks it disconnected in
        // the database, resets its panel and lets onDeviceStatus decide whether the session ends.
        // Status 0 only marks the device connected; any other status is just logged.
        if (status == 8) {
            discoveredDevices.remove(deviceAddress);
            this.deviceInfoDao.updateConnectionStatus(deviceAddress, 0);
            updateDeviceState(deviceName, deviceAddress, status);
            onDeviceStatus(8, deviceName, deviceAddress);
        } else if (status == 0) {
            this.deviceInfoDao.updateConnectionStatus(deviceAddress, 1);
        }

    }


    /**
     * 设备断开后的处理：一台断开时只重置该设备，全部断开时结束监测
     *
     * @param status        设备状态
     * @param deviceName    设备名称
     * @param deviceAddress 设备地址
     */
    public void onDeviceStatus(int status, String deviceName, String deviceAddress) {
        // Decisions in order: with both links up, nothing happens. With the oximeter down and the
        // concentrator up, the oximeter is reset, and the record ends only if the last
        // concentrator status has its power flag clear and deviceOffline is false. A status 1 from
        // the concentrator while the oximeter is up changes nothing. With the concentrator down
        // and the oximeter up, the concentrator link is closed. The only case left, both links
        // down, ends the session through stopMonitoringOxygen.
        Log.e(TAG, "statu: " + status + "  deviceName: " + deviceName + "  deviceAddress: " + deviceAddress);
        try {
            if ((pulseOximeterConnector.isLinkAlive() && concentratorConnector.isServiceReady())) {
                return;
            }
            if (PacketBuffer.getModelCode(deviceName) == UNSET_CODE) {
                return;
            }
            if (!pulseOximeterConnector.isLinkAlive() && concentratorConnector.isServiceReady()) {
                updateDeviceState(pulseOximeterConnector.getDeviceName(), pulseOximeterConnector.getDeviceAddress(), 8);
                pulseOximeterConnector.reset();
                if (latestDeviceStatus != null && !latestDeviceStatus.hasFlag(0) && !deviceOffline) {
                    updateDisConnect(deviceName);
                }
                return;
            }


            if (status == 1 && PacketBuffer.getModelCode(deviceName) == 11 && pulseOximeterConnector.isLinkAlive()) {
                return;
            }
            if (!concentratorConnector.isServiceReady() && pulseOximeterConnector.isLinkAlive()) {
                updateDeviceState(concentratorConnector.getDeviceName(), concentratorConnector.getDeviceAddress(), 8);
                concentratorConnector.disconnect();
                return;
            }

            stopMonitoringOxygen(status);

        } catch (Exception e) {
            Log.e(TAG, "saveDeviceData ERROR: " + e.getMessage());
        }
    }

    /**
     * 血氧仪断开而制氧机仍连接且未开机时，结束本次记录
     */
    private void updateDisConnect(String deviceName) {
        // The record is saved when the concentrator has a nonzero sample, or when SpO2 and pulse
        // both have nonzero samples; && binds tighter than ||. The health warning needs the
        // oximeter data, and without enough data everything is discarded.
        timeText.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getDrawable(R.mipmap.time_ic_timing_d), null, null, null);
        statusText.setText(deviceName + getResources().getString(R.string.oxygen_off_line));
        statusText.setVisibility(0);
        heartImage.clearAnimation();
        resetTimer();
        if (!o2Samples.isEmpty() && !validO2Samples.isEmpty() || !spo2Samples.isEmpty() && !validSpo2Samples.isEmpty() && !pulseSamples.isEmpty() && !validPulseSamples.isEmpty()) {
            if (!validSpo2Samples.isEmpty() && !validPulseSamples.isEmpty()) {
                showHealthWarning();
            }
            saveRecord();
        } else {
            hostActivity.dismissLoading();
            // 数据不足，清空本次记录
            clearRecord();
        }
    }


    public final void startMonitoring() {
        try {
            // Starting needs isMonitor plus either a live oximeter link or a ready concentrator
            // whose latest status has the power flag; && binds tighter than ||. Because
            // handleStatusData calls this before storing the new status, a concentrator on its own
            // starts the record on its second powered packet. A new run clears earlier samples and
            // charts, starts the timer and takes a fresh recordId; otherwise the offline state is
            // shown.
            if (hostActivity.isMonitor && (pulseOximeterConnector.isLinkAlive() || concentratorConnector.isServiceReady() && latestDeviceStatus != null && latestDeviceStatus.hasFlag(0))) {
                if (!recordTimer.isRunning()) {
                    clearRecord();
                    heartAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_heart_big);
                    recordTimer.start();
                    recordId = TimeFormatUtils.formatDateTime();
                }
                timeText.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getDrawable(R.mipmap.time_ic_timing), null, null, null);
            } else {
                timeText.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getDrawable(R.mipmap.time_ic_timing_d), null, null, null);
                noDataView.setVisibility(View.VISIBLE);
                waveformView.clearWave();
                statusText.setVisibility(0);
                statusText.setText(getResources().getString(R.string.oxygen_off_line));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hides the health text unless the host is finishing.
     */
    public void hideHealthStatus() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            healthStatusText.setVisibility(8);
        }
    }

    /**
     * 根据异常计数显示健康提示并播放语音
     */
    public void showHealthWarning() {
        // Picks one message by priority, each case needing more than 10 counted seconds: low SpO2
        // with low pulse, low SpO2 with high pulse, low SpO2, high pulse, low pulse, and healthy
        // otherwise. Example: lowSpo2Count 12, highPulseCount 15 and lowPulseCount 3 give the
        // second case. The audio table entry is a string resource id whose text is passed to
        // audioPlayer.play.
        if (hostActivity != null && isAdded()) {
            healthStatusText.setVisibility(0);
            hideHealthStatus();
            int voiceRes;
            if (lowSpo2Count > 10 && lowPulseCount > 10) {
                healthStatusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
                healthStatusText.setText(getString(R.string.oxygen_heart_low_ox_low));
                voiceRes = PregnancyTables.oxygenAudioIds[6];
            } else if (lowSpo2Count > 10 && highPulseCount > 10) {
                healthStatusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
                healthStatusText.setText(getString(R.string.oxygen_heart_high_ox_low));
                voiceRes = PregnancyTables.oxygenAudioIds[7];
            } else if (lowSpo2Count > 10) {
                healthStatusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
                healthStatusText.setText(getString(R.string.oxygen_ox_low));
                voiceRes = PregnancyTables.oxygenAudioIds[3];
            } else if (highPulseCount > 10) {
                healthStatusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
                healthStatusText.setText(getString(R.string.oxygen_heart_high));
                voiceRes = PregnancyTables.oxygenAudioIds[1];
            } else if (lowPulseCount > 10) {
                healthStatusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
                healthStatusText.setText(getString(R.string.oxygen_heart_low));
                voiceRes = PregnancyTables.oxygenAudioIds[0];
            } else {
                healthStatusText.setTextColor(getResources().getColor(R.color.text_0DA462));
                healthStatusText.setText(getString(R.string.oxygen_healthy));
                voiceRes = PregnancyTables.oxygenAudioIds[2];
            }
            audioPlayer.play(getString(voiceRes));
        }
    }

    /**
     * 停止监测数据
     *
     * @param deviceStatus
     */
    public void stopMonitoringOxygen(int deviceStatus) {
        // The flag is cleared first, so later calls do nothing until a data packet sets isMonitor
        // again, and status 8 also closes both links. The record is dropped only when both the
        // oximeter lists and the concentrator lists lack nonzero data; otherwise it is saved, with
        // the health warning shown only when SpO2 and pulse have nonzero samples.
        if (hostActivity.isMonitor) {
            hostActivity.isMonitor = false;
            resetTimer();
            if (deviceStatus == 8) {
                updateDeviceState(pulseOximeterConnector.getDeviceName(), pulseOximeterConnector.getDeviceAddress(), 8);
                updateDeviceState(concentratorConnector.getDeviceName(), concentratorConnector.getDeviceAddress(), 8);
                pulseOximeterConnector.reset();
                concentratorConnector.disconnect();
            }
            timeText.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getDrawable(R.mipmap.time_ic_timing_d), null, null, null);
            statusText.setText(getResources().getString(R.string.oxygen_off_line));
            statusText.setVisibility(0);
            heartImage.clearAnimation();
            if (spo2Samples.isEmpty() || validSpo2Samples.isEmpty() || pulseSamples.isEmpty() || validPulseSamples.isEmpty()) {
                if (o2Samples.isEmpty() || validO2Samples.isEmpty()) {
                    // 数据不足，不保存记录
                    hostActivity.dismissLoading();
                    clearRecord();
                    return;
                }
            }
            if (!validSpo2Samples.isEmpty() && !validPulseSamples.isEmpty()) {
                showHealthWarning();
            }
            saveRecord();

        }
    }

    /**
     * isSaving is set before the empty check, and the finally block resets it on every exit,
     * including that early return.
     */
    public void saveRecord() {
        try {
            if (!isAdded() || isSaving) {
                return;
            }
            isSaving = true;

            if (o2Samples.isEmpty() && spo2Samples.isEmpty()) {
                return;
            }

            // Maxima are taken from all samples, zeros included; minima come from the nonzero
            // lists, or are 0 when those lists are empty.
            int maxSpo2 = spo2Samples.isEmpty() ? 0 : Collections.max(spo2Samples);
            int minSpo2 = validSpo2Samples.isEmpty() ? 0 : Collections.min(validSpo2Samples);
            int statusFlag = 0;
            int maxO2Con = o2Samples.isEmpty() ? 0 : Collections.max(o2Samples);
            int minO2Con = validO2Samples.isEmpty() ? 0 : Collections.min(validO2Samples);

            int sumO2Con = 0;
            for (int i = 0; i < o2Samples.size(); i++) {
                sumO2Con += o2Samples.get(i);
            }

            // Each average divides the sum over all seconds by the count of nonzero seconds, so
            // zeros neither add to the sum nor count: [0, 96, 98] gives 194 / 2 = 97 with integer
            // division. A zero sum leaves the average at 0.
            int avgO2Con = sumO2Con;
            if (avgO2Con > 0 && !validO2Samples.isEmpty()) {
                avgO2Con = sumO2Con / validO2Samples.size();
            }

            int maxPulse = pulseSamples.isEmpty() ? 0 : Collections.max(pulseSamples);
            int minPulse = validPulseSamples.isEmpty() ? 0 : Collections.min(validPulseSamples);
            int sumSpo2 = 0;
            int sumPulse = 0;
            for (int i = 0; i < spo2Samples.size(); i++) {
                sumSpo2 += spo2Samples.get(i);
                // sampleOneSecond appends to spo2Samples and pulseSamples together, so the same
                // index is valid in both.
                sumPulse += pulseSamples.get(i);
            }
            int avgSpo2 = sumSpo2;
            if (avgSpo2 > 0 && !validSpo2Samples.isEmpty()) {
                avgSpo2 = sumSpo2 / validSpo2Samples.size();
            }
            int avgPulse = sumPulse;
            if (avgPulse > 0 && !validPulseSamples.isEmpty()) {
                avgPulse = sumPulse / validPulseSamples.size();
            }

            // The saved duration is the longer of the two per-second lists; secondPulseTime is the
            // number of seconds with a nonzero concentrator value.
            int recordTime = Math.max(spo2Samples.size(), o2Samples.size());
            int secondPulseTime = validO2Samples.size();
            // 取最后一条有效设备状态的第 7 位
            if (deviceStatusLog != null && !deviceStatusLog.isEmpty()) {
                // Walks deviceStatusLog from newest to oldest and stops at the first entry whose
                // third field is not "10", decoding that field from hex and taking bit 7 as
                // statusFlag. Example: "<model>#<name>#81" decodes to 0x81, which has bit 7 set,
                // so statusFlag is 1; "<model>##10" is skipped. A malformed entry sets statusFlag
                // to 0.
                try {
                    for (int i = 0; i < deviceStatusLog.size(); i++) {
                        String[] parts = deviceStatusLog.get(deviceStatusLog.size() - 1 - i).split("#");
                        if (!parts[2].equals("10")) {
                            byte statusByte = DateUtil.hexToBytes(parts[2])[0];
                            boolean secondStatu = isBitSet(statusByte, 7);
                            statusFlag = !secondStatu ? 0 : 1;
                            break;
                        }
                    }
                } catch (Exception parseError) {
                    statusFlag = 0;
                }
            }

            final int maxSecondPulse = secondPulseSamples.isEmpty() ? 0 : Collections.max(secondPulseSamples);
            final int minSecondPulse = validSecondPulseSamples.isEmpty() ? 0 : Collections.min(validSecondPulseSamples);
            int sumSecondPulse = 0;
            for (int i = 0; i < secondPulseSamples.size(); i++) {
                sumSecondPulse += secondPulseSamples.get(i);
            }
            int avgSecondPulse = sumSecondPulse;
            if (avgSecondPulse > 0 && !validSecondPulseSamples.isEmpty()) {
                avgSecondPulse = sumSecondPulse / validSecondPulseSamples.size();
            }

            // Files are written to dataDir/pulse/<prefix>_<recordId>.json. pulse_ receives the
            // waveform points, heart_ the pulse rates, oxyge_ SpO2, pi_ the perfusion index
            // values, strength_ the signal strength and oxygenDeviceStatus_ the oximeter
            // model#name strings.
            String pulsePath = dataDir + File.separator + "pulse" + File.separator + "pulse_" + recordId + ".json";
            String heartPath = dataDir + File.separator + "pulse" + File.separator + "heart_" + recordId + ".json";
            String oxygenPath = dataDir + File.separator + "pulse" + File.separator + "oxyge_" + recordId + ".json";
            String piPath = dataDir + File.separator + "pulse" + File.separator + "pi_" + recordId + ".json";
            String strengthPath = dataDir + File.separator + "pulse" + File.separator + "strength_" + recordId + ".json";
            String deviceStatusPath = dataDir + File.separator + "pulse" + File.separator + "oxygenDeviceStatus_" + recordId + ".json";

            DateUtil.writeFile(pulsePath, jsonWriter.toJson(piSamples));
            DateUtil.writeFile(heartPath, jsonWriter.toJson(pulseSamples));
            DateUtil.writeFile(oxygenPath, jsonWriter.toJson(spo2Samples));
            DateUtil.writeFile(piPath, jsonWriter.toJson(concentrationSamples));
            DateUtil.writeFile(strengthPath, jsonWriter.toJson(strengthSamples));
            DateUtil.writeFile(deviceStatusPath, jsonWriter.toJson(deviceStatusSamples));


            // Concentrator files: o2Concentration_ receives o2Samples, o2L_ secondPulseSamples,
            // o2DJS_ the channel strings and o2DeviceStatus_ deviceStatusLog.
            String strengthO2ConPath = dataDir + File.separator + "pulse" + File.separator + "o2Concentration_" + recordId + ".json";
            String o2LPath = dataDir + File.separator + "pulse" + File.separator + "o2L_" + recordId + ".json";
            String secondPulsePath = dataDir + File.separator + "pulse" + File.separator + "o2DJS_" + recordId + ".json";
            String o2DeviceStatusPath = dataDir + File.separator + "pulse" + File.separator + "o2DeviceStatus_" + recordId + ".json";

            DateUtil.writeFile(strengthO2ConPath, jsonWriter.toJson(o2Samples));
            DateUtil.writeFile(o2LPath, jsonWriter.toJson(secondPulseSamples));
            DateUtil.writeFile(secondPulsePath, jsonWriter.toJson(o2DjsStatusList));
            DateUtil.writeFile(o2DeviceStatusPath, jsonWriter.toJson(deviceStatusLog));

            // The argument order must match the MinoTixData constructor. The paths are passed in a
            // different order from the one the files were written in, and one slot receives an
            // empty string.
            MinoTixData record = new MinoTixData(UserSession.getInstance().getUid(), maxSpo2, avgSpo2, minSpo2, maxPulse, avgPulse, minPulse,
                    DateUtil.parseTime(recordId), recordTimer.formatHms(recordTime),
                    heartPath, oxygenPath, piPath, pulsePath, strengthPath, lowSpo2Count, highPulseCount, lowPulseCount, statusFlag,
                    secondPulseTime, maxO2Con, minO2Con, avgO2Con, maxSecondPulse, minSecondPulse, avgSecondPulse, strengthO2ConPath, o2LPath,
                    "", secondPulsePath, o2DeviceStatusPath, deviceStatusPath);

            long insertId = oxygenDataDao.insert(record);
            // An id of -1 counts as failure. On success, and only while the host is not finishing,
            // the counters and latestDeviceStatus are reset, a new recordId is taken, history is
            // refreshed and the lists are cleared; if the host is finishing, the lists stay as
            // they are.
            if (insertId != -1) {
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    recordId = TimeFormatUtils.formatDateTime();
                    lowSpo2Count = 0;
                    highPulseCount = 0;
                    lowPulseCount = 0;
                    latestDeviceStatus = null;
                    hostActivity.refreshHistory();
                    clearRecord();
                    app.ui.toast.ToastUtil.show(getString(R.string.oxygen_saved_successfully));
                }
            } else {
                app.ui.toast.ToastUtil.show(getString(R.string.oxygen_saved_failed));
            }
        } catch (Exception ex) {
            app.ui.toast.ToastUtil.show(getString(R.string.oxygen_saved_failed));
        } finally {
            isSaving = false;
        }
    }

    /**
     * Example: the status byte 0x81 becomes the int -127 (0xFFFFFF81) after sign extension; masked
     * with 1 << 7 = 0x80 it is nonzero, so bit 7 reports set. Positions 0 to 7 address the byte
     * itself.
     */
    public final boolean isBitSet(byte flags, int bitPosition) {
        return (flags & (1 << bitPosition)) != 0;
    }

    /**
     * Empties both charts by replacing their data with fresh datasets, clears every sample list
     * and the waveform window, drops latestDeviceStatus and stops the timer, so the next
     * startMonitoring begins from zero.
     */
    public final void clearRecord() {
        if (oxygenChart.getLineData() != null)
            oxygenChart.getLineData().clearValues();
        if (pulseChart.getLineData() != null)
            pulseChart.getLineData().clearValues();
        initChartData(oxygenChart);
        initChartData(pulseChart);
        validPulseSamples.clear();
        spo2Samples.clear();
        pulseSamples.clear();
        piSamples.clear();
        strengthSamples.clear();
        concentrationSamples.clear();
        validSpo2Samples.clear();
        recentWaveData.clear();
        waveformView.clearWave();

        o2Samples.clear();
        validO2Samples.clear();
        secondPulseSamples.clear();
        validSecondPulseSamples.clear();
        pendingStatusList.clear();
        o2DjsStatusList.clear();
        deviceStatusLog.clear();
        deviceStatusSamples.clear();
        latestDeviceStatus = null;
        resetTimer();

    }

    /**
     * Writes "oxName#oxMac#concName#concMac" when both links are up. With only the oximeter up, a
     * stored four-field value keeps its concentrator half; otherwise only "oxName#oxMac" is
     * stored. With only the concentrator up, a four-field value keeps its oximeter half; otherwise
     * "concName#concMac" alone is stored. With neither link up, the preference is left unchanged.
     * Example: stored "A#m1#B#m2" with oximeter C at m3 alone gives "C#m3#B#m2".
     */
    public final void saveDeviceBinding() {
        try {
            if (concentratorConnector.isServiceReady() && pulseOximeterConnector.isLinkAlive()) {
                ConfigPrefs.putString(hostActivity, "Device_binding", pulseOximeterConnector.getDeviceName() + "#" + pulseOximeterConnector.getDeviceAddress() + "#" + concentratorConnector.getDeviceName() + "#" + concentratorConnector.getDeviceAddress());
                return;
            } else if (pulseOximeterConnector.isLinkAlive() && !concentratorConnector.isServiceReady()) {
                String storedBinding = ConfigPrefs.getStringWithDefault(hostActivity, "Device_binding", "");
                String[] deviceInfo = storedBinding.split("#");
                if (deviceInfo.length >= 4) {
                    ConfigPrefs.putString(hostActivity, "Device_binding",
                            pulseOximeterConnector.getDeviceName() + "#" + pulseOximeterConnector.getDeviceAddress() + "#" + deviceInfo[2] + "#" + deviceInfo[3]);
                    return;
                }
                ConfigPrefs.putString(hostActivity, "Device_binding", pulseOximeterConnector.getDeviceName() + "#" + pulseOximeterConnector.getDeviceAddress());
                return;
            } else {
                if (!concentratorConnector.isServiceReady() || pulseOximeterConnector.isLinkAlive()) {
                    return;
                }
                String storedBinding = ConfigPrefs.getStringWithDefault(hostActivity, "Device_binding", "");
                String[] deviceInfo = storedBinding.split("#");
                if (deviceInfo.length >= 4) {
                    ConfigPrefs.putString(hostActivity, "Device_binding",
                            deviceInfo[0] + "#" + deviceInfo[1] + "#" + concentratorConnector.getDeviceName() + "#" + concentratorConnector.getDeviceAddress());
                    return;
                }
                ConfigPrefs.putString(hostActivity, "Device_binding", concentratorConnector.getDeviceName() + "#" + concentratorConnector.getDeviceAddress());
            }
        } catch (Exception e) {
            Log.e(TAG, "DEVICE_BINDING ERROR: " + e.getMessage());
        }
    }


    public final void resetTimer() {
        // The label is reset only while the host is alive and isAdded() holds. The timer stops in every
        // case.
        recordTimer.stop();
        heartImage.clearAnimation();
        if (!hostActivity.isFinishing()) {
            if (isAdded()) {
                timeText.setText(getString(R.string.oxygen_time_Long) + "00:00");
            }
        }
    }


    public final void initChartData(LineChart targetChart) {
        ArrayList<Entry> entryList = new ArrayList<>();
        LineDataSet dataSet = new LineDataSet(entryList, "");
        dataSet.setLineWidth(1.5f);
        dataSet.setColor(Color.parseColor("#34CE8E"));
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawFilled(true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);  // 形状为矩形
        gradientDrawable.setColors(new int[]{Color.parseColor("#8034ce8e"), Color.parseColor("#00ffffff")});  // 渐变色
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);//线性渐变
        dataSet.setFillDrawable(gradientDrawable);
        targetChart.setData(new LineData(dataSet));
        targetChart.invalidate();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout and bangtouView are set up here. dataDir uses the app-specific external
        // files folder on API 30 and later and the shared external storage root before that, with
        // "accurate/json" appended.
        rootView = inflater.inflate(R.layout.fragment_baby_made_o2_monitor, container, false);
        bangtouView = (OxygenBangtouView) rootView.findViewById(R.id.iv_anim);
        String baseDir;
        if (Build.VERSION.SDK_INT >= 30) {
            baseDir = hostActivity.getExternalFilesDir(null).getPath();
        } else {
            baseDir = String.valueOf(Environment.getExternalStorageDirectory());
        }
        dataDir = baseDir + File.separator + "accurate" + File.separator + "json";
        return rootView;
    }


    /**
     * A click toggles the sound first, and the icon then reflects the resulting muted state;
     * calling with false only syncs the icon.
     */
    public void updateVoiceIcon(boolean isClickEvent) {
        if (isClickEvent) {
            audioPlayer.toggleSound();
        }
        voiceImage.setImageResource(audioPlayer.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
    }


    /**
     * Called with the same value as both min and max. SpO2 mode (i == 1) always rebuilds the axis:
     * below 40 gives 10–100, below 70 gives 40–100, and anything else gives 70–100, so 65 followed
     * by 95 moves the range from 40–100 to 70–100. Pulse mode (i == 2) keeps the current range
     * unless the value is under 60 or over 180, which widens it to 20–260; this method never
     * narrows it again. Any other mode changes nothing.
     */
    public final void updateAxisRange(LineChart lineChart, int min, int max, int v, int i) {
        int yAxisMin = (int) lineChart.getAxisLeft().getAxisMinimum();
        int yAxisMax = (int) lineChart.getAxisLeft().getAxisMaximum();
        if (i == 1) {
            if (min < 40) {
                yAxisMin = 10;
            } else if (min < 70) {
                yAxisMin = 40;
            } else {
                yAxisMin = 70;
            }
            setAxisRange(lineChart, yAxisMin, 100, v);
        } else if (i == 2) {
            if (min < 60 || max > 180) {
                yAxisMax = 260;
                yAxisMin = 20;
            }
            setAxisRange(lineChart, yAxisMin, yAxisMax, v);
        }
    }


    /**
     * Non-positive values are skipped. The x-axis maximum stays at 910 until x reaches 900 and is
     * then x + 10, with the view scrolled to x - 900. With the 900-point visible range from
     * setupChart, x = 1000 sets the maximum to 1010 and shows 100 to 1000.
     */
    public final void addChartPoint(LineChart targetChart, int xValue, int yData) {
        if (yData <= 0) {
            return;
        }
        LineData dataSet = targetChart.getData();
        Entry newEntry = new Entry(xValue, yData);
        dataSet.addEntry(newEntry, 0);
        dataSet.notifyDataChanged();
        targetChart.notifyDataSetChanged();
        if (newEntry.getX() >= 900) {
            targetChart.getXAxis().setAxisMaximum(newEntry.getX() + 10f);
        } else {
            targetChart.getXAxis().setAxisMaximum(910f);
        }
        targetChart.invalidate();
        if (newEntry.getX() >= 900) {
            targetChart.moveViewToX((newEntry.getX() - 900f));
        } else {
            targetChart.moveViewToX(0f);
        }

    }


    /**
     * 设置图表左侧 Y 轴的区间范围
     *
     * @param lineChart 目标图表
     * @param min       最小值
     * @param max       最大值
     * @param v         标签数量
     */
    public final void setAxisRange(LineChart lineChart, int min, int max, int v) {
        // Dashed grid with dash and gap lengths of 10. setLabelCount with force true places
        // exactly v labels spread evenly between min and max.
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10, 10, 0);
        leftAxis.setAxisMinimum(min);
        leftAxis.setAxisMaximum(max);
        leftAxis.setLabelCount(v, true);
        leftAxis.setDrawZeroLine(false);
    }

    /**
     * 配置单个图表的基本属性
     */
    public final void setupChart(LineChart targetChart, int min, int max, int v) {
        // Fixes the visible x range at 900 points, with zoom disabled and drag enabled, and hides
        // the right axis, the x axis, the legend and the description. It finishes by installing an
        // empty dataset, so addChartPoint has a dataset 0 to append to.
        targetChart.setScaleEnabled(false);
        targetChart.setPinchZoom(false);
        targetChart.setDragEnabled(true);
        targetChart.getAxisRight().setEnabled(false);
        targetChart.setHardwareAccelerationEnabled(true);
        targetChart.animateX(0);
        targetChart.animateY(0);

        Description desc = new Description();
        desc.setEnabled(false);
        targetChart.setDescription(desc);
        targetChart.getLegend().setEnabled(false);
        XAxis xAxis = targetChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(910f);
        setAxisRange(targetChart, min, max, v);
        targetChart.setVisibleXRangeMinimum(900);
        targetChart.setVisibleXRangeMaximum(900);
        initChartData(targetChart);
    }


    /**
     * 监听经典蓝牙扫描结果与蓝牙开关状态
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {

        /**
         * Classic discovery results take the same path as LE results. An adapter turning off calls
         * onError(8, "", ""), which then takes its Bluetooth-off branch and resets both devices.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.device.action.FOUND".equals(action)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (device != null) {
                    handleScannedDevice(BabyMadeO2MonitorFragment.this, device);
                }
            } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    Log.e("BlueBroadCastRecever", "蓝牙状态开关：" + bluetoothAdapter.isEnabled());
                } else if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    Log.e("BlueBroadCastRecever", "蓝牙状态开关：" + bluetoothAdapter.isEnabled());
                    onError(8, "", "");
                }
            }
        }
    }


}
