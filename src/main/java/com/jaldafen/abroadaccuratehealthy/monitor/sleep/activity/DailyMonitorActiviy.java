/*
 * Runs a live sleep-monitoring session over BLE. onDataReceived rebuilds packets framed by 0xFE
 * 0x5A and a length byte, and parsePacket dispatches each packet on its fourth byte. The packets
 * update the SpO2, pulse and ratio readouts, trigger audio alerts, collect history samples and
 * fill a summary buffer. The two ways of ending share the same lists and counters: with deviceMode
 * 1, saveSleepData reduces the samples gathered by recordSample, while other modes wait for the
 * device summary, which saveAndShowReport stores and opens as a report. The end dialog and the
 * device's 0x13 packet use the same limits: ten samples in mode 1, otherwise 1800 elapsed seconds.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSleepInfo;
import com.jaldafen.audioplay.AudioPlay;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce.UploadSleepService;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ProgressView;
import com.jaldafen.ble.BleActivity;
import com.jaldafen.utils.diolog.CurrencyDialog;
import com.jaldafen.utils.diolog.LoadingColorDialog;
import com.jaldafen.view.OxygenBangtouView;

import common.util.DateUtil;

import app.session.UserSession;
import app.device.command.DeviceCommands;
import app.ble.core.ConfigPrefs;
import app.ble.core.TimeFormatter;
import app.ui.toast.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives the device stream through the BleActivity callbacks and also listens to its own end
 * dialog. Every field shown is public and mutable, and values persist from packet to packet, so
 * the order in which packets arrive decides what gets saved.
 */
public class DailyMonitorActiviy extends BleActivity implements CurrencyDialog.CurrencyDialogListener {
    public OxygenBangtouView bangtouView;
    public ProgressView oxygenProgress;
    public ProgressView heartProgress;
    public ImageView indicatorImage;
    public TextView oxygenText;
    public TextView heartText;
    public TextView ratioText;
    public TextView timeText;
    public TextView summaryText;
    public TextView statusText;

    public int snoringCount;
    public String heartDir;
    /**
     * Formats the ratio readout with one decimal; for example 1.234 shows as 1.2. parsePacket then
     * replaces any comma separator from the locale with a dot.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    public Animation animation;
    public TimeFormatter timeFormatter;
    public AudioPlay audioPlay;
    public LoadingColorDialog loadingDialog;
    public CurrencyDialog currencyDialog;
    /**
     * Holds every sample, zeros included, in step with heartValues. Its size serves as elapsed
     * seconds in recordSample and as the ten-sample limit in mode 1.
     */
    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();
    /**
     * Stage codes decoded from summary bytes 48 onward, each stored one below its byte value and
     * serialized into the report.
     */
    public List<Integer> sleepStages = new ArrayList<>();
    /**
     * Holds only the nonzero samples, so the minimum and the average divisor ignore readings
     * reported as 0.
     */
    public List<Integer> validOxygenValues = new ArrayList<>();
    public List<Integer> validHeartValues = new ArrayList<>();
    public DeviceCommands deviceCommands = new DeviceCommands();
    public Gson dataCodec = new Gson();
    /**
     * Counters raised by recordSample: SpO2 below 95, pulse above heartHighLimit and pulse below
     * heartLowLimit. Zero readings never count as low.
     */
    public int oxyLowCount = 0;
    public int heartHighCount = 0;
    public int heartLowCount = 0;
    /**
     * Counts consecutive 0x10 packets whose pulse lies outside the device band. It resets on any
     * in-range packet or after an alert fires at 40.
     */
    public int heartStreak = 0;
    /**
     * A value of 1 selects the locally sampled path ended by saveSleepData; any other value uses
     * device-reported time and the summary report. Byte 34 of the summary overwrites it.
     */
    public int deviceMode;
    /**
     * Device-reported session time, read from bytes 12 and 13 of 0x10 packets only when deviceMode
     * is 2; the 1800-second end checks compare against it.
     */
    public int elapsedSeconds = 0;
    public int sleepQuality;
    public int sleepScore;
    public int sleepEfficiency;
    public int awakeDuration;
    public int lightSleepDuration;
    public int deepSleepDuration;
    public int remSleepDuration;
    public int turnOverCount;
    public int bodyMovementCount;
    public int apneaCount;
    public int sleepApneaHypopneaIndex;
    /**
     * Pulse band sent by the device in bytes 16 (upper) and 17 (lower) of each 0x10 packet. It
     * drives text colors, the alert streak and the progress limits. heartLowLimit and
     * heartHighLimit are read only by recordSample.
     */
    public int upperHeartThreshold = 100;
    public int heartLowLimit = 60;
    public int heartHighLimit = 100;
    public long startTime = 0L;
    public long endTime = 0L;
    /**
     * Counts consecutive 0x10 packets with a nonzero SpO2 below lowSpo2Threshold; it resets like
     * heartStreak.
     */
    public int oxyLowStreak = 0;
    /**
     * Default low-SpO2 threshold, replaced by byte 15 of every 0x10 packet.
     */
    public int lowSpo2Threshold = 89;
    public int lowerHeartThreshold = 60;
    /**
     * Collects the 136-byte summary from 0x15 subtype 2 chunks; payloadOffset is the next write
     * position. The end marker decodes fixed little-endian offsets from it.
     */
    public byte[] payloadBuffer = new byte[136];
    public int payloadOffset = 0;
    /**
     * Reloaded from preferences by both save paths; while it is null the record is saved under
     * sleep user 1.
     */
    public SleepSetInfo sleepSetInfo = null;
    /**
     * Used as the suffix of both JSON file names and, in saveSleepData, parsed into the record
     * timestamp.
     */
    public String recordName;
    /**
     * Counts per SpO2 band (70–79, 80–84, 85–89, 90–94, 95–100) over history samples from 0x15
     * subtype 1 packets; samples zeroed during decoding are not counted.
     */
    public int oxy70To79Count;
    public int oxy80To84Count;
    public int oxy85To89Count;
    public int oxy90To94Count;
    public int oxy95To100Count = 0;
    /**
     * Pulse band counts over the same history samples: above 100, below 60, and 60 to 100 in
     * heartNormalCount.
     */
    public int heartAbove100Count;
    public int heartBelow60Count;
    /**
     * Raw summary values in tenths; saveAndShowReport divides them by 10 for the minimum and
     * maximum respiratory rate.
     */
    public int firstRawTemp;
    public int secondRawTemp;
    public String oxygenDir;
    public int heartNormalCount = 0;
    /**
     * Shared by both save paths. An insert result of -1 means failure and blocks the upload.
     */
    public DaoHelperSleepInfo sleepDao;

    /**
     * Creates the database helper and the audio player used by the alerts; onDestroy stops the
     * player.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sleepDao = new DaoHelperSleepInfo(getApplicationContext());
        audioPlay = new AudioPlay(getApplication());
    }

    /**
     * Summarizes a locally sampled session (deviceMode 1) and saves it. It is called from the 0x13
     * packet and from the positive button once ten or more samples exist.
     */
    public void saveSleepData() {
        // Without at least one nonzero reading of each kind there is no minimum or average to
        // compute, so nothing is written and no toast appears.
        if (validOxygenValues.size() == 0 || validHeartValues.size() == 0) {
            return;
        }
        // Maximums use all samples, since zeros cannot raise them. Minimums use only nonzero
        // samples, so a dropped reading of 0 is not reported as the lowest value.
        int maxOxygen = Collections.max(oxygenValues);
        int minOxygen = Collections.min(validOxygenValues);
        int maxHeart = Collections.max(heartValues);
        int minHeart = Collections.min(validHeartValues);
        int sumOxygen = 0;
        int sumHeart = 0;
        // Indexes heartValues with the oxygen index, which relies on recordSample appending to
        // both lists together.
        for (int i = 0; i < oxygenValues.size(); i++) {
            sumOxygen += oxygenValues.get(i);
            sumHeart += heartValues.get(i);
        }

        // Reloads the sleep user settings from preferences before each save so the record carries
        // the current user.
        String sleepSetInfoJson = ConfigPrefs.getString2(this, "SleepSetInfo");
        if (sleepSetInfoJson != null) {
            Type type = new TypeToken<SleepSetInfo>() {
            }.getType();
            sleepSetInfo = dataCodec.fromJson(sleepSetInfoJson, type);
        }

        // Both files go into a heartJsonPath subfolder, one under heartDir with prefix heart_ and
        // one under oxygenDir with prefix oxyge_, each ending with recordName and .json.
        String heartDirName = heartDir;
        StringBuilder heartDirBuilder = new StringBuilder();
        heartDirBuilder.append(heartDirName).append(File.separator).append("heartJsonPath").append(File.separator).append("heart_");
        String heartDirBuilderString = heartDirBuilder.append(recordName).append(".json").toString();
        StringBuilder oxygenJsonNameFormat = new StringBuilder();
        oxygenJsonNameFormat.append(oxygenDir).append(File.separator).append("heartJsonPath").append(File.separator).append("oxyge_");
        String oxygenJsonName = oxygenJsonNameFormat.append(recordName).append(".json").toString();
        DateUtil.writeFile(oxygenJsonName, dataCodec.toJson(oxygenValues));
        DateUtil.writeFile(heartDirBuilderString, dataCodec.toJson(heartValues));

        // The stored binding string is split on '#' and only the part before the first '#' is used
        // as the device identifier.
        String deviceIdentifier = ConfigPrefs.getString2(this, "Device_binding").split("#")[0];
        int userId = UserSession.getInstance().getUid();
        long timestamp = DateUtil.parseTime(recordName);
        // The duration is read back from the on-screen timer with its label removed, so it matches
        // what recordSample last displayed.
        String duration = timeText.getText().toString().replace(getString(R.string.oxygen_time_Long), "");
        // Zeros add nothing to the sum, so this is the mean of the nonzero samples. For samples 0,
        // 96 and 98: 194 / 2 = 97.
        int avgOxygen = sumOxygen / validOxygenValues.size();
        int avgHeart = sumHeart / validHeartValues.size();

        int sleepUserId;
        if (sleepSetInfo == null) {
            sleepUserId = 1;
        } else {
            sleepUserId = sleepSetInfo.getUserId();
        }
        SleepInfo sleepInfo = new SleepInfo(
                deviceIdentifier, userId, sleepUserId, deviceMode, maxOxygen, avgOxygen, minOxygen,
                maxHeart, minHeart, avgHeart, timestamp, duration, heartDirBuilderString, oxygenJsonName,
                heartLowCount, heartHighCount, oxyLowCount);

        // The upload is only attempted after a successful local insert; either way the user sees a
        // success or failure toast.
        long resultId = sleepDao.saveSleepInfo(sleepInfo);
        int messageId ;
        if (resultId != -1) {
            UploadSleepService.upload(this, sleepInfo);
            messageId = R.string.oxygen_saved_successfully;
        } else {
            messageId = R.string.oxygen_saved_failed;
        }
        ToastUtil.show(getString(messageId));
    }

    /**
     * Saves the device-generated summary decoded by the 0x15 end marker, then opens the report
     * screen. It also writes the oxygen and heart history lists to the same JSON paths that
     * saveSleepData uses.
     */
    public void saveAndShowReport() {
        String heartDirBuilderString = heartDir + File.separator + "heartJsonPath" + File.separator + "heart_" + recordName + ".json";
        String oxygenJsonName = oxygenDir + File.separator + "heartJsonPath" + File.separator + "oxyge_" + recordName + ".json";
        DateUtil.writeFile(oxygenJsonName, dataCodec.toJson(oxygenValues));
        DateUtil.writeFile(heartDirBuilderString, dataCodec.toJson(heartValues));

        // Start and end are device seconds, so their difference is formatted directly as hours,
        // minutes and seconds.
        String durationString = timeFormatter.formatHms((int) (endTime - startTime));
        String sleepSetInfoJson = ConfigPrefs.getString2(this, "SleepSetInfo");
        if (sleepSetInfoJson != null) {
            Type type = new TypeToken<SleepSetInfo>() {
            }.getType();
            sleepSetInfo = dataCodec.fromJson(sleepSetInfoJson, type);
        }

        String deviceIdentifier = ConfigPrefs.getString2(this, "Device_binding").split("#")[0];
        int userId = UserSession.getInstance().getUid();
        int sleepUserId;
        if (sleepSetInfo == null) {
            sleepUserId = 1;
        } else {
            sleepUserId = sleepSetInfo.getUserId();
        }
        int deviceMode = this.deviceMode;
        int quality = sleepQuality;
        int efficiency = sleepEfficiency;
        int score = sleepScore;
        int awakeDuration = this.awakeDuration;
        int lightSleepDuration = this.lightSleepDuration;
        int deepSleepDuration = this.deepSleepDuration;
        // Converts the device start time from seconds to milliseconds for the record.
        long startTimeMillis = startTime * 1000;
        int hypoxiaCount = heartLowCount;
        int heartRateFluctuationCount = heartHighCount;
        int heartRateLowCount = oxyLowCount;
        // Dividing by 10.0f turns the tenths into decimals; for example, a raw 145 becomes 14.5.
        float minRespiratoryRate = firstRawTemp / 10.0f;
        float maxRespiratoryRate = secondRawTemp / 10.0f;
        int oxy70To79Seconds = oxy70To79Count;
        int oxy80To84Seconds = oxy80To84Count;
        int oxy85To89Seconds = oxy85To89Count;
        int oxy90To94Seconds = oxy90To94Count;
        int oxy95To100Seconds = oxy95To100Count;
        int heartAbove100Seconds = heartAbove100Count;
        int heartBelow60Seconds = heartBelow60Count;
        int heartBetween60And100Seconds = heartNormalCount;
        int remSleepDuration = this.remSleepDuration;
        int bodyMovementCount = this.bodyMovementCount;
        int turnOverCount = this.turnOverCount;
        // The stage list is stored inside the record as a JSON array string.
        String sleepStagingData = dataCodec.toJson(sleepStages);
        int snoringCount = this.snoringCount;
        int apneaCount = this.apneaCount;
        int sleepApneaHypopneaIndex = this.sleepApneaHypopneaIndex;
        SleepInfo sleepInfo = new SleepInfo(deviceIdentifier, userId, sleepUserId, deviceMode, quality, efficiency, score, awakeDuration, lightSleepDuration, deepSleepDuration, startTimeMillis, durationString, heartDirBuilderString, oxygenJsonName, hypoxiaCount, heartRateFluctuationCount, heartRateLowCount, minRespiratoryRate, maxRespiratoryRate, oxy70To79Seconds, oxy80To84Seconds, oxy85To89Seconds, oxy90To94Seconds, heartAbove100Seconds, heartBelow60Seconds, heartBetween60And100Seconds, remSleepDuration, bodyMovementCount, turnOverCount, sleepStagingData, snoringCount, apneaCount, sleepApneaHypopneaIndex, oxy95To100Seconds);
        // The record is saved when at least one of awake, light or deep duration is 300 or less.
        // For example, awake 200, light 5000 and deep 3000 saves; 400, 5000 and 3000 shows the
        // abnormal toast and stays on screen.
        if (this.awakeDuration <= 300 || this.lightSleepDuration <= 300 || this.deepSleepDuration <= 300) {
            long resultId = sleepDao.saveSleepInfo(sleepInfo);
            int messageId;
            if (resultId != -1) {
                messageId = R.string.oxygen_saved_successfully;
                ToastUtil.show(getString(messageId));
                // After a successful insert it sends a volume-0 command, uploads, starts the
                // report activity with the SleepInfo as extra "mSleepInfo", then finishes.
                dataStore.sendCommand(deviceCommands.buildVolume(0));
                UploadSleepService.upload(this, sleepInfo);
                SleepReportActivity_.IntentBuilder_ intentBuilder = new SleepReportActivity_.IntentBuilder_(this);
                intentBuilder.get().putExtra("mSleepInfo", sleepInfo);
                intentBuilder.start();
                // Dismisses the report-generation dialog opened by the 0x14 packet before leaving.
                // On failure that dialog stays up.
                Dialog dialog = this.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            } else {
                messageId = R.string.oxygen_saved_failed;
                ToastUtil.show(getString(messageId));
            }
        } else {
            int messageId = R.string.oxygen_saved_abnormal;
            ToastUtil.show(getString(messageId));
        }
    }

    public void showEndDialog() {
        // A fresh dialog is built on every call, so the isShowing check only matters together with
        // isFinishing.
        currencyDialog = new CurrencyDialog(this, 1);
        currencyDialog.listener = this;
        if (!isFinishing() && !currencyDialog.isShowing()) {
            currencyDialog.show();
            // Short sessions get a message naming the minimum length: ten minutes when mode 1 has
            // fewer than 10 samples, 30 minutes otherwise when elapsedSeconds is below 1800.
            // Longer sessions get the plain end message.
            if (deviceMode == 1) {
                if (oxygenValues.size() < 10) {
                    String minute = String.valueOf(10);
                    currencyDialog.setContent(getString(R.string.sleep_watch_end_time_n, minute));
                    String confirm = getString(R.string.oxygen_top_determine);
                    currencyDialog.confirmButton.setText(confirm);
                    String cancel = getString(R.string.oxygen_top_cancel);
                    currencyDialog.cancelButton.setText(cancel);
                } else {
                    currencyDialog.setContent(getString(R.string.sleep_watch_end));
                    String confirm = getString(R.string.oxygen_top_determine);
                    currencyDialog.confirmButton.setText(confirm);
                    String cancel = getString(R.string.oxygen_top_cancel);
                    currencyDialog.cancelButton.setText(cancel);
                }
            } else if (elapsedSeconds < 1800) {
                currencyDialog.setContent(getString(R.string.sleep_watch_end_time, "30"));
                String confirm = getString(R.string.oxygen_top_determine);
                currencyDialog.confirmButton.setText(confirm);
                String cancel = getString(R.string.oxygen_top_cancel);
                currencyDialog.cancelButton.setText(cancel);
            } else {
                currencyDialog.setContent(getString(R.string.sleep_watch_end));
                String confirm = getString(R.string.oxygen_top_determine);
                currencyDialog.confirmButton.setText(confirm);
                String cancel = getString(R.string.oxygen_top_cancel);
                currencyDialog.cancelButton.setText(cancel);
            }
        }
    }

    /**
     * 解析数据包
     */
    public void parsePacket(byte[] data) {
        // Rejects packets too short to carry the key byte; each case below checks its own minimum
        // length before reading fixed offsets.
        if (data == null || data.length < 4) {
            return;
        }
        // Only frames starting 0xFE 0x5A are handled. data[2] is the packet length, and data[3]
        // picks the case.
        if ((data[0] & 0xFF) == 254 && data[1] == 90) {
            int main_key = data[3];
            int count = 0;
            switch (main_key) {
                // Real-time reading. SpO2 is byte 6, pulse is big-endian bytes 4–5, and a ratio is
                // bytes 7–8 in thousandths.
                case 0x10:
                    if (data.length < 18) {
                        break;
                    }
                    int key_0;
                    // An SpO2 above 100 is shown as 0 rather than as an impossible value.
                    if ((data[6] & 0xFF) > 100) {
                        key_0 = 0;
                    } else {
                        key_0 = data[6] & 0xFF;
                    }
                    int key_1;
                    // For example, bytes 0x00 0x48 give a pulse of 72, while 0x01 0x00 give 256,
                    // which exceeds 250 and becomes 0.
                    if ((((data[4] & 0xFF) << 8) | (data[5] & 0xFF)) > 250) {
                        key_1 = 0;
                    } else {
                        key_1 = (((data[4] & 0xFF) << 8) | (data[5] & 0xFF));
                    }
                    // Dividing by 1000 turns the raw value into a decimal; for example, 0x01F4
                    // (500) becomes 0.5.
                    float value = (float) (((data[7] & 0xFF) << 8) | (data[8] & 0xFF)) / 1000f;
                    lowSpo2Threshold = data[15];
                    upperHeartThreshold = data[16] & 0xFF;
                    lowerHeartThreshold = data[17] & 0xFF;
                    oxygenProgress.setSugerValue(key_0);
                    heartProgress.setSugerValue_(key_1);
                    // Below 89 is red, from 89 up to lowSpo2Threshold is orange, and above it is
                    // the normal color. For example, with threshold 92: 87 red, 90 orange, 95
                    // normal. A value of 0 uses the normal color.
                    if (key_0 > 0) {
                        if (key_0 < 89) {
                            oxygenText.setTextColor(-65536); // 红色
                        } else {
                            if (key_0 <= lowSpo2Threshold) {
                                int color = getColor(R.color.text_FF8000);
                                oxygenText.setTextColor(color);
                            } else {
                                int color = getColor(R.color.text_333333);
                                oxygenText.setTextColor(color);
                            }
                        }
                    } else {
                        int color = getColor(R.color.text_333333);
                        oxygenText.setTextColor(color);
                    }
                    oxygenProgress.setLowSpo2(lowSpo2Threshold);
                    if (key_1 > 0) {
                        // The red floor is 50 in mode 1 and 35 otherwise. In mode 2 with band
                        // 60–100: 30 red, 50 orange, 80 normal, 110 orange, 130 red.
                        if (deviceMode == 1) {
                            count = 50;
                        } else {
                            count = 35;
                        }
                        if (key_1 >= count) {
                            if (key_1 >= lowerHeartThreshold) {
                                if (key_1 <= upperHeartThreshold) {
                                    int color = getColor(R.color.text_333333);
                                    heartText.setTextColor(color);
                                } else {
                                    if (key_1 > 120) {
                                        heartText.setTextColor(-65536); // 红色
                                    } else {
                                        int color = getColor(R.color.text_FF8000);
                                        heartText.setTextColor(color);
                                    }
                                }
                            } else {
                                int color = getColor(R.color.text_FF8000);
                                heartText.setTextColor(color);
                            }
                        } else {
                            heartText.setTextColor(-65536); // 红色
                        }
                    } else {
                        int color = getColor(R.color.text_333333);
                        heartText.setTextColor(color);
                    }
                    // Streaks count consecutive packets. A single in-range reading restarts the
                    // count, so an alert needs 40 abnormal packets in a row.
                    if (key_0 < lowSpo2Threshold && key_0 > 0) {
                        oxyLowStreak++;
                    } else {
                        oxyLowStreak = 0;
                    }
                    boolean heartLowCondition = key_1 < lowerHeartThreshold & key_1 > 0;
                    boolean heartHighCondition = key_1 > upperHeartThreshold;
                    if (heartLowCondition || heartHighCondition) {
                        heartStreak++;
                    } else {
                        heartStreak = 0;
                    }
                    // When both streaks reach 40 together, one combined prompt plays instead of
                    // two. Each alert clears only the streaks it reports.
                    if (oxyLowStreak >= 40 && heartStreak >= 40) {
                        oxyLowStreak = 0;
                        heartStreak = 0;
                        audioPlay.play(getString(R.string.sleep_audio_10));
                    } else if (oxyLowStreak >= 40) {
                        oxyLowStreak = 0;
                        audioPlay.play(getString(R.string.sleep_audio_9));
                    } else if (heartStreak >= 40) {
                        heartStreak = 0;
                        audioPlay.play(getString(R.string.sleep_audio_8));
                    }
                    oxygenText.setText(key_0 + "");
                    heartText.setText(key_1 + "");
                    // Both readings at 0 show "0". Otherwise the ratio is shown only when it is
                    // above 0.511 or exactly 0. For example, 0.5 leaves the previous text in
                    // place.
                    String xtText = decimalFormat.format((double) value).replace(",", ".");
                    if (key_0 == 0 && key_1 == 0) {
                        ratioText.setText("0");
                    } else if (((double) value) > 0.511 || value == 0.0f) {
                        ratioText.setText(xtText);
                    }
                    // Only mode 2 takes its timer from the device; mode 1 timing comes from
                    // recordSample's sample count.
                    if (deviceMode == 2) {
                        elapsedSeconds = ((data[12] & 0xFF) << 8) | (data[13] & 0xFF);
                        Log.e("Remind", "@@@@@@@@@@" + elapsedSeconds);
                        String time = timeFormatter.formatHms(elapsedSeconds);
                        timeText.setText(getString(R.string.oxygen_time_Long) + time);
                        heartProgress.threshold = 35;
                    } else {
                        heartProgress.threshold = 50;
                    }
                    heartProgress.lowerLimit = lowerHeartThreshold;
                    heartProgress.upperLimit = upperHeartThreshold;
                    break;
                // Device-side stop. Sessions too short to save close without saving. A mode 1
                // session with enough samples is saved first. A mode 2 session of 1800 seconds or
                // more stays open for the 0x14 and 0x15 report packets.
                case 0x13:
                    if (deviceMode == 1) {
                        if (oxygenValues.size() < 10) {
                            finish();
                            return;
                        }
                        saveSleepData();
                        finish();
                    } else if (elapsedSeconds < 1800) {
                        finish();
                        return;
                    }
                    break;
                // Report generation has begun: a non-cancelable loading dialog appears and a timer
                // command with 0 is sent.
                case 0x14:
                    // Any exception from creating or showing the dialog is ignored, so the timer
                    // command below is still sent.
                    try {
                        if (!isFinishing()) {
                            loadingDialog = LoadingColorDialog.create(this);
                            loadingDialog.setCancelable(false);
                            loadingDialog.show();
                            String message = getString(R.string.sleep_watch_Report_generation);
                            loadingDialog.messageView.setText(message);
                        }
                    } catch (Exception e) {

                    }
                    dataStore.sendCommand(deviceCommands.buildTimer(0));
                    break;
                // History and summary transfer. data[4] selects the subtype: 1 carries SpO2/pulse
                // pairs, 2 carries a summary chunk, and a seven-byte packet with 0xFF 0xFF in
                // bytes 4 and 5 ends the transfer.
                case 0x15:
                    if (data.length < 6) {
                        break;
                    }
                    if ((data[2] & 0xFF) == 0x07 && (data[4] & 0xFF) == 0xFF && (data[5] & 0xFF) == 0xFF) {
                        Log.e("<-------->处理", DateUtil.bytesToString(data));
                        // Decodes the assembled summary at fixed offsets, low byte first, so it
                        // depends on all subtype 2 chunks having arrived before this marker.
                        firstRawTemp = ((payloadBuffer[13] & 0xFF) << 8) | (payloadBuffer[12] & 0xFF);
                        secondRawTemp = ((payloadBuffer[15] & 0xFF) << 8) | (payloadBuffer[14] & 0xFF);
                        sleepQuality = payloadBuffer[37] & 0xFF;
                        sleepScore = payloadBuffer[35] & 0xFF;
                        sleepEfficiency = payloadBuffer[36] & 0xFF;
                        awakeDuration = ((payloadBuffer[17] & 0xFF) << 8) | (payloadBuffer[16] & 0xFF);
                        lightSleepDuration = ((payloadBuffer[19] & 0xFF) << 8) | (payloadBuffer[18] & 0xFF);
                        deepSleepDuration = ((payloadBuffer[21] & 0xFF) << 8) | (payloadBuffer[20] & 0xFF);
                        remSleepDuration = ((payloadBuffer[31] & 0xFF) << 8) | (payloadBuffer[30] & 0xFF);
                        bodyMovementCount = ((payloadBuffer[27] & 0xFF) << 8) | (payloadBuffer[26] & 0xFF);
                        turnOverCount = ((payloadBuffer[29] & 0xFF) << 8) | (payloadBuffer[28] & 0xFF);
                        // 32-bit little-endian from bytes 4–7, in seconds; saveAndShowReport scales to milliseconds.
                        startTime = (((payloadBuffer[7] & 0xFF) << 24) | ((payloadBuffer[6] & 0xFF) << 16) | ((payloadBuffer[5] & 0xFF) << 8) | (payloadBuffer[4] & 0xFF));
                        endTime = (((payloadBuffer[11] & 0xFF) << 24) | ((payloadBuffer[10] & 0xFF) << 16) | ((payloadBuffer[9] & 0xFF) << 8) | (payloadBuffer[8] & 0xFF));
                        // The device's mode byte overwrites the local deviceMode before saving.
                        deviceMode = payloadBuffer[34];
                        snoringCount = payloadBuffer[38] & 0xFF;
                        apneaCount = ((payloadBuffer[43] & 0xFF) << 8) | (payloadBuffer[42] & 0xFF);
                        sleepApneaHypopneaIndex = ((payloadBuffer[45] & 0xFF) << 8) | (payloadBuffer[44] & 0xFF);
                        // Bytes 48 to 135 hold one stage each; zero bytes are skipped and the
                        // others are stored minus one. For example, byte 3 becomes stage 2.
                        int i = 48;
                        while (true) {
                            byte[] buffer = payloadBuffer;
                            if (i >= buffer.length) {
                                break;
                            }
                            if (buffer[i] != 0) {
                                sleepStages.add(Integer.valueOf(buffer[i] - 1));
                            }
                            i++;
                        }
                        // The marker's data[4] is 0xFF, which matches neither subtype below, so
                        // after the report nothing else runs for this packet.
                        saveAndShowReport();
                    }
                    if (data[4] != 0) {
                        if (data[4] == 1) {
                            // Reads from byte 7 up to, but not including, the last byte. Odd
                            // indexes hold SpO2 and even indexes hold pulse, so pairs are (7,8),
                            // (9,10) and so on.
                            for (int i2 = 7; i2 < data.length - 1; i2++) {
                                // Indexes 80 through 87 are skipped and add nothing to either
                                // list.
                                if (i2 < 80 || i2 > 87) {
                                    if (i2 % 2 != 0) {
                                        // Only the low 7 bits are SpO2. Values outside 70–100 are
                                        // stored as 0 so the sample count stays aligned.
                                        if ((data[i2] & 127) > 100) {
                                            count = 0;
                                        } else {
                                            count = data[i2] & 127;
                                        }
                                        if (count < 70 || count > 100) {
                                            count = 0;
                                        }
                                        oxygenValues.add(Integer.valueOf(count));
                                        if (count > 0) {
                                            if (count < 80) {
                                                oxy70To79Count++;
                                            } else if (count < 85) {
                                                oxy80To84Count++;
                                            } else if (count < 90) {
                                                oxy85To89Count++;
                                            } else if (count < 95) {
                                                oxy90To94Count++;
                                            } else {
                                                oxy95To100Count++;
                                            }
                                        }
                                    } else {
                                        // The top bit of the preceding SpO2 byte becomes bit 8 of
                                        // the pulse. Previous byte 0x62 with 0x48 gives 72;
                                        // previous 0xDF with 0x05 gives 261, which exceeds 250 and
                                        // is stored as 0.
                                        int heartValue = (((data[i2 - 1] & 0xFF) >> 7) << 8) | (data[i2] & 0xFF);
                                        if (heartValue > 250) {
                                            heartValue = 0;
                                        }
                                        heartValues.add(Integer.valueOf(heartValue));
                                        if (heartValue > 0 && heartValue < 251) {
                                            if (heartValue > 100) {
                                                heartAbove100Count++;
                                            } else if (heartValue < 60) {
                                                heartBelow60Count++;
                                            } else {
                                                heartNormalCount++;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        } else if (data[4] == 2) {
                            // Copies the bytes from index 7 up to, but not including, the last
                            // byte, capped at the space left in payloadBuffer. For example, a
                            // 20-byte packet at offset 128 copies min(12, 8) = 8 bytes.
                            int chunkLength = Math.min(data.length - 8, payloadBuffer.length - payloadOffset);
                            if (chunkLength > 0) {
                                System.arraycopy(data, 7, payloadBuffer, payloadOffset, chunkLength);
                                payloadOffset += chunkLength;
                            }
                            break;
                        } else {
                            byte b = data[4];
                            break;
                        }
                    } else {
                        break;
                    }
                // The low nibble of byte 6 sets the maximum of the indicator view.
                case 0x18:
                    if (data.length < 7) {
                        break;
                    }
                    bangtouView.setMax(data[6] & 0x0F);
                    break;
            }
        }
    }

    /**
     * 处理接收到的数据。
     */
    @Override
    public void onDataReceived(byte[] data) {
        // Chunks shorter than three bytes are ignored without changing the framing state. The
        // inherited fields statusCode, errorCode and dataBuffer hold a partly built packet between
        // calls, so a packet may span several chunks.
        if (data.length < 3) return;
        for (int i = 0; i < data.length; i++) {
            // State 0 scans for the 0xFE start byte.
            if (statusCode == 0) {
                if (data[i] == -2) {
                    statusCode++;
                }
            } else if (statusCode == 1) {
                // State 1 expects 0x5A with the length byte after it in the same chunk; anything
                // else drops back to scanning. Lengths below 4 are rejected because parsePacket
                // needs at least four bytes.
                if (data[i] == 90 && i + 1 < data.length) {
                    errorCode = data[i + 1] & 0xFF;
                    if (errorCode < 4) {
                        statusCode = 0;
                        continue;
                    }
                    // Byte 0 is rebuilt as 0xFE when the start byte ended the previous chunk. The
                    // length byte itself is stored next, at index 2, by the filling branch.
                    byte[] packet = new byte[errorCode];
                    dataBuffer = packet;
                    packet[0] = i > 0 ? data[i - 1] : (byte) -2;
                    statusCode++;
                    packet[statusCode - 1] = data[i];
                } else {
                    statusCode = 0;
                }
            } else {
                // Fills the packet until the declared length is reached; for example, FE 5A 07 15
                // FF FF xx is parsed after its seventh byte. Scanning then resumes within the same
                // chunk.
                byte[] packet = dataBuffer;
                packet[statusCode] = data[i];
                statusCode++;
                if (statusCode == errorCode) {
                    statusCode = 0;
                    parsePacket(packet);
                }
            }
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 8 is treated as a disconnect: a toast asks the user to exit and reconnect, and
        // the screen closes.
        if (status == 8) {
            ToastUtil.show("蓝牙已断开，请退出重新连接");
            finish();
        }
    }

    /**
     * Takes one sample from the values currently displayed, so it records whatever the last 0x10
     * packet showed. The sample count doubles as elapsed seconds.
     */
    public void recordSample() {
        // Parses the readout text, so these views must hold integer text when this runs.
        int currentOxygen = Integer.parseInt(oxygenText.getText().toString());
        int currentHeart = Integer.parseInt(heartText.getText().toString());

        oxygenValues.add(Integer.valueOf(currentOxygen));
        heartValues.add(Integer.valueOf(currentHeart));
        if (currentOxygen > 0) {
            validOxygenValues.add(Integer.valueOf(currentOxygen));
        }
        if (currentHeart > 0) {
            validHeartValues.add(Integer.valueOf(currentHeart));
        }

        // The timer shows the number of samples as seconds; for example, 3725 samples display as 1
        // hour, 2 minutes and 5 seconds.
        String elapsedTime = timeFormatter.formatHms(oxygenValues.size());
        timeText.setText(getString(R.string.oxygen_time_Long) + elapsedTime);

        // Unlike the color logic, these use fixed limits: SpO2 below 95, pulse against
        // heartHighLimit 100 and heartLowLimit 60.
        if (currentOxygen < 95 && currentOxygen != 0) {
            oxyLowCount++;
        }
        if (currentHeart > heartHighLimit) {
            heartHighCount++;
        }
        if (currentHeart < heartLowLimit && currentHeart != 0) {
            heartLowCount++;
        }
    }

    /**
     * Dismisses any open dialogs and stops audio so nothing outlives the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currencyDialog != null) {
            currencyDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        audioPlay.stop();
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onNegativeButtonClicked(View view) {
        currencyDialog.dismiss();
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        // Mode 1 follows the same rules as the 0x13 packet: with fewer than 10 samples it closes
        // without saving, otherwise it saves first.
        if (deviceMode == 1) {
            if (oxygenValues.size() < 10) {
                finish();
                return;
            }
            saveSleepData();
            currencyDialog.dismiss();
            finish();
            return;
        }
        // Other modes only ask the device to stop; the 0x13, 0x14 and 0x15 packets handled in
        // parsePacket then close the session or build the report. Below 1800 seconds the dialog is
        // left open.
        if (elapsedSeconds < 1800) {
            dataStore.sendCommand(deviceCommands.stopCommand);
            return;
        }
        dataStore.sendCommand(deviceCommands.stopCommand);
        currencyDialog.dismiss();
    }

    /**
     * 防止back退出
     */
    @Override
    public void onBackPressed() {
    }
}
