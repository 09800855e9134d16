/*
 * Runs the sleep-data sync with the watch and hosts the two sleep report tabs. showSyncDialog
 * registers the fragment as the activity's data listener, shows a blocking dialog and sends the
 * start command. Once a data group has been parsed into the public fields, saveSleepData writes
 * the heart and oxygen lists to JSON files and stores a SleepInfo row. It then acknowledges the
 * group and either requests the next one or ends the sync. CURRENT_FLAG and TOTAL_FLAG track
 * progress, resetSleepBuffers clears the per-group fields between groups, and a broadcast
 * refreshes both report pages when no sync is running.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.session.UserSession;
import app.monitor.sleep.view.SleepReportPagerAdapter;
import app.ble.core.ConfigPrefs;
import app.ble.core.CountingTimer;
import app.ui.toast.ToastUtil;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce.UploadSleepService;
import com.jaldafen.base.TopBaseFragment;
import com.jaldafen.utils.diolog.LoadingColorDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.util.DateUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠记录的容器
 */
public class SleepHistoryFragment extends TopBaseFragment implements SleepMainActivity.SleepDataListener {

    /**
     * Base folder ending in accurate/json; the per-group JSON files go into its heartJsonPath
     * subfolder.
     */
    public String jsonDirPath; //accurate/json
    public SleepMainActivity activity;
    public TextView dailyReportTab;
    public TextView sleepReportTab;
    public ViewPager viewPager;

    public LoadingColorDialog syncDialog;    //同步数据的dialog

    /**
     * TOTAL_FLAG is the number of groups in this sync and CURRENT_FLAG the index of the group
     * being handled; both return to 0 when a sync ends or fails.
     */
    public int TOTAL_FLAG = 0;
    public int CURRENT_FLAG = 0;
    public Gson gson = new Gson();

    public CountingTimer timeFormatter;
    public DaoHelperSleepInfo sleepInfoDao;
    public SleepReportPagerAdapter reportPagerAdapter;

    public int ACCOUNT_FLAG = 1;
    public long last_synchronization_time = 0;

    public static final int INITIAL_FLAG = 0;
    /**
     * Receive buffer and its write offset; each is reset after every group, and the buffer is set
     * to null when the abnormal branch ends a sync.
     */
    public byte[] sleepDataBuffer = new byte[136];     //睡眠数据的buffer
    public int sleepDataOffset = INITIAL_FLAG;         //睡眠数据的偏移量
    public String jsonDirPathAlt;  //accurate/json
    public long recordStartTime = INITIAL_FLAG;
    public long recordEndTime = INITIAL_FLAG;

    /**
     * Temperatures are held in tenths of a degree and divided by 10 when saved, so 365 becomes
     * 36.5.
     */
    public int bodyTemperature = INITIAL_FLAG;
    public int ambientTemperature = INITIAL_FLAG;
    public int deviceType = 1;

    public List<Integer> heartRateList = new ArrayList<>(); //心率list
    public List<Integer> oxygenList = new ArrayList<>(); //血氧list
    public List<Integer> motionList = new ArrayList<>();
    public int groupDeep;
    public int groupWake;
    public int groupLight;
    /**
     * If the red, green and blue values all exceed 300, saveSleepData treats the group as abnormal
     * and does not store it.
     */
    public int groupRedLight;
    public int groupGreenLight;
    public int groupBlueLight;

    public int restlessCount;
    public int apneaCount;
    public int snoroCount;

    public int oneLightPeriod;
    public int twoLightPeriod;
    public int threeLightPeriod;
    public int fourLightPeriod;
    public int eyeNum;
    public int reMNum;
    public int lowstHeartRate;
    public int highstHeartRate;
    public int heartPeriod;

    public int reportNumber;

    public int unwornDuration = INITIAL_FLAG;

    public int sleepQRScore;
    public int sleepDurationScore;
    public int sleepEffectivity = INITIAL_FLAG;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_sleep_history);
        activity = (SleepMainActivity) getActivity();
        sleepInfoDao = new DaoHelperSleepInfo(activity.getApplicationContext());
        timeFormatter = new CountingTimer();
        // From API 30 the app-specific external directory is used, before that the shared external
        // storage root; both paths are built the same way.
        if (Build.VERSION.SDK_INT >= 30) {
            jsonDirPath = new StringBuilder().append(activity.
                    getExternalFilesDir(null).getPath()).
                    append(File.separator)
                    .append("accurate")
                    .append(File.separator)
                    .append("json").toString();
            jsonDirPathAlt = new StringBuilder().append(activity.
                    getExternalFilesDir(null).getPath()).
                    append(File.separator)
                    .append("accurate")
                    .append(File.separator)
                    .append("json").toString();
        } else {
            jsonDirPath = new StringBuilder().append(
                    Environment.getExternalStorageDirectory())
                    .append(File.separator).append("accurate")
                    .append(File.separator).append("json").toString();
            jsonDirPathAlt = new StringBuilder().append(
                    Environment.getExternalStorageDirectory())
                    .append(File.separator).append("accurate")
                    .append(File.separator).append("json").toString();
        }
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        activity.registerReceiver(refreshReceiver, new IntentFilter("data_refresh_all"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(refreshReceiver);
        dismissSyncDialog();
    }

    public void showSyncDialog() {
        // The listener is set before the early return, so a repeated tap re-registers it while the
        // return stops a second dialog and a second start command.
        activity.dataListener = this;
        if (syncDialog != null && syncDialog.isShowing()) return;
        syncDialog = LoadingColorDialog.create(getActivity());
        // Not cancelable, so only dismissSyncDialog can close it once the sync ends or fails.
        syncDialog.setCancelable(false);
        syncDialog.show();
        syncDialog.messageView.setText(getString(R.string.sleep_watch_data_synchronization));
        sendStartSyncCommand();
    }

    public void saveSleepData() {
        // Both file names are keyed by recordStartTime, so each group gets its own pair and a
        // repeated start time overwrites the earlier files.
        String data_heart_path = new StringBuilder()
                .append(jsonDirPath)
                .append(File.separator).append("heartJsonPath")
                .append(File.separator).append("heart_")
                .append(recordStartTime).append(".json").toString();
        String data_oxy_path = new StringBuilder()
                .append(jsonDirPathAlt)
                .append(File.separator).append("heartJsonPath")
                .append(File.separator).append("oxyge_")
                .append(recordStartTime).append(".json").toString();
        DateUtil.writeFile(data_oxy_path, gson.toJson(oxygenList));
        DateUtil.writeFile(data_heart_path, gson.toJson(heartRateList));
        // The duration is end minus start, cast to int before being formatted as hours and
        // minutes.
        String sleepTotalTime = timeFormatter.formatHourMin((int) (recordEndTime - recordStartTime));

        String midwnighttingString = ConfigPrefs.getString2(activity, "SleepSetInfo");
        SleepSetInfo sleepSetInfo = null;
        if (midwnighttingString != null) {
            Type sleepSetType = new TypeToken<SleepSetInfo>() {
            }.getType();
            sleepSetInfo = gson.fromJson(midwnighttingString, sleepSetType);
        }
        String macDevice = ConfigPrefs.getString2(getActivity(), "Device_binding");
        // Only the text before the first '#' in the binding preference is stored as the device id.
        String[] subMac = macDevice.split("#");
        // recordStartTime is multiplied by 1000 for the stored start time, and blue is passed
        // before green in the argument order.
        SleepInfo sleepInfo = new SleepInfo(
                subMac[0],
                UserSession.getInstance().getUid(),
                ACCOUNT_FLAG,
                deviceType,
                groupDeep,
                groupWake,
                groupLight,
                groupRedLight,
                groupBlueLight,
                groupGreenLight,
                (long) recordStartTime * 1000,
                sleepTotalTime,
                data_heart_path,
                data_oxy_path,
                lowstHeartRate,
                highstHeartRate,
                heartPeriod,
                bodyTemperature / 10.0f,
                ambientTemperature / 10.0f,
                oneLightPeriod,
                twoLightPeriod,
                threeLightPeriod,
                fourLightPeriod,
                reMNum,
                eyeNum,
                reportNumber,
                restlessCount,
                snoroCount,
                apneaCount,
                gson.toJson(motionList),
                sleepQRScore,
                sleepDurationScore,
                sleepEffectivity,
                unwornDuration
        );

        // The abnormal group is neither saved nor uploaded but is still acknowledged, so the
        // device moves on; unlike the success branch, this branch refreshes the reports when it
        // ends the sync.
        if (groupRedLight > 300 && groupBlueLight > 300 && groupGreenLight > 300) {
            ToastUtil.show(getString(R.string.oxygen_saved_abnormal));
            activity.dataStore.sendCommand(activity.packetParser.completeCommand(CURRENT_FLAG));
            CURRENT_FLAG++;
            resetSleepBuffers();
            sleepDataOffset = INITIAL_FLAG;
            sleepDataBuffer = new byte[136];
            if (CURRENT_FLAG >= TOTAL_FLAG) {
                // 所有数据组接收完毕，结束同步
                dismissSyncDialog();
                CURRENT_FLAG = INITIAL_FLAG;
                TOTAL_FLAG = INITIAL_FLAG;
                sleepDataOffset = INITIAL_FLAG;
                sleepDataBuffer = null;
                sendFinishCommand();
                refreshReports();
                return;
            }
        } else if (sleepInfoDao.saveSleepInfo(sleepInfo) == -1) {
            dismissSyncDialog();
            ToastUtil.show(getString(R.string.oxygen_saved_failed));
            CURRENT_FLAG = INITIAL_FLAG;
            TOTAL_FLAG = INITIAL_FLAG;
            resetSleepBuffers();
            sleepDataOffset = INITIAL_FLAG;
            sleepDataBuffer = new byte[136];
            return;
        } else {
            // Example: with TOTAL_FLAG 3 and CURRENT_FLAG 2, group 2 is acknowledged and
            // CURRENT_FLAG becomes 3, which ends the sync; with CURRENT_FLAG 1 it becomes 2 and
            // falls through to request group 2.
            UploadSleepService.upload(activity, sleepInfo);
            activity.dataStore.sendCommand(activity.packetParser.completeCommand(CURRENT_FLAG));
            CURRENT_FLAG++;
            resetSleepBuffers();
            sleepDataOffset = INITIAL_FLAG;
            sleepDataBuffer = new byte[136];
            if (CURRENT_FLAG >= TOTAL_FLAG) {
                // 所有数据组接收完毕，结束同步
                dismissSyncDialog();
                CURRENT_FLAG = INITIAL_FLAG;
                TOTAL_FLAG = INITIAL_FLAG;
                sendFinishCommand();
                return;
            }
        }
        // Reached only while groups remain; it requests the group at the newly incremented
        // CURRENT_FLAG.
        sendNextCommand();
    }

    /**
     * Clears every per-group list and metric so the next group starts from zero; the buffer,
     * offset, timestamps, deviceType and progress counters are left to the caller.
     */
    public final void resetSleepBuffers() {
        heartRateList.clear();
        oxygenList.clear();
        motionList.clear();
        groupDeep = INITIAL_FLAG;
        groupWake = INITIAL_FLAG;
        groupLight = INITIAL_FLAG;
        groupRedLight = INITIAL_FLAG;
        groupBlueLight = INITIAL_FLAG;
        groupGreenLight = INITIAL_FLAG;
        lowstHeartRate = INITIAL_FLAG;
        highstHeartRate = INITIAL_FLAG;
        heartPeriod = INITIAL_FLAG;
        ambientTemperature = INITIAL_FLAG;
        bodyTemperature = INITIAL_FLAG;
        oneLightPeriod = INITIAL_FLAG;
        twoLightPeriod = INITIAL_FLAG;
        threeLightPeriod = INITIAL_FLAG;
        fourLightPeriod = INITIAL_FLAG;
        reMNum = INITIAL_FLAG;
        eyeNum = INITIAL_FLAG;
        reportNumber = INITIAL_FLAG;
        restlessCount = INITIAL_FLAG;
        snoroCount = INITIAL_FLAG;
        apneaCount = INITIAL_FLAG;
        sleepQRScore = INITIAL_FLAG;
        sleepDurationScore = INITIAL_FLAG;
        sleepEffectivity = INITIAL_FLAG;
        unwornDuration = INITIAL_FLAG;
    }

    public void dismissSyncDialog() {
        if (null != syncDialog)
            syncDialog.dismiss();
    }


    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both counters are 0 when idle, so the check passes then and ignores refresh
            // broadcasts while a sync is still in progress.
            if (action.equals("data_refresh_all") && CURRENT_FLAG >= TOTAL_FLAG) {
                refreshReports();
            }
        }
    };

    public void sendStartSyncCommand() {
        activity.dataStore.sendCommand(activity.packetParser.syncCommand);
    }

    public void sendNextCommand() {
        // Requests the data group whose index is CURRENT_FLAG.
        activity.dataStore.sendCommand(activity.packetParser.requestCommand(CURRENT_FLAG));
    }

    public void sendFinishCommand() {
        // Sends the state command with 0 to tell the device the sync is over.
        activity.dataStore.sendCommand(activity.packetParser.stateCommand(INITIAL_FLAG));
    }

    public void refreshReports() {
        // Relies on the adapter holding the daily report at position 0 and the sleep report at
        // position 1; the casts fail otherwise.
        DailyReporFragment dailyReportFragment = (DailyReporFragment) reportPagerAdapter.getItem(0);
        SleepReportFragment sleepReportFragment = (SleepReportFragment) reportPagerAdapter.getItem(1);
        dailyReportFragment.refresh();
        sleepReportFragment.refresh();
    }
}
