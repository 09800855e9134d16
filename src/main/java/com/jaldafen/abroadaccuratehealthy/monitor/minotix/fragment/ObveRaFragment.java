/*
 * Drives a live oximeter monitoring screen. In onResume it registers as the handler on the shared
 * OximeterBleManager, and each onOxygen reading goes to updateDisplay. updateDisplay colors and
 * shows oxygen, pulse and PI, feeds the waveform queue and buffers strength and waveform samples.
 * addSample reads the shown numbers back into per-sample lists and counts out-of-range samples. An
 * error with code 8 while monitoring ends the session: it is discarded if empty, or announced by
 * updateStatus and stored by saveRecord as five JSON files plus a MinoTixData row. The activity's
 * isMonitor flag decides whether readings are shown.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperMinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.MinoTixMainActivity;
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
import e.a.c.l.time.TimeFormatUtils;
import app.protocol.ParserListener;
import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.ValueBean;
import app.ble.model.WaveformEntity;
import app.ble.core.CountingTimer;
import com.google.gson.Gson;
import app.ui.toast.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ObveRaFragment extends Fragment implements ParserListener {
    public MinoTixMainActivity mainActivity;
    /**
     * Latest oxygen reading as received; a pulse rate of 511 is stored in heartValue as 0.
     */
    public int oxygenValue = 0;
    public int heartValue = 0;
    public OxygenBangtouView bangtouView;
    /**
     * Abnormal-sample counters. addSample increments them, updateStatus compares them with 10, and
     * only a successful saveRecord clears them; resetRecord leaves them alone.
     */
    public int lowOxygenCount = 0;
    public int highHeartCount = 0;
    public int lowHeartCount = 0;
    public OximeterBleManager monitorController;
    /**
     * Heart thresholds used by both updateDisplay's coloring and addSample's counting. The
     * adapter's heartColor repeats the same numbers as literals.
     */
    public int heartNormalLow = 120;
    public int heartNormalHigh = 140;
    public int heartHighLimit = 200;
    public int heartLowLimit = 100;
    public Animation blinkAnimation;
    public View placeholderView;
    public ImageView heartIcon, voiceIcon, indicatorIcon;
    public TextView oxygenText, heartText, piText, timeText, statusText, tipsText, titleText;

    /**
     * oxygenValues and heartValues get one entry per addSample call, zeros included, so they stay
     * the same length. validOxygen and validHeart keep only nonzero values. oxygenSamples holds
     * waveform values and heartSamples holds signal strength, both appended per reading in
     * updateDisplay.
     */
    public List<Integer> oxygenValues, heartValues, validOxygen, validHeart, oxygenSamples, heartSamples;
    public List<Float> piValues;
    public HighScrollLineView heartLineView;
    public ZenleRenScrollLineView oxygenLineView;
    public HighChart heartChart;
    public ZenleRenChart oxygenChart;
    public WareformView waveformView;
    public AudioPlay audioPlayer;
    public String dataDir;
    public DecimalFormat decimalFormat;
    /**
     * Keeps at most the latest 200 waveform entries for drawing.
     */
    public LinkedList<WaveformEntity> waveQueue;
    public Gson jsonHelper;
    public CountingTimer timer;
    public DaoHelperMinoTixData minoTixDao;
    /**
     * Used in the saved file names and parsed as the record's time; replaced with a new timestamp
     * after each successful save.
     */
    public String recordTime;
    public View rootView;

    public ObveRaFragment() {

        this.oxygenValues = new ArrayList<>();
        this.heartValues = new ArrayList<>();
        this.piValues = new ArrayList<>();
        this.oxygenSamples = new ArrayList<>();
        this.heartSamples = new ArrayList<>();
        this.validOxygen = new ArrayList<>();
        this.validHeart = new ArrayList<>();
        this.jsonHelper = new Gson();
        this.decimalFormat = new DecimalFormat("#0.0");
        this.waveQueue = new LinkedList<>();
    }

    /**
     * Does nothing unless the fragment is attached, since it reads the TextViews and uses
     * getString.
     */
    public void addSample() {

        if (!isAdded())
            return;
        // The texts must hold plain numbers. updateDisplay writes integers or "0", and writes PI
        // with a dot so Float.parseFloat accepts it.
        int currentOxygen = Integer.parseInt(oxygenText.getText().toString());
        int currentHeart = Integer.parseInt(heartText.getText().toString());
        this.oxygenValues.add(currentOxygen);
        this.heartValues.add(currentHeart);
        this.piValues.add(Float.parseFloat(this.piText.getText().toString()));
        // Zeros are left out of the valid lists so no-reading samples never become the saved
        // minimum or count toward the average divisor.
        if (currentOxygen != 0)
            this.validOxygen.add(currentOxygen);
        if (currentHeart != 0)
            this.validHeart.add(currentHeart);
        this.heartLineView.addPoint(currentHeart);
        this.oxygenLineView.addPoint(currentOxygen);

        // The elapsed-time label is built from the number of samples taken, not from a clock.
        if (this.mainActivity.isMonitor)
            this.timeText.setText(getString(R.string.oxygen_time_Long) + this.timer.formatHms(this.oxygenValues.size()));

        // 统计异常次数
        if (currentOxygen < 90 && currentOxygen != 0)
            this.lowOxygenCount++;
        // Counting rules: oxygen 1–89 counts as low, heart above 140 as high, and heart 1–119 as
        // low. A heart rate of 130 counts as neither.
        if (currentHeart > this.heartNormalHigh)
            this.highHeartCount++;
        if (currentHeart < this.heartNormalLow && currentHeart != 0)
            this.lowHeartCount++;

    }

    /**
     * Clears every sample buffer, the line views, the waveform, the timer and the heart animation.
     * The abnormal counters and recordTime are not reset here.
     */
    public final void resetRecord() {
        this.oxygenLineView.reset();
        this.heartLineView.reset();
        this.validHeart.clear();


        this.oxygenValues.clear();
        this.heartValues.clear();
        this.piValues.clear();
        this.validOxygen.clear();
        this.waveQueue.clear();
        this.oxygenSamples.clear();
        this.heartSamples.clear();
        this.waveformView.clearWave();
        this.timer.reset();
        this.heartIcon.clearAnimation();
        // getString needs an attached fragment, so the label is reset only while the activity is
        // alive and the fragment is added.
        if (!mainActivity.isFinishing() && isAdded())
            this.timeText.setText(getString(R.string.oxygen_time_Long) + "00:00");
    }

    public void saveRecord() {
        if (!isAdded())
            return;
        // Every list must be non-empty, because Collections.max and min throw on an empty
        // collection.
        if (this.oxygenValues.size() == 0 || this.validOxygen.size() == 0 || this.heartValues.size() == 0 || this.validHeart.size() == 0)
            return;
        // Maxima are taken over all samples and minima over nonzero samples only.
        int dataOxygenMax = Collections.max(this.oxygenValues);
        int dataOxygenMini = Collections.min(this.validOxygen);
        int dataHeartMax = Collections.max(this.heartValues);
        int dataHeartMini = Collections.min(this.validHeart);
        int oxygenSum = 0;
        int heartSum = 0;
        // Indexes heartValues by oxygenValues' positions, which relies on both lists having the
        // same length.
        for (int i = 0; i < this.oxygenValues.size(); i++) {
            oxygenSum += this.oxygenValues.get(i);
            heartSum += this.heartValues.get(i);
        }
        // The sums include zero samples but are divided by the count of nonzero samples, using
        // integer division. Example: oxygenValues [98, 0, 96] gives 194 / 2 = 97.
        int avgOxygen = oxygenSum / this.validOxygen.size();
        int avgHeart = heartSum / this.validHeart.size();
        // A zero average returns without saving, resetting or showing a toast, so the buffers stay
        // as they are.
        if (avgOxygen == 0 || avgHeart == 0)
            return;
        // All five files go under dataDir/pulse and are named prefix_recordTime.json. The pulse_
        // file holds oxygenSamples (waveform) and the strength_ file holds heartSamples
        // (strength).
        String pulsePath = this.dataDir + File.separator + "pulse" + File.separator + "pulse_" + this.recordTime + ".json";
        String heartPathRelative = this.dataDir + File.separator + "pulse" + File.separator + "heart_" + this.recordTime + ".json";
        String oxygenPath = this.dataDir + File.separator + "pulse" + File.separator + "oxyge_" + this.recordTime + ".json";
        String piPath = this.dataDir + File.separator + "pulse" + File.separator + "pi_" + this.recordTime + ".json";
        String strengthPath = this.dataDir + File.separator + "pulse" + File.separator + "strength_" + this.recordTime + ".json";

        DateUtil.writeFile(pulsePath, this.jsonHelper.toJson(this.oxygenSamples));
        DateUtil.writeFile(heartPathRelative, this.jsonHelper.toJson(this.heartValues));
        DateUtil.writeFile(oxygenPath, this.jsonHelper.toJson(this.oxygenValues));
        DateUtil.writeFile(piPath, this.jsonHelper.toJson(this.piValues));
        DateUtil.writeFile(strengthPath, this.jsonHelper.toJson(this.heartSamples));

        // The duration string comes from the sample count, just like the on-screen time label.
        MinoTixData record = new MinoTixData(
                UserSession.getInstance().getUid(),
                dataOxygenMax, avgOxygen, dataOxygenMini,
                dataHeartMax, avgHeart, dataHeartMini,
                DateUtil.parseTime(this.recordTime),
                this.timer.formatHms(this.oxygenValues.size()),
                heartPathRelative, oxygenPath, piPath, pulsePath, strengthPath,
                lowOxygenCount, highHeartCount, lowHeartCount,
                0,0,0,0,0,0,0,0,
                "","","","","",""
        );

        int message;
        // insert returns -1 on failure. After a failure nothing is reset, so the session's samples
        // remain for another attempt.
        if (minoTixDao.insert( record) != -1) {
            // If the activity is gone after a successful insert, the method returns early without
            // the reset or the toast.
            if (mainActivity == null || mainActivity.isFinishing())
                return;

            // A new timestamp is taken so the next save does not reuse this session's file names.
            this.recordTime = TimeFormatUtils.formatDateTime();
            this.lowOxygenCount = 0;
            this.highHeartCount = 0;
            this.lowHeartCount = 0;
            if (mainActivity.historyFragment != null)
                mainActivity.historyFragment.loadData();
            this.resetRecord();
            message = R.string.oxygen_saved_successfully;
        } else {
            message = R.string.oxygen_saved_failed;
        }
        ToastUtil.show( getString(message));
    }



    /**
     * Readings are dropped unless the fragment is attached and the activity is monitoring. onError
     * clears that flag to stop updates.
     */
    public void updateDisplay(OxygenBean oxyResult) {
        if (!isAdded())
            return;
        if (!mainActivity.isMonitor)
            return;
        this.oxygenValue = oxyResult.oxygenValue;
        this.heartValue = oxyResult.pulseRate == 511 ? 0 : oxyResult.pulseRate;

        // The signal strength both drives bangtouView and is buffered for the strength_ file.
        this.bangtouView.setMax(oxyResult.strength);

        this.heartSamples.add(oxyResult.strength);
        if (this.oxygenValue > 0) {
            if (this.oxygenValue <= 80) {
                this.oxygenText.setTextColor(mainActivity.getColor(R.color.bg_EA5050));
            } else if (this.oxygenValue < 90) {
                this.oxygenText.setTextColor(mainActivity.getColor(R.color.text_FF8000));
            } else {
                this.oxygenText.setTextColor(mainActivity.getColor(R.color.text_198EFF));
            }
        } else {
            this.oxygenText.setTextColor(mainActivity.getColor(R.color.text_198EFF));
        }
        if (this.oxygenValue <= 0) {
            this.oxygenText.setText("0");
        } else {
            this.oxygenText.setText(this.oxygenValue + "");
        }

        // Uses the heart limit fields: with the defaults, 110 is orange, 130 blue, 150 orange and
        // 210 red. Zero or negative is blue.
        if (this.heartValue > 0) {
            if (this.heartValue <= this.heartLowLimit) {
                this.heartText.setTextColor(mainActivity.getColor(R.color.bg_EA5050));
            } else if (this.heartValue < this.heartNormalLow) {
                this.heartText.setTextColor(mainActivity.getColor(R.color.text_FF8000));
            } else if (this.heartValue <= this.heartNormalHigh) {
                this.heartText.setTextColor(mainActivity.getColor(R.color.text_198EFF));
            } else if (this.heartValue <= this.heartHighLimit) {
                this.heartText.setTextColor(mainActivity.getColor(R.color.text_FF8000));
            } else {
                this.heartText.setTextColor(mainActivity.getColor(R.color.bg_EA5050));
            }
        } else {
            this.heartText.setTextColor(mainActivity.getColor(R.color.text_198EFF));
        }
        // Values above 250 leave the text unchanged, so the previous number stays on screen.
        if (this.heartValue <= 0) {
            this.heartText.setText("0");
        } else if (this.heartValue <= 250) {
            this.heartText.setText(this.heartValue + "");
        }
        WaveformEntity waveData = oxyResult.waveformEntity;
        // A sensorState of 1 takes priority over sportsState; the tips text is hidden only when
        // neither is 1.
        if (waveData.sensorState == 1) {
            this.tipsText.setVisibility(View.VISIBLE);
            this.tipsText.setText(mainActivity.getString(R.string.oxygen_tips2));
        } else {
            if (waveData.sportsState == 1) {
                this.tipsText.setVisibility(View.VISIBLE);
                this.tipsText.setText(mainActivity.getString(R.string.oxygen_tips1));
            } else {
                this.tipsText.setVisibility(View.GONE);
            }
        }

        // oxygenSamples grows for the whole session, while waveQueue keeps only the newest 200
        // entries for drawing.
        this.oxygenSamples.add(waveData.waveform);
        this.waveQueue.offer(waveData);
        if (this.waveQueue.size() > 200) {
            this.waveQueue.poll();
        }
        this.waveformView.drawWave(this.waveQueue);


        // Formatted to one decimal place. Commas from locales that use them are replaced with dots
        // so addSample's Float.parseFloat can read the text back.
        String piStr = this.decimalFormat.format(oxyResult.perfusionIndex).replace(",", ".");
        // A value of 0.511 or above 20 leaves the previous PI text in place.
        if (oxyResult.perfusionIndex != 0.511 && oxyResult.perfusionIndex <= 20) {
            this.piText.setText(piStr);
        }
    }




    /**
     * Registers as the BLE manager's handler every time the fragment resumes, so readings are
     * routed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        monitorController.dataHandler = this;
    }


    /**
     * The status text is hidden unless the activity is missing or finishing.
     */
    public void hideStatus() {
        if (mainActivity == null || mainActivity.isFinishing())
            return;


        this.statusText.setVisibility(View.GONE);
    }

    /**
     * The sound is toggled only when the argument is true; passing false just refreshes the icon
     * to match audioPlayer.isMuted.
     */
    public void updateVoiceIcon(boolean isMuted) {
        if (isMuted)
            this.audioPlayer.toggleSound();
        this.voiceIcon.setImageResource(this.audioPlayer.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
    }

    public void updateStatus() {
        int healthCode;
        if (mainActivity == null || !isAdded()) {
            return;
        }
        this.statusText.setVisibility(View.VISIBLE);
        this.hideStatus();



        // Each counter must exceed 10. The order sets priority: low oxygen with low heart, low
        // oxygen with high heart, low oxygen, high heart, low heart, then healthy. For example,
        // lowOxygenCount 12 and highHeartCount 15 select the second branch. The non-short-circuit
        // & gives the same result as && here.
        if (lowOxygenCount > 10 & lowHeartCount > 10) {
            this.statusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            this.statusText.setText(getString(R.string.oxygen_heart_low_ox_low));
            healthCode = PregnancyTables.oxygenAudioIds[6];
        } else if (lowOxygenCount > 10 & this.highHeartCount > 10) {
            this.statusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            this.statusText.setText(getString(R.string.oxygen_heart_high_ox_low));
            healthCode = PregnancyTables.oxygenAudioIds[7];
        } else if (lowOxygenCount > 10) {
            this.statusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            this.statusText.setText(getString(R.string.oxygen_ox_low));
            healthCode = PregnancyTables.oxygenAudioIds[3];
        } else if (this.highHeartCount > 10) {
            this.statusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            this.statusText.setText(getString(R.string.oxygen_heart_high));
            healthCode = PregnancyTables.oxygenAudioIds[1];
        } else if (lowHeartCount > 10) {
            this.statusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            this.statusText.setText(getString(R.string.oxygen_heart_low));
            healthCode = PregnancyTables.oxygenAudioIds[0];
        } else {
            this.statusText.setTextColor(getResources().getColor(R.color.text_0DA462));
            this.statusText.setText(getString(R.string.oxygen_healthy));
            healthCode = PregnancyTables.oxygenAudioIds[2];
        }
        // healthCode is a string resource id taken from oxygenAudioIds; its text is passed to
        // audioPlayer.play.
        this.audioPlayer.play(getString(healthCode));
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a MinoTixMainActivity. monitorController is set here before
        // onResume uses it.
        this.mainActivity = (MinoTixMainActivity) getActivity();
        monitorController = OximeterBleManager.getInstance(mainActivity);
        this.minoTixDao =new DaoHelperMinoTixData(mainActivity);

    }


    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_baby_monitor, container, false);
        bangtouView = (OxygenBangtouView) rootView.findViewById(R.id.iv_anim);
        // On API 30 and above, data goes under the app's external files directory; below that,
        // under the shared external storage root. saveRecord depends on dataDir, so it needs
        // onCreateView to have run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            this.dataDir = this.mainActivity.getExternalFilesDir((String)null).getPath() + File.separator + "accurate" + File.separator + "json";
        else
            this.dataDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";

        return rootView;
    }

    /**
     * Only onOxygen and onError act; the other listener callbacks are empty.
     */
    @Override
    public void onValue(ValueBean value) {

    }

    @Override
    public void onRawData(byte[] data) {

    }

    @Override
    public void onError(int code, String message, String detail) {
        // Handled only while monitoring. isMonitor is cleared first, so updateDisplay ignores
        // any later readings.
        if (code == 8 && this.mainActivity.isMonitor) {
            this.mainActivity.isMonitor = false;
            this.monitorController.reset();
            this.timeText.setCompoundDrawablesWithIntrinsicBounds(
                    mainActivity.getDrawable(R.mipmap.time_ic_timing_d),
                    null,
                    null,
                    null);
            this.tipsText.setText(getResources().getString(R.string.oxygen_off_line));
            this.tipsText.setVisibility(View.VISIBLE);

            this.heartIcon.clearAnimation();
            // Uses the same emptiness test as saveRecord. An empty session is discarded, while a
            // non-empty one is announced and then saved. updateStatus must run first, because a
            // successful save clears the counters it reads.
            if (this.oxygenValues.size() == 0 || this.validOxygen.size() == 0 || this.heartValues.size() == 0 || this.validHeart.size() == 0){
                this.resetRecord();
            }else{
                this.updateStatus();
                this.saveRecord();
            }
        }
    }

    @Override
    public void onStatus(DeviceStatus status) {

    }

    @Override
    public void onOxygen(OxygenBean oxygen) {
        // updateDisplay checks isAdded again itself.
        if(isAdded())
            this.updateDisplay(oxygen);
    }
}
