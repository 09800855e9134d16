/*
 * Runs one training session against the device. onDataReceived rebuilds frames from the byte
 * stream and passes each whole frame to handleFrame, which shows strength and progress and keeps
 * the session's peak. On the end frame, saveRecord may move the stored plan on, writes an
 * AllevikRecord and uploads it. stopTraining then sends the stop command and closes. startTime,
 * set in onCreate, gives both the session length and the day used for the interval check.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.jaldafen.bean.Result;
import com.jaldafen.ble.BleActivity;

import app.ble.core.ConfigPrefs;
import app.monitor.allevik.api.AllevikApi;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import app.pregnancy.data.PregnancyTables;
import app.session.UserSession;
import app.ui.toast.ToastUtil;
import common.util.DateUtil;

import java.util.List;

/**
 * Kegel training with live biofeedback ("mChooseTreatmentInfo", "TestType" 1): the device reports
 * the muscle strength (0x08, byte 8) and the progress (byte 9); its end frame (0x07 0x0A) stores
 * the session as an AllevikRecord and uploads it. Stop leaves the training.
 */
public class TrainMonitorActivity extends BleActivity {
    public ChooseTreatmentInfo treatmentInfo;
    public int testType;
    public TextView strengthText;
    public ProgressBar progressBar;
    public DaoHelperAllevikRecord recordDao;
    public DaoHelperChooseTreatmentInfo treatmentDao;
    public long startTime;
    /**
     * Highest strength byte seen this session, starting at 0; it becomes the record's strength.
     */
    public int maxStrength;
    /** Whether each session counts as one stage of the plan (TrainingPhaseActivity). */
    public boolean staged;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordDao = new DaoHelperAllevikRecord(getApplicationContext());
        treatmentDao = new DaoHelperChooseTreatmentInfo(getApplicationContext());
        startTime = System.currentTimeMillis();
    }

    // Frames start F1 5A with the whole frame's length next, and may arrive in pieces.
    @Override
    public void onDataReceived(byte[] bytes) {
        // state counts the bytes placed in dataBuffer, and statusCode holds the expected frame
        // length, so a frame split across calls carries on where the last call stopped. Example:
        // F1 5A 0A followed by seven more bytes, in any number of calls, gives one 10-byte frame.
        for (int i = 0; i < bytes.length; i++) {
            if (state == 0) {
                if (bytes[i] == -15) {
                    state++;
                }
            } else if (state == 1) {
                // The length byte is only peeked at here and is copied as the frame's third byte
                // on the next pass. Lengths under 4 are refused because handleFrame reads byte 3.
                if (bytes[i] == 0x5a && (i + 1) < bytes.length && (bytes[i + 1] & 0xff) >= 4) {
                    statusCode = bytes[i + 1] & 0xff;
                    dataBuffer = new byte[statusCode];
                    dataBuffer[0] = (byte) -15;
                    dataBuffer[state++] = bytes[i];
                } else {
                    state = 0;
                }
            } else {
                dataBuffer[state++] = bytes[i];
                if (state == statusCode) {
                    state = 0;
                    handleFrame(dataBuffer);
                }
            }
        }
    }

    /**
     * Byte 3 picks the frame kind. The length checks keep reads inside short frames: a 9-byte 0x08
     * frame updates the text but not the progress bar.
     */
    public void handleFrame(byte[] bytes) {
        if (bytes[3] == 0x08 && bytes.length >= 9) {
            int strength = bytes[8] & 0xff;
            maxStrength = Math.max(maxStrength, strength);
            strengthText.setText(String.valueOf(strength));
            if (bytes.length > 9) {
                progressBar.setProgress(bytes[9] & 0xff);
            }
        } else if (bytes[3] == 0x07 && bytes.length > 4 && bytes[4] == 0x0a) {
            saveRecord();
            stopTraining();
        }
    }

    public void saveRecord() {
        // treatmentType indexes alleVikTreatmentIds. The resulting text is both the record's
        // disease and part of the lookup for earlier records.
        String disease = getString(PregnancyTables.alleVikTreatmentIds[treatmentInfo.treatmentType]);
        // A staged session moves the plan on once the plan's interval (in calendar days) has
        // passed since its last record, or at once for the first one.
        if (staged && treatmentInfo.treatmentNum < treatmentInfo.treatmentTotal) {
            List<AllevikRecord> last = recordDao.findByTreatmentPlanAndDisease(treatmentInfo.treatmentId, disease, treatmentInfo.treatmentName);
            // Both times are cut to their date before subtracting, so the count is in calendar
            // days. A last record at 23:50 and a session at 00:10 the next day give 1. With no
            // earlier record, days is Long.MAX_VALUE, which passes any interval.
            long days = last == null || last.isEmpty() ? Long.MAX_VALUE
                    : (DateUtil.parseDate(DateUtil.formatDate(startTime))
                    - DateUtil.parseDate(DateUtil.formatDate(last.get(last.size() - 1).StartTime))) / 86400000L;
            if (days >= treatmentInfo.interval) {
                // The stage moves on before the record is built, so the record's plan text and the
                // upload's nowStage show the new stage, e.g. 3/10 after a move from 2.
                treatmentInfo.treatmentNum++;
                treatmentDao.update(treatmentInfo);
            }
        }
        // Whole seconds since onCreate. The record shows whole minutes, so 150 seconds reads as 2.
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        final AllevikRecord record = new AllevikRecord(UserSession.getInstance().getUid(), startTime,
                staged ? treatmentInfo.treatmentNum + "/" + treatmentInfo.treatmentTotal : "",
                seconds / 60 + getString(R.string.pelvic_floor_time0), maxStrength, treatmentInfo.treatmentName,
                disease, treatmentInfo.treatmentId);
        // A failed insert stops here with nothing uploaded, though a stage advance above is
        // already stored.
        if (recordDao.insert(record) == -1) {
            return;
        }
        AllevikRecordUpload upload = new AllevikRecordUpload();
        upload.setClientId(String.valueOf(record.user_id));
        // The binding splits on '#' into model and MAC. Without a '#' the MAC is sent empty.
        String[] binding = ConfigPrefs.getString2(this, "Device_binding").split("#");
        upload.setModel(binding[0]);
        upload.setMac(binding.length > 1 ? binding[1] : "");
        upload.setStartTime(DateUtil.formatTime(record.StartTime));
        upload.setTimeLong(seconds);
        upload.setTreatmentId(record.treatmentId);
        upload.setStrength(record.strength);
        upload.setIntervalDays(treatmentInfo.interval);
        upload.setNowStage(treatmentInfo.treatmentNum);
        upload.setStages(treatmentInfo.treatmentTotal);
        upload.setTreatmentType(treatmentInfo.treatmentType);
        upload.setPlanType(record.plan);
        HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(AllevikApi.class).uploadTreatmentRecord(upload),
                "/rest/mobile/plevic/uploadTreatmentAbDo", new ResultListener() {
            @Override
            public void onSuccess(String tag, Object data) {
                // Only result code 0 marks the stored row as uploaded by setting isUpdate to 1.
                if (((Result) data).code == 0) {
                    record.isUpdate = "1";
                    recordDao.update(record);
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                ToastUtil.show(message);
            }
        });
    }

    public void stopTraining() {
        // The command built from 0 goes out before finish on every way out: the stop button, back
        // and the end frame.
        dataStore.sendCommand(sessionHelper.buildCommand(0));
        finish();
    }

    @Override
    public void onBackPressed() {
        stopTraining();
    }

    @Override
    public void onStatusChanged(int status) {
        if (status == 8) {
            AllevikMainActivity_.intent(this).start();
            finish();
        }
    }
}
