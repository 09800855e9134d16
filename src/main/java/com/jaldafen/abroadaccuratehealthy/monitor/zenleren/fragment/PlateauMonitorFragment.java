/*
 * Drives a live pulse-oximeter monitoring screen with two guided modes: a paced breathing training
 * and an oxygen exercise. Readings arrive from OximeterBleManager through onOxygen and are painted
 * into text views and a waveform. recordSample reads those same views back into parallel
 * per-sample lists and alarm counters. editSave reduces the lists to max, mean and min values,
 * stores one ZenleRenData row through ORMLite, writes the raw waveform to a JSON file and uploads
 * it; pause, paused or restartTask then clear the shared state for the next session. OnClickTrain
 * switches modes by comparing the current button labels, and a Bluetooth shutdown or connection
 * state 8 ends and saves a running session.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperZenleRenData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.TrainIntroduceActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.serivce.UploadHighListService_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighScrollLineView;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenScrollLineView;
import com.jaldafen.audioplay.AudioPlay;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.view.OxygenBangtouView;

import common.util.DateUtil;

import app.session.UserSession;
import app.ble.connection.OximeterBleManager;
import app.pregnancy.data.PregnancyTables;
import base.app.health.monitor.api.impl.PlateauPresenterImpl;
import base.app.health.monitor.api.impl.RecordUploadCallback;
import base.app.health.monitor.api.presenter.PlateauPresenter;
import base.app.health.monitor.api.presenter.PlateauView;
import base.app.health.monitor.net.PlateauApi;
import e.a.c.l.time.TimeFormatUtils;
import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.ValueBean;
import app.ble.model.WaveformEntity;
import app.net.subscriber.HttpClientManager;
import app.protocol.ParserListener;
import app.ble.core.CountingTimer;
import app.ui.toast.ToastUtil;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import org.androidannotations.api.UiThreadExecutor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 高反呼吸实时监测
 */

public class PlateauMonitorFragment extends Fragment implements PlateauView, ParserListener {

    /**
     * Counts of samples outside range since the last save. recordSample increments them,
     * updateWarning compares them against 10, editSave stores them and then resets them to zero;
     * resetSamples leaves them untouched.
     */
    public int lowOxygenCount = 0;
    public int highPulseCount = 0;
    public int lowPulseCount = 0;
    /**
     * Pulse bounds used only by recordSample: a nonzero pulse below 60 counts as low, and anything
     * above 100 counts as high.
     */
    public int lowPulseThreshold = 60;
    public int highPulseThreshold = 100;
    /**
     * Formats the perfusion index to one decimal; under some locales the output uses a comma,
     * which showOxygenData replaces with a dot.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    public LinearLayout ll_round;
    public LinearLayout ll_oxygen;
    /**
     * Sliding window of the newest waveform samples handed to wareformView; showOxygenData trims
     * it to 200 entries.
     */
    public LinkedList<WaveformEntity> linkedList = new LinkedList<>();
    public TextView mHighTraining;
    public ImageView ivStartTrain;
    public ZenleRenMainActivity mZenleRenMainActivity;
    public DaoHelperZenleRenData zenleRenDataDaoHelper;

    public PlateauPresenter mHighAltitudePresenter;
    public List<Integer> oxygenList = new ArrayList<>();
    private List<Integer> oxygenSecondList = new ArrayList<>();
    /**
     * Session mode: 0 is plain monitoring, 1 is breathing training and 2 is oxygen exercise. It
     * decides the relabelling in OnClickTrain, is stored in the saved record, and picks paused()
     * or restartTask() after a save.
     */
    public int paperNum = 0;
    /**
     * Parallel to oxygenList, with one entry appended per recordSample call. editSave relies on
     * both lists having the same length when it indexes them together.
     */
    public List<Integer> pulseList_ = new ArrayList<>();
    public List<Float> riList = new ArrayList<>();
    /**
     * Every waveform value received, unbounded, serialised to the pulse JSON file on save.
     */
    public List<Integer> waveList = new ArrayList<>();
    /**
     * Only the nonzero readings, so the minimum and the divisor of the average ignore samples with
     * no reading.
     */
    public List<Integer> validOxygenList = new ArrayList<>();
    public List<Integer> validHeartRatesList = new ArrayList<>();
    public TextView countDown_Time, countDownTime;
    /**
     * Base directory chosen in onViewCreated; editSave writes waveform files under its "pulse"
     * subfolder.
     */
    public String storageDir;
    public WareformView wareformView;
    public ZenleRenScrollLineView zenleRenScrollLineView;
    public HighChart highChart;
    public TextView tvRi;
    public TextView tv_time;
    public TextView tvAlt;
    public TextView tvRate;
    public TextView tvStartTrain;
    public TextView tvStopTrain;
    public TextView tvTrainSuspend;
    public LinearLayout ll_trainSuspend;
    public LinearLayout ll_train;
    public ImageView ivStartTrainImg;
    public ImageView ivStopTrainImg;
    public OximeterBleManager mBleManager;
    public int currentHeartRate = 0;
    public int currentOxygen = 0;
    /**
     * Session start stamp used in the waveform file name and parsed into the record's time; it is
     * refreshed after each successful save.
     */
    public String getRecordTime;
    public Gson gson = new Gson();
    /**
     * True while a guided mode is running. It gates the breath countdown and decides whether the
     * second chart lines get real values or zeros.
     */
    public boolean isOxygen = false;
    public Bundle savedState = null;
    public BluetoothStateReceiver bluetoothStateReceiver;
    public TextView tvWarning;
    public HighScrollLineView highScrollLineView;
    public Animation animation;
    public ImageView ivSound;
    public ImageView ivRotate;
    public ZenleRenChart zenleRenChart;
    public LinearLayout llAlarm;
    public LinearLayout ll_bangtou;
    public TextView tvBreathHelp;
    public View view;
    public View rootView;
    /**
     * Time of the last forced sensor tip, used to refresh a tip at most once per 15 seconds.
     */
    public long lastTipTime = 0;
    /**
     * Seconds left in the current breath phase, counting 6 down to 1 and wrapping back to 6.
     */
    public int countDown = 6;
    /**
     * Elapsed guided-breathing steps shown in countDown_Time, reset to 0 by pause.
     */
    public int breathNum = 0;
    public OxygenBangtouView ivAnimImg;
    public TextView tvOxygenMonitor;
    public TextView tvLocationPWV;
    public TextView tvPW;
    public TextView tvTip;
    public TextView tvSpo2;
    public AudioPlay audioPlay;
    public CountingTimer timer;
    /**
     * Last state passed to onError. A value of 8 triggers the Bluetooth-off handling and stops
     * paused() from restarting the timer.
     */
    public int connectionState = 0;

    /**
     * Dispatches the mode buttons. Mode is inferred from the current label texts rather than from
     * paperNum, so any change to these strings must be mirrored in every comparison below and in
     * the relabelling done under ll_trainSuspend.
     */
    public void OnClickTrain(View view) {
        switch (view.getId()) {
            case R.id.ll_introduce:
                new TrainIntroduceActivity_.IntentBuilder_(mZenleRenMainActivity).start();
                break;
            // Three cases by the stop button label: "继续训练" resumes breathing training, "继续吸氧锻炼"
            // resumes the oxygen exercise, and any other label starts a new oxygen exercise with
            // paperNum 2. All three end with isOxygen set to true.
            case R.id.ll_oxygen:
                if (tvStopTrain.getText().toString().equals("继续训练")) {
                    ll_train.setVisibility(View.VISIBLE);
                    ll_trainSuspend.setVisibility(View.VISIBLE);
                    countDown_Time();
                    audioPlay.play("xiqi.mp3");
                    ll_round.setVisibility(View.GONE);
                    ll_oxygen.setVisibility(View.GONE);
                    tvTrainSuspend.setText("暂停训练");
                    if (mZenleRenMainActivity.monitorMode) {
                        llAlarm.setVisibility(View.VISIBLE);
                    }
                    tvOxygenMonitor.setText("未训练");
                    mHighTraining.setText("有训练");
                } else if (tvStopTrain.getText().toString().equals("继续吸氧锻炼")) {
                    pause();
                    ll_round.setVisibility(View.GONE);
                    ll_oxygen.setVisibility(View.GONE);
                    ll_trainSuspend.setVisibility(View.VISIBLE);
                } else {
                    paperNum = 2;
                    ll_trainSuspend.setVisibility(View.VISIBLE);
                    tvTrainSuspend.setText("暂停吸氧锻炼");
                    ll_round.setVisibility(View.GONE);
                    ll_oxygen.setVisibility(View.GONE);
                    if (mZenleRenMainActivity.monitorMode) {
                        llAlarm.setVisibility(View.VISIBLE);
                    }
                    tvOxygenMonitor.setText("未吸氧");
                    mHighTraining.setText("有吸氧");
                }
                isOxygen = true;
                break;
            // "结束训练" and "结束吸氧锻炼" both end and save the session; any other label starts breathing
            // training with paperNum 1 and returns before the labels are reset.
            case R.id.ll_startTrain:
                if (tvStartTrain.getText().toString().equals("结束训练")) {
                    pause();
                    ll_round.setVisibility(View.VISIBLE);
                    ll_oxygen.setVisibility(View.VISIBLE);
                    if (mZenleRenMainActivity.monitorMode) {
                        // editSave calls Collections.max/min on these lists, which throw on an
                        // empty list, so a session with no samples or no nonzero samples is
                        // discarded via paperNum reset instead of saved.
                        if (oxygenList.size() == 0 || validOxygenList.size() == 0 || pulseList_.size() == 0 || validHeartRatesList.size() == 0) {
                            mZenleRenMainActivity.notifyNoData();
                            paused();
                            return;
                        }
                        editSave();
                    }
                } else if (!tvStartTrain.getText().toString().equals("结束吸氧锻炼")) {
                    isOxygen = true;
                    paperNum = 1;
                    ll_trainSuspend.setVisibility(View.VISIBLE);
                    ll_train.setVisibility(View.VISIBLE);
                    countDown_Time();
                    audioPlay.play("xiqi.mp3");
                    ll_round.setVisibility(View.GONE);
                    ll_oxygen.setVisibility(View.GONE);
                    tvTrainSuspend.setText("暂停训练");
                    if (mZenleRenMainActivity.monitorMode) {
                        llAlarm.setVisibility(View.VISIBLE);
                    }
                    tvOxygenMonitor.setText("未训练");
                    mHighTraining.setText("有训练");
                    return;
                } else {
                    pause();
                    ll_round.setVisibility(View.VISIBLE);
                    ll_oxygen.setVisibility(View.VISIBLE);
                    if (mZenleRenMainActivity.monitorMode) {
                        if (oxygenList.size() == 0 || validOxygenList.size() == 0 || pulseList_.size() == 0 || validHeartRatesList.size() == 0) {
                            mZenleRenMainActivity.notifyNoData();
                            paused();
                            return;
                        }
                        editSave();
                    }
                }
                // Reached only after ending a session; restores the default start labels and
                // icons.
                tvStartTrain.setText("高反呼吸训练");
                tvStopTrain.setText("吸氧锻炼");
                ivStartTrainImg.setImageResource(R.mipmap.icon_continue);
                ivStopTrainImg.setImageResource(R.mipmap.icon_continue);
                break;
            // In monitor mode a pause relabels both buttons to end/continue for the current
            // paperNum. OnClickTrain later matches on exactly those labels to resume or finish.
            case R.id.ll_trainSuspend:
                if (mZenleRenMainActivity.monitorMode) {
                    if (paperNum == 1) {
                        tvStartTrain.setText("结束训练");
                        tvStopTrain.setText("继续训练");
                        ivStartTrainImg.setImageResource(R.mipmap.icon_end);
                        ivStopTrainImg.setImageResource(R.mipmap.icon_continue);
                    } else if (paperNum == 2) {
                        tvStartTrain.setText("结束吸氧锻炼");
                        tvStopTrain.setText("继续吸氧锻炼");
                        ivStartTrainImg.setImageResource(R.mipmap.icon_end);
                        ivStopTrainImg.setImageResource(R.mipmap.icon_continue);
                    }
                    ll_round.setVisibility(View.VISIBLE);
                    ll_oxygen.setVisibility(View.VISIBLE);
                    ll_trainSuspend.setVisibility(View.GONE);
                    pause();
                } else {
                    pause();
                    ll_round.setVisibility(View.VISIBLE);
                    ll_oxygen.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends the session when the system reports the adapter turned off. A missing EXTRA_STATE
     * defaults to 0, which does not match STATE_OFF and is ignored.
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (blueState == BluetoothAdapter.STATE_OFF) {
                onBluetoothOff();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_plateau_monitor, container, false);
        // The signal-strength indicator is bound here; the other views used by this class are not
        // set in this method.
        this.ivAnimImg = this.view.findViewById(R.id.iv_anim);
        return this.view;
    }

    @Override
    public void onOxygen(OxygenBean data) {
        // Skips readings that arrive while the fragment is detached, since showOxygenData touches
        // views and resources.
        if (isAdded()) {
            showOxygenData(data);
        }
    }

    public void showOxygenData(OxygenBean data) {
        // Readings are shown only while the host activity is in monitor mode.
        if (!isAdded() || !mZenleRenMainActivity.monitorMode)
            return;
        currentOxygen = data.oxygenValue;
        // A pulse value of 511 is treated as no reading and shown as 0.
        currentHeartRate = data.pulseRate == 511 ? 0 : data.pulseRate;
        ivAnimImg.setMax(data.strength);
        // SpO2 colour bands: 80 or less uses bg_EA5050, 81 to 89 uses text_FF8000, and 90 or more,
        // or no reading, uses text_198EFF. For example, 88 falls in the middle band.
        if (currentOxygen > 0) {
            if (currentOxygen <= 80) {
                tvSpo2.setTextColor(mZenleRenMainActivity.getColor(R.color.bg_EA5050));
            } else if (currentOxygen < 90) {
                tvSpo2.setTextColor(mZenleRenMainActivity.getColor(R.color.text_FF8000));
            } else {
                tvSpo2.setTextColor(mZenleRenMainActivity.getColor(R.color.text_198EFF));
            }
        } else {
            tvSpo2.setTextColor(mZenleRenMainActivity.getColor(R.color.text_198EFF));
        }
        tvSpo2.setText(currentOxygen <= 0 ? "0" : currentOxygen + "");

        // Pulse colour bands: 1–50 bg_EA5050, 51–59 text_FF8000, 60–100 text_198EFF, 101–120
        // text_FF8000, above 120 bg_EA5050, and 0 text_198EFF. For example, 115 takes text_FF8000.
        if (currentHeartRate > 0) {
            if (currentHeartRate > 50) {
                if (currentHeartRate >= 60) {
                    if (currentHeartRate <= 100) {
                        tvPW.setTextColor(mZenleRenMainActivity.getColor(R.color.text_198EFF));
                    } else if (currentHeartRate <= 120) {
                        tvPW.setTextColor(mZenleRenMainActivity.getColor(R.color.text_FF8000));
                    } else {
                        tvPW.setTextColor(mZenleRenMainActivity.getColor(R.color.bg_EA5050));
                    }
                } else {
                    tvPW.setTextColor(mZenleRenMainActivity.getColor(R.color.text_FF8000));
                }
            } else {
                tvPW.setTextColor(mZenleRenMainActivity.getColor(R.color.bg_EA5050));
            }
        } else {
            tvPW.setTextColor(mZenleRenMainActivity.getColor(R.color.text_198EFF));
        }
        // Pulses above 250 leave the previous text in place. recordSample reads this text back, so
        // it then records the last shown value.
        if (currentHeartRate <= 0) {
            tvPW.setText("0");
        } else if (currentHeartRate <= 250) {
            tvPW.setText(currentHeartRate + "");
        }
        WaveformEntity watchDataBean = data.waveformEntity;
        // Sensor state 1 takes priority over sport state 1. Each tip is re-stamped at most every
        // 15 seconds; in between it is only refilled if the text was cleared. If neither state is
        // 1, the tip is hidden.
        switch (watchDataBean.sensorState) {
            case 1:
                if (System.currentTimeMillis() - lastTipTime > 15 * 1000) {
                    lastTipTime = System.currentTimeMillis();
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(mZenleRenMainActivity.getString(R.string.oxygen_tips2));
                } else {
                    if (tvTip.getText().toString().length() == 0) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(mZenleRenMainActivity.getString(R.string.oxygen_tips2));
                    }
                }
                break;
            default:
                if (watchDataBean.sportsState == 1) {
                    if (System.currentTimeMillis() - lastTipTime > 15 * 1000) {
                        lastTipTime = System.currentTimeMillis();
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(mZenleRenMainActivity.getString(R.string.oxygen_tips1));
                    } else {
                        if (tvTip.getText().toString().length() == 0) {
                            tvTip.setVisibility(View.VISIBLE);
                            tvTip.setText(mZenleRenMainActivity.getString(R.string.oxygen_tips1));
                        }
                    }
                } else {
                    tvTip.setVisibility(View.GONE);
                }
                break;
        }
        // waveList keeps every sample for the saved file, while linkedList holds only the newest
        // 200 for drawing.
        waveList.add(watchDataBean.waveform);
        linkedList.offer(watchDataBean);
        if (linkedList.size() > 200) {
            linkedList.poll();
        }
        wareformView.drawWave(linkedList);
        String pF = decimalFormat.format(data.perfusionIndex);
        // recordSample parses tvRi with Float.parseFloat, which accepts only a dot as the decimal
        // separator.
        pF = pF.replace(",", ".");
        // A perfusion index equal to 0.511 leaves the previous value on screen.
        if (data.perfusionIndex != 0.511) {
            tvRi.setText(pF);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a ZenleRenMainActivity, or this cast throws; much of the class
        // dereferences this field.
        mZenleRenMainActivity = (ZenleRenMainActivity) getActivity();
        bluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the activity and unregistered in onDestroy, so the two calls must stay
        // paired.
        mZenleRenMainActivity.registerReceiver(bluetoothStateReceiver, filter);
        mBleManager = OximeterBleManager.getInstance(mZenleRenMainActivity);
        // The presenter receives this fragment as its PlateauView and reports location and upload
        // results back through it.
        mHighAltitudePresenter = new PlateauPresenterImpl(this);
        savedState = savedInstanceState;
        zenleRenDataDaoHelper = new DaoHelperZenleRenData(mZenleRenMainActivity);
        Dao<ZenleRenData, Integer> dao = zenleRenDataDaoHelper.dao;
        List<ZenleRenData> zenleRenList;
        if (dao != null) {
            try {
                QueryBuilder<ZenleRenData, Integer> queryBuilder = dao.queryBuilder();
                // Selects this user's rows whose isUpdate column equals "0", newest oxygenTimeTest
                // first. Any query error leaves the list null, so no upload service is started.
                queryBuilder.orderBy("oxygenTimeTest", false);
                Where<ZenleRenData, Integer> where = queryBuilder.where();
                where.eq("isUpdate", "0");
                where.and();
                where.eq("user_id", UserSession.getInstance().getUid());
                zenleRenList = where.query();
            } catch (Exception e) {
                Log.e("<-------->", "Exception" + e.getMessage());
                zenleRenList = null;
            }
        } else {
            zenleRenList = null;
        }
        if (zenleRenList != null && zenleRenList.size() > 0) {
            // 上传尚未同步的记录
            UploadHighListService_.IntentBuilder_ builder = new UploadHighListService_.IntentBuilder_(getActivity());
            // The unsynced rows travel as an ArrayList extra under "acc_highInfo" to the upload
            // service.
            builder.get().putExtra("acc_highInfo", (ArrayList<ZenleRenData>) zenleRenList);
            builder.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mZenleRenMainActivity.unregisterReceiver(bluetoothStateReceiver);
        // Stopping playback here assumes audioPlay was assigned before the fragment is destroyed.
        audioPlay.stop();
        savedState = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Routes parsed device callbacks (onOxygen, onError and the others) to this fragment while
        // it is resumed.
        mBleManager.dataHandler = this;
        ((PlateauPresenterImpl) mHighAltitudePresenter).startLocation(mZenleRenMainActivity);
        ((PlateauPresenterImpl) mHighAltitudePresenter).view.onLocationFailed(null);
    }

    @Override
    public void onLocationSuccess(Location result) {
        if (result != null) {
            if (isAdded()) {
                // Altitude is truncated and made non-negative. For example, 3650.7 displays as
                // "3650m", which editSave later parses back to 3650.
                tvAlt.setText((int) Math.abs(result.getAltitude()) + "m");
            }
        }
    }

    @Override
    public void onLocationFailed(Location result) {
        if (!isAdded()) return;
        // Shows a placeholder; onResume calls this right after starting location, so the label
        // starts as "...(...)".
        tvLocationPWV.setText("...(...)");
    }

    /**
     * Each step increments breathNum for the elapsed label and decrements countDown. When
     * countDown wraps from 1 to 6 the prompt toggles between "吸气" and "呼气", with the matching
     * sound. For example, 6→5→4→3→2→1→6 gives one phase switch. The method calls itself again
     * while isOxygen stays true; when isOxygen is false it resets breathNum and returns.
     */
    public void countDown_Time() {
        if (mZenleRenMainActivity.isFinishing()) {
            return;
        }
        if (isOxygen) {
            countDown_Time.setText(timer.formatSeconds(++breathNum));
            if (countDown > 1) {
                countDown--;
            } else {
                countDown = 6;
            }
            countDownTime.setText(countDown + "s");
            if (countDown == 6) {
                if (tvBreathHelp.getText().toString().equals("呼气")) {
                    tvBreathHelp.setText("吸气");
                    audioPlay.play("xiqi.mp3");
                } else {
                    tvBreathHelp.setText("呼气");
                    audioPlay.play("huqi.mp3");
                }
            }
            // 继续下一秒的倒计时
            countDown_Time();
        } else {
            breathNum = 0;
            return;
        }
    }

    /**
     * 保存数据
     */
    public void editSave() {
        if (!isAdded()) {
            return;
        }
        int maxOxygenSaveValue = Collections.max(oxygenList);
        int minOxygenSaveValue = Collections.min(validOxygenList);
        int maxPulseSaveValue = Collections.max(pulseList_);
        int minPulseSaveValue = Collections.min(validHeartRatesList);
        // Zeros add nothing to the sums, so dividing by the count of nonzero samples averages only
        // real readings, with integer truncation. For example, oxygen samples 95, 0, 97 give 192 /
        // 2 = 96.
        int oxygenSum = 0;
        int heartRateSum = 0;
        for (int i = 0; i < oxygenList.size(); i++) {
            oxygenSum += oxygenList.get(i);
            heartRateSum += pulseList_.get(i);
        }
        // The file name is built from getRecordTime, so each session writes its own waveform file
        // as long as the stamp changes between saves.
        String fileName = storageDir + File.separator + "pulse" + File.separator + "pulse_" + getRecordTime + ".json";
        DateUtil.writeFile(fileName, gson.toJson(waveList));
        // Altitude comes from the tvAlt text with "m" and spaces stripped; Integer.parseInt throws
        // if what remains is not an integer.
        ZenleRenData zenleRenData = new ZenleRenData(UserSession.getInstance().getUid(),
                maxOxygenSaveValue, oxygenSum / validOxygenList.size(), minOxygenSaveValue,
                maxPulseSaveValue, heartRateSum / validHeartRatesList.size(), minPulseSaveValue,
                DateUtil.parseTime(getRecordTime), timer.formatHms(oxygenList.size()),
                gson.toJson(pulseList_),
                gson.toJson(oxygenList),
                gson.toJson(riList),
                fileName,
                Integer.parseInt(tvAlt.getText().toString().replace("m", "").replace(" ", "")),
                paperNum, gson.toJson(zenleRenScrollLineView.getData_()),
                gson.toJson(highScrollLineView.getData_()), "", "", "", "", 0.0, 0.0, lowOxygenCount, highPulseCount, lowPulseCount
        );
        int insert;
        try {
            // dao.create returns the number of rows created; an SQLException is mapped to -1 so
            // the failure toast is shown.
            insert = zenleRenDataDaoHelper.dao.create(zenleRenData);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("@@@@@@@@@@", "====" + e.toString());
            insert = -1;
        }
        int tipRes;
        if (insert != -1) {
            // 上传脉搏波形文件
            PlateauPresenterImpl presenter = (PlateauPresenterImpl) mHighAltitudePresenter;
            File file = new File(zenleRenData.pulsePath);
            // An upload is attempted unless the file exists and is empty; RecordUploadCallback
            // receives the saved record along with the presenter.
            if (!file.exists() || file.length() > 0L) {
                PlateauApi api = HttpClientManager.getInstance().create2(PlateauApi.class);
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                HttpClientManager.subscribeResult(api.uploadFile("PULSE", MultipartBody.Part.createFormData("file", file.getName(), body)),
                        "/rest/common/attach/upload", new RecordUploadCallback(presenter, zenleRenData));
            }
            // The local row and the upload are already committed at this point; only UI and
            // session reset are skipped if the activity is gone.
            if (mZenleRenMainActivity == null || mZenleRenMainActivity.isFinishing()) {
                return;
            }
            getRecordTime = TimeFormatUtils.formatDateTime();
            lowOxygenCount = 0;
            highPulseCount = 0;
            lowPulseCount = 0;
            llAlarm.setVisibility(View.GONE);
            // Guided modes restart the timer through paused(), while plain monitoring uses
            // restartTask, which resets the timer without starting it.
            if (paperNum != 0) {
                paused();
            } else {
                restartTask();
            }
            // Refreshes the history list so the new row appears without reopening it.
            ZenleRenHistoryFragment historyFragment = mZenleRenMainActivity.historyFragment;
            if (historyFragment != null) {
                historyFragment.refreshData();
            }
            tipRes = R.string.oxygen_saved_successfully;
        } else {
            tipRes = R.string.oxygen_saved_failed;
        }
        ToastUtil.show(getString(tipRes));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        File dir = null;
        // 如果是android 11.0 以上的手机
        if (Build.VERSION.SDK_INT >= 30) {
            // mZenleRenMainActivity must already be set here.
            File rootDir = mZenleRenMainActivity.getExternalFilesDir(null);
            dir = new File(rootDir.getPath(), "accurate" + File.separator + "json");
        } else {
            File rootDir = Environment.getExternalStorageDirectory();
            dir = new File(rootDir, "accurate" + File.separator + "json");

        }
        storageDir = dir.getPath();
    }

    // 声音开关
    public void refreshVoice(boolean toggle) {
        // true flips the mute state first; the icon is always redrawn to match
        // audioPlay.isMuted().
        if (toggle) {
            audioPlay.toggleSound();
        }
        ivSound.setImageResource(audioPlay.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
    }

    /**
     * 设置警告信息
     */
    public void updateWarning() {
        // Picks one message and sound by priority: low oxygen with low pulse, low oxygen with high
        // pulse, low oxygen, high pulse, low pulse, then healthy. Each threshold is more than 10
        // counted samples. For example, counts of 12 low oxygen and 3 high pulse give the
        // low-oxygen message.
        if (this.mZenleRenMainActivity == null || !this.isAdded()) {
            return;
        }
        this.tvWarning.setVisibility(View.VISIBLE);
        this.hideWarning();
        boolean bloodOxygenLowFine = lowOxygenCount > 10;
        boolean pulseLowFine = lowPulseCount > 10;
        if (bloodOxygenLowFine & pulseLowFine) {
            this.tvWarning.setTextColor(this.getResources().getColor(R.color.text_E50C0C));
            this.tvWarning.setText(getString(R.string.oxygen_heart_low_ox_low));
            this.audioPlay.play(getString(PregnancyTables.oxygenAudioIds[6]));
        } else if (bloodOxygenLowFine & highPulseCount > 10) {
            this.tvWarning.setTextColor(this.getResources().getColor(R.color.text_E50C0C));
            this.tvWarning.setText(getString(R.string.oxygen_heart_high_ox_low));
            this.audioPlay.play(getString(PregnancyTables.oxygenAudioIds[7]));
        } else if (lowOxygenCount > 10) {
            this.tvWarning.setTextColor(this.getResources().getColor(R.color.text_E50C0C));
            this.tvWarning.setText(getString(R.string.oxygen_ox_low));
            this.audioPlay.play(getString(PregnancyTables.oxygenAudioIds[3]));
        } else if (highPulseCount > 10) {
            this.tvWarning.setTextColor(this.getResources().getColor(R.color.text_E50C0C));
            this.tvWarning.setText(getString(R.string.oxygen_heart_high));
            this.audioPlay.play(getString(PregnancyTables.oxygenAudioIds[1]));
        } else if (lowPulseCount > 10) {
            this.tvWarning.setTextColor(this.getResources().getColor(R.color.text_E50C0C));
            this.tvWarning.setText(getString(R.string.oxygen_heart_low));
            this.audioPlay.play(getString(PregnancyTables.oxygenAudioIds[0]));
        } else {
            this.tvWarning.setTextColor(this.getResources().getColor(R.color.text_0DA462));
            this.tvWarning.setText(getString(R.string.oxygen_healthy));
            this.audioPlay.play(getString(PregnancyTables.oxygenAudioIds[2]));
        }
    }


    /**
     * 隐藏警告信息
     */
    public void hideWarning() {
        // Also reached from updateWarning; it does nothing while the activity is finishing.
        if (mZenleRenMainActivity == null || mZenleRenMainActivity.isFinishing()) {
            return;
        }
        tvWarning.setVisibility(View.GONE);
    }

    // 蓝牙关闭后停止训练并保存数据
    public void onBluetoothOff() {
        // monitorMode is cleared first, so a second trigger (receiver broadcast and onError state
        // 8) does nothing.
        if (mZenleRenMainActivity.monitorMode) {
            mZenleRenMainActivity.monitorMode = false;
            mBleManager.disconnectDevice();
            tv_time.setCompoundDrawablesWithIntrinsicBounds(mZenleRenMainActivity.getDrawable(R.mipmap.time_ic_timing_d), null, null, null);
            tvTip.setText(getResources().getString(R.string.oxygen_off_line));
            tvTip.setVisibility(View.VISIBLE);
            pause();
            ivStartTrainImg.setImageResource(R.mipmap.icon_continue);
            ivStopTrainImg.setImageResource(R.mipmap.icon_continue);
            tvStartTrain.setText("高反呼吸训练");
            tvStopTrain.setText("吸氧锻炼");
            ll_round.setVisibility(View.VISIBLE);
            ll_oxygen.setVisibility(View.VISIBLE);
            // The oxygen button stays disabled after a disconnect; nothing in this class enables
            // it again.
            ll_oxygen.setEnabled(false);
            ivRotate.clearAnimation();
            // With usable samples the session is saved, and plain monitoring also gets a final
            // warning first. Otherwise the empty session is reported and discarded.
            if (oxygenList.size() != 0 && validOxygenList.size() != 0 && pulseList_.size() != 0 && validHeartRatesList.size() != 0) {
                if (paperNum == 0) {
                    updateWarning();
                }
                editSave();
            } else {
                mZenleRenMainActivity.notifyNoData();
                restartTask();
            }
        }
    }

    @Override
    public void onError(int currentState, String s1, String fullDesc) {
        if (!isAdded())
            return;
        // Kept for paused(), which will not restart the timer after state 8.
        connectionState = currentState;
        if (currentState == 8) {
            onBluetoothOff();
        }
    }

    @Override
    public void onUploadSuccess(ZenleRenData result) {
        // Writes the uploaded record back through the DAO helper; a null result is ignored.
        if (result != null)
            zenleRenDataDaoHelper.update(result);
    }

    @Override
    public void onStatus(DeviceStatus s) {

    }

    @Override
    public void onValue(ValueBean s) {

    }

    @Override
    public void onRawData(byte[] s) {

    }

    /**
     * 这个是记录数据
     */
    public void recordSample() {
        if (!isAdded()) {
            return;
        }
        int heartRateOxygen = Integer.parseInt(this.tvSpo2.getText().toString());
        int hearRate = Integer.parseInt(this.tvPW.getText().toString());
        this.oxygenList.add(heartRateOxygen);
        // The second chart lines plot real values only during a guided mode and zeros otherwise.
        // The plain lines below always plot real values.
        if (this.isOxygen) {
            this.zenleRenScrollLineView.addSecondPoint(heartRateOxygen);
            this.highScrollLineView.addSecondPoint(hearRate);
        } else {
            this.zenleRenScrollLineView.addSecondPoint(0);
            this.highScrollLineView.addSecondPoint(0);
        }
        this.pulseList_.add(hearRate);
        this.riList.add(Float.parseFloat(this.tvRi.getText().toString()));
        if (heartRateOxygen != 0) {
            this.validOxygenList.add(heartRateOxygen);
        }
        if (hearRate != 0) {
            this.validHeartRatesList.add(hearRate);
        }
        this.highScrollLineView.addPoint(hearRate);
        this.zenleRenScrollLineView.addPoint(heartRateOxygen);

        if (mZenleRenMainActivity.monitorMode) {
            // The sample count is passed to timer.formatHms as the elapsed value for the duration
            // label.
            this.tv_time.setText(this.getString(R.string.oxygen_time_Long) + this.timer.formatHms(this.oxygenList.size()));
        }

        // Zero readings are never counted as low, but any pulse above 100 counts as high.
        if (heartRateOxygen < 90 && heartRateOxygen != 0) {
            lowOxygenCount++;
        }

        if (hearRate > highPulseThreshold) {
            highPulseCount++;
        }

        if (hearRate < lowPulseThreshold && hearRate != 0) {
            lowPulseCount++;
        }
    }

    /**
     * Clears every sample buffer and both charts so a new session starts from zero; the alarm
     * counters are cleared separately in editSave.
     */
    public void resetSamples() {
        this.zenleRenScrollLineView.reset();
        this.highScrollLineView.reset();
        this.validHeartRatesList.clear();
        this.oxygenList.clear();
        this.pulseList_.clear();
        this.riList.clear();
        this.validOxygenList.clear();
        this.linkedList.clear();
        this.waveList.clear();
    }

    /**
     * 训练暂停
     */
    public final void pause() {
        // Returns the breath guide to its start (prompt "吸气", 6 s, 0 steps) and clears isOxygen so
        // the countdown stops.
        tvBreathHelp.setText("吸气");
        countDown = 6;
        breathNum = 0;
        isOxygen = false;
        ll_train.setVisibility(View.GONE);
        ll_trainSuspend.setVisibility(View.GONE);
        // 移除定时器
        UiThreadExecutor.cancelAll("PlateauMonitorFragment");
        countDownTime.setText(countDown + "s");
        countDown_Time.setText(timer.formatSeconds(breathNum));
        List<Integer> oxygen = zenleRenScrollLineView.getData_();
        // The alarm panel stays visible only if the oxygen chart holds at least one positive
        // point; with no points it is left as is.
        if (oxygen != null && oxygen.size() > 0) {
            int max = Collections.max(oxygen);
            if (max > 0) {
                llAlarm.setVisibility(View.VISIBLE);
            } else {
                llAlarm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 训练停止
     */
    public final void paused() {
        // Full stop of a guided session: samples and mode are cleared and the timer restarts from
        // zero, unless the device reported state 8.
        resetSamples();
        paperNum = 0;
        highScrollLineView.reset();
        zenleRenScrollLineView.reset();
        timer.reset();
        if (!mZenleRenMainActivity.isFinishing())
            if (isAdded()) {
                tv_time.setText(getString(R.string.oxygen_time_Long) + "00:00");
            }
        if (connectionState != 8)
            timer.start();
    }

    /**
     * 结束吸氧训练
     */
    public final void restartTask() {
        // Discards samples and resets the timer without restarting it; used after plain monitoring
        // saves and after a disconnect with no data.
        resetSamples();
        timer.reset();
        ivRotate.clearAnimation();
        if (mZenleRenMainActivity.isFinishing())
            return;
        if (isAdded()) {
            tv_time.setText(getString(R.string.oxygen_time_Long) + "00:00");
        }
    }
}
