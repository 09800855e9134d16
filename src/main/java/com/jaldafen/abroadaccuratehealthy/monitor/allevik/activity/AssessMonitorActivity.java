/*
 * Runs a live session with a Bluetooth device: byte chunks from onDataReceived are rebuilt into
 * whole frames and passed to handleFrame, which switches on frame byte 3. Type 8 frames carry a
 * live pressure reading and phase codes that drive the chart, the gauge, the status text and the
 * audio prompts. Type 7 with code 6 sends a stop frame, and type 15 resets the data store. Type 9
 * frames arrive as packets numbered 0 to 5 in byte 7. Their values and samples build up in fields
 * until packet 5 turns them into a stored report, opens the result screen, uploads the report and
 * sends an acknowledgement. The back key and the confirm dialog send the command template with
 * byte 4 set to 0x07.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikReport;
import com.jaldafen.abroadaccuratehealthy.main.widget.CirclePercentViewNew;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.AllevikReportUpload;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.FillChartView;
import com.jaldafen.ble.BleActivity;
import com.jaldafen.utils.diolog.CurrencyDialog;
import com.jaldafen.utils.diolog.DownTimeADialog;

import common.util.DateUtil;

import app.ble.core.TimeFormatter;
import app.monitor.allevik.api.AllevikApi;
import app.monitor.allevik.listener.AssessMonitorResultCallback;
import app.net.subscriber.HttpClientManager;
import app.pregnancy.data.PregnancyTables;
import app.session.UserSession;
import app.ble.core.ConfigPrefs;
import app.ui.toast.ToastUtil;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.UiThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own back dialog listener, so the dialog's two buttons land in
 * onPositiveButtonClicked and onNegativeButtonClicked.
 */
@EActivity(R.layout.allevik_activity_assessmont_monitor)
public class AssessMonitorActivity extends BleActivity implements CurrencyDialog.CurrencyDialogListener {


    @ViewById(R.id.tv_title)
    public TextView titleView; //动作名称
    @ViewById(R.id.tv_time)
    public TextView timerView; //运行时间
    @ViewById(R.id.fill_state)
    public TextView fillStateView; //填充状态
    @ViewById(R.id.Line1)
    public FillChartView chartView; //折线图
    @ViewById(R.id.tv_value)
    public TextView valueView; //压力值
    @ViewById(R.id.tv_status)
    public TextView statusView; //状态
    @ViewById(R.id.progress_bar)
    public ProgressBar progressBar; //进度条
    @ViewById(R.id.Y)
    public CirclePercentViewNew percentView; //进度条
    @ViewById(R.id.btn)
    public TextView actionButton;
    public List<String> labels =  new ArrayList<String>();
    public List<Integer> rawValues = new ArrayList<Integer>();
    /**
     * Live pressure readings from type 8 frames, redrawn on the chart after each append and
     * cleared by action code 7.
     */
    public List<Integer> pressureValues =  new ArrayList<>();
    /**
     * Filled by result packets 3 to 5 and stored as JSON in the report when packet 5 arrives.
     */
    public List<Integer> muscleValues =  new ArrayList<>(); //肌肉
    /**
     * Filled by result packets 1 to 3 and stored as JSON next to muscleValues.
     */
    public List<Integer> rawSamples =  new ArrayList<>(); //原始数据
    /**
     * Reference curve currently drawn behind the live data, rebuilt from standardCurveA or
     * standardCurveB when the fill state changes.
     */
    public List<Integer> standardValues;
    @ViewById(R.id.iv_state)
    public ImageView iconView;
    /**
     * These summary values are read from result packet 0 and used only when packet 5 builds the
     * report, so packet 0 must arrive first.
     */
    public int muscleGradeIStatus;
    public int muscleGradeIINumber;
    public int muscleGradeI;
    public int muscleGradeII;
    public int shrinkI;
    public int shrinkII;
    public int hardwareVersion;
    public int softwareVersion;
    /**
     * Only stages 1 and 2 make the back key ask for confirmation, and a type 7 stop sets stage 3.
     */
    public int assessStage = 0;
    public int restingState;
    public int assessmentResults;
    public String assessDate;
    public int gradeI;
    public int gradeII;
    public String actionName = " ";
    public DaoHelperAllevikReport reportDao;
    public static final int STATE_IDLE = 0;
    public TimeFormatter timeFormatter;
    /**
     * 68 reference points, a 36 baseline with 61 plateaus and 71 peaks, used when frame byte 9 is
     * 1.
     */
    public Integer[] standardCurveA = new Integer[]{
            36, 36, 36, 36, 36, 36, 36, 36,
            36, 36, 36, 36, 36, 36, 36, 36,
            61, 61, 61, 61, 61, 36, 36, 36,
            36, 36, 36, 71, 36, 36, 71, 36,
            36, 71, 36, 36, 71, 36, 36, 71,
            36, 36, 36, 36, 36, 61, 61, 61,
            61, 61, 36, 36, 36, 36, 36, 36,
            61, 61, 61, 61, 61, 61, 36, 36,
            36, 36, 36, 36};
    /**
     * Same 68-point shape as standardCurveA at 50, 75 and 85, used when frame byte 9 is 2.
     */
    public Integer[] standardCurveB = new Integer[]{
            50, 50, 50, 50, 50, 50, 50, 50,
            50, 50, 50, 50, 50, 50, 50, 50,
            75, 75, 75, 75, 75, 50, 50, 50,
            50, 50, 50, 85, 50, 50, 85, 50,
            50, 85, 50, 50, 85, 50, 50, 85,
            50, 50, 50, 50, 50, 75, 75, 75,
            75, 75, 50, 50, 50, 50, 50, 50,
            75, 75, 75, 75, 75, 75, 50, 50,
            50, 50, 50, 50};
    /**
     * Gates the action button and the fill-state curves: both only react when this exceeds 104. It
     * is also saved into the report.
     */
    public int pressureLevel = 0;
    public DownTimeADialog countdownDialog;
    public CurrencyDialog backDialog;
    /**
     * Seconds left in tickCountdown, shown in countdownDialog.
     */
    public int countdownSeconds = 0;
    /**
     * Elapsed steps shown by progressBar and timerView, capped at 69 by tickProgress.
     */
    public int progressValue = 0;
    // Frame reassembly: position in the frame being read, its length from byte 2, and its bytes.
    public int frameIndex, frameLength;
    public byte[] frameBuffer;
    @Override
    public boolean isFeatureEnabled() {
        return false;
    }
     @Override
    public void onStatusChanged(int mState) {
        // State 8 leaves for the main screen; it is the same code the type 15 handler broadcasts
        // as "status".
        if (mState == 8) {
            AllevikMainActivity_.intent(this).start();
            finish();
        }
    }

    // Reassembles frames starting with 0xF1 0x5A followed by the total frame length
    @Override
    public void onDataReceived(byte[] mDatas) {
        // Header state carries over between calls, so a frame may span several chunks; only the
        // frame body is copied byte by byte.
        for (int i = 0; i < mDatas.length; i++) {
            int index = frameIndex;
            if (index == 0) {
                // -15 is the signed byte 0xF1, the first header byte.
                if (mDatas[i] == -15) {
                    frameIndex = index + 1;
                    continue;
                }
            } else if (index != 1) {
                frameBuffer[index] = mDatas[i];
                frameIndex = index + 1;
                if (frameIndex == frameLength) {
                    frameIndex = 0;
                    // Index is reset before dispatch, and the next header allocates a fresh
                    // buffer, so handleFrame keeps the finished array.
                    handleFrame(frameBuffer);
                }
                continue;
            } else if (mDatas[i] == 90) {
                int next = i + 1;
                if (next < mDatas.length && (mDatas[next] & 0xff) >= 4) {
                    frameLength = mDatas[next] & 0xff;
                    frameBuffer = new byte[frameLength];
                    frameBuffer[0] = -15;
                    // The length byte itself is not consumed here: the next loop pass stores it at
                    // index 2 as part of the body.
                    frameBuffer[index] = mDatas[i];
                    frameIndex = index + 1;
                    continue;
                }
            }
            // Any byte that fails the header checks restarts the search at index 0.
            frameIndex = 0;
        }
    }

    /**
     * Byte 3 selects the frame type; each branch checks the length it needs before indexing, so
     * short frames are ignored.
     */
    public void handleFrame(byte[] mDatas) {
         if (mDatas == null || mDatas.length < 4) {
             return;
         }
         // Live frame: byte 4 phase, byte 5 action code, byte 6 seconds, byte 8 unsigned pressure,
         // byte 9 fill state.
         if (mDatas[3] == 8) {
             if (mDatas.length < 10) {
                 return;
             }
             valueView.setText((mDatas[8] & 0xff) + "");//气道压
             // Maps the reading onto a 150 full scale, e.g. 75 gives 75 / 150 * 100 = 50 percent
             // of the circle.
             float pressure = (mDatas[8] & 0xff) / 150f * 100f;
             animatePercent(pressure);//气道压圆圈外弧度
            // Phases 0 and 1 are handled the same way: they append the sample, redraw the chart
            // and let updateActionText update the text and audio.
            if (mDatas[4] == 0) {//充气
                if (statusView.getVisibility() == View.INVISIBLE)
                    statusView.setVisibility(View.VISIBLE);
                 pressureValues.add(mDatas[8] & 0xff);
                 chartView.setValue(pressureValues);
                updateActionText(mDatas);//提示动作语音
            }
            else if (mDatas[4] == 1) {//排气
                if (statusView.getVisibility() == View.INVISIBLE)
                    statusView.setVisibility(View.VISIBLE);
                 pressureValues.add(mDatas[8] & 0xff);
                 chartView.setValue(pressureValues);
                updateActionText(mDatas);//提示动作语音
            } else if (mDatas[4] == 2) {//启动充气开始计时
                // Action code 7 resets the display for inflation and returns early, so this frame
                // skips the fill-state check below.
                if (mDatas[5] == 7) {
                    actionButton.setVisibility(View.INVISIBLE);
                    titleView.setText(getString(R.string.pelvic_floor_assess_inflation));//动作名称
                    audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[11]));
                    valueView.setText("0");
                    statusView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    statusView.setText(getString(R.string.pelvic_floor_inflating) + mDatas[6] + "s");//充气开始计时
                    // Otherwise byte 6 counts down the inflation; when it reaches 0 with action
                    // code 8 the start title and audio take over.
                    if (mDatas[6] == 0 && mDatas[5] == 8) {
                        titleView.setText(getString(R.string.pelvic_floor_start_evaluation));
                        audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[1]));//音频提示
                        statusView.setVisibility(View.INVISIBLE);
                        if (pressureLevel > 104)
                            actionButton.setVisibility(View.VISIBLE);
                    }
                }
            }
             if (pressureLevel > 104) {
                 if (mDatas[9] == 1) {//半充盈
                     // Comparing against the current text means the reference curve is rebuilt
                     // only on a change of fill state, not on every frame.
                     if (!fillStateView.getText().toString().equals("半充盈")) {
                         fillStateView.setText("半充盈");
                         standardValues = new ArrayList<>(standardCurveA.length);
                         Collections.addAll(standardValues, standardCurveA);
                         chartView.setMvalueStandard(standardValues);
                     }
                     actionButton.setText("切换充盈");
                 } else if (mDatas[9] == 2) {//充盈
                     if (!fillStateView.getText().toString().equals("充盈")) {
                         fillStateView.setText("充盈");
                         // The list is sized from standardCurveA, which holds as many entries as
                         // standardCurveB.
                         standardValues = new ArrayList<>(standardCurveA.length);                 Collections.addAll(standardValues, standardCurveB);
                         chartView.setMvalueStandard(standardValues);
                     }
                     actionButton.setText("切换半充盈");
                 }
             }
        } else if (mDatas[3] == 7) {
            // Code 6 in byte 4 ends the assessment: it moves to stage 3 and sends the device a
            // stop frame.
            if (mDatas.length > 4 && mDatas[4] == 6) {
                assessStage = 3;
                audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[8]));
                statusView.setVisibility(View.INVISIBLE);
                byte[] stop = sessionHelper.buildStopFrame(0);
                dataStore.sendCommand(stop);
            }
        }
        else if (mDatas[3] == 9) {
            // Result transfer: byte 7 numbers the packet 0 to 5, and the sample loops in packets 1
            // to 5 stop one byte before the end, leaving the last byte out.
            if (mDatas.length < 8) {
                return;
            }
            if (mDatas[7] == 0) {
                if (mDatas.length < 29) {
                    return;
                }
                // The two versions and the values from bytes 24, 27 and 28 are kept signed; the
                // rest are masked to 0 to 255.
                hardwareVersion = mDatas[17];
                softwareVersion = mDatas[18];
                gradeI = mDatas[19] & 0xff;
                gradeII = mDatas[20] & 0xff;
                shrinkI = mDatas[21] & 0xff;
                muscleGradeI = mDatas[22] & 0xff;
                muscleGradeIINumber = mDatas[23] & 0xff;
                muscleGradeIStatus = mDatas[24];
                // Byte 26 feeds muscleGradeII and byte 25 feeds shrinkII, so the field order
                // differs from the byte order.
                muscleGradeII = mDatas[26] & 0xff;
                shrinkII = mDatas[25] & 0xff;
                assessmentResults = mDatas[27];
                restingState = mDatas[28];
            } else if (mDatas[7] == 1) {
                // Packet 1 samples start at byte 59; the bytes before it are not read.
                for (int i = 59; i < mDatas.length - 1; i++) {
                    rawSamples.add(mDatas[i] & 0xff);
                }
            } else if (mDatas[7] == 2) {
                for (int i = 9; i < mDatas.length - 1; i++) {
                    rawSamples.add(mDatas[i] & 0xff);
                }
            } else if (mDatas[7] == 3) {
                // Packet 3 is split by index: for a 60-byte frame, bytes 9 to 13 go only to
                // rawSamples, 14 to 43 go to both lists and 44 to 58 only to muscleValues.
                for (int i = 9; i < mDatas.length - 1; i++) {
                    if (i < 44) {
                        rawSamples.add(mDatas[i] & 0xff);
                        if (i < 14)
                            continue;
                        else
                            muscleValues.add(mDatas[i] & 0xff);
                    } else {
                        muscleValues.add(mDatas[i] & 0xff);
                    }
                }

            } else if (mDatas[7] == 4) {
                for (int i = 9; i < mDatas.length - 1; i++) {
                    muscleValues.add(mDatas[i] & 0xff);
                }
            } else if (mDatas[7] == 5) {
                for (int i = 9; i < mDatas.length - 1; i++) {
                    muscleValues.add(mDatas[i] & 0xff);
                }
                // Packet 5 closes the transfer: its samples are added first so the JSON holds the
                // whole series.
                List<Integer> muscleList = muscleValues;
                List<Integer> rawList = rawSamples;
                AllevikReport report = new AllevikReport(
                        UserSession.getInstance().getUid(), hardwareVersion, softwareVersion,
                        gradeI, gradeII, shrinkI, shrinkII, muscleGradeI, muscleGradeII,
                        muscleGradeIINumber, assessmentResults, muscleGradeIStatus, restingState,
                        DateUtil.parseTime(assessDate), gson.toJson(muscleList), gson.toJson(rawList), pressureLevel);
                // An insert result of -1 counts as a failed save; then nothing is shown or
                // uploaded and only a toast appears.
                long insertStatus = reportDao.insert(report);
                if (insertStatus != -1) {
                    // The result screen gets the saved report, with "from" set to 1.
                    AssessmentResultsActivity_.intent(this)
                            .extra("mAllevikReport", report)
                            .extra("from", 1)
                            .start();
                    AllevikReportUpload upload = new AllevikReportUpload();
                    upload.setClientId("" + report.user_id);
                    // The stored binding string holds the model and the MAC joined by "#", which
                    // are split into the first and second parts.
                    String device = ConfigPrefs.getString2(this, "Device_binding");//设备型号 + “#"+  设备mac
                    String[] id = device.split("#");
                    upload.setModel(id[0]);
                    upload.setMac(id[1]);
                    upload.setDeviceVersion(report.deviceVersion);
                    upload.setStartTime(DateUtil.formatTime(report.StartTime));

                    // Fixed duration of 69, the same cap tickProgress uses.
                    upload.setTimeLong(69L);
                    upload.setFillingState(report.fillingState);

                    upload.setAssessmentResults(report.AssessmentResults);
                    // The stored time is divided by ten, so 125 is sent as 12.5.
                    upload.setMuscleGrade1Time(report.MuscleGradeITime / 10f);

                    upload.setMuscleGrade1Json(report.MuscleGradeIJson);
                    upload.setMuscleGrade2Json(report.MuscleGradeIIJson);
                    upload.setMuscleGrade2Number(report.MuscleGradeIINumber);
                    upload.setShrink(report.Shrink);
                    upload.setShrink1(report.ShrinkI);
                    upload.setShrink2(report.ShrinkII);

                    upload.setGrade1(report.GradeI);
                    upload.setGrade2(report.GradeII);
                    upload.setMuscleGrade1(report.MuscleGradeI);
                    upload.setMuscleGrade2(report.MuscleGradeII);
                    upload.setResting(report.Resting);
                    Log.e("@@@@@@", upload.toString()+"========");
                    // The callback takes this activity; its result handling happens in
                    // AssessMonitorResultCallback.
                    HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(AllevikApi.class).uploadMuscleReport(upload),
                            "/rest/mobile/plevic/upoloadMuscleReport", new AssessMonitorResultCallback(this));
                } else {
                    ToastUtil.show(getString(R.string.oxygen_saved_failed));
                }
                // The acknowledgement is sent and the screen closes whether or not the save
                // succeeded.
                byte[] ack = sessionHelper.buildAckFrame(0);
                dataStore.sendCommand(ack);
                finish();
            }

        }else  if (mDatas[3] == 15) {
             // Byte 5 equal to 1 clears the data store and announces status 8 to broadcast
             // receivers.
             if (mDatas.length > 5 && mDatas[5] == 1){
                 dataStore.reset();
                 sendBroadcast(new Intent("bluetooth_status")
                         .putExtra("status", 8));
             }
        }
    }
    /**
     * Raises progressValue one step at a time up to 69 and updates the bar and timer text at each
     * step. The recursive call repeats until the cap, and action code 7 resets the count to 0.
     */
    public void tickProgress() {
        if (progressValue < 69) {
            progressValue++;
            progressBar.setProgress(progressValue);
            timerView.setText(timeFormatter.formatSeconds(progressValue));
            tickProgress();
        }
    }
    /**
     * A zero duration makes the gauge jump from 0 straight to the target instead of animating.
     */
    public final void animatePercent(float percent) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(percentView, "percentage",0, percent);
        animator.setDuration(0);
        animator.start();
    }
    @Override
    public void onPositiveButtonClicked(View fromDialog) {
        audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[14]));
        // Sets byte 4 of the shared command template to 0x07, the same command onBackPressed sends
        // outside stages 1 and 2.
        byte[] sttr =  sessionHelper.commandTemplate;
        sttr[4] = 0x07;
        dataStore.sendCommand(sttr);
        if (backDialog != null)
            backDialog.dismiss();
        // Cancels tasks queued under this tag so none run after the screen finishes.
        UiThreadExecutor.cancelAll("AssessMonitorActivity");
        finish();
    }

    @Override
    public void onNegativeButtonClicked(View fromDialog) {
        if (backDialog != null)
            backDialog.dismiss();
    }
    /**
     * Byte 5 selects the action and byte 6 gives its seconds, e.g. code 3 with 10 shows the
     * action3 text followed by "10s".
     */
    public void updateActionText(byte[] mDatas) {

        switch (mDatas[5]) {
            // Code 0 keeps the previous action's name, which starts as a single space, so the rest
            // timer shows after the last action.
            case 0://放松

                statusView.setText(actionName + mDatas[6] + "s");//放松计时
                break;
            case 1:
                audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[3]));
                actionName = getString(R.string.pelvic_floor_action1);
                statusView.setText(actionName + mDatas[6] + "s");//收缩1
                break;
            case 2:
                audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[3]));
                actionName = getString(R.string.pelvic_floor_action2);
                statusView.setText(actionName + mDatas[6] + "s");//收缩2
                break;
            case 3:
                audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[6]));
                actionName = getString(R.string.pelvic_floor_action3);
                statusView.setText(actionName + mDatas[6] + "s");//慢肌
                break;
            case 4:
                audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[5]));
                actionName = getString(R.string.pelvic_floor_action4);
                statusView.setText(actionName + mDatas[6] + "s");//快肌
                break;
            // Code 5 changes the text only and plays no audio.
            case 5:
                actionName = getString(R.string.pelvic_floor_action5);
                statusView.setText(actionName + mDatas[6] + "s");//排气计时
                break;
            // Code 7 restarts the run: timer, progress, gauge, chart and stored pressure samples
            // go back to zero before inflation starts again.
            case 7://盲等
                progressValue = 0;
                timerView.setText("00:00");
                UiThreadExecutor.cancelAll("AssessMonitorActivity");
                progressBar.setProgress(0);
                animatePercent(0);
                actionButton.setVisibility(View.INVISIBLE);
                titleView.setText(getString(R.string.pelvic_floor_assess_inflation));//动作名称
                audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[11]));//音频提示
                valueView.setText("0");
                chartView.clearData();
                statusView.setVisibility(View.INVISIBLE);
                pressureValues.clear();
                break;
            default:
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO uses the application context, so it stays valid beyond this activity's window.
        reportDao = new DaoHelperAllevikReport(getApplicationContext());
        // The report's start time: the assessment starts as this screen opens.
        assessDate = DateUtil.formatTime(System.currentTimeMillis());
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Releases the live samples and stops tagged tasks before the countdown dialog is closed.
        pressureValues = null;
        UiThreadExecutor.cancelAll("AssessMonitorActivity");
        if (countdownDialog != null)
            countdownDialog.dismiss();
    }

    /**
     * A new dialog is built on each call and shown only while the activity is not finishing.
     */
    public final void showBackDialog() {
        backDialog = new CurrencyDialog(this, 1);
        backDialog.listener = this;
        if (!isFinishing() && !backDialog.isShowing()) {
            backDialog.show();
            // The text and the button labels are set after show().
            backDialog.setContent(getString(R.string.pelvic_floor_diolog_back));
            backDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
            backDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
        }
    }
    @Override
    public void onBackPressed() {
        // Stages 1 and 2 need confirmation; other stages send the 0x07 command and close at once.
        if (assessStage == 1 || assessStage == 2) {
            showBackDialog();
        } else {
            byte[] bt = sessionHelper.commandTemplate;
            bt[4] = 0x07;
            dataStore.sendCommand(bt);
            if (backDialog != null)
                backDialog.dismiss();
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                adjustVolume(false);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                adjustVolume(true);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Returns false after handling a volume key, so only other keys reach the default
        // handling.
        return false;
    }
    public void adjustVolume(boolean addVolume) {
        // Volume up only unmutes the music stream; volume down changes nothing and only refreshes
        // the icon.
        if (addVolume) {
            ((AudioManager)(audioPlayer.context.getSystemService(Context.AUDIO_SERVICE))).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }
        // The icon shows whether the music stream is muted after the key.
        rightView.setImageResource(((AudioManager)(audioPlayer.context.getSystemService(Context.AUDIO_SERVICE))).isStreamMute(AudioManager.STREAM_MUSIC) ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
    }
    /**
     * Counts countdownSeconds down, shows the seconds left until it reaches 0, then dismisses the
     * dialog. countdownDialog must be set before this runs.
     */
    public void tickCountdown() {
        if (countdownSeconds > 0) {
            if (--countdownSeconds == 0) {
                countdownDialog.dismiss();
            } else {
                countdownDialog.messageView.setText(countdownSeconds + "s");
            }
            tickCountdown();
        } else {
            // A count that is already 0 dismisses the dialog at once.
            countdownDialog.dismiss();
        }
    }
}
