/*
 * Runs one fetal heart-rate monitoring session on top of a Bluetooth device manager. The manager
 * calls back through ParserListener: onValue only caches the latest reading, and refreshData turns
 * that cached reading into one sample on the label, the progress ring and the scrolling chart.
 * stopTiming is the start/stop toggle around the isRun flag. Starting begins a WAV recording and
 * clears the lists; stopping saves a summary row to the database and writes the full sample series
 * to a JSON file. Raw packets are dispatched by their command byte to sync alarm limits and the
 * due date. onResume must register this fragment as the manager's dataHandler before any callbacks
 * arrive.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity;
import com.jaldafen.abroadaccuratehealthy.fetalheart.PregnancyManageActivity_;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FetalRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperFhrData;
import com.jaldafen.abroadaccuratehealthy.oxygen.bean.OxygenSetInfo;
import com.jaldafen.base.TopBaseFragment;
import com.jaldafen.fhrchart.view.ADFetalHeartChart;
import com.jaldafen.fhrchart.view.FHRAndTocoScrollLineView;
import com.jaldafen.utils.diolog.CurrencyDialog;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.dio.CustomTimeDialog;
import com.jaldafen.utils.diolog.TimeDiglog;
import com.jaldafen.view.BangtouView;
import com.airbnb.lottie.LottieAnimationView;

import common.util.DateUtil;

import app.session.UserSession;
import app.ble.connection.OximeterBleManager;
import app.chart.listener.MinuteSecondTime;
import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.PacketBuffer;
import app.ble.model.ValueBean;
import app.protocol.ParserListener;
import app.protocol.StandardParser;
import app.core.ui.fetal.task.FhrProgressTask;
import e.a.c.l.time.TimeFormatUtils;
import app.ble.core.ConfigPrefs;
import app.ble.core.CountingTimer;
import app.ui.toast.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 胎心监测
 */
public class FhrMoniterFragment extends TopBaseFragment implements ParserListener, CurrencyDialog.CurrencyDialogListener {
    public TextView tv_time, tv_TimerTips, tv_count, tv_heartbeat, tv_unit, heartbeat_value;
    public FetalHeartMainActivity activity;
    public CustomTimeDialog timeDialog;
    public View rootView;
    /**
     * True while a session is recording. refreshData only stores samples when it is true, and
     * stopTiming uses it to choose between saving and starting.
     */
    public boolean isRun = true;
    //记录实时心率数组
    public ArrayList<Integer> arrayListTemp = new ArrayList<>();
    //记录胎动时间数组
    public ArrayList<String> arrayList = new ArrayList<>();
    //折线图的胎动标记
    public ArrayList<MinuteSecondTime> TemparrayList = new ArrayList<>();
    /**
     * Holds only readings above zero, so the max, min and average saved at stop ignore the
     * dropouts that arrayListTemp still keeps.
     */
    public List<Integer> bpmList = new ArrayList<>();
    /**
     * Time of the last accepted movement tap, used by handleClick to reject taps closer together
     * than 15 seconds.
     */
    public long lastSendTime = 0;
    public Gson gson = new Gson();
    /**
     * Running sum used for the average in stopTiming; only resetData sets it back to zero.
     */
    public int heart_I = 0;
    public Handler handler = new Handler();
    public ADFetalHeartChart aDFetalHeartChart;
    public FHRAndTocoScrollLineView lineView;
    public CurrencyDialog currencyDialog;
    public OximeterBleManager audioRecorder;
    public DaoHelperFhrData fhrDaoHelper;
    public CountingTimer countingTimer;
    public String date;
    /**
     * tempNum is the number of recorded movements, and zeroCount the number of consecutive
     * readings at or below zero.
     */
    public int tempNum, zeroCount;
    public String audiopath = null;
    public BangtouView bangtouView;
    public LottieAnimationView mlottieAnimationView;
    /**
     * Default alarm band in bpm; onResume replaces both limits when saved device settings exist.
     */
    public int heart_low = 110;
    public int heart_high = 160;
    public ImageView iv_move;
    public TextView weeksView, tvwarn;
    public Bundle savedInstanceState = null;
    /**
     * Latest reading from onValue. It is never cleared, so each refreshData call while running
     * adds it again as a new sample.
     */
    public ValueBean data_value = null;
    /**
     * Shows the time left until the chosen due date in weeks and days, sends that date to the
     * device and saves it. For example, a date 23 days away gives day1 = 23, then 3 weeks and 2
     * days.
     */
    public TimeDiglog.OnTimeSetListener timeDialogListener = new TimeDiglog.OnTimeSetListener() {
        @Override
        public void onTimeSet(int i, int year, int month, int day, int hour, int min) {
            long time = DateUtil.parseDate(DateUtil.getCurrentDate());
            long wc = DateUtil.parseDate(year + "-" + month + "-" + day);
            long days = (wc - time);
            if (days == 0) {
                weeksView.setText("离宝宝出生：0周0天");
            } else {
                int day1 = (int) (days / 1000 / 3600 / 24);
                if (day1 < 7) {
                    weeksView.setText("离宝宝出生：0周" + day1 + "天");
                } else {
                    int day2 = day1 / 7;
                    int day3 = day1 % 7;
                    weeksView.setText("离宝宝出生：" + day2 + "周" + day3 + "天");
                }
            }
            // The shared array in StandardParser is changed in place, so the new date bytes stay
            // in it for later sends.
            byte[] cmd118_Config = StandardParser.cmd118Config;
            // 年份以 1970 为基准
            cmd118_Config[3] = (byte) (year - 1970);
            // Month and day are sent as single raw bytes.
            cmd118_Config[4] = (byte) month;
            cmd118_Config[5] = (byte) day;
            audioRecorder.writeData(cmd118_Config);
            weeksView.setVisibility(View.VISIBLE);
            // Saved as "year-month-day"; onResume reads this string back to rebuild the countdown.
            UserSession.getInstance().setPregnantWeeks(year + "-" + month + "-" + day);
        }
    };
    /**
     * handleClick ignores every click while this equals 2; the code here only ever gives it
     * DEFAULT_STATE.
     */
    public int IsStataing = DEFAULT_STATE;
    public final static int DEFAULT_STATE = 0x00;
    public String folderPath, outPath;
    public BroadcastReceiver temporary = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean History = intent.getBooleanExtra("history", false);
            // The service and audioProcessor may not exist yet, so the mute flag is set only when
            // both are present. A missing "history" extra unmutes.
            if (audioRecorder.service != null && audioRecorder.service.audioProcessor != null) {
                audioRecorder.service.audioProcessor.muted = History;
            }
        }
    };

    /**
     * Inflates the monitor layout, loads the Lottie heartbeat animation, and clears the chart's
     * line view before any samples are drawn. It also sets the icon used for movement marks.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = setContentLayout(R.layout.fragment_fhr_monitors);
        mlottieAnimationView = rootView.findViewById(R.id.mlottieAnimationView);
        mlottieAnimationView.setAnimation("cardiac_ic_audio.json");
        aDFetalHeartChart = rootView.findViewById(R.id.aDFetalHeartChart);
        if (aDFetalHeartChart != null) {
            lineView = aDFetalHeartChart.getLineView();
            lineView.resetView();
            lineView.requestLayout();
            lineView.setFetalMoveBitmap(R.mipmap.ic_count);
        }
    }

    /**
     * The cast requires a FetalHeartMainActivity host. The "now_history" receiver registered here
     * is removed in onDestroy. On API 33 and later it is registered as not exported.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (FetalHeartMainActivity) getActivity();
        fhrDaoHelper = new DaoHelperFhrData(activity.getApplicationContext());
        audioRecorder = OximeterBleManager.getInstance(getActivity().getApplicationContext());
        this.savedInstanceState = savedInstanceState;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(temporary, new IntentFilter("now_history"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(temporary, new IntentFilter("now_history"));
        }
        // When fromSource is 0, the fragment opens idle and samples are only recorded after the
        // user starts a session.
        if (activity.fromSource == 0) {
            isRun = false;
        }
        // From API 30 the app-specific external directory is used; older versions write under the
        // shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folderPath = activity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json";
            outPath = activity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "audio" + File.separator;
        } else {
            folderPath = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
            outPath = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "audio" + File.separator;
        }
    }


    /**
     * No UI work happens here; the value waits until refreshData is called.
     */
    @Override
    public void onValue(ValueBean value) {
        data_value = value;
    }


    /**
     * Each call while running counts as one second of recording, because the number of samples is
     * formatted as seconds for the timer label.
     */
    public void refreshData() {
        if (data_value == null) return;
        if (!isAdded()) return;
        //心跳的显示
        if (isRun) {
            ValueBean valueBean = data_value;
            int heartValue = 0;
            if (heartbeat_value != null && valueBean != null) {
                heartValue = valueBean.value;
                // Red marks a reading outside the band. With the defaults, 105 and 170 are red and
                // 140 is normal.
                heartbeat_value.setTextColor(heartValue > heart_high || heartValue < heart_low ? Color.RED : getResources().getColor(R.color.text_333333));
                heartbeat_value.setText(valueBean.value + "");
            }
            //转圈的比例
            if (bangtouView != null) {
                // Scales 0–240 bpm onto 0–10; for example 120 gives (120 / 240) * 10 = 5 and 240
                // gives 10.
                int newMax = (int) ((float) valueBean.value / 240 * 10);
                bangtouView.setMax(newMax);
                // FhrProgressTask gets the new maximum and runs half a second later.
                handler.postDelayed(new FhrProgressTask(this, newMax), 500);
            }
            //胎心，波形图+心跳数据传递
            arrayListTemp.add(valueBean.value);
            lineView.addData(valueBean.value, 0);
            if (valueBean.value > 0) bpmList.add(valueBean.value);
            if (tv_time != null) {
                String formattedTime = countingTimer.formatSeconds(arrayListTemp.size());
                tv_time.setText(formattedTime);
            }

            // Any positive reading resets the counter. 30 readings in a row at or below zero
            // switch the hint to the orange warning.
            zeroCount = valueBean.value <= 0 ? zeroCount + 1 : 0;
            if (zeroCount >= 30) {//波动
                tvwarn.setTextColor(this.getResources().getColor(R.color.text_FF8000));
                tvwarn.setText(getString(R.string.fhr_tips));
                tvwarn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.commen_ic_warn), null, null, null);
            } else {
                tvwarn.setTextColor(this.getResources().getColor(R.color.text_999999));
                tvwarn.setText(getString(R.string.fhr_audio_ing));
                tvwarn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            if (tv_time != null) {
                tv_time.setText("00:00");
            }
        }


    }

    @Override
    public void onStatus(DeviceStatus huItem) {

    }

    @Override
    public void onOxygen(OxygenBean info) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Handles end/start, reset, movement and pregnancy-page clicks. A movement tap is only taken
     * while running; the first is always accepted, and later ones only if more than 15 seconds
     * have passed. For example, taps 12 s apart give a toast, taps 16 s apart are both recorded.
     */
    public void handleClick(View v) {
        if (IsStataing != 2) {
            switch (v.getId()) {
                case R.id.tv_end:
                    stopTiming();
                    break;
                case R.id.tv_rest: //重置
                    showDialog(1);
                    break;
                case R.id.iv_move:
                    if (!isRun) break;//未开始不能胎动
                    if (tempNum == 0) {
                        arrayList.add(Time());
                        lastSendTime = System.currentTimeMillis();
                        // Both lists get the timer label text at the moment of the tap.
                        TemparrayList.add(new FetalRecord(Time()));
                    } else {
                        if (System.currentTimeMillis() - lastSendTime > 15000) {
                            lastSendTime = System.currentTimeMillis();
                            arrayList.add(Time());
                            TemparrayList.add(new FetalRecord(Time()));
                        } else {
                            ToastUtil.show(getString(R.string.fhr_record));
                            break;
                        }
                    }
                    tempNum = arrayList.size();
                    tv_count.setText(tempNum + "");
                    //监听记录的胎动折点
                    lineView.fetalMoveList = TemparrayList;
                    lineView.invalidate();
                    break;
                case R.id.tv_PregnantWeeks:
                    new PregnancyManageActivity_.IntentBuilder_(activity).start();
                    break;
            }
        }
    }

    /**
     * Returns the timer label text, such as the value formatSeconds produced, as the movement
     * timestamp.
     */
    public final String Time() {
        return tv_time.getText().toString();
    }

    /**
     * Toggles the session. When stopping, it works out the summary, writes the JSON, stops the
     * audio and inserts the database row. When starting, it opens a new WAV file, clears the chart
     * and data, and records the session date.
     */
    public void stopTiming() {
        if (!isAdded()) return;
        if (isRun) {//结束并存储
            isRun = !isRun;
            tv_heartbeat.setText(getString(R.string.fhr_audio_start));
            // With no positive readings, max, min and average all become 0, which avoids
            // Collections.max on an empty list and a division by zero.
            int max = bpmList.size() == 0 ? 0 : Collections.max(bpmList);
            int min = bpmList.size() == 0 ? 0 : Collections.min(bpmList);
            for (int i = 0; i < bpmList.size(); i++) {
                heart_I += bpmList.get(i);
            }
            String pathTxt = folderPath + File.separator + "fhr" + File.separator + this.date + ".json";//胎心数据路径
            // The average uses integer division: readings 120, 130 and 125 sum to 375 and give
            // 125.
            FhrData fhrData = new FhrData(1, max, bpmList.size() == 0 ? 0 : heart_I / bpmList.size(), min, "", pathTxt, audiopath, DateUtil.parseTime(this.date), tempNum, arrayList == null ? "[]" : gson.toJson(TemparrayList), tv_time.getText().toString());
            // The JSON file name comes from the date captured when the session started, so one
            // file is written per session.
            DateUtil.writeFile(pathTxt, gson.toJson(arrayListTemp));
            audioRecorder.stopRecording();//停止录音
            long index = fhrDaoHelper.insert(fhrData);//存库
            // Only a returned value of 1 shows the finished hint; any other value shows the
            // save-failed toast.
            if (index == 1) {
                tvwarn.setTextColor(this.getResources().getColor(R.color.text_FF8000));
                tvwarn.setText(getString(R.string.fhr_audio_finish));

                tvwarn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.commen_ic_normal), null, null, null);
            } else {
                ToastUtil.show(getString(R.string.oxygen_saved_failed));
            }
        } else {//开始录制
            // The millisecond timestamp gives each recording its own file name.
            audiopath = outPath + "audio_" + System.currentTimeMillis() + ".wav";
            audioRecorder.setFilePath(audiopath);
            audioRecorder.startRecording();
            isRun = !isRun;
            lineView.resetView();
            // This date becomes the session key for the JSON file name and the stored record time.
            date = TimeFormatUtils.formatDateTime();
            //重置数据
            resetData();
            tvwarn.setTextColor(this.getResources().getColor(R.color.text_999999));
            tvwarn.setText(getString(R.string.fhr_audio_ing));
            tvwarn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_heartbeat.setText(getString(R.string.fhr_audio_end));
        }
    }

    /**
     * Clears movement and sample state and the counter label only. Callers reset the chart and the
     * recording themselves.
     */
    public final void resetData() {
        //点击重置，重置数据以及界面
        arrayList.clear();
        tempNum = 0;
        lastSendTime = 0;
        TemparrayList.clear();
        arrayListTemp.clear();
        bpmList.clear();
        heart_I = 0;
        tv_count.setText(tempNum + "");
    }

    /**
     * Points the manager's callbacks at this fragment and unmutes audio. It shows the due-date
     * countdown only for device model 3, and loads the alarm limits that handleProtocolData saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        audioRecorder.dataHandler = this;
        if (audioRecorder.service != null && audioRecorder.service.audioProcessor != null) {
            audioRecorder.service.audioProcessor.muted = false;
        }
        if (PacketBuffer.getModelCode(audioRecorder.getDeviceName()) == 3) {
            if (UserSession.getInstance().getPregnantWeeks() != null) {
                long time = DateUtil.parseDate(DateUtil.getCurrentDate());
                long wc = DateUtil.parseDate(UserSession.getInstance().getPregnantWeeks());
                long days = (wc - time);
                if (days == 0) {
                    weeksView.setText("离宝宝出生：0周0天");
                } else if (days < 0) {
                    // A past due date is shown as days since birth; for example, 3 days past gives
                    // 3.
                    int day1 = (int) ((time - wc) / 1000 / 3600 / 24);
                    weeksView.setText("您的宝宝已经出生：" + day1 + "天");
                } else {
                    int day1 = (int) (days / 1000 / 3600 / 24);
                    if (day1 < 7) {
                        weeksView.setText("离宝宝出生：0周" + day1 + "天");
                    } else {
                        int day2 = day1 / 7;
                        int day3 = day1 % 7;
                        weeksView.setText("离宝宝出生：" + day2 + "周" + day3 + "天");
                    }
                }
            }
            weeksView.setVisibility(View.VISIBLE);
        }
        // The saved settings JSON decides the limits that refreshData uses to colour readings.
        String info = ConfigPrefs.getString2(activity, "OxygenSetInfo");
        if (info != null) {
            OxygenSetInfo info1 = gson.fromJson(info, new TypeToken<OxygenSetInfo>() {
            }.getType());
            heart_low = info1.getHeart_low();
            heart_high = info1.getHeart_high();
        }
    }

    /**
     * Flag 1 asks to confirm a reset and flag 2 asks to confirm exit. The listener is set before
     * showing, so onPositiveButtonClicked can read the flag back. Nothing is shown if the activity
     * is finishing.
     */
    public final void showDialog(int flag) {
        currencyDialog = new CurrencyDialog(activity, flag);
        currencyDialog.listener = this;
        if (!activity.isFinishing() && !currencyDialog.isShowing()) {
            currencyDialog.show();
            if (flag == 1) {
                currencyDialog.setContent(getString(R.string.fhr_audio_reset_n));
                String confimText = getString(R.string.oxygen_top_determine);
                currencyDialog.confirmButton.setText(confimText);
                String cancelText = getString(R.string.oxygen_top_cancel);
                currencyDialog.cancelButton.setText(cancelText);
            } else if (flag == 2) {
                currencyDialog.setContent(getString(R.string.fhr_audio_exit));
                String confimText = getString(R.string.oxygen_top_determine);
                currencyDialog.confirmButton.setText(confimText);
                String cancelText = getString(R.string.oxygen_top_cancel);
                currencyDialog.cancelButton.setText(cancelText);
            }
        }

    }

    /**
     * Error code 8 saves a running session first, then ends monitoring.
     */
    @Override
    public void onError(int err_code, String msg, String extra) {
        Log.e("Remind", "@@@@@@@@@@" + err_code);
        if (err_code == 8) {
            if (isRun) {
                stopTiming();
            }
            stopMonitoring();
        }
    }

    @Override
    public void onRawData(byte[] buffer) {
        handleProtocolData(buffer);

    }

    /**
     * 处理传递过来的协议数据
     */
    public void handleProtocolData(byte[] data) {
        if (!isAdded()) return;
        if (data[2] == (byte) 0x7C) {
            Log.e("@@@@@@", "同步数据======" + DateUtil.bytesToString(data));
            OxygenSetInfo oxygenSetInfo = new OxygenSetInfo();
            oxygenSetInfo.setVideo_play(data[4]);//是否播放视频
            // Masking with 0xFF reads the byte as unsigned, so 200 stays 200 instead of -56.
            oxygenSetInfo.setHeart_high(data[5] & 0xFF);//脉率上限
            oxygenSetInfo.setHeart_low(data[6] & 0xFF);//脉率下限
            oxygenSetInfo.setRole(data[7] & 0xFF);
            oxygenSetInfo.setPr_high(data[8] & 0xFF);//pr上限
            oxygenSetInfo.setPr_low(data[9] & 0xFF);//pr下限
            oxygenSetInfo.setSp_low(data[10] & 0xFF);//sp下限
            String oxygenSetString = gson.toJson(oxygenSetInfo);
            // The saved settings change this fragment's alarm limits at the next onResume; the
            // "update_ui" broadcast tells other receivers.
            ConfigPrefs.putString(activity, "OxygenSetInfo", oxygenSetString);
            activity.sendBroadcast(new Intent("update_ui"));
        } else if (data[2] == 0x76) {
            // The device sends the year as an offset from 1970, matching what timeDialogListener
            // writes.
            int year = (data[3] & 0xFF) + 1970;
            int month = data[4] & 0xFF;
            int date = data[5] & 0xFF;
            String curTime = year + "-" + month + "-" + date;
            long time = DateUtil.parseDate(DateUtil.getCurrentDate());
            long wc = DateUtil.parseDate(curTime);
            long days = (wc - time);
            if (days == 0) {
                weeksView.setText("离宝宝出生：0周0天");
            } else if (days < 0) {
                int day1 = (int) ((time - wc) / 1000 / 3600 / 24);
                weeksView.setText("您的宝宝已经出生：" + day1 + "天");
            } else {
                int day1 = (int) (days / 1000 / 3600 / 24);//天数
                if (day1 < 7) {
                    weeksView.setText("离宝宝出生：0周" + day1 + "天");
                } else {
                    int day2 = day1 / 7;
                    int day3 = day1 % 7;
                    weeksView.setText("离宝宝出生：" + day2 + "周" + day3 + "天");
                }
            }
            UserSession.getInstance().setPregnantWeeks(curTime);
        } else if (data[2] == 0x77) {
            // Packet 0x77 is forwarded whole as the "data" extra of a "bluetooth_data" broadcast.
            activity.sendBroadcast(new Intent("bluetooth_data").putExtra("data", data));
        }

    }

    /**
     * Resets the manager and removes the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioRecorder != null) {
            audioRecorder.reset();
        }
        activity.unregisterReceiver(temporary);
        countingTimer = null;
        handler = null;
    }

    /**
     * Confirming a reset empties the chart buffer and its draw indexes and scrolls back to the
     * start. It then replaces the recording with a new file and clears the session data.
     * Confirming exit ends monitoring.
     */
    @Override
    public void onPositiveButtonClicked(View view) {
        if (currencyDialog != null) {
            currencyDialog.dismiss();
        }
        if (currencyDialog.flag == 1) {
            //还原之前状态背景并重置
            List<Integer> dataList = lineView.dataList;
            if (dataList != null) {
                dataList.clear();
                lineView.dataIndex = 0;
                lineView.drawIndex = 0;
                lineView.offsetX = 0.0;
            }
            lineView.scrollTo(0, lineView.getScrollY());
            lineView.invalidate();
            audiopath = outPath + "audio_" + System.currentTimeMillis() + ".wav";
            // The old file is deleted only after recording to it has stopped.
            audioRecorder.stopRecording();//停止之前的录音
            //丢弃上次录音
            File lastFile = new File(audioRecorder.filePath);
            if (lastFile.isFile() && lastFile.exists()) {
                lastFile.delete();
            }
            audioRecorder.setFilePath(audiopath);
            audioRecorder.startRecording();//重新开始录音
            resetData();
        } else {
            stopMonitoring();
        }
    }

    /**
     * Stores status 8, resets the manager and timer, and closes the host activity.
     */
    public void stopMonitoring() {
        ConfigPrefs.putInt(activity, "Device_statu", 8);
        audioRecorder.reset();
        if (countingTimer != null) {
            countingTimer.reset();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Cancelling only closes the dialog and leaves the session as it was.
     */
    @Override
    public void onNegativeButtonClicked(View view) {
        if (currencyDialog != null) {
            currencyDialog.dismiss();
        }
    }
}
