/*
 * Shows the signed-in user's most recent sleep record from the local ORMLite database, and passes
 * commands and packets between this screen and a BLE watch through the hosting SleepMainActivity.
 * onCreate hands any of the user's records flagged as not uploaded to UploadSleepListService, and
 * onResume reloads the latest record and clears the live readings. Packets arrive in
 * onDataReceived, which saves device settings, offers a sync dialog, shows live heart and
 * respiration values, stores the firmware version, picks a notice icon and may open the monitor
 * screen. Outgoing commands patch byte arrays owned by the activity's packetParser and are written
 * only when the activity's dataStore has a leService. mainActivity is assigned in onViewCreated,
 * so the click and packet paths need that to have run.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.DailyMonitorActiviy_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce.UploadSleepListService;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.ConventionDiolog;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ProgressView;
import com.jaldafen.base.TopBaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import app.session.UserSession;
import app.ble.core.ConfigPrefs;
import app.text.format.FormatUtils;
import app.ui.toast.ToastUtil;

import common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@EFragment
public class SleepMoniterFragment extends TopBaseFragment {
    /**
     * Intent extra key under which UploadSleepListService receives the list of pending records.
     */
    private static final String EXTRA_ACC_SLEEP_INFO = "acc_sleepInfo";
    /**
     * Request code sent with the storage permission request in checkStoragePermission.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * Cast from getActivity() in onViewCreated, so this fragment must be hosted by
     * SleepMainActivity or the cast throws ClassCastException.
     */
    public SleepMainActivity mainActivity;

    /**
     * Enabled together with secondaryActionButton only while both live readings are valid;
     * onDataReceived enables them and resetMeasurementDisplay disables them.
     */
    @ViewById(R.id.tv_heartRate) public TextView primaryActionButton;
    @ViewById(R.id.tv_respiration) public TextView secondaryActionButton;
    /**
     * Shows the live heart rate and respiratory rate text, or "--" when there is no valid reading.
     */
    @ViewById(R.id.imageView_heartRate) public TextView heartRateView;
    @ViewById(R.id.imageView_respiration) public TextView respiratoryRateView;

    @ViewById(R.id.oxygen_tv_dateshow) public TextView dateText;
    @ViewById(R.id.oxygen_tv_timeshow) public TextView durationText;
    @ViewById(R.id.oxygen_tv_oxygen_number) public TextView oxygenText;
    @ViewById(R.id.oxygen_tv_odi_number) public TextView odiText;
    @ViewById(R.id.oxygen_tv_oxygen) public TextView oxygenLevelText;
    @ViewById(R.id.oxygen_tv_odi) public TextView odiLevelText;

    /**
     * Its image is chosen from byte 9 of each 0x10 packet.
     */
    @ViewById(R.id.daily_iv_notice) public ImageView noticeIcon;
    @ViewById(R.id.daily_iv_loading) public ImageView statusIcon;

    /**
     * Both gauges get a 170 degree start angle and a 195 degree sweep each time a record is
     * loaded.
     */
    @ViewById(R.id.daily_showDataView) public ProgressView oxygenProgress;
    @ViewById(R.id.daily_odi_showDataView) public ProgressView odiProgress;

    @ViewById(R.id.content_view) public FrameLayout contentFrame;
    /**
     * Shown in place of dataLayout when the user has no stored sleep record.
     */
    @ViewById(R.id.oxygen_moniter_view) public ErrorView errorView;
    @ViewById(R.id.oxygen_moniter_mainLayout) public LinearLayout dataLayout;

    /**
     * Created in onCreate. If its inner Dao is null, both queries are skipped and the screen
     * treats the data as empty.
     */
    public DaoHelperSleepInfo sleepInfoDao;
    /**
     * Row 0 of a query ordered by oxygenTimeTest descending, so it is the newest matching record.
     */
    public SleepInfo latestSleepInfo;
    public Gson gson = new Gson();
    /**
     * Created when a type 28 packet arrives, kept so a second one is not stacked on top, and
     * dismissed in onDestroy.
     */
    public ConventionDiolog conventionDialog;

    /**
     * Byte 14 of the latest 0x10 packet; the value 2 opens the monitor screen.
     */
    public int monitorMode = 0;
    /**
     * Text of the last heart rate and respiratory rate readings, reset to "--" whenever a value is
     * invalid.
     */
    public String heartRate = "--";
    public String respiratoryRate = "--";

    public SleepMoniterFragment() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is given the application context rather than the activity.
        sleepInfoDao = new DaoHelperSleepInfo(getActivity().getApplicationContext());
        List<SleepInfo> pendingUploads = null;
        Dao<SleepInfo, Integer> dao = sleepInfoDao.sleepInfoDao;
        if (dao != null) {
            try {
                QueryBuilder<SleepInfo, Integer> queryBuilder = dao.queryBuilder();
                // Passing false sorts descending, so the newest records come first.
                queryBuilder.orderBy("oxygenTimeTest", false);
                Where<SleepInfo, Integer> condition = queryBuilder.where();
                // isUpdate equal to "0" selects the records that have not yet been uploaded.
                condition.eq("isUpdate", "0");
                condition.and();
                condition.eq("user_id", UserSession.getInstance().getUid());
                // If the query throws, pendingUploads stays null and no service is started.
                pendingUploads = condition.query();
            } catch (Exception exception) {
                FormatUtils.logExceptionTrace(exception, FormatUtils.newBuilderFrom("Exception"), "<-------->");
            }
        }
        if (pendingUploads != null && pendingUploads.size() > 0) {
            // Hand the records that are not yet uploaded to the upload service
            Context context = getActivity();
            Intent intent = new Intent();
            intent.setClass(context, UploadSleepListService.class);
            intent.putParcelableArrayListExtra(EXTRA_ACC_SLEEP_INFO, (ArrayList<SleepInfo>) pendingUploads);
            context.startService(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_sleep_moniter);
        mainActivity = (SleepMainActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored record is loaded first and the live readings are cleared afterwards; the next
        // 0x10 packet fills them in again.
        loadLatestSleepData();
        resetMeasurementDisplay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (conventionDialog != null) {
            conventionDialog.dismiss();
        }
    }

    /**
     * tv_Daily sends mode 1 and tv_sleep sends mode 2 to the watch, then opens
     * DailyMonitorActiviy_ with the same type. Below Android 11 the storage permission must be
     * granted first; otherwise a request is made, a toast is shown, nothing is sent, and the user
     * must tap again.
     */
    @Click({R.id.tv_Daily, R.id.tv_sleep})
    public void openMonitorMode(View v) {
        // Mode 8: the watch is disconnected
        if (mainActivity.mode == 8) {
            ToastUtil.show("蓝牙已断开，请退出重新连接");
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_Daily) {
            // Below API 30 (Android R) the write permission is checked before starting.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (checkStoragePermission(getActivity())) {
                    sendMonitorMode(1);
                    DailyMonitorActiviy_.IntentBuilder_ intentBuilder = new DailyMonitorActiviy_.IntentBuilder_(getActivity());
                    intentBuilder.setMonitorType(1);
                    intentBuilder.start();
                } else {
                    ToastUtil.show("请打开储存权限");
                }
            } else {
                sendMonitorMode(1);
                DailyMonitorActiviy_.IntentBuilder_ intentBuilder = new DailyMonitorActiviy_.IntentBuilder_(getActivity());
                intentBuilder.setMonitorType(1);
                intentBuilder.start();

            }
        } else if (viewId == R.id.tv_sleep) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (checkStoragePermission(getActivity())) {
                    sendMonitorMode(2);
                    DailyMonitorActiviy_.IntentBuilder_ intentBuilder = new DailyMonitorActiviy_.IntentBuilder_(getActivity());
                    intentBuilder.setMonitorType(2);
                    intentBuilder.start();
                } else {
                    ToastUtil.show("请打开储存权限");
                }
            } else {
                sendMonitorMode(2);
                DailyMonitorActiviy_.IntentBuilder_ intentBuilder = new DailyMonitorActiviy_.IntentBuilder_(getActivity());
                intentBuilder.setMonitorType(2);
                intentBuilder.start();
            }
        }
    }


    public final boolean checkStoragePermission(Activity act) {
        // When the permission is missing, the request is made and false is returned at once
        // without waiting for the user's answer, so callers go ahead only on a later call.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            act.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }


    public void resetMeasurementDisplay() {
        // The packet handler can call this while the fragment is detached; the guard stops it from
        // touching views in that state.
        if (!isAdded()) return;
        heartRateView.setText("--");
        respiratoryRateView.setText("--");
        // The buttons change only while they are enabled, so repeated calls leave them as they
        // are.
        if (primaryActionButton.isEnabled()) {
            primaryActionButton.setEnabled(false);
            secondaryActionButton.setEnabled(false);
            primaryActionButton.setBackgroundResource(R.drawable.shape_bg_button_n);
            secondaryActionButton.setBackgroundResource(R.drawable.shape_bg_button_n);
        }
    }

    /**
     * Selects the current user's records whose SleepType is 2, newest first. The first row fills
     * the gauges and labels, and an empty or failed query shows errorView instead.
     */
    public void loadLatestSleepData() {
        List<SleepInfo> dbResults = null;
        Dao<SleepInfo, Integer> sleepInfoDao = this.sleepInfoDao.sleepInfoDao;
        if (sleepInfoDao != null) {
            try {
                QueryBuilder<SleepInfo, Integer> queryBuilder = sleepInfoDao.queryBuilder();
                queryBuilder.orderBy("oxygenTimeTest", false);
                Where<SleepInfo, Integer> condition = queryBuilder.where();
                condition.eq("SleepType", 2);
                condition.and();
                condition.eq("user_id", UserSession.getInstance().getUid());
                dbResults = condition.query();
            } catch (Exception exception) {

                FormatUtils.logExceptionTrace(exception, FormatUtils.newBuilderFrom("Exception"), "<-------->");

            }
        }
        if (dbResults != null && dbResults.size() > 0) {
            errorView.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            oxygenProgress.startAngle = 170.0f;
            oxygenProgress.sweepAngle = 195.0f;
            odiProgress.startAngle = 170.0f;
            odiProgress.sweepAngle = 195.0f;
            // The ODI gauge tops out at 40.
            odiProgress.setMaxValue(40);
            latestSleepInfo = dbResults.get(0);
            oxygenProgress.setValue(latestSleepInfo.oxygenMini);
            FormatUtils.setBuilderText(new StringBuilder(), latestSleepInfo.oxygenMini, "", oxygenText);
            odiProgress.setSugerValue__(latestSleepInfo.odi);
            odiText.setText(latestSleepInfo.odi + "");
            durationText.setText(latestSleepInfo.timeLong);

            // Keeps only the text before the first space of the formatted time.
            String formattedTime = DateUtil.formatTime(latestSleepInfo.oxygenTimeTest);
            if (formattedTime != null && formattedTime.length() > 0) {
                String[] timeParts = formattedTime.split(" ");
                dateText.setText(timeParts[0]);
            }
            // If the JSON file exists but is empty, a toast is shown and the method returns before
            // the level labels below are set, so they keep their earlier text.
            boolean exists = DateUtil.fileExists(latestSleepInfo.oxygeJsonPath);
            if (exists) {
                String jsonContent = DateUtil.readFile(latestSleepInfo.oxygeJsonPath);
                if (TextUtils.isEmpty(jsonContent)) {
                    ToastUtil.show(getString(R.string.sleep_watch_data_exception));
                    return;
                } else {
                    List<Integer> spoList = (List<Integer>) gson.fromJson(jsonContent, new TypeToken<ArrayList<Integer>>() {
                    }.getType());
                }
            }
            // 90 and above gets the high label; anything lower gets the low label.
            if (latestSleepInfo.oxygenMini >= 90) {
                oxygenLevelText.setText(getString(R.string.sleep_watch_sp_high));
            } else {
                oxygenLevelText.setText(getString(R.string.sleep_watch_sp_low));
            }
            // ODI bands: below 5 normal, 5 to 14 light, 15 to 30 moderate, above 30 severe. For
            // example, 15 and 30 are both moderate and 31 is severe.
            if (latestSleepInfo.odi < 5) {
                odiLevelText.setText(getString(R.string.sleep_watch_odi1) + getString(R.string.oxygen_normal));
            } else if (latestSleepInfo.odi < 15) {
                odiLevelText.setText(getString(R.string.sleep_watch_odi1) + getString(R.string.oxygen_light));
            } else if (latestSleepInfo.odi <= 30) {
                odiLevelText.setText(getString(R.string.sleep_watch_odi1) + getString(R.string.oxygen_moderate));
            } else {
                odiLevelText.setText(getString(R.string.sleep_watch_odi1) + getString(R.string.oxygen_severe));
            }

        } else {
            errorView.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The mode is written into byte 4 of the activity's shared modeCommand array in place, so the
     * array keeps the last mode sent. With no leService the command is dropped.
     */
    public void sendMonitorMode(int mode) {
        SleepMainActivity activity = this.mainActivity;
        byte[] command = activity.packetParser.modeCommand;
        command[4] = (byte) mode;
        if (activity.dataStore.leService != null) {
            activity.dataStore.leService.writeData(command);
        }
    }

    public void syncDeviceTime() {
        // Local time in seconds, written big-endian into bytes 4..7
        long epochSeconds = System.currentTimeMillis() / 1000L;
        // The zone's current offset is added, daylight saving included. For example, UTC+8 adds
        // 28800 seconds to the epoch value.
        long totalSeconds = epochSeconds + (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000);
        // Only the low 32 bits go out. For example, 0x12345678 becomes bytes 4 to 7 = 0x12, 0x34,
        // 0x56, 0x78.
        SleepMainActivity activity = this.mainActivity;
        byte[] command = activity.packetParser.timeCommand;
        command[4] = (byte) ((totalSeconds >> 24) & 0xFF);
        command[5] = (byte) ((totalSeconds >> 16) & 0xFF);
        command[6] = (byte) ((totalSeconds >> 8) & 0xFF);
        command[7] = (byte) (totalSeconds & 0xFF);
        // Without a connected leService, nothing is written.
        if (activity.dataStore.leService != null) {
            activity.dataStore.leService.writeData(command);
        }
    }

    public void onDataReceived(byte[] packetData) {
        if (!isAdded()) return;
        // Byte 0 is masked because Java bytes are signed and 0xFE would read as -2; 0x5A is below
        // 0x80, so byte 1 compares without a mask.
        int header = packetData[0] & 0xFF;

        // Packets start with 0xFE 0x5A; byte 3 holds the packet type
        if (header == 0xFE && packetData[1] == 0x5A) {

            byte transType = packetData[3];
            // Type 27 carries the device settings, stored as JSON under the "SleepSetInfo"
            // preference.
            if (transType == 27) {


                // The last index read is 13, so at least 14 bytes are required.
                if (packetData.length > 13) {
                    SleepSetInfo sleepSetInfo = new SleepSetInfo();
                    // The stored user id is the raw byte plus one, e.g. 0 becomes 1.
                    sleepSetInfo.setUserId((packetData[8 - 3] & 0xff) + 1);
                    sleepSetInfo.setUserAge(packetData[9 - 3] & 0xFF);
                    sleepSetInfo.setUserSex(packetData[10 - 3] & 0xFF);
                    sleepSetInfo.setIsAlarm(packetData[11 - 3] & 0xFF);
                    sleepSetInfo.setLowSpo(packetData[12 - 3] & 0xFF);
                    sleepSetInfo.setLowPr(packetData[13 - 3] & 0xFF);
                    sleepSetInfo.setHighPr(packetData[14 - 3] & 0xFF);
                    sleepSetInfo.setBrightness(packetData[15 - 3] & 0xFF);
                    sleepSetInfo.setBacklightTime(packetData[16 - 3] & 0xFF);
                    ConfigPrefs.putString(mainActivity, "SleepSetInfo", gson.toJson(sleepSetInfo));
                }
            } else if (transType == 28) {

                // Byte 4 is signed, so only 1 to 127 opens the dialog; 0 and 0x80 to 0xFF are
                // ignored.
                if (packetData[4] > 0) {
                    // A dialog that is already showing is not replaced.
                    if (conventionDialog != null && conventionDialog.isShowing()) {
                        return;
                    }
                    conventionDialog = new ConventionDiolog(getActivity());
                    conventionDialog.listener = new ConventionDiolog.ConventionDialogListener() {
                        @Override
                        public void onCancel(View dialogView) {
                        }

                        @Override
                        public void onConfirm(View dialogView) {
                            // Confirming switches to tab 1 and opens the history fragment's sync
                            // dialog, with the same storage check as the monitor buttons.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                if (checkStoragePermission(getActivity())) {
                                    mainActivity.selectTab(1);
                                    mainActivity.mSleepHistoryFragment.showSyncDialog();
                                } else {
                                    ToastUtil.show("请打开储存权限");
                                }
                            } else {
                                mainActivity.selectTab(1);
                                mainActivity.mSleepHistoryFragment.showSyncDialog();
                            }
                        }
                    };
                    conventionDialog.show();
                }
            } else if (transType == 0x13) {
                // Type 0x13 clears the live readings and disables the buttons.
                resetMeasurementDisplay();
            } else if (transType == 0x10) {
                // Packets shorter than the length declared in byte 2, or shorter than 15 bytes,
                // are dropped, because byte 14 is read below.
                if (packetData.length < packetData[2] || packetData.length < 15) {
                    return;
                }
                // 0x7F and values above 250 mean no valid reading
                heartRate = ((byte) packetData[6] == 0x7F ? "--" : (byte) packetData[6]) + "";
                // Respiration is bytes 4 and 5 read big-endian and unsigned. For example, 0x00
                // 0x10 gives 16, and anything above 250 shows "--".
                respiratoryRate = (((packetData[4] & 0xff) << 8 | packetData[5] & 0xff) > 250 ? "--" : ((packetData[4] & 0xff) << 8 | packetData[5] & 0xff) + "");
                heartRateView.setText(heartRate);
                respiratoryRateView.setText(respiratoryRate);
                // When either reading is invalid, the buttons are disabled; both must be valid to
                // enable them.
                if (heartRate.equals("--") || respiratoryRate.equals("--")) {
                    resetMeasurementDisplay();
                    resetMeasurementDisplay();
                } else {
                    // The buttons switch to the active background only when they are currently
                    // disabled.
                    if (!primaryActionButton.isEnabled()) {
                        primaryActionButton.setEnabled(true);
                        secondaryActionButton.setEnabled(true);
                        primaryActionButton.setBackgroundResource(R.drawable.shape_bg_button);
                        secondaryActionButton.setBackgroundResource(R.drawable.shape_bg_button);
                    }
                }

                // Firmware version is bytes 10 and 11 read big-endian; for example, 0x01 0x02
                // gives 258.
                int firmwareVersion = (packetData[10] & 0xff) << 8 | packetData[11] & 0xff;
                int savedVersion = ConfigPrefs.getInt2(mainActivity, "FirmwareVersion");

                // The version is saved when none is stored yet (0 or less) or when the watch
                // reports a different one.
                if (savedVersion <= 0 || savedVersion != firmwareVersion) {
                    ConfigPrefs.putInt(mainActivity, "FirmwareVersion", firmwareVersion);
                }

                // Byte 9 values 0 to 4 each select an icon; any other value leaves the current
                // icon.
                if (packetData[9] == 0x00) {
                    noticeIcon.setImageResource(R.mipmap.watch_ic_notice1);
                } else if (packetData[9] == 0x01) {
                    noticeIcon.setImageResource(R.mipmap.watch_ic_notice0);
                } else if (packetData[9] == 0x02) {
                    noticeIcon.setImageResource(R.mipmap.watch_ic_notice2);
                } else if (packetData[9] == 0x03) {
                    noticeIcon.setImageResource(R.mipmap.watch_ic_notice3);
                } else if (packetData[9] == 0x04) {
                    noticeIcon.setImageResource(R.mipmap.watch_ic_notice4);
                }
                // A signed byte; only the value 2 triggers the screen below.
                this.monitorMode = packetData[14];
                if (monitorMode == 2) {
                    // Open the monitor screen only while this app is in the foreground
                    ActivityManager manager = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
                    // Reads the class name of the top activity in the most recent task.
                    ComponentName topActivity = manager.getRunningTasks(1).get(0).topActivity;
                    String topClassName = topActivity.getClassName();
                    // The monitor opens only if that class name contains this app's package name,
                    // and it reopens on every qualifying packet while the mode stays 2.
                    if (topClassName.contains(mainActivity.getPackageName())) {
                        DailyMonitorActiviy_.IntentBuilder_ intentBuilder = new DailyMonitorActiviy_.IntentBuilder_(getActivity());
                        intentBuilder.setMonitorType(monitorMode);
                        intentBuilder.start();
                    }
                }
            }
        }
    }

}
