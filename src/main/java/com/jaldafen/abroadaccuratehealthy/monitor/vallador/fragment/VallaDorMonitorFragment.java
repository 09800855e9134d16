/*
 * Runs the live pulse-oximeter screen and pulls stored sleep records from a Bluetooth device.
 * Classic discovery and LE scanning both feed handleDeviceFound, which connects to the previously
 * bound device or lists it for the user, while two one-second Handler tasks poll link state, stale
 * data and alarm limits and speak warnings through TtsManager. Every incoming frame goes to
 * onPacketReceived, which updates the live readouts and charts for live frames and, for sync
 * frames, fills the sample lists, the bucket counters and the 136-byte record buffer. A sync goes
 * setSyncLoading, a count reply, one request per record, chunks, a terminator, parseSyncBuffer,
 * then saveSleepRecord, which stores and acknowledges the record and asks for the next until
 * dataPacketNum reaches totalDataSize. The counters, lists and packet indexes are shared state
 * across these steps, so clearSyncBuffers must run between records.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.mtjsoft.www.shapeview.ShapeTextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperVallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.VallaDorMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.serice.UploadVallaDorService;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighScrollLineView;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenScrollLineView;
import com.jaldafen.audioplay.AudioPlay;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.ConventionDiolog;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.ble.BluetoothLeService;
import com.jaldafen.utils.diolog.CurrencyDialog;
import com.jaldafen.utils.diolog.LoadingColorDialog;
import com.jaldafen.view.OxygenBangtouView;

import app.session.UserSession;
import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.core.CountingTimer;
import app.monitor.sleep.net.SleepApi;
import app.monitor.vallador.history.listener.ConfirmDialogListener;
import app.monitor.vallador.history.listener.ResponseLogCallback;
import e.a.c.l.time.TimeFormatUtils;
import app.pregnancy.data.TtsManager;
import app.ble.model.PacketBuffer;
import app.ble.model.WaveformEntity;
import app.net.subscriber.HttpClientManager;
import app.ui.toast.ToastUtil;

import common.util.DateUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class VallaDorMonitorFragment extends Fragment implements CurrencyDialog.CurrencyDialogListener {
    public static final int DEFAULT_FLAG;
    public View imageClear;
    public String sessionTag;
    public String basePath;
    public String dataDir;
    /**
     * Set true by a wave frame whose sensor state is 1 and false by any other wave frame; while
     * true, live frames show "--" and zero out SpO2, pulse and PI, and the status poller may speak
     * a connection warning.
     */
    public volatile boolean isLeave;
    public AudioPlay audioPlay;
    public SleepApi sleepApi;
    public LoadingColorDialog loadingDialog;
    public BluetoothStateReceiver bluetoothReceiver;
    public CurrencyDialog deleteDialog;
    public OxygenBangtouView oxygenBangtouView;
    public View root;
    public OximeterBleManager oxygenBleManager;
    public WareformView waveformView;
    public CurrencyDialog mDisconnectDialog;
    public VallaDorMainActivity mainActivity;
    public DaoHelperVallaDorData sleepDataDao;
    public BluetoothAdapter mBluetoothAdapter;
    public ConventionDiolog mAlertDialog;
    /**
     * SpO2 bucket counters for the record being synced: below 80, 80 to 84, 85 to 89 and 90 to 94,
     * with countl95 holding 95 and up; filled by sub-type 1 sync frames and zeroed by
     * clearSyncBuffers.
     */
    public int countBelow80;
    public int countl80;
    public int countl85;
    public int countl90;
    public ConstraintLayout deviceListLayout;
    public ImageView statusImage;
    /**
     * Pulse bucket counters for the record being synced: above 140 and below 120, with
     * pulseNormalCount counting 120 to 140 inclusive.
     */
    public int pulseHighCount;
    public TextView hintContent;
    public int pulseLowCount;
    public ShapeTextView actionButton;
    public TextView deviceName;
    /**
     * This and the other record summary fields (durationSeconds1, counts1 to counts10, rateData,
     * durationSecondsIndex) are read from fixed offsets of dataItemBuffer by parseSyncBuffer and
     * passed into VallaDorData by saveSleepRecord; only pulseData1 and durationSeconds1 are
     * divided by 10 on the way, so 725 becomes 72.5.
     */
    public int pulseData1;
    public TextView piText;
    public int durationSeconds1;
    public TextView timeText;
    public int counts2;
    public TextView spo2Text;
    public int counts1;
    public TextView pulseText;
    public int rateData;
    public TextView statusInfo;
    public int counts3;
    public TextView spo2RangeText;
    public int counts4;
    public TextView pulseRangeText;
    public int counts5;
    public ImageView iconView;
    public int counts6;
    /**
     * Started in updateConnectionState and stopped in updateDisConneDeviceUi; its formatHms also
     * turns second counts into the duration text for both the live timer and saved records.
     */
    public CountingTimer countingTimer;
    public int counts10;
    public Animation anim;
    public int counts9;
    public ImageView heartImage;
    public int durationSecondsIndex;
    public ImageView signalImage;
    public int counts7;
    public ImageView bluetoothStateImage;
    public int counts8;
    public HighScrollLineView pulseLineView;
    public HighChart highChart;
    public ZenleRenChart zenleRenChart;
    public ZenleRenScrollLineView oxygenLineView;
    /**
     * When true, the first matching device stops the scan instead of being connected or offered.
     */
    public boolean autoStopScan = false;
    /**
     * Keyed by device address; handleDeviceFound ignores any device already present, and startScan
     * clears it whenever it begins a new scan.
     */
    public final ConcurrentHashMap<String, BluetoothDevice> foundDevices = new ConcurrentHashMap<>();
    /**
     * Elapsed-realtime stamp of the last accepted scan result; results arriving within 200 ms of
     * it are dropped, not queued.
     */
    public long lastScanTime = 0L;
    /**
     * Reset to 0 on resume while unlinked; the first matching device after that is connected
     * directly and later ones are only listed.
     */
    public int connectCount = 0;
    /**
     * These three count synced pulse and SpO2 samples outside the limits: SpO2 below 90, pulse
     * above pulseHighThreshold and pulse below pulseLowThreshold.
     */
    public int spo2LowCount = 0;
    public int pulseAboveMaxCount = 0;
    public int pulseBelowMinCount = 0;
    /**
     * pulseLowThreshold and pulseHighThreshold split synced pulse samples into the below-min and
     * above-max counts; with the defaults 120 and 140 these match the fixed high and low buckets.
     */
    public int pulseBaseline = 100;
    public int pulseLowThreshold = 120;
    public int pulseHighThreshold = 140;
    public int pulseUpperLimit = 200;
    /**
     * Latest live SpO2 and pulse from live frames, 0 when the device sends its invalid markers or
     * the sensor is off; the status poller reads them for voice alarms.
     */
    public int currentData = 0;
    public int pulseData = 0;
    /**
     * One entry per synced sample, zeros included for invalid readings, so positions stay aligned;
     * saveSleepRecord writes both lists to JSON files.
     */
    public List<Integer> oxyData = new ArrayList<>();
    public List<Integer> heartRateValues = new ArrayList<>();
    public List<Float> alDataList = new ArrayList<>();
    public List<Integer> waveValues = new ArrayList<>();
    public List<Integer> motionValues = new ArrayList<>();
    /**
     * Only in-range synced samples, without the zero placeholders kept in oxyData and
     * heartRateValues.
     */
    public List<Integer> validSpo2Values = new ArrayList<>();
    public List<Integer> validPulseValues = new ArrayList<>();
    public Gson gson = new Gson();
    /**
     * Rolling window of wave samples for WareformView, trimmed from the head once it exceeds 200
     * entries.
     */
    public LinkedList<WaveformEntity> waveformEntities = new LinkedList<>();
    public DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    public int countl95 = 0;
    public int pulseNormalCount = 0;
    /**
     * Posture codes for the current record, each stored byte minus one, saved as JSON with the
     * record.
     */
    public List<Integer> sleepPosture = new ArrayList<>();
    /**
     * UTC seconds of the last parsed record; startTimeSec also lets parseSyncBuffer skip a record
     * whose start equals the previous one.
     */
    public long startTimeSec = 0L;
    public long endTimeSec = 0L;
    public int typeIndex = 1;
    /**
     * Elapsed-realtime stamps that space voice alarms and connection warnings at least 30 seconds
     * apart; both pollers read and write them.
     */
    public volatile long lastAlarmTime = 0L;
    public volatile long lastWarnTime = 0L;
    /**
     * Limits connection warnings to three; a wave frame with the sensor on sets it back to 0 and
     * clears lastWarnTime.
     */
    public AtomicInteger warnCount = new AtomicInteger(0);
    /**
     * Keeps the bind request to one per fragment instance once a matching device is linked.
     */
    public boolean bindRequested = false;
    /**
     * Elapsed-realtime stamp of the last received frame of any type, used by the stale-data
     * poller.
     */
    public long mLastDataTimeMs = 0L;
    /**
     * Main-looper handler used only to post the two poller tasks; its handleMessage adds nothing
     * to the base class.
     */
    public final Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Guards against registering bluetoothReceiver twice and lets onDestroy unregister it exactly
     * once.
     */
    public boolean receiverRegistered = false;
    /**
     * LE scan results go through the same handleDeviceFound path as classic discovery results from
     * bluetoothReceiver.
     */
    public final BluetoothAdapter.LeScanCallback bluetoothFindDeviceCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            if (bluetoothDevice != null) {
                VallaDorMonitorFragment.handleDeviceFound(VallaDorMonitorFragment.this, bluetoothDevice);
            }
        }
    };
    // Clears the live values once no packet has arrived for three seconds.
    public final Runnable checkServeringPollerTask = new Runnable() {
        @Override
        public void run() {
            VallaDorMonitorFragment fragment = VallaDorMonitorFragment.this;
            // Fires only after more than 3000 ms without a frame; for example a last frame 3.5 s
            // ago blanks the readouts, while one 2 s ago leaves them alone.
            if (SystemClock.elapsedRealtime() - fragment.mLastDataTimeMs > 3000L) {
                // A spoken warning needs all of: the activity in monitoring state, 30 s since the
                // last warning, fewer than three warnings so far and no audio already playing.
                if (fragment.mainActivity.isMonitor && SystemClock.elapsedRealtime() - fragment.lastWarnTime > 30000L
                        && fragment.warnCount.get() < 3 && !fragment.audioPlay.isPlaying()) {
                    fragment.lastWarnTime = SystemClock.elapsedRealtime();
                    fragment.warnCount.addAndGet(1);
                    // getInstance is called before reading the static tts field; speak with queue
                    // mode 0 flushes anything queued.
                    TtsManager.getInstance(fragment.getContext());
                    TextToSpeech tts = TtsManager.tts;
                    if (tts != null) {
                        if (tts.isSpeaking()) {
                            TtsManager.tts.stop();
                        }
                        TtsManager.tts.speak("连接异常，请检查设备", 0, null, null);
                    } else {
                        Log.w("TtsUtil", "TTS is not initialized yet.");
                    }
                }
                Dialog dialog = fragment.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                fragment.spo2Text.setText("--");
                fragment.pulseText.setText("--");
                fragment.piText.setText("--");
                fragment.spo2Text.setTextColor(fragment.mainActivity.getColor(R.color.text_198EFF));
                fragment.pulseText.setTextColor(fragment.mainActivity.getColor(R.color.text_198EFF));
            }
            // Removing before posting keeps a single pending copy, so an extra start never doubles
            // the one-second polling rate.
            fragment.myHandler.removeCallbacks(fragment.checkServeringPollerTask);
            fragment.myHandler.postDelayed(fragment.checkServeringPollerTask, 1000L);
        }
    };
    /**
     * Every second, derives the monitoring flag from the BLE link, stores the device status and
     * binding, requests a one-time server bind, updates the Bluetooth icon, and speaks sensor-off
     * warnings or limit alarms.
     */
    public final Runnable updateStatusPollerTask = new Runnable() {
        @Override
        public void run() {
            VallaDorMonitorFragment fragment = VallaDorMonitorFragment.this;
            VallaDorMainActivity activity = fragment.mainActivity;
            OximeterBleManager manager = fragment.oxygenBleManager;
            // The activity's isMonitor is recomputed from the link each second; the stored status
            // is 0 while linked and 8 otherwise.
            activity.isMonitor = manager != null && manager.isLinkAlive();
            ConfigPrefs.putInt(fragment.mainActivity, "Device_statu", fragment.mainActivity.isMonitor ? 0 : 8);
            if (!fragment.mainActivity.isMonitor) {
                fragment.updateDisConneDeviceUi();
            } else {
                // Stored as "name#address"; handleDeviceFound splits it on '#' to recognise the
                // same device on a later scan.
                ConfigPrefs.putString(fragment.mainActivity, "Device_binding",
                        fragment.oxygenBleManager.getDeviceName() + "#" + fragment.oxygenBleManager.getDeviceAddress());
                OximeterBleManager bleManager = fragment.oxygenBleManager;
                // Only device names containing the fixed model string trigger the bind call, and
                // bindRequested stops it repeating every second.
                if (bleManager != null && !fragment.bindRequested && bleManager.isLinkAlive()
                        && fragment.oxygenBleManager.getDeviceName().contains("WS10A")) {
                    fragment.bindRequested = true;
                    HttpClientManager.subscribeResult(fragment.sleepApi.bindDeviceWithMac("WATCH",
                            fragment.oxygenBleManager.getDeviceName(), fragment.oxygenBleManager.getDeviceAddress()),
                            "/rest/mobile/user/bindDeviceWithMac", new ResponseLogCallback(fragment));
                }
            }
            OximeterBleManager stateManager = fragment.oxygenBleManager;
            fragment.bluetoothStateImage.setImageResource(stateManager != null && stateManager.isLinkAlive()
                    ? R.mipmap.icon_bluetooth_connect2
                    : R.mipmap.icon_bluetooth_break2);
            // Rescheduled here, before the early return below, so dismissing the loading dialog on
            // a dropped link does not stop the polling.
            fragment.myHandler.removeCallbacks(fragment.updateStatusPollerTask);
            fragment.myHandler.postDelayed(fragment.updateStatusPollerTask, 1000L);
            Dialog dialog = fragment.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                OximeterBleManager linkManager = fragment.oxygenBleManager;
                if (linkManager != null && !linkManager.isLinkAlive()) {
                    fragment.loadingDialog.dismiss();
                    return;
                }
            }
            // The sensor-off warning follows the same 30 s spacing and three-warning limit as the
            // stale-data warning, sharing lastWarnTime and warnCount.
            boolean notPlaying = !fragment.audioPlay.isPlaying();
            if (fragment.isLeave && notPlaying && SystemClock.elapsedRealtime() - fragment.lastWarnTime > 30000L
                    && fragment.warnCount.get() < 3) {
                fragment.lastWarnTime = SystemClock.elapsedRealtime();
                fragment.warnCount.addAndGet(1);
                TtsManager.getInstance(fragment.getContext());
                TextToSpeech tts = TtsManager.tts;
                if (tts != null) {
                    if (tts.isSpeaking()) {
                        TtsManager.tts.stop();
                    }
                    TtsManager.tts.speak("连接异常，请检查设备", 0, null, null);
                } else {
                    Log.w("TtsUtil", "TTS is not initialized yet.");
                }
            }
            // Alarm bit 2 enables the pulse check and bit 1 the SpO2 check; with lowPr 50, highPr
            // 120, lowSpo 90 and both bits set, pulse 130 with SpO2 88 gives the combined message,
            // while zero readings never alarm.
            if (notPlaying && fragment.oxygenBleManager.isLinkAlive()
                    && SystemClock.elapsedRealtime() - fragment.lastAlarmTime > 30000L) {
                SleepSetInfo info = fragment.setInfo;
                if (info != null) {
                    String str = "";
                    if ((info.getIsAlarm() & 2) == 2) {
                        if (fragment.pulseData > 0 && (fragment.pulseData < fragment.setInfo.getLowPr()
                                || fragment.pulseData > fragment.setInfo.getHighPr())) {
                            str = "脉率值出现异常";
                        }
                    }
                    if ((fragment.setInfo.getIsAlarm() & 1) == 1) {
                        if (fragment.currentData > 0 && fragment.currentData < fragment.setInfo.getLowSpo()) {
                            if (TextUtils.isEmpty(str)) {
                                str = "血氧值出现异常";
                            } else {
                                str = "血氧和脉率值出现异常";
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(str)) {
                        // lastAlarmTime moves only when something is spoken, so a normal reading
                        // leaves the next alarm free to fire at once.
                        fragment.lastAlarmTime = SystemClock.elapsedRealtime();
                        TtsManager.getInstance(fragment.getContext());
                        TextToSpeech tts = TtsManager.tts;
                        if (tts != null) {
                            if (tts.isSpeaking()) {
                                TtsManager.tts.stop();
                            }
                            TtsManager.tts.speak(str, 0, null, null);
                        } else {
                            Log.w("TtsUtil", "TTS is not initialized yet.");
                        }
                    }
                }
            }
        }
    };
    /**
     * Device-reported monitoring time in seconds from the latest live frame.
     */
    public int monitorSeconds = 0;
    /**
     * totalDataSize is the number of records the device announced and dataPacketNum the index of
     * the record being requested; both return to 0 when a sync ends or fails.
     */
    public int totalDataSize = 0;
    public int dataPacketNum = 0;
    /**
     * Assembles one record from sub-type 2 chunks; dataOffset is the next write position, and a
     * chunk that would pass 136 bytes throws inside onPacketReceived and is dropped.
     */
    public byte[] dataItemBuffer = new byte[136];
    public int dataOffset = 0;
    /**
     * Device settings from the settings frame or from stored JSON; null until one of them arrives,
     * which disables range labels and alarms.
     */
    public SleepSetInfo setInfo = null;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Accepts at most one scan result per 200 ms, and only for a named device of model code 9
     * while the fragment is resumed, unlinked and has not already listed that address; a match
     * against the stored binding then connects or lists it.
     */
    public static void handleDeviceFound(VallaDorMonitorFragment fragment, BluetoothDevice bluetoothDevice) {
        if (SystemClock.elapsedRealtime() - fragment.lastScanTime >= 200L) {
            fragment.lastScanTime = SystemClock.elapsedRealtime();
            if (fragment.isResumed() && !TextUtils.isEmpty(bluetoothDevice.getName())
                    && PacketBuffer.getModelCode(bluetoothDevice.getName()) == 9
                    && !fragment.oxygenBleManager.isLinkAlive()
                    && !fragment.foundDevices.containsKey(bluetoothDevice.getAddress())) {
                if (fragment.autoStopScan) {
                    fragment.stopScan();
                } else {
                    try {
                        Log.e("---------->", "扫描到设备：" + bluetoothDevice.getName() + "  " + bluetoothDevice.getAddress());
                        // With the stored "name#address" form the split has two parts, so the else
                        // branch compares split[1] with the scanned address and uses bind type 1;
                        // a value without '#' throws and is swallowed.
                        String binding = ConfigPrefs.getString2(fragment.mainActivity, "Device_binding");
                        if (!TextUtils.isEmpty(binding)) {
                            String[] split = binding.split("#");
                            if (split.length >= 4 && (split[1].equals(bluetoothDevice.getAddress())
                                    || split[3].equals(bluetoothDevice.getAddress()))) {
                                fragment.showLastUsedDevice(bluetoothDevice, 2);
                            } else if (split[1].equals(bluetoothDevice.getAddress())) {
                                fragment.showLastUsedDevice(bluetoothDevice, 1);
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }

    /**
     * With the link down it only dismisses the dialog and shows a toast, sending nothing;
     * otherwise it shows or hides the sync dialog and then sends the sync command in both cases.
     */
    public final void setSyncLoading(boolean show) {
        OximeterBleManager oximeterBleManager = this.oxygenBleManager;
        if (oximeterBleManager != null && !oximeterBleManager.isLinkAlive()) {
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtil.show(getString(R.string.bluetooth_disconnect_tip));
            return;
        }
        if (show) {
            Dialog dialog2 = this.loadingDialog;
            // An already showing dialog is kept, so repeated calls never stack dialogs.
            if (dialog2 != null && dialog2.isShowing()) {
                return;
            }
            this.loadingDialog = LoadingColorDialog.create(getActivity());
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
            this.loadingDialog.messageView.setText(getString(R.string.sleep_watch_data_synchronization));
        } else {
            Dialog dialog3 = this.loadingDialog;
            if (dialog3 != null) {
                dialog3.dismiss();
            }
        }
        sendSyncCommand();
    }

    /**
     * Marks the activity as not monitoring before the added check, so even a detached fragment
     * updates the stored status; the UI reset and dialog need the fragment attached.
     */
    public void showDisconnectDialog() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Dialog dialog2 = this.mAlertDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        VallaDorMainActivity activity = this.mainActivity;
        activity.isMonitor = false;
        ConfigPrefs.putInt(activity, "Device_statu", 8);
        if (!isAdded() || isRemoving()) {
            return;
        }
        updateDisConneDeviceUi();
        Dialog dialog3 = this.mDisconnectDialog;
        if (dialog3 != null && dialog3.isShowing()) {
            return;
        }
        // One dialog instance is reused; it shows only the confirm button, and both buttons just
        // dismiss it.
        if (this.mDisconnectDialog == null) {
            this.mDisconnectDialog = new CurrencyDialog(getActivity(), 1);
        }
        CurrencyDialog disconnectDialog = this.mDisconnectDialog;
        disconnectDialog.listener = new CurrencyDialog.CurrencyDialogListener() {
            @Override
            public void onNegativeButtonClicked(View view) {
                VallaDorMonitorFragment.this.mDisconnectDialog.dismiss();
            }

            @Override
            public void onPositiveButtonClicked(View view) {
                VallaDorMonitorFragment.this.mDisconnectDialog.dismiss();
            }
        };
        disconnectDialog.show();
        CurrencyDialog shownDialog = this.mDisconnectDialog;
        shownDialog.setContent(getString(R.string.bluetooth_disconnect_tip));
        shownDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
        shownDialog.cancelButton.setVisibility(View.GONE);
        shownDialog.dividerView.setVisibility(View.GONE);
    }

    /**
     * Reads back the displayed text, so "97" adds 97 and "--" adds 0; each live frame therefore
     * adds one point to both scrolling charts.
     */
    public void updateDisplayValues() {
        if (!isAdded()) {
            return;
        }
        int spo2 = !this.spo2Text.getText().toString().equals("--")
                ? Integer.parseInt(this.spo2Text.getText().toString()) : 0;
        int pulse = !this.pulseText.getText().toString().equals("--")
                ? Integer.parseInt(this.pulseText.getText().toString()) : 0;
        this.pulseLineView.addPoint(pulse);
        this.oxygenLineView.addPoint(spo2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host activity must be VallaDorMainActivity, since the cast is unchecked and later
        // code uses its dataStore, fragmentHelper and isMonitor.
        this.mainActivity = (VallaDorMainActivity) getActivity();
        this.oxygenBleManager = OximeterBleManager.getInstance(this.mainActivity);
        this.sleepDataDao = new DaoHelperVallaDorData(this.mainActivity);
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The receiver listens for discovery, found-device and adapter-state actions plus the
        // app's own status action, on the activity's context.
        if (!this.receiverRegistered) {
            this.receiverRegistered = true;
            this.bluetoothReceiver = new BluetoothStateReceiver();
            Activity activity = this.mainActivity;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            intentFilter.addAction("android.bluetooth.device.action.FOUND");
            intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            intentFilter.addAction("bluetooth_status");
            activity.registerReceiver(this.bluetoothReceiver, intentFilter);
        }
        this.sleepApi = HttpClientManager.getInstance().create2(SleepApi.class);
        // The status poller first runs after 1 s and the stale-data poller after 3 s; each then
        // reposts itself every second until onDestroy clears the handler.
        this.myHandler.postDelayed(this.updateStatusPollerTask, 1000L);
        this.myHandler.postDelayed(this.checkServeringPollerTask, 3000L);
        this.mainActivity.isMonitor = this.oxygenBleManager.isLinkAlive();
    }

    /**
     * Resets the timer, icon, status text and elapsed time for a dropped link and restarts
     * scanning so the device can be found again.
     */
    public final void updateDisConneDeviceUi() {
        VallaDorMainActivity activity = this.mainActivity;
        activity.isMonitor = false;
        ConfigPrefs.putInt(activity, "Device_statu", 8);
        this.timeText.setCompoundDrawablesWithIntrinsicBounds(this.mainActivity.getDrawable(R.mipmap.time_ic_timing_d),
                null, null, null);
        this.statusInfo.setText(getResources().getString(R.string.oxygen_off_line));
        this.statusInfo.setVisibility(View.VISIBLE);
        this.heartImage.clearAnimation();
        this.countingTimer.stop();
        this.heartImage.clearAnimation();
        if (!this.mainActivity.isFinishing() && isAdded()) {
            this.timeText.setText(getString(R.string.oxygen_time_Long) + "00:00");
        }
        startScan();
    }

    /**
     * Saves only when both times are set and both sample lists are non-empty; otherwise it just
     * dismisses the loading dialog, so a record with no samples is skipped without an
     * acknowledgement.
     */
    public void saveSleepRecord() {
        if (this.startTimeSec > 0L && this.endTimeSec > 0L && !this.oxyData.isEmpty() && !this.heartRateValues.isEmpty()) {
            String separator = File.separator;
            // Both JSON files share sessionTag; the heart file is under basePath and the oxygen
            // file under dataDir, and the record keeps both paths.
            String heartPath = this.basePath + separator + "heartJsonPath" + separator + "heart_" + this.sessionTag + ".json";
            String oxygenPath = this.dataDir + separator + "heartJsonPath" + separator + "oxyge_" + this.sessionTag + ".json";
            DateUtil.writeFile(oxygenPath, this.gson.toJson(this.oxyData));
            DateUtil.writeFile(heartPath, this.gson.toJson(this.heartRateValues));
            // Duration is end minus start in seconds, so a record spanning 3725 s is passed to
            // formatHms as 3725.
            String strFormatDuration = this.countingTimer.formatHms((int) (this.endTimeSec - this.startTimeSec));
            String setInfoJson = ConfigPrefs.getString2(getActivity(), "SleepSetInfo");
            if (setInfoJson != null) {
                this.setInfo = (SleepSetInfo) this.gson.fromJson(setInfoJson, new TypeToken<SleepSetInfo>() {
                }.getType());
            }
            // The device name is the part of the stored binding before '#'.
            String deviceNameValue = ConfigPrefs.getString2(getActivity(), "Device_binding").split("#")[0];
            int uid = UserSession.getInstance().getUid();
            SleepSetInfo sleepSetInfo = this.setInfo;
            // Without stored settings the record falls back to user id 1.
            int userId = sleepSetInfo == null ? 1 : sleepSetInfo.getUserId();
            VallaDorData vallaDorData = new VallaDorData(deviceNameValue, uid, userId, this.typeIndex, this.counts2,
                    this.rateData, this.counts1, this.counts3, this.counts4, this.counts5, 1000L * this.startTimeSec,
                    strFormatDuration, heartPath, oxygenPath, this.pulseBelowMinCount, this.pulseAboveMaxCount,
                    this.spo2LowCount, this.pulseData1 / 10.0F, this.durationSeconds1 / 10.0F, this.countBelow80,
                    this.countl80, this.countl85, this.countl90, this.pulseHighCount, this.pulseLowCount,
                    this.pulseNormalCount, this.counts6, this.counts9, this.counts10, this.gson.toJson(this.sleepPosture),
                    this.durationSecondsIndex, this.counts7, this.counts8, this.countl95);
            // When counts3, counts4 and counts5 are all above 300 the record is not stored, but
            // the device still gets its completion command and the sync moves on to the next
            // record.
            if (this.counts3 > 300 && this.counts4 > 300 && this.counts5 > 300) {
                ToastUtil.show(getString(R.string.oxygen_saved_abnormal));
                VallaDorMainActivity activity = this.mainActivity;
                activity.dataStore.sendRaw(activity.fragmentHelper.completeCommand(this.dataPacketNum));
                this.dataPacketNum++;
                clearSyncBuffers();
                this.dataOffset = 0;
                this.dataItemBuffer = new byte[136];
                if (this.dataPacketNum < this.totalDataSize) {
                    requestNextPacket();
                } else {
                    Dialog dialog = this.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    this.dataPacketNum = 0;
                    this.totalDataSize = 0;
                    requestSyncComplete();
                }
                return;
            }
            // A SQLException is logged and turned into -1, which selects the failure toast and
            // skips acknowledging, uploading and advancing.
            DaoHelperVallaDorData daoHelper = this.sleepDataDao;
            int result;
            try {
                Log.e("@@@@@@@@@@", "保存成功====");
                result = daoHelper.dao.create(vallaDorData);
            } catch (SQLException e) {
                e.printStackTrace();
                Log.e("@@@@@@@@@@", "====" + e.toString());
                result = -1;
            }
            int messageId;
            if (result != -1) {
                // The success order is: broadcast a refresh, acknowledge this record, reset the
                // buffer, start the upload service with the record, clear live data, advance the
                // index, then request the next record or finish.
                this.mainActivity.sendBroadcast(new Intent("data_refresh_all"));
                VallaDorMainActivity activity = this.mainActivity;
                activity.dataStore.sendRaw(activity.fragmentHelper.completeCommand(this.dataPacketNum));
                this.dataOffset = 0;
                this.dataItemBuffer = new byte[136];
                Context context = getActivity();
                Intent intent = new Intent();
                intent.setClass(context, UploadVallaDorService.class);
                intent.putExtra("acc_sleepInfo", vallaDorData);
                context.startService(intent);
                resetSyncState();
                this.dataPacketNum++;
                clearSyncBuffers();
                if (this.dataPacketNum < this.totalDataSize) {
                    requestNextPacket();
                    return;
                }
                Dialog dialog = this.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                this.dataPacketNum = 0;
                this.totalDataSize = 0;
                this.dataOffset = 0;
                // After the last record the buffer becomes null; a later sub-type 2 chunk
                // recreates it, and parseSyncBuffer with a null buffer only dismisses the dialog.
                this.dataItemBuffer = null;
                requestSyncComplete();
                messageId = R.string.oxygen_saved_successfully;
            } else {
                messageId = R.string.oxygen_saved_failed;
            }
            ToastUtil.show(getString(messageId));
            return;
        }
        // Precondition not met: nothing is stored or acknowledged, and only the loading dialog is
        // closed.
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Starts a sync; the device answers with the frame handled as case 20, which carries the
     * record count.
     */
    public void sendSyncCommand() {
        VallaDorMainActivity activity = this.mainActivity;
        activity.dataStore.sendRaw(activity.fragmentHelper.syncCommand);
    }

    @Override
    public void onDestroy() {
        // Teardown order: unregister the receiver, drop the link, close dialogs, stop speech,
        // remove both pollers, stop scanning, then call super.
        if (this.receiverRegistered) {
            this.receiverRegistered = false;
            this.mainActivity.unregisterReceiver(this.bluetoothReceiver);
        }
        OximeterBleManager oximeterBleManager = this.oxygenBleManager;
        if (oximeterBleManager != null && oximeterBleManager.isLinkAlive()) {
            this.oxygenBleManager.disconnectDevice();
        }
        Dialog dialog = this.mDisconnectDialog;
        if (dialog != null && dialog.isShowing()) {
            this.mDisconnectDialog.dismiss();
        }
        TtsManager.getInstance(getContext());
        TextToSpeech tts = TtsManager.tts;
        if (tts != null) {
            tts.stop();
            Log.i("TtsUtil", "TTS shut down successfully");
        }
        this.myHandler.removeCallbacksAndMessages(null);
        this.mainActivity.dismissLoading();
        stopScan();
        super.onDestroy();
        Dialog loading = this.loadingDialog;
        if (loading != null) {
            loading.dismiss();
        }
        Dialog alertDialog = this.mAlertDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Writes the mode into byte 4 of the shared command array from fragmentHelper and sends it
     * straight to the BLE service; with no service the command is dropped.
     */
    public void sendModeCommand(int mode) {
        VallaDorMainActivity activity = this.mainActivity;
        byte[] bArr = activity.fragmentHelper.modeCommand;
        bArr[4] = (byte) mode;
        BluetoothLeService bluetoothLeService = activity.dataStore.leService;
        if (bluetoothLeService != null) {
            bluetoothLeService.writeData(bArr);
        }
    }

    /**
     * Sends local time as big-endian seconds in bytes 4 to 7, using the raw zone offset without
     * daylight saving; UTC 1000000000 at offset 3600 gives 1000003600, bytes 3B 9A D8 10.
     */
    public void sendTimeSync() {
        long localSeconds = System.currentTimeMillis() / 1000L + TimeZone.getDefault().getRawOffset() / 1000;
        VallaDorMainActivity activity = this.mainActivity;
        byte[] bArr = activity.fragmentHelper.timeCommand;
        bArr[4] = (byte) (localSeconds >> 24 & 0xffL);
        bArr[5] = (byte) (localSeconds >> 16 & 0xffL);
        bArr[6] = (byte) (localSeconds >> 8 & 0xffL);
        bArr[7] = (byte) (localSeconds & 0xffL);
        BluetoothLeService bluetoothLeService = activity.dataStore.leService;
        if (bluetoothLeService != null) {
            bluetoothLeService.writeData(bArr);
        }
    }

    /**
     * A new dialog is built only when none is showing; its buttons go to ConfirmDialogListener.
     */
    public final void showDeleteDeviceDialog() {
        Dialog dialog = this.deleteDialog;
        if (dialog == null || !dialog.isShowing()) {
            CurrencyDialog currencyDialog = new CurrencyDialog(getActivity());
            this.deleteDialog = currencyDialog;
            currencyDialog.listener = new ConfirmDialogListener(this);
            currencyDialog.show();
            CurrencyDialog shownDialog = this.deleteDialog;
            shownDialog.setContent(getString(R.string.sleep_watch_delete_device_data));
            shownDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
            shownDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
        }
    }

    // Frames start with 0xFE 0x5A; byte 3 holds the command type.
    public void onPacketReceived(byte[] byteData) {
        // Any exception here, such as reading past the end of a short frame, is caught and the
        // frame is dropped without notice.
        try {
            // Stamped before the added check so the stale-data poller sees traffic even while the
            // fragment is detached.
            this.mLastDataTimeMs = SystemClock.elapsedRealtime();
            if (!isAdded()) {
                return;
            }
            if ((byteData[0] & 0xff) == 254 && byteData[1] == 90) {
                switch (byteData[3]) {
                    // Sync failure: resets the record index and count, closes the dialog and shows
                    // a failure toast.
                    case 5: {
                        this.dataPacketNum = 0;
                        this.totalDataSize = 0;
                        Dialog dialog = this.loadingDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.show("数据异常，同步失败");
                        return;
                    }
                    case 16: {
                        // The third byte is the declared frame length; a frame shorter than it is
                        // ignored before any state changes.
                        if (byteData.length < byteData[2]) {
                            return;
                        }
                        // Requests mode 2 while no wave samples have been received yet.
                        if (this.waveValues.size() <= 0) {
                            sendModeCommand(2);
                        }
                        // SpO2 is byte 6, with 127 treated as no reading.
                        this.currentData = byteData[6] == 127 ? 0 : byteData[6];
                        // Pulse is bytes 4 and 5 big-endian; 00 48 gives 72, while 01 00 gives
                        // 256, which is above 250 and becomes 0.
                        this.pulseData = ((byteData[4] & 0xff) << 8 | byteData[5] & 0xff) > 250
                                ? 0 : (byteData[4] & 0xff) << 8 | byteData[5] & 0xff;
                        // PI is bytes 7 and 8 big-endian in thousandths, so 03 E8 gives 1.0.
                        float pi = ((byteData[7] & 0xff) << 8 | byteData[8] & 0xff) / 1000.0F;
                        SleepSetInfo sleepSetInfo = this.setInfo;
                        // Range labels appear only when the matching alarm bit is set: bit 1 shows
                        // lowSpo to 100, bit 2 shows lowPr to highPr.
                        if (sleepSetInfo != null && (sleepSetInfo.getIsAlarm() & 1) == 1) {
                            this.spo2RangeText.setText(this.setInfo.getLowSpo() + "   100");
                            this.spo2RangeText.setVisibility(View.VISIBLE);
                        } else {
                            this.spo2RangeText.setVisibility(View.INVISIBLE);
                        }
                        SleepSetInfo sleepSetInfo1 = this.setInfo;
                        if (sleepSetInfo1 != null && (sleepSetInfo1.getIsAlarm() & 2) == 2) {
                            this.pulseRangeText.setText(this.setInfo.getLowPr() + "   " + this.setInfo.getHighPr());
                            this.pulseRangeText.setVisibility(View.VISIBLE);
                        } else {
                            this.pulseRangeText.setVisibility(View.INVISIBLE);
                        }
                        // Bytes 10 and 11 hold a version number that is stored whenever it differs
                        // from the saved one or none is saved.
                        int firmwareVersion = (byteData[10] & 0xff) << 8 | byteData[11] & 0xff;
                        int savedVersion = ConfigPrefs.getInt2(getActivity(), "FirmwareVersion");
                        if (savedVersion <= 0 || savedVersion != firmwareVersion) {
                            ConfigPrefs.putInt(getActivity(), "FirmwareVersion", firmwareVersion);
                        }
                        if (this.isLeave) {
                            this.currentData = 0;
                            this.pulseData = 0;
                            pi = 0.0F;
                        }
                        SleepSetInfo sleepSetInfo2 = this.setInfo;
                        // SpO2 turns the alarm colour below lowSpo whenever settings exist, even
                        // without the alarm bit; the later branch restores the normal colour for
                        // "--".
                        if (sleepSetInfo2 != null && this.currentData < sleepSetInfo2.getLowSpo()) {
                            this.spo2Text.setTextColor(this.mainActivity.getColor(R.color.bg_EA5050));
                        } else if (this.currentData <= 0) {
                            this.spo2Text.setTextColor(this.mainActivity.getColor(R.color.text_000000));
                        } else {
                            this.spo2Text.setTextColor(this.mainActivity.getColor(R.color.text_198EFF));
                        }
                        if (this.isLeave) {
                            this.spo2Text.setText("--");
                            this.spo2Text.setTextColor(this.mainActivity.getColor(R.color.text_198EFF));
                        } else {
                            this.spo2Text.setText(this.currentData <= 0 ? "--" : "" + this.currentData);
                            if (this.currentData <= 0) {
                                this.spo2Text.setTextColor(this.mainActivity.getColor(R.color.text_198EFF));
                            }
                        }
                        SleepSetInfo sleepSetInfo3 = this.setInfo;
                        if (sleepSetInfo3 != null && (this.pulseData < sleepSetInfo3.getLowPr()
                                || this.pulseData > this.setInfo.getHighPr())) {
                            this.pulseText.setTextColor(this.mainActivity.getColor(R.color.bg_EA5050));
                        } else {
                            int pulse = this.pulseData;
                            if (pulse <= 0) {
                                this.pulseText.setTextColor(this.mainActivity.getColor(R.color.text_000000));
                            } else {
                                if (pulse > this.pulseBaseline && pulse >= this.pulseLowThreshold && pulse > this.pulseHighThreshold) {
                                    int upperLimit = this.pulseUpperLimit;
                                }
                                this.pulseText.setTextColor(this.mainActivity.getColor(R.color.text_198EFF));
                            }
                        }
                        if (this.isLeave) {
                            this.pulseText.setText("--");
                            this.pulseText.setTextColor(this.mainActivity.getColor(R.color.text_198EFF));
                        } else {
                            // Only pulses from 1 to 250 are shown; a value of 0 shows "--" in the
                            // normal colour.
                            int pulse = this.pulseData;
                            if (pulse > 0) {
                                if (pulse <= 250) {
                                    this.pulseText.setText("" + this.pulseData);
                                }
                            } else {
                                this.pulseText.setText("--");
                                this.pulseText.setTextColor(this.mainActivity.getColor(R.color.text_198EFF));
                            }
                        }
                        // Bytes 12 and 13 are elapsed monitoring seconds, shown only while the
                        // activity is monitoring.
                        int seconds = (byteData[12] & 0xff) << 8 | byteData[13] & 0xff;
                        this.monitorSeconds = seconds;
                        String strFormatDuration = this.countingTimer.formatHms(seconds);
                        if (this.mainActivity.isMonitor) {
                            this.timeText.setText(getString(R.string.oxygen_time_Long) + strFormatDuration);
                        }
                        updateDisplayValues();
                        // Commas are replaced so locales with a comma decimal separator still show
                        // "1.0"; a PI between 0 and 0.511 leaves the previous text in place.
                        String replace = this.decimalFormat.format(pi).replace(",", ".");
                        if (this.isLeave || this.currentData == 0 && this.pulseData == 0) {
                            this.piText.setText("--");
                        } else if (pi > 0.511 || pi == 0.0F) {
                            this.piText.setText(replace);
                        }
                        Log.i("===========0x10=====", "Oxygen = " + this.currentData + "   bpm = " + this.pulseData
                                + "   pi = " + pi + "   isLeave = " + this.isLeave);
                        return;
                    }
                    // Below API 30 the sync needs write-storage permission; once granted it closes
                    // the dialog and sends the sync command through setSyncLoading.
                    case 19: {
                        Log.i("updata", DateUtil.bytesToString(byteData));
                        if (Build.VERSION.SDK_INT < 30 && !checkStoragePermission(getActivity())) {
                            ToastUtil.show("请打开储存权限");
                            return;
                        }
                        setSyncLoading(false);
                        return;
                    }
                    // Byte 5 plus one is the record count, so 2 means three records; 0xFF in both
                    // bytes 4 and 5 asks for the record at dataPacketNum.
                    case 20: {
                        if ((byteData[5] & 0xff) != 255) {
                            this.totalDataSize = (byteData[5] & 0xff) + 1;
                        }
                        if ((byteData[4] & 0xff) == 255 && (byteData[5] & 0xff) == 255) {
                            VallaDorMainActivity activity = this.mainActivity;
                            activity.dataStore.sendRaw(activity.fragmentHelper.requestCommand(this.dataPacketNum));
                        }
                        return;
                    }
                    case 21: {
                        // A 7-byte frame with 0xFF in bytes 4 and 5 ends a record, so the
                        // assembled buffer is parsed and saved.
                        if ((byteData[2] & 0xff) == 7 && (byteData[4] & 0xff) == 255 && (byteData[5] & 0xff) == 255) {
                            parseSyncBuffer();
                            Log.e("Remind", "@@@@@@@@@" + DateUtil.bytesToString(byteData));
                        }
                        // Sub-type 0 reports status: byte 5 equal to 0 with byte 6 equal to 28
                        // means nothing to sync and resets all sync state; any other value shows
                        // the report dialog.
                        if (byteData[4] == 0) {
                            Log.i("updata", DateUtil.bytesToString(byteData));
                            if (byteData[5] == 0 && byteData[6] == 28) {
                                Dialog dialog = this.loadingDialog;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtil.show("暂无数据，无需同步");
                                this.isLeave = false;
                                this.dataPacketNum = 0;
                                this.totalDataSize = 0;
                                clearSyncBuffers();
                                resetSyncState();
                                updateConnectionState();
                                return;
                            }
                            Dialog dialog = this.loadingDialog;
                            if (dialog != null && dialog.isShowing()) {
                                return;
                            }
                            this.loadingDialog = LoadingColorDialog.create(getActivity());
                            this.loadingDialog.setCancelable(false);
                            this.loadingDialog.show();
                            this.loadingDialog.messageView.setText(getString(R.string.sleep_watch_Report_generation));
                            return;
                        }
                        if (byteData[4] == 1) {
                            // Odd offsets carry SpO2, even offsets the pulse low byte; offsets 80..87 are skipped.
                            for (int i = 7; i < byteData.length - 1; i++) {
                                if (i < 80 || i > 87) {
                                    if (i % 2 != 0) {
                                        int spo2;
                                        // Bit 7 is masked off, and values outside 70 to 100 become
                                        // 0; a raw DF gives 95, a raw 45 gives 69, which is stored
                                        // as 0 and not counted.
                                        if ((byteData[i] & 0x7f) > 100) {
                                            spo2 = 0;
                                        } else {
                                            spo2 = byteData[i] & 0x7f;
                                        }
                                        if (spo2 < 70 || spo2 > 100) {
                                            spo2 = 0;
                                        }
                                        this.oxyData.add(spo2);
                                        if (spo2 > 0) {
                                            if (spo2 < 80) {
                                                this.countBelow80++;
                                            } else if (spo2 < 85) {
                                                this.countl80++;
                                            } else if (spo2 < 90) {
                                                this.countl85++;
                                            } else if (spo2 < 95) {
                                                this.countl90++;
                                            } else {
                                                this.countl95++;
                                            }
                                            this.validSpo2Values.add(spo2);
                                            if (spo2 < 90) {
                                                this.spo2LowCount++;
                                            }
                                        }
                                    } else {
                                        // Bit 7 of the previous SpO2 byte is bit 8 of the pulse:
                                        // DF then 10 gives 256 plus 16, 272, stored as 0; 5F then
                                        // 48 gives 72.
                                        int pulse = (byteData[i - 1] & 0xff) >> 7 << 8 | byteData[i] & 0xff;
                                        this.heartRateValues.add(pulse > 250 ? 0 : pulse);
                                        if (pulse > 0 && pulse < 251) {
                                            if (pulse > 140) {
                                                this.pulseHighCount++;
                                            } else if (pulse < 120) {
                                                this.pulseLowCount++;
                                            } else {
                                                this.pulseNormalCount++;
                                            }
                                            this.validPulseValues.add(pulse);
                                            if (pulse > this.pulseHighThreshold) {
                                                this.pulseAboveMaxCount++;
                                            } else if (pulse < this.pulseLowThreshold) {
                                                this.pulseBelowMinCount++;
                                            }
                                        }
                                    }
                                }
                            }
                            return;
                        }
                        // Sub-type 2 appends bytes from offset 7 up to, but not including, the
                        // last byte; a 40-byte frame adds 32 bytes at dataOffset.
                        if (byteData[4] == 2) {
                            if (this.dataItemBuffer == null) {
                                this.dataItemBuffer = new byte[136];
                            }
                            System.arraycopy(byteData, 7, this.dataItemBuffer, this.dataOffset, byteData.length - 8);
                            this.dataOffset = byteData.length - 8 + this.dataOffset;
                        }
                        return;
                    }
                    case 23: {
                        // Only a byte 4 of 0xFF, read as -1 from the signed byte, shows the
                        // deletion toast.
                        if (byteData[4] != -1) {
                            return;
                        }
                        ToastUtil.show("删除成功");
                        return;
                    }
                    // Wave frame: the low nibble of byte 6 drives the motion view, the amplitude
                    // is the distance of signed byte 4 from 100, and the low four bits of byte 5
                    // become flags; byte 4 of 60 gives 40, of -20 gives 120.
                    case 24: {
                        this.oxygenBangtouView.setMax(byteData[6] & 0xf);
                        this.motionValues.add(byteData[6] & 0xf);
                        int amplitude = Math.abs(100 - byteData[4]);
                        byte state = byteData[5];
                        long jCurrentTimeMillis = System.currentTimeMillis();
                        int flagBit0 = (byteData[5] & 1) == 1 ? 1 : 0;
                        int flagBit1 = (byteData[5] & 2) == 2 ? 1 : 0;
                        int flagBit2 = (byteData[5] & 4) == 4 ? 1 : 0;
                        int flagBit3 = (byteData[5] & 8) == 8 ? 1 : 0;
                        WaveformEntity waveformEntity = new WaveformEntity(amplitude, flagBit0, flagBit1, flagBit2,
                                flagBit3, state, jCurrentTimeMillis);
                        this.waveValues.add(waveformEntity.waveform);
                        this.waveformEntities.offer(waveformEntity);
                        if (this.waveformEntities.size() > 200) {
                            this.waveformEntities.poll();
                        }
                        this.waveformView.drawWave(this.waveformEntities);
                        // Sensor state 1 sets isLeave and blanks the readouts; any other state
                        // clears isLeave and resets the warning limit.
                        if (waveformEntity.sensorState == 1) {
                            this.isLeave = true;
                            this.statusInfo.setVisibility(View.VISIBLE);
                            this.statusInfo.setText(this.mainActivity.getString(R.string.oxygen_tips2));
                            this.spo2Text.setText("--");
                            this.pulseText.setText("--");
                            this.piText.setText("--");
                            return;
                        }
                        this.warnCount.set(0);
                        this.lastWarnTime = 0L;
                        this.isLeave = false;
                        this.statusInfo.setVisibility(View.GONE);
                        return;
                    }
                    // Settings frame: byte 5 plus one is the user id, bytes 6 to 13 are age, sex,
                    // alarm bits, SpO2 low, pulse low, pulse high, brightness and backlight time;
                    // the JSON is what saveSleepRecord reads back.
                    case 27: {
                        if (byteData.length <= 7) {
                            return;
                        }
                        this.setInfo = new SleepSetInfo();
                        this.setInfo.setUserId((byteData[5] & 0xff) + 1);
                        this.setInfo.setUserAge(byteData[6] & 0xff);
                        this.setInfo.setUserSex(byteData[7] & 0xff);
                        this.setInfo.setIsAlarm(byteData[8] & 0xff);
                        this.setInfo.setLowSpo(byteData[9] & 0xff);
                        this.setInfo.setLowPr(byteData[10] & 0xff);
                        this.setInfo.setHighPr(byteData[11] & 0xff);
                        this.setInfo.setBrightness(byteData[12] & 0xff);
                        this.setInfo.setBacklightTime(byteData[13] & 0xff);
                        ConfigPrefs.putString(this.mainActivity, "SleepSetInfo", this.gson.toJson(this.setInfo));
                        return;
                    }
                    // A non-zero byte 4 opens one prompt at a time: cancel leads to the delete
                    // dialog, confirm starts a sync with the storage check below API 30.
                    case 28: {
                        if ((byteData[4] & 0xff) > 0) {
                            Dialog dialog = this.mAlertDialog;
                            if (dialog != null && dialog.isShowing()) {
                                return;
                            }
                            this.mAlertDialog = new ConventionDiolog(getActivity());
                            this.mAlertDialog.setCancelable(false);
                            ConventionDiolog conventionDiolog = this.mAlertDialog;
                            conventionDiolog.listener = new ConventionDiolog.ConventionDialogListener() {
                                @Override
                                public void onCancel(View view) {
                                    VallaDorMonitorFragment.this.showDeleteDeviceDialog();
                                }

                                @Override
                                public void onConfirm(View view) {
                                    VallaDorMonitorFragment fragment = VallaDorMonitorFragment.this;
                                    if (Build.VERSION.SDK_INT < 30 && !fragment.checkStoragePermission(fragment.getActivity())) {
                                        ToastUtil.show("请打开储存权限");
                                        return;
                                    }
                                    fragment.setSyncLoading(true);
                                }
                            };
                            conventionDiolog.show();
                            this.mAlertDialog.setShowCancel(true);
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        // Restarts scanning on every resume while unlinked and resets connectCount, so the first
        // match found connects automatically again.
        super.onResume();
        OximeterBleManager oximeterBleManager = this.oxygenBleManager;
        if (oximeterBleManager != null && !oximeterBleManager.isLinkAlive()) {
            this.connectCount = 0;
            startScan();
        }
    }

    /**
     * Does nothing beyond closing the loading view when a link is already alive; otherwise it
     * hands the device to connectFast.
     */
    public final void connectToDevice(BluetoothDevice bluetoothDevice, boolean showLoading) {
        Log.d("BluetoothConnerction", "连接蓝牙：" + bluetoothDevice.getName() + ", " + bluetoothDevice.getAddress());
        if (showLoading) {
            this.mainActivity.showLoading(getString(R.string.oxygen_connecting) + "..");
        }
        if (this.oxygenBleManager.isLinkAlive()) {
            this.mainActivity.dismissLoading();
            Log.d("BluetoothConnerction", "蓝牙：" + bluetoothDevice.getName() + ", " + bluetoothDevice.getAddress() + " 已被连接过");
            return;
        }
        this.oxygenBleManager.connectFast(bluetoothDevice);
    }

    /**
     * Zeroes every per-record list and counter so samples and summaries of one record never carry
     * into the next.
     */
    public final void clearSyncBuffers() {
        this.oxyData.clear();
        this.heartRateValues.clear();
        this.sleepPosture.clear();
        this.countBelow80 = 0;
        this.countl80 = 0;
        this.countl85 = 0;
        this.countl90 = 0;
        this.countl95 = 0;
        this.pulseHighCount = 0;
        this.pulseLowCount = 0;
        this.pulseNormalCount = 0;
        this.spo2LowCount = 0;
        this.pulseAboveMaxCount = 0;
        this.pulseBelowMinCount = 0;
        this.pulseData1 = 0;
        this.durationSeconds1 = 0;
        this.counts2 = 0;
        this.counts1 = 0;
        this.rateData = 0;
        this.counts3 = 0;
        this.counts4 = 0;
        this.counts5 = 0;
        this.counts6 = 0;
        this.counts10 = 0;
        this.counts9 = 0;
        this.durationSecondsIndex = 0;
        this.counts7 = 0;
        this.counts8 = 0;
    }

    /**
     * Stops both the classic discovery and the LE scan that startScan began.
     */
    public final void stopScan() {
        BluetoothAdapter bluetoothAdapter = this.mBluetoothAdapter;
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            this.mBluetoothAdapter.stopLeScan(this.bluetoothFindDeviceCallback);
        }
    }

    /**
     * Clears the live charts and all sample lists, and gives the next record a fresh sessionTag so
     * its JSON files get new names.
     */
    public void resetSyncState() {
        this.oxygenLineView.reset();
        this.pulseLineView.reset();
        this.validPulseValues.clear();
        this.oxyData.clear();
        this.heartRateValues.clear();
        this.alDataList.clear();
        this.validSpo2Values.clear();
        this.waveformEntities.clear();
        this.waveValues.clear();
        this.motionValues.clear();
        this.sessionTag = TimeFormatUtils.formatDateTime();
        if (!this.mainActivity.isFinishing() && isAdded()) {
            this.timeText.setText(getString(R.string.oxygen_time_Long) + "00:00");
        }
    }

    // Record layout: start and end time (little-endian seconds), summary fields, then sleep postures from offset 48.
    public synchronized void parseSyncBuffer() {
        // With no buffer there is nothing to parse, so only the dialog is closed.
        byte[] bArr = this.dataItemBuffer;
        if (bArr == null) {
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // Times are little-endian seconds in local time; bytes 10 D8 9A 3B give 1000003600, and at
        // offset 3600 the stored UTC start is 1000000000.
        long startTime = ((long) (bArr[7] & 0xff) << 24 | (bArr[6] & 0xff) << 16 | (bArr[5] & 0xff) << 8 | bArr[4] & 0xff)
                - TimeZone.getDefault().getRawOffset() / 1000;
        // A start equal to the last parsed record returns without saving or sending any command.
        if (this.startTimeSec == startTime) {
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        this.startTimeSec = startTime;
        byte[] bArr2 = this.dataItemBuffer;
        this.endTimeSec = ((long) (bArr2[11] & 0xff) << 24 | (bArr2[10] & 0xff) << 16 | (bArr2[9] & 0xff) << 8 | bArr2[8] & 0xff)
                - TimeZone.getDefault().getRawOffset() / 1000;
        byte[] bArr3 = this.dataItemBuffer;
        // Two-byte summary fields are little-endian pairs, low byte first; single-byte fields are
        // read unsigned.
        this.pulseData1 = (bArr3[13] & 0xff) << 8 | bArr3[12] & 0xff;
        this.durationSeconds1 = (bArr3[15] & 0xff) << 8 | bArr3[14] & 0xff;
        this.counts2 = bArr3[37] & 0xff;
        this.counts1 = bArr3[35] & 0xff;
        this.rateData = bArr3[36] & 0xff;
        this.counts3 = (bArr3[17] & 0xff) << 8 | bArr3[16] & 0xff;
        this.counts4 = (bArr3[19] & 0xff) << 8 | bArr3[18] & 0xff;
        this.counts5 = (bArr3[21] & 0xff) << 8 | bArr3[20] & 0xff;
        this.counts6 = (bArr3[31] & 0xff) << 8 | bArr3[30] & 0xff;
        this.counts9 = (bArr3[27] & 0xff) << 8 | bArr3[26] & 0xff;
        this.counts10 = (bArr3[29] & 0xff) << 8 | bArr3[28] & 0xff;
        this.typeIndex = 1;
        this.durationSecondsIndex = bArr3[38] & 0xff;
        this.counts7 = (bArr3[43] & 0xff) << 8 | bArr3[42] & 0xff;
        this.counts8 = (bArr3[45] & 0xff) << 8 | bArr3[44] & 0xff;
        // From offset 48 to the end, each non-zero byte adds its value minus one, so 3 adds 2;
        // zero bytes are skipped.
        for (int pointLocal = 48; pointLocal < this.dataItemBuffer.length; pointLocal++) {
            byte[] bArr4 = this.dataItemBuffer;
            if (bArr4[pointLocal] != 0) {
                this.sleepPosture.add(bArr4[pointLocal] - 1);
            }
        }
        // Saving also sends the acknowledgement and the next request, so parsing drives the rest
        // of the sync.
        saveSleepRecord();
    }

    public void requestNextPacket() {
        VallaDorMainActivity activity = this.mainActivity;
        activity.dataStore.sendRaw(activity.fragmentHelper.requestCommand(this.dataPacketNum));
    }

    public void requestSyncComplete() {
        VallaDorMainActivity activity = this.mainActivity;
        activity.dataStore.sendRaw(activity.fragmentHelper.stateCommand(0));
    }

    /**
     * A result of 0 is PERMISSION_GRANTED; otherwise permission is requested with code 100 and
     * false is returned, so callers stop and wait for the user.
     */
    public final boolean checkStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
            return false;
        }
        return true;
    }

    /**
     * State command 1 is sent on connect; requestSyncComplete sends state command 0.
     */
    public void requestHeartData() {
        byte[] command = this.mainActivity.fragmentHelper.stateCommand(1);
        this.mainActivity.dataStore.sendRaw(command);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Only the motion view is bound here; the other view fields used elsewhere must be set
        // before frames or pollers reach them.
        this.root = layoutInflater.inflate(R.layout.fragment_vallador_monitor, viewGroup, false);
        this.oxygenBangtouView = (OxygenBangtouView) this.root.findViewById(R.id.iv_anim);
        // The storage paths are computed here but not kept.
        if (Build.VERSION.SDK_INT >= 30) {
            this.mainActivity.getExternalFilesDir(null).getPath();
        } else {
            String jsonDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
        }
        return this.root;
    }

    /**
     * The first match after resume connects silently; later ones are added to foundDevices and
     * shown in the device list with a question to keep using them.
     */
    public void showLastUsedDevice(BluetoothDevice bluetoothDevice, int bindType) {
        int count = this.connectCount;
        if (count == 0) {
            this.connectCount = count + 1;
            connectToDevice(bluetoothDevice, false);
            return;
        }
        this.deviceListLayout.setVisibility(View.VISIBLE);
        this.foundDevices.put(bluetoothDevice.getAddress(), bluetoothDevice);
        String str = "";
        // Each listed device gets a fixed prefix when its model code is 9, then name and address
        // in brackets, then a separator.
        for (BluetoothDevice bluetoothDevice2 : this.foundDevices.values()) {
            if (PacketBuffer.getModelCode(bluetoothDevice2.getName()) == 9) {
                str = str + "脉搏血氧仪";
            }
            str = str + bluetoothDevice2.getName() + "(" + bluetoothDevice2.getAddress() + ")";
            if (!TextUtils.isEmpty(str)) {
                str = str + "，";
            }
        }
        this.hintContent.setText("发现上次使用的" + str + "是否继续使用？");
    }

    /**
     * When monitoring, it starts the heart animation and timer, starts a new session tag, and
     * sends time sync, state command 1 and mode 2 in that order; otherwise it shows the offline
     * state.
     */
    public final void updateConnectionState() {
        VallaDorMainActivity activity = this.mainActivity;
        if (activity.isMonitor) {
            if (this.anim == null) {
                this.anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_heart_big);
            }
            this.heartImage.startAnimation(this.anim);
            if (!this.countingTimer.isRunning()) {
                this.countingTimer.start();
            }
            this.sessionTag = TimeFormatUtils.formatDateTime();
            this.timeText.setCompoundDrawablesWithIntrinsicBounds(this.mainActivity.getDrawable(R.mipmap.time_ic_timing),
                    null, null, null);
            this.imageClear.setVisibility(View.GONE);
            sendTimeSync();
            requestHeartData();
            sendModeCommand(2);
        } else {
            this.timeText.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawable(R.mipmap.time_ic_timing_d),
                    null, null, null);
            this.imageClear.setVisibility(View.VISIBLE);
            this.statusInfo.setVisibility(View.VISIBLE);
            this.statusInfo.setText(getResources().getString(R.string.oxygen_off_line));
        }
    }

    /**
     * Skips starting while discovery is already running; otherwise clears the seen-device map and
     * starts both classic discovery and an LE scan.
     */
    public final void startScan() {
        if (this.mBluetoothAdapter == null) {
            this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        BluetoothAdapter bluetoothAdapter = this.mBluetoothAdapter;
        if (bluetoothAdapter != null && !bluetoothAdapter.isDiscovering()) {
            this.foundDevices.clear();
            this.mBluetoothAdapter.startDiscovery();
            this.mBluetoothAdapter.startLeScan(this.bluetoothFindDeviceCallback);
        }
    }

    /**
     * Both delete-dialog buttons only close the dialog.
     */
    @Override
    public void onNegativeButtonClicked(View view) {
        Dialog dialog = this.deleteDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        Dialog dialog = this.deleteDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Routes found devices to handleDeviceFound and treats Bluetooth turning off as a disconnect;
     * other actions, including the status broadcast it sends itself, do nothing.
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {
        public BluetoothStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.device.action.FOUND".equals(action)) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (bluetoothDevice != null) {
                    VallaDorMonitorFragment.handleDeviceFound(VallaDorMonitorFragment.this, bluetoothDevice);
                }
            } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                BluetoothAdapter bluetoothAdapter = VallaDorMonitorFragment.this.mBluetoothAdapter;
                // A disabled adapter drops the link, broadcasts status 8 and shows the disconnect
                // dialog, returning early so the state check below does not repeat it.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    Log.e("BlueBroadCastRecever", "蓝牙状态开关：" + VallaDorMonitorFragment.this.mBluetoothAdapter.isEnabled());
                } else {
                    BluetoothAdapter bluetoothAdapter2 = VallaDorMonitorFragment.this.mBluetoothAdapter;
                    if (bluetoothAdapter2 != null && !bluetoothAdapter2.isEnabled()) {
                        Log.e("BlueBroadCastRecever", "蓝牙状态开关：" + VallaDorMonitorFragment.this.mBluetoothAdapter.isEnabled());
                        OximeterBleManager oximeterBleManager = VallaDorMonitorFragment.this.oxygenBleManager;
                        if (oximeterBleManager != null) {
                            oximeterBleManager.disconnectDevice();
                        }
                        VallaDorMonitorFragment.this.mainActivity.sendBroadcast(new Intent("bluetooth_status").putExtra("status", 8));
                        VallaDorMonitorFragment.this.showDisconnectDialog();
                        return;
                    }
                }
                // State 10 is BluetoothAdapter.STATE_OFF, so the same disconnect steps run when
                // the extra reports off while the adapter still reads as enabled.
                if (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0) == 10) {
                    OximeterBleManager oximeterBleManager = VallaDorMonitorFragment.this.oxygenBleManager;
                    if (oximeterBleManager != null) {
                        oximeterBleManager.disconnectDevice();
                    }
                    VallaDorMonitorFragment.this.mainActivity.sendBroadcast(new Intent("bluetooth_status").putExtra("status", 8));
                    VallaDorMonitorFragment.this.showDisconnectDialog();
                }
            }
        }
    }
}
