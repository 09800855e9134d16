/*
 * Runs one treatment session on a Bluetooth device and keeps the screen, the device and the stored
 * plan progress in step. The buttons change sessionState, duration and strength, and each change
 * goes out through sendCommand as a frame carrying body part, plan code, command byte, remaining
 * seconds and strength. onDataReceived reads replies that start with 0xf1 and updates the
 * countdown and strength; when the countdown reaches zero it calls saveTreatmentRecord. That
 * method advances the plan's session count, stores and uploads a record, then sends the stop frame
 * and closes the screen. currentTreatment must be set before any command is sent or any record is
 * saved, since both read it.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView_;
import com.jaldafen.abroadaccuratehealthy.main.widget.CirclePercentView;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.jaldafen.ble.BleActivity;
import com.jaldafen.utils.diolog.CurrencyDialog;

import common.util.DateUtil;

import app.session.UserSession;
import app.pregnancy.data.PregnancyTables;
import app.monitor.allevik.api.AllevikApi;
import app.monitor.allevik.listener.AllevikMonitorRecordCallback;
import e.a.c.l.time.TimeFormatUtils;
import app.net.subscriber.HttpClientManager;
import app.ble.core.ConfigPrefs;
import app.ui.toast.ToastUtil;
import app.util.ActivityLogger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@EActivity(com.jaldafen.abroadaccuratehealthy.R.layout.activity_allevik_monitor)
public class AllevikMonitorActivity extends BleActivity implements CurrencyDialog.CurrencyDialogListener {
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.bv_start)
    public BottomView_ startButton;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.bv_pause)
    public BottomView_ pauseButton;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.bv_end)
    public BottomView_ stopButton;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.tv_strength)
    public TextView strengthText;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.tv_treatmentTime)
    public TextView minutesText;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.tv_Percentage)
    public TextView secondsText;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.tv_tips)
    public TextView hintText;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.cp_time)
    public CirclePercentView progressView;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.iv_pelvicReduce)
    public ImageView pelvicReduceButton;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.iv_pelvicAdd)
    public ImageView pelvicAddButton;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.iv_strengthReduce)
    public ImageView strengthReduceButton;
    @ViewById(com.jaldafen.abroadaccuratehealthy.R.id.iv_strengthAdd)
    public ImageView strengthAddButton;

    public static final int DEFAULT_STATE = 0;
    // 0 未开始, 1 治疗中, 2 暂停, 3 已完成
    public int sessionState = 0;

    /**
     * Held between 0 and 100 by the strength buttons: decrease stops at 0, and increase returns
     * once the value is above 99.
     */
    public int strength = 0;
    /**
     * Written into byte 4 of every outgoing frame; for custom plans it also picks the duration cap
     * (9 caps at 25 minutes, 25 at 40, anything else at 30).
     */
    public byte bodyPart;
    /**
     * Changed in steps of 5; decrease is refused below 10, so the lowest value reachable by
     * decreasing is 5.
     */
    public int durationMinutes = 25;
    /**
     * Countdown sent to and received from the device as a 16-bit little-endian value in frame
     * bytes 7–8; for example 25 minutes gives 1500 = 0x05DC, sent as DC then 05.
     */
    public int remainingSeconds = 0;
    /**
     * Pads strength to three digits, so 7 is shown as "007"; the increase handler parses this text
     * back, and "007" parses to 7.
     */
    public DecimalFormat strengthFormat = new DecimalFormat("#000");
    /**
     * Minutes are shown without padding; the increase handler parses this text back with
     * Integer.parseInt.
     */
    public DecimalFormat minuteFormat = new DecimalFormat("#0");

    /**
     * Read by sendCommand for the plan code and by saveTreatmentRecord for the counts, interval
     * and lookup keys; a null value makes both throw.
     */
    public ChooseTreatmentInfo currentTreatment;
    public CurrencyDialog stopDialog;

    public DaoHelperChooseTreatmentInfo treatmentDao;
    public DaoHelperAllevikRecord recordDao;
    /**
     * Holds the last history query made by saveTreatmentRecord.
     */
    public List<AllevikRecord> recordList;

    /**
     * Rebuilt on each fresh start as the displayed minutes plus the pelvic_floor_time0 suffix; the
     * upload strips that suffix again to get a number.
     */
    public String durationLabel = "25分钟00秒";
    /**
     * Restored from preferences in onCreate, so a recreated screen keeps the time that was saved
     * when the session started.
     */
    public String startTimeStr;
    /**
     * String resource id whose text becomes the record's plan label and is compared against a
     * fixed label for custom plans.
     */
    public int planResId;
    /**
     * When true, the duration buttons are locked on start, the custom caps apply, and the record
     * may get an empty progress string.
     */
    public boolean isCustomPlan = false;


    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * A running (1) or paused (2) session must be confirmed through the dialog; in any other state
     * the stop frame is sent and the screen closes at once.
     */
    @Override
    public void onBackPressed() {
        if (sessionState == 1 || sessionState == 2) {
            showStopDialog();
        } else {
            byte[] data = sessionHelper.buildCommand(0);
            dataStore.sendCommand(data);
            ActivityLogger.log("AllevikMonitorActivity");
            finish();
        }
    }

    /**
     * A new dialog replaces any earlier reference on every call, so onDestroy and the callbacks
     * only reach the latest one; its texts are set after show().
     */
    public final void showStopDialog() {
        stopDialog = new CurrencyDialog(this, 1);
        stopDialog.listener = this;//设置监听
        if (!isFinishing() && !stopDialog.isShowing()) {//这里是管理dialog的显示不然会出错
            stopDialog.show();
            stopDialog.setContent(getString(com.jaldafen.abroadaccuratehealthy.R.string.pelvic_floor_cancel));
            stopDialog.cancelButton.setText(getString(com.jaldafen.abroadaccuratehealthy.R.string.oxygen_top_cancel));
            stopDialog.confirmButton.setText(getString(com.jaldafen.abroadaccuratehealthy.R.string.oxygen_top_determine));
        }
    }

    /**
     * The DAOs take the application context rather than the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        treatmentDao = new DaoHelperChooseTreatmentInfo(this.getApplicationContext());
        recordDao = new DaoHelperAllevikRecord(this.getApplicationContext());
        startTimeStr =  ConfigPrefs.getString2(this,"startTime");
    }

    /**
     * Dismissing here keeps a showing dialog from outliving its window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stopDialog != null) {
            stopDialog.dismiss();
        }
    }

    /**
     * Cancelling leaves the session and device untouched.
     */
    @Override
    public void onNegativeButtonClicked(View v) {
        if (stopDialog != null) {
            stopDialog.dismiss();
        }
    }

    /**
     * On a completed session the dialog stays open with a toast; otherwise command 4 is sent and
     * the screen closes without saving a record, so a manual stop never advances the plan.
     */
    @Override
    public void onPositiveButtonClicked(View v) {

        if (sessionState == 3) {
            ToastUtil.show("治疗完毕，请重新开始");
            return;
        }
        if (null != stopDialog) {
            stopDialog.dismiss();
        }
        sendCommand((byte) 4);

        audioPlayer.play(getString(com.jaldafen.abroadaccuratehealthy.R.string.pelvic_floor_audio_13));
        this.finish();
    }

    /**
     * Frames shorter than 7 bytes or not starting with 0xf1 are dropped; byte 3 selects the
     * handler.
     */
    @Override
    public void onDataReceived(byte[] data) {
        if (data.length < 7) {
            return;
        }
        if ((data[0] & 0xff) != 0xf1) {
            return;
        }

        int cmd = data[3] & 0xff;
        switch (cmd) { // 检查数据发送反馈
            case 15:// 蓝牙连接维护
                // Byte 5 equal to 1 disconnects and broadcasts "bluetooth_status" with status 8.
                if (data[5] == 0x01) {//手机主动断开蓝牙
                    dataStore.disconnectDevice();
                    Intent intent = new Intent("bluetooth_status");
                    intent.putExtra("status", 8);
                    sendBroadcast(intent);

                }
                break;
            case 4: {
                byte cmd1 = (byte) (data[7] & 0xff);
                byte cmd2 = (byte) (data[8] & 0xff);
                // Byte 7 is the low byte and byte 8 the high byte; for example 0x2C then 0x01
                // gives 300 seconds, shown as 5 minutes.
                int time = (int) (((cmd2 & 0xff) << 8 ) | (cmd1 & 0xff));
                remainingSeconds = time;
                refreshDisplay();

                // A zero countdown ends the session: the state moves to completed, so the confirm
                // button and the start button are refused afterwards, and the record is saved. If
                // a date fails to parse, the exception is only printed, and neither the record nor
                // the stop frame that follow it are reached.
                if (remainingSeconds == 0) {
                    sessionState = 3;
                    audioPlayer.play(getString(com.jaldafen.abroadaccuratehealthy.R.string.pelvic_floor_audio_11));
                    if (null != stopDialog) {
                        stopDialog.dismiss();
                    }
                    try {
                        saveTreatmentRecord();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 3: { //强度
                // Only frames with byte 6 equal to 1 carry a strength; byte 7 is read unsigned,
                // 0–255.
                if (data[6] == 1) {
                    strength = data[7] & 0xff;
                    String value = strengthFormat.format(strength);
                    strengthText.setText(value+"");
                }
            }
            break;
            // Disables the controls, shows the probe-replacement hint, then sends the stop frame
            // and closes the screen.
            case 5: {
                stopButton.setEnabled(false);
                rightButton.setEnabled(false);
                pauseButton.setEnabled(false);
                hintText.setVisibility(View.VISIBLE);
                strengthReduceButton.setEnabled(false);
                strengthAddButton.setEnabled(false);
                hintText.setText("电极探头使用次数已满，请更换");
                sendStopAndFinish();
            }
            break;
            default:
                break;

        }
    }

    /**
     * Chooses a lookup table by treatmentId (0 or 2 plain, 3 the B table, anything else the C
     * table), indexes it with treatmentType, and loads the matching history before deciding how
     * the session count moves.
     */
    public final void saveTreatmentRecord() throws ParseException {

        List<AllevikRecord> records;
        int treatmentId = currentTreatment.treatmentId;
        if(treatmentId == 0 || treatmentId == 2){
            records = recordDao.findByTreatmentPlanAndDisease(treatmentId,
                    getString(PregnancyTables.alleVikTreatmentIds[currentTreatment.treatmentType]),
                    currentTreatment.treatmentName);
        }else if(treatmentId == 3){
            records = recordDao.findByTreatmentPlanAndDisease(treatmentId,
                    getString(PregnancyTables.alleVikTreatmentIdsB[currentTreatment.treatmentType]),
                    currentTreatment.treatmentName);
        }else {
            records = recordDao.findByTreatmentPlanAndDisease(treatmentId,
                    getString(PregnancyTables.alleVikTreatmentIdsC[currentTreatment.treatmentType]),
                    currentTreatment.treatmentName);
        }
        recordList = records;

        //判断是否有更新日期
        if(currentTreatment.treatmentNum >= currentTreatment.treatmentTotal &&
                !currentTreatment.treatmentName.equals(getString(com.jaldafen.abroadaccuratehealthy.R.string.pelvic_floor_treatment_plan_custom))){//当前次数大于等于总次数,直接跟新时间

            //获取上次更新时间
            long lastUpdateTime = currentTreatment.updateTime;
            //没有更新时间
            if(lastUpdateTime == 0){
                //数据为空
                if (records == null || records.size() == 0) {
                    // A finished plan with neither an update time nor any history returns here: no
                    // record is stored and no stop frame is sent.
                    finish();
                    return;
                }
                // Falls back to the start time of the last record in the list.
                lastUpdateTime = records.get(records.size() - 1).StartTime;
            }

            // Both times are cut to yyyy-MM-dd and parsed back, so the difference counts calendar
            // days: 23:00 on one day and 01:00 the next gives 1.
            String update = DateUtil.formatDate(lastUpdateTime);
            String current = DateUtil.formatDate(DateUtil.parseTime(startTimeStr));
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = format.parse(update);
            Date date2 = format.parse(current);
            // 86400 * 1000 = 86,400,000 still fits in an int before the long division.
            long days = (date2.getTime() - date1.getTime()) / (86400 * 1000);

            // Once a finished plan's interval has passed, it restarts at session 1; for example,
            // with interval 2, last update on the 1st and a start on the 3rd, days is 2 and the
            // count resets. Otherwise the count stays as it is.
            if (days >= currentTreatment.interval) {
                currentTreatment.treatmentNum = 1; //第几次
                currentTreatment.updateTime = DateUtil.parseTime(startTimeStr);
                treatmentDao.update(currentTreatment);
            }

        }else if(records != null && records.size() != 0){ //当前次数小于总次数 或者是自定义计划

            // Applies to a plan still in progress, or to the custom plan, when history exists.
            long lastUpdateTime = currentTreatment.updateTime;
            if(lastUpdateTime == 0){
                lastUpdateTime = records.get(records.size() - 1).StartTime;
            }

            String update = DateUtil.formatDate(lastUpdateTime);
            String current = DateUtil.formatDate(DateUtil.parseTime(startTimeStr));
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = format.parse(update);
            Date date2 = format.parse(current);
            long days = (date2.getTime() - date1.getTime()) / (86400 * 1000);

            // The count rises only after the interval; with interval 1, a second session on the
            // same day gives days 0, so the count stays but a record is still stored.
            if (days >= currentTreatment.interval) {
                currentTreatment.updateTime = DateUtil.parseTime(startTimeStr);
                currentTreatment.treatmentNum++; //第几次
                treatmentDao.update(currentTreatment);
            }

        } else {//治疗记录也为空
            // With no history at all, the first session always counts.
            currentTreatment.treatmentNum++; //第几次
            currentTreatment.updateTime = DateUtil.parseTime(startTimeStr);
            treatmentDao.update(currentTreatment);
        }

        // Puts the buttons back in the startable state before the record is built.
        startButton.setSelected(true);
        startButton.setEnabled(true);
        pauseButton.setSelected(false);
        stopButton.setSelected(false);
        pauseButton.setEnabled(false);
        stopButton.setEnabled(false);
        hintText.setVisibility(View.VISIBLE);

        AllevikRecord record;  //保存盆底治疗的记录信息
        // Every branch stores "num/total" except a custom plan with a nonzero treatmentId whose
        // label differs from the fixed one, which stores an empty progress string.
        if(isCustomPlan){
            if(currentTreatment.treatmentId == 0){
                record = new AllevikRecord(  UserSession.getInstance().getUid(),
                        DateUtil.parseTime(startTimeStr),currentTreatment.treatmentNum + "/" + currentTreatment.treatmentTotal,
                        durationLabel,strength,currentTreatment.treatmentName,
                        getString(planResId), currentTreatment.treatmentId);
            }else {
                if( getString(planResId).equals("腹直肌康复") ){
                    record = new AllevikRecord(  UserSession.getInstance().getUid(),
                            DateUtil.parseTime(startTimeStr),currentTreatment.treatmentNum + "/" + currentTreatment.treatmentTotal,
                            durationLabel,strength,currentTreatment.treatmentName,
                            getString(planResId), currentTreatment.treatmentId);
                }else {
                    record = new AllevikRecord(  UserSession.getInstance().getUid(),
                            DateUtil.parseTime(startTimeStr),"",
                            durationLabel,strength,currentTreatment.treatmentName,
                            getString(planResId), currentTreatment.treatmentId);
                }
            }
        }else {
            record = new AllevikRecord(  UserSession.getInstance().getUid(),
                    DateUtil.parseTime(startTimeStr),currentTreatment.treatmentNum + "/" + currentTreatment.treatmentTotal,
                    durationLabel,strength,currentTreatment.treatmentName,
                    getString(planResId), currentTreatment.treatmentId);
        }

        // Only an insert result other than -1 leads to the upload.
        int i = recordDao.insert(record);
        Log.e("@@@@@","====保存成功="+i);
        if(i != -1){ //保存数据库成功，上传数据到服务器
            AllevikRecordUpload upload = new AllevikRecordUpload();
            upload.setClientId( new StringBuilder("").append(record.user_id).toString());

            // The binding preference is split on '#', first part the model and second the MAC; the
            // value needs at least two parts.
            String str = ConfigPrefs.getString2(this, "Device_binding");
            String[] bindString = str.split("#");
            upload.setModel(bindString[0]);
            upload.setMac(bindString[1]);

            upload.setStartTime(DateUtil.formatTime(record.StartTime));

            //去掉带汉字的字符串转换成long
            String replash = durationLabel.replace( getString(R.string.pelvic_floor_time0),"");
            long timeLong = Long.parseLong(replash)* 60;
            upload.setTimeLong(timeLong);
            upload.setTreatmentId(record.treatmentId);
            upload.setStrength(record.strength); //强度
            upload.setIntervalDays(currentTreatment.interval);  //治疗设置治疗间隔天数
            upload.setNowStage(currentTreatment.treatmentNum);  //几次治疗
            upload.setStages(currentTreatment.treatmentTotal); //总共几次治疗
            upload.setTreatmentType(currentTreatment.treatmentType); //治疗方案计划

            upload.setPlanType(record.plan);

            AllevikApi mFactory = HttpClientManager.getInstance().create2(AllevikApi.class);
            String key = "/rest/mobile/plevic/uploadTreatmentAbDo";
            // The upload runs through the shared HTTP manager under this key, and the callback
            // gets the stored record; the code below does not wait for it.
            HttpClientManager.subscribeResult(mFactory.uploadTreatmentRecord( upload), key, new AllevikMonitorRecordCallback(this, record));
        }

        // Reached after a record is stored, whether or not the upload was started.
        sendStopAndFinish();
    }

    @Click({com.jaldafen.abroadaccuratehealthy.R.id.bv_start, com.jaldafen.abroadaccuratehealthy.R.id.bv_pause,
            com.jaldafen.abroadaccuratehealthy.R.id.bv_end, com.jaldafen.abroadaccuratehealthy.R.id.iv_pelvicReduce,
            com.jaldafen.abroadaccuratehealthy.R.id.iv_pelvicAdd, com.jaldafen.abroadaccuratehealthy.R.id.iv_strengthReduce,
            com.jaldafen.abroadaccuratehealthy.R.id.iv_strengthAdd})
    public void onControlClick(final View view) {
        switch (view.getId()) {
            case com.jaldafen.abroadaccuratehealthy.R.id.bv_start: //开始
                // A fresh start sets remainingSeconds before sendCommand, so the start frame
                // carries the full duration, and saves the start time to preferences for
                // saveTreatmentRecord.
                if (sessionState == 0) {
                    audioPlayer.play(getString(R.string.pelvic_floor_audio_4));
                    remainingSeconds = durationMinutes * 60;
                    startTimeStr = TimeFormatUtils.formatDateTime();
                    ConfigPrefs.putString(this, "startTime", startTimeStr);
                    String tmpTime = minutesText.getText().toString();
                    String minuteText = getString(R.string.pelvic_floor_time0);
                    durationLabel = new StringBuilder(tmpTime).append(minuteText).toString();

                    // Command byte 1 starts the session; pause and resume both use byte 2.
                    sendCommand((byte) 1);
                    if(isCustomPlan){
                        pelvicAddButton.setEnabled(false);
                        pelvicReduceButton.setEnabled(false);
                    }

                    startButton.setSelected(false);
                    startButton.setEnabled(false);
                    pauseButton.setEnabled(true);
                    stopButton.setEnabled(true);
                    pauseButton.setSelected(true);
                    stopButton.setSelected(true);

                } else if (sessionState == 3) { // 已完成
                    return;
                } else { //继续
                    audioPlayer.play(getString(R.string.pelvic_floor_audio_12));
                    sendCommand((byte) 2);
                    startButton.setSelected(false);
                    startButton.setEnabled(false);
                    pauseButton.setEnabled(true);
                    pauseButton.setSelected(true);
                }
                // Reached by both a fresh start and a resume.
                sessionState = 1;
                break;
            case com.jaldafen.abroadaccuratehealthy.R.id.bv_pause:  //暂停
                if (sessionState == 1) {
                    sessionState = 2;
                    audioPlayer.play(getString(R.string.pelvic_floor_audio_10));
                    sendCommand((byte) 2);
                    startButton.setSelected(true);
                    startButton.setEnabled(true);
                    pauseButton.setEnabled(false);
                    pauseButton.setSelected(false);
                }
                break;
            case com.jaldafen.abroadaccuratehealthy.R.id.bv_end: //停止
                // Stopping with time left asks for confirmation. remainingSeconds is 0 until start
                // or a duration change, so stop on an untouched screen sends command 3 and closes
                // directly.
                if (sessionState != 3 && remainingSeconds != 0) {
                    showStopDialog();
                } else {
                    sendCommand((byte) 3);
                    finish();
                }
                break;
            case com.jaldafen.abroadaccuratehealthy.R.id.iv_pelvicReduce: //盆底减
                // No state check here, so the duration can change mid-session unless a custom plan
                // has locked these buttons; command 7 carries the new remaining seconds.
                int min = durationMinutes;
                if (min < 10) {
                    return;
                }
                durationMinutes = min - 5;
                String value = minuteFormat.format(durationMinutes);
                minutesText.setText(value);
                remainingSeconds = durationMinutes * 60;
                sendCommand((byte) 7);
                break;
            case com.jaldafen.abroadaccuratehealthy.R.id.iv_pelvicAdd: //盆底加
                // Reads the displayed minutes, which refreshDisplay overwrites from the countdown,
                // so during a session the step adds to the minutes left; for example, 12 minutes
                // 30 seconds left shows "12", and adding gives 17.
                durationMinutes = Integer.parseInt(minutesText.getText().toString());

                // max is only checked inside the custom-plan branch below.
                int max = 30;
                if(isCustomPlan){//自定义
                    switch (bodyPart){
                        case 9:
                            max = 25;
                            if( durationMinutes >= max){
                                return;
                            }
                            break;
                        case 25:
                            max = 40;
                            if( durationMinutes >= max){
                                return;
                            }
                            break;
                        default:
                            if( durationMinutes >= max){
                                return;
                            }
                            break;
                    }

                }

                int addValue = durationMinutes + 5;
                durationMinutes = addValue;
                String add = minuteFormat.format(durationMinutes);
                minutesText.setText(add);
                remainingSeconds = durationMinutes * 60;
                sendCommand((byte) 7);
                break;
            case com.jaldafen.abroadaccuratehealthy.R.id.iv_strengthReduce:  //强度减
                // Strength can change only while running.
                if (sessionState != 1) {
                    return;
                }
                int sty = strength;
                if (sty < 1) {
                    return;
                }
                strength = sty - 1;
                String sty1 = strengthFormat.format(strength);
                strengthText.setText(sty1);
                sendCommand((byte) 5);
                break;
            case com.jaldafen.abroadaccuratehealthy.R.id.iv_strengthAdd: //强度加
                if (sessionState != 1) {
                    return;
                }
                // Parses the displayed value so that a strength reported by the device is used;
                // the check returns only above 99, so 99 can still rise to 100.
                int sty2 = Integer.parseInt(strengthText.getText().toString());
                strength = sty2;
                if (strength > 99) {
                    return;
                }
                strength = sty2 + 1;
                String sty3 = strengthFormat.format(strength);
                strengthText.setText(sty3);
                sendCommand((byte) 5);
                break;

        }

    }

    /**
     * Sends the same buildCommand(0) frame as the back key before closing.
     */
    public void sendStopAndFinish(){
        byte[] data = sessionHelper.buildCommand(0);
        dataStore.sendCommand(data);
        finish();
    }

    /**
     * Writes bytes 4–9 into the helper's shared commandBuffer in place, so each call overwrites
     * the previous frame before sending it.
     */
    public void sendCommand(byte command) {
        byte[] data = sessionHelper.commandBuffer;
        data[4] = bodyPart;
        data[5] = PregnancyTables.planStringToCode(this,currentTreatment.treatmentName);
        data[6] = command;
        data[7] = (byte) (remainingSeconds & 0xff);
        data[8] = (byte) ((remainingSeconds >> 8) & 0xff);
        data[9] = (byte) strength;
        dataStore.sendCommand(data);
    }


    public void enableResetButton() {
        // Turns back on the button that the probe-exhausted handler disables.
        rightButton.setEnabled(true);
    }


    /**
     * A zero duration makes the ring jump straight to the value; the animator sets the
     * "percentage" property by its setter, scaled to 0–100.
     */
    public final void updateProgressRing(float fraction) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressView, "percentage", 0F, fraction * 100);//第一次从0开始
        animator.setDuration(0);
        animator.start();
    }

    /**
     * Splits the countdown into minutes and seconds; for example, 754 s shows "12" and "34s", and
     * the ring shows 34/60 ≈ 56.7%, the seconds within the current minute.
     */
    public void refreshDisplay() {
        int ss = remainingSeconds;
        String value = strengthFormat.format(strength);
        strengthText.setText(value);
        int min = ss/60;
        String minStr = minuteFormat.format(min);
        minutesText.setText(minStr);
        secondsText.setText(ss%60+"s");
        updateProgressRing(ss%60/60.0f);

    }

    /**
     * Status 8 opens the main activity through its generated class and closes this screen.
     */
    @Override
    public void onStatusChanged(int status) {
       if(status == 8){
           AllevikMainActivity_.intent(this).start();
           finish();
       }
    }
}
