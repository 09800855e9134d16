/*
 * Drives the live oximeter screen. Frames from the BLE manager arrive in onOxygen and are moved to
 * the UI thread. showOxygen displays them, updates the waveform and raises alarms. While a session
 * runs, a one-second timer samples the latest SpO2 and pulse into two parallel lists; ending the
 * session, by the button or by a lost device, saves those lists through saveRecord as one row.
 * spo2 and pulseRate are written on the UI thread and read on the timer thread. Limits are
 * reloaded from prefs on every resume.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperOxygenInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.bean.OxygenSetInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.base.TopBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.core.CountingTimer;
import app.ble.core.TickCallback;
import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.ValueBean;
import app.pregnancy.data.NotificationHelper;
import app.protocol.ParserListener;
import app.session.UserSession;
import app.ui.toast.ToastUtil;

/**
 * Live oximeter (tab 0 of MainActivity): SpO2, pulse rate, PI, waveform and bar graph from the
 * device's frames; alarms from the limits in prefs "OxygenSetInfo"; tv_start starts and ends a
 * session, whose per-second samples are saved as an OxygenData row when it ends.
 */
public class OxygenMonitorFragment extends TopBaseFragment implements ParserListener {
    /**
     * Every alarm notification is posted under this one id.
     */
    public static final int NOTIFY_ID = 10001;

    public TextView spo2Text, prText, piText, timeText, alarmText, startText;
    public WareformView wareformView;
    public ProgressBar barView;
    public NotificationHelper notificationHelper;
    public Dialog tipDialog;
    public OximeterBleManager bleManager;
    public CountingTimer countingTimer = new CountingTimer();
    public DaoHelperOxygenInfo dao;
    /**
     * Never longer than the waveform view's capacity; the oldest entry is dropped first.
     */
    public final LinkedList<app.ble.model.WaveformEntity> waveList = new LinkedList<>();
    /**
     * oxygenList and heartList grow together, one entry each per tick, so their indices line up in
     * saveRecord.
     */
    public final List<Integer> oxygenList = new ArrayList<>();
    public final List<Integer> heartList = new ArrayList<>();
    public boolean isMonitoring;
    /**
     * Set once a dialog has been shown or a volume key pressed. Cleared only when a frame is back
     * in range.
     */
    public boolean alarmMuted;
    public long startTime;
    public int spo2, pulseRate;
    /**
     * Defaults used until prefs hold a positive value. role is copied into every saved row.
     */
    public int spo2Low = 90, prHigh = 120, prLow = 50, role;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bleManager = OximeterBleManager.getInstance(getActivity().getApplicationContext());
        notificationHelper = new NotificationHelper(getActivity());
        dao = new DaoHelperOxygenInfo(getActivity());
        countingTimer.listener = new TickCallback() {
            @Override
            public void run() {
                // Timer thread: one sample per second while a session runs.
                if (isMonitoring && getActivity() != null) {
                    // The most recent reading is recorded even if no new frame came during that
                    // second. A value of 0 is stored as is and filtered out later.
                    oxygenList.add(spo2);
                    heartList.add(pulseRate);
                    // The label is set on the UI thread. The null check covers a destroyed view
                    // while the timer keeps running.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (timeText != null) {
                                timeText.setText(countingTimer.formatHms(countingTimer.elapsedSeconds));
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_oxygen_monitor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so any handler assigned in the meantime is replaced by this
        // fragment. loadLimits then re-reads prefs so limits saved elsewhere take effect.
        bleManager.dataHandler = this;
        loadLimits();
    }

    @Override
    public void onDestroy() {
        // Stopping the timer ends its callbacks. A session still running at this point is not
        // saved.
        countingTimer.stop();
        super.onDestroy();
    }

    public void loadLimits() {
        // With nothing stored this is null, and the defaults stay.
        String info = ConfigPrefs.getString2(getActivity(), "OxygenSetInfo");
        if (info != null) {
            OxygenSetInfo setInfo = new Gson().fromJson(info, OxygenSetInfo.class);
            // A limit of 0 or below counts as unset: sp_low 0 keeps 90, while sp_low 88 replaces
            // it.
            if (setInfo.getSp_low() > 0) spo2Low = setInfo.getSp_low();
            if (setInfo.getPr_high() > 0) prHigh = setInfo.getPr_high();
            if (setInfo.getPr_low() > 0) prLow = setInfo.getPr_low();
            role = setInfo.getRole();
        }
    }

    /** Texts that depend on the language (called again after a language switch). */
    public void refreshViews() {
        // startText is null until the views are bound, and again after onDestroyView.
        if (startText == null) return;
        setTitleText(R.string.oxygen_name);
        startText.setText(isMonitoring ? R.string.oxygen_monitor_stop : R.string.oxygen_monitor_start);
    }

    /** Volume keys silence the alarm until the readings are back in range. */
    public void onVolumeKeyPressed() {
        alarmMuted = true;
        if (tipDialog != null) tipDialog.dismiss();
    }

    public void onStartClicked() {
        if (isMonitoring) {
            stopMonitoring();
        } else {
            // The lists are cleared on start, not on stop, so saveRecord can still read them after
            // the timer ends.
            oxygenList.clear();
            heartList.clear();
            startTime = System.currentTimeMillis();
            isMonitoring = true;
            countingTimer.reset();
            countingTimer.start();
        }
        refreshViews();
    }

    public void stopMonitoring() {
        // Guards against a second stop, such as a device error after the button already ended the
        // session, which would save the same samples twice.
        if (!isMonitoring) return;
        // isMonitoring drops first so later ticks add no more samples.
        isMonitoring = false;
        countingTimer.stop();
        saveRecord();
        refreshViews();
    }

    public void saveRecord() {
        // Valid values are those above 0: SpO2 [0, 97, 98] gives validSpo2 [97, 98]. With no valid
        // SpO2 nothing is saved, even if pulse values exist, and no message is shown.
        List<Integer> validSpo2 = new ArrayList<>(), validPr = new ArrayList<>();
        for (int i = 0; i < oxygenList.size(); i++) {
            if (oxygenList.get(i) > 0) validSpo2.add(oxygenList.get(i));
            if (heartList.get(i) > 0) validPr.add(heartList.get(i));
        }
        if (validSpo2.isEmpty()) return;
        OxygenData data = new OxygenData();
        data.user_id = UserSession.getInstance().getUid();
        data.oxygenTimeTest = startTime;
        // Duration is the number of ticks, one per second, counting samples of 0.
        data.timeLong = countingTimer.formatHms(oxygenList.size());
        data.oxygenMax = Collections.max(validSpo2);
        data.oxygenMini = Collections.min(validSpo2);
        data.oxygenAverage = average(validSpo2);
        if (!validPr.isEmpty()) {
            data.heartMax = Collections.max(validPr);
            data.heartMini = Collections.min(validPr);
            data.heartAverage = average(validPr);
        }
        Gson gson = new Gson();
        // The raw lists are stored, zeros included, not the filtered ones.
        data.oxygeJson = gson.toJson(oxygenList);
        data.heartJson = gson.toJson(heartList);
        data.isRead = "0";
        // "0" marks a live session; device reports are stored with "1".
        data.isException = "0";
        data.isUpdate = "0";
        data.role = role;
        // An insert result below 0 is treated as a failure and reported to the user.
        if (dao.insert(data) < 0) {
            ToastUtil.show(getString(R.string.oxygen_saved_failed));
        }
    }

    /**
     * Integer mean, truncated: [97, 98, 98] sums to 293 and gives 97. Callers pass only non-empty
     * lists; an empty one would divide by zero and throw ArithmeticException.
     */
    public static int average(List<Integer> values) {
        int sum = 0;
        for (int v : values) sum += v;
        return sum / values.size();
    }

    /** Shows a reading (UI thread) and raises the alarm when it is out of the limits. */
    public void showOxygen(OxygenBean bean) {
        // After onDestroyView the frame is ignored entirely, including the spo2 and pulseRate
        // fields that the timer samples.
        if (spo2Text == null) return;
        spo2 = bean.oxygenValue;
        pulseRate = bean.pulseRate;
        // A value of 0 or below is shown as "--".
        spo2Text.setText(spo2 > 0 ? String.valueOf(spo2) : "--");
        prText.setText(pulseRate > 0 ? String.valueOf(pulseRate) : "--");
        piText.setText(String.valueOf(bean.perfusionIndex));
        if (bean.waveformEntity != null) {
            waveList.add(bean.waveformEntity);
            if (waveList.size() > wareformView.capacity) waveList.removeFirst();
            wareformView.drawWave(waveList);
            // Only the low four bits are used, giving a bar value from 0 to 15.
            barView.setProgress(bean.waveformEntity.stickGraph & 0x0F);
        }
        String alarm = null;
        // SpO2 is checked first: with spo2 88 and pulse 130 under the defaults, only the SpO2
        // alarm is shown. A reading of 0 never raises an alarm.
        if (spo2 > 0 && spo2 < spo2Low) {
            alarm = getString(R.string.oxygen_alarm_spo2_low, spo2);
        } else if (pulseRate > 0 && (pulseRate > prHigh || pulseRate < prLow)) {
            // Pulse alarms only outside prLow..prHigh, both ends excluded: with the defaults 50
            // and 120, 49 and 121 alarm but 50 and 120 do not.
            alarm = getString(R.string.oxygen_alarm_pr, pulseRate);
        }
        if (alarm == null) {
            // A reading back in range clears the mute, so the next out-of-range reading opens a
            // dialog again.
            alarmMuted = false;
            alarmText.setVisibility(View.GONE);
            return;
        }
        alarmText.setText(alarm);
        alarmText.setVisibility(View.VISIBLE);
        // The notification is posted on every out-of-range frame, muted or not.
        notificationHelper.show(NOTIFY_ID, getString(R.string.oxygen_name), alarm);
        // A dialog opens only when not muted and none is showing. Muting right after means later
        // frames in the same episode update only the text and the notification.
        if (!alarmMuted && (tipDialog == null || !tipDialog.isShowing())) {
            tipDialog = new AlertDialog.Builder(getActivity()).setMessage(alarm)
                    .setPositiveButton(R.string.oxygen_top_determine, null).create();
            tipDialog.show();
            alarmMuted = true;
        }
    }

    @Override
    public void onOxygen(final OxygenBean oxygenBean) {
        // A frame that arrives while the fragment is detached is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showOxygen(oxygenBean);
            }
        });
    }

    @Override
    public void onValue(ValueBean valueBean) {
    }

    @Override
    public void onStatus(DeviceStatus status) {
    }

    @Override
    public void onError(int code, String msg, String name) {
        // Code 8: the device is gone; a running session is saved.
        if (code == 8 && getActivity() != null) {
            // stopMonitoring updates views, so it runs on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopMonitoring();
                }
            });
        }
    }

    @Override
    public void onRawData(byte[] bytes) {
    }
}
