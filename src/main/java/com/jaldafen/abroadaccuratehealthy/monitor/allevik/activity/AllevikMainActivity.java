/*
 * Hosts a pelvic-floor device screen with four tab fragments, seeds the user's default
 * treatment-plan rows on first start, and parses framed bytes that arrive from the Bluetooth
 * device. onCreate restores or builds the fragments and, when the user has no ChooseTreatmentInfo
 * rows, inserts a preset list for each treatment type. onDataReceived assembles frames across
 * chunks using the inherited state, statusCode and dataBuffer fields, then dispatches on the
 * command byte. Treatment records and assessment reports are pulled from the device one index at a
 * time, stored through the DAOs, acknowledged and uploaded over HTTP. onResume sends time-sync
 * commands, and onStatusChanged updates the monitor fragment, speaks a prompt and refreshes the
 * history counts.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikReport;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.UpoloadTreatmentDoctor;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.AllevikReportUpload;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment.AllevikHistoryFragmentNew;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment.AllevikHistoryFragmentNew_;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment.AllevikMoniterFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment.AllevikMoniterFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;
import com.jaldafen.ble.BleNotTopActivity;
import com.j256.ormlite.stmt.Where;

import common.util.DateUtil;

import com.google.gson.Gson;
import app.text.format.FormatUtils;
import app.session.UserSession;
import app.pregnancy.data.PregnancyTables;
import e.a.c.dialog.AdDialog;
import app.monitor.allevik.api.AllevikApi;
import app.monitor.allevik.listener.AllevikMainLogCallback;
import app.monitor.allevik.listener.AllevikMainRecordCallback;
import app.monitor.allevik.listener.AllevikMainResultCallback;
import app.net.subscriber.HttpClientManager;
import app.ble.core.ConfigPrefs;
import app.ble.core.TimeFormatter;
import app.ui.toast.ToastUtil;
import app.util.ActivityLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 盆底  主界面
 */
public class AllevikMainActivity extends BleNotTopActivity implements MessageMainFragment.OnCountChangeListener{

    /**
     * Parser state 0 means waiting for the first header byte; state 1 means that byte was seen,
     * and higher states are the next write position in dataBuffer.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Filled in onCreate in tab order: monitor, history, find, oxygen. This is the same order as
     * fragmentClassNames, whose entries are the tags used to find these fragments again after
     * recreation.
     */
    public Fragment[] fragments = null;
    public LinearLayout bottomBar;

    public AllevikMoniterFragment monitorFragment;
    public AllevikHistoryFragmentNew historyFragment;
    public FindFragment findFragment;
    public OxygenMyFragment oxygenFragment;

    public int currentIndex = 0;
    /**
     * Overwritten with each status passed to onStatusChanged; its starting value 8 is the same
     * status that handler treats as disconnected.
     */
    public int currentTab = 8;
    /**
     * Names of the generated fragment subclasses, used as fragment tags; entry i names the
     * fragment at index i of fragments.
     */
    public String[] fragmentClassNames = new String[]{AllevikMoniterFragment_.class.getName(), AllevikHistoryFragmentNew_.class.getName(), FindFragment_.class.getName(), OxygenMyFragment_.class.getName()};
    /**
     * The types seeded in onCreate, which are the same four values getTreatmentType can return for
     * a record's code byte.
     */
    public int[] treatmentTypes = new int[]{0, 2, 3, 4};

    public DaoHelperChooseTreatmentInfo treatmentDao;
    public DaoHelperAllevikRecord recordDao;
    public DaoHelperAllevikReport reportDao;
    /**
     * Reassigned to a fresh list for each type during seeding, so after onCreate it holds only the
     * rows built for the last type, 4.
     */
    public List<ChooseTreatmentInfo> treatmentPlans;

    /**
     * Counts time-sync sends from 0 up to 4; sendTimeSync resets it to 0 once it reaches 4.
     */
    public int keepAliveCount = 0;

    public TimeFormatter mTimeFormatter = new TimeFormatter();

    /**
     * Builds default instances with empty argument bundles so the fragment fields are not null
     * before onCreate; onCreate may replace them with restored instances.
     */
    public AllevikMainActivity() {
        AllevikMoniterFragment_ monitor = new AllevikMoniterFragment_();
        monitor.setArguments(new Bundle());
        monitorFragment = monitor;
        AllevikHistoryFragmentNew_ history = new AllevikHistoryFragmentNew_();
        history.setArguments(new Bundle());
        historyFragment = history;
        findFragment = FormatUtils.newFindFragment(new Bundle());
        oxygenFragment = FormatUtils.newOxygenFragment(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the FragmentManager has already restored the fragments it held, so they
        // are looked up by tag to reuse those instances instead of adding duplicates. Any lookup
        // that returns null is rebuilt by the checks below.
        if (savedInstanceState != null) {
            monitorFragment = (AllevikMoniterFragment) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[0]);
            historyFragment = (AllevikHistoryFragmentNew) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[1]);
            findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[2]);
            oxygenFragment = (OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[3]);

        }
        if (monitorFragment == null){
            AllevikMoniterFragment_ monitor = new AllevikMoniterFragment_();
            monitor.setArguments(new Bundle());
            monitorFragment = monitor;
        }
        if (historyFragment == null){
            AllevikHistoryFragmentNew_ history = new AllevikHistoryFragmentNew_();
            history.setArguments(new Bundle());
            historyFragment = history;
        }
        if (findFragment == null){
            findFragment = FormatUtils.newFindFragment(new Bundle());
        }
        if (oxygenFragment == null){
            oxygenFragment = FormatUtils.newOxygenFragment(new Bundle());
        }
        // The array is built only after every field is known to be non-null, so its entries line
        // up with fragmentClassNames index by index.
        fragments = new Fragment[]{monitorFragment, historyFragment, findFragment, oxygenFragment};
        // Lets the find fragment report unread-message counts back through onCountChanged.
        findFragment.messageCountListener = this;
        new AdDialog(this).fetchAds();

        treatmentDao = new DaoHelperChooseTreatmentInfo(getApplicationContext());
        recordDao = new DaoHelperAllevikRecord(getApplicationContext());
        reportDao = new DaoHelperAllevikReport(getApplicationContext());
        //判断 treatment 集合是否存在, 初始化
        List<ChooseTreatmentInfo> treatments = new ArrayList<>();
        // Loads the plan rows of the current user id. An SQLException sets the list to null, which
        // the check below treats the same as an empty result, so seeding runs in that case too.
        try {
            Where<ChooseTreatmentInfo, Integer> where = treatmentDao.dao.queryBuilder().where();
            where.eq("user_id", UserSession.getInstance().getUid());
            treatments = where.query();
        } catch (SQLException e) {
            Log.e("<-------->", e.toString());
            e.printStackTrace();
            treatments = null;
        }
        // Seeds preset plans only when the user has none. For each type a new list is built, with
        // a fixed group of plans for each index of the matching PregnancyTables array; the last
        // two constructor arguments are that index and the type.
        if (treatments == null || treatments.size() == 0){
            for(int type : treatmentTypes){
                treatmentPlans = new ArrayList<>();
                if (type == 0){
                // Type 0 adds five rows per index: routine, a, b, doctor order and f, the last two
                // with all numeric arguments zero.
                for (int i = 0; i <  PregnancyTables.alleVikTreatmentIds.length; i++) {
                    ChooseTreatmentInfo treatmentC = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_routine),3, 0, 12,36, i, type);
                    treatmentPlans.add(treatmentC);
                    ChooseTreatmentInfo treatmentD = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_a),2, 0, 30,60, i, type);
                    treatmentPlans.add(treatmentD);
                    ChooseTreatmentInfo treatmentA = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_b),2, 0, 42,84, i, type);
                    treatmentPlans.add(treatmentA);
                    ChooseTreatmentInfo treatmentB = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_doctororder),0, 0, 0,0, i, type);
                    treatmentPlans.add(treatmentB);
                    ChooseTreatmentInfo treatmentF = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_f), 0, 0,0, 0, i, type);
                    treatmentPlans.add(treatmentF);
                    }


                }else if (type == 2){
                    // Type 2 adds three rows per index: c with 21, d with 9999, and f.
                    for (int i = 0; i <  PregnancyTables.alleVikTreatmentIds.length; i++) {
                        ChooseTreatmentInfo treatmentC = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_c),1, 0, 21,21, i, type);
                        treatmentPlans.add(treatmentC);
                        ChooseTreatmentInfo treatmentD = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_d),1, 0, 9999,9999, i, type);
                        treatmentPlans.add(treatmentD);
                        ChooseTreatmentInfo treatmentF = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_f), 0, 0,0, 0, i, type);
                        treatmentPlans.add(treatmentF);
                    }


                }else if (type == 3){
                    // Rows per index for type 3: indices 0 and 1 give routine (10), a (4), custom
                    // and f, four rows; index 2 gives routine (10), custom and f; index 3 gives
                    // routine (5), a (3), custom and f; index 4 and above give routine (10),
                    // doctor order and f.
                    for (int i = 0; i <  PregnancyTables.alleVikTreatmentIdsB.length; i++) {
                        if (i<2) {
                            ChooseTreatmentInfo treatmentC = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_routine), 1, 0, 10, 10, i, type);
                            treatmentPlans.add(treatmentC);
                            ChooseTreatmentInfo treatmentD = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_a), 1, 0, 4, 4, i, type);
                            treatmentPlans.add(treatmentD);
                            ChooseTreatmentInfo treatmentF = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_custom), 0, 0, 0, 0, i, type);
                            treatmentPlans.add(treatmentF);
                        }else {
                            // This routine row with 10 is built before the branch and used for
                            // index 2 and for indices 4 and above; index 3 replaces it with a row
                            // using 5.
                            ChooseTreatmentInfo treatmentC = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_routine), 1, 0, 10, 10, i, type);
                            if (i==2){
                                treatmentPlans.add(treatmentC);
                                ChooseTreatmentInfo treatmentD = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_custom), 0, 0, 0, 0, i, type);
                                treatmentPlans.add(treatmentD);
                            }else if (i==3){
                                treatmentC = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_routine), 1, 0, 5, 5, i, type);
                                treatmentPlans.add(treatmentC);
                                ChooseTreatmentInfo treatmentB = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_a), 1, 0, 3, 3, i, type);
                                treatmentPlans.add(treatmentB);
                                ChooseTreatmentInfo treatmentF = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_custom), 0, 0, 0, 0, i, type);
                                treatmentPlans.add(treatmentF);
                            }else {
                                treatmentPlans.add(treatmentC);
                                ChooseTreatmentInfo treatmentB = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_doctororder), 0, 0, 0, 0, i, type);
                                treatmentPlans.add(treatmentB);
                            }
                        }
                        // Runs after every branch, so each type-3 index ends with one f row.
                        ChooseTreatmentInfo treatmentF = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_f), 0, 0, 0, 0, i, type);
                        treatmentPlans.add(treatmentF);
                    }

                }else if (type == 4){
                    // Each type-4 index adds four rows: routine, a (4), custom and f. Only the
                    // routine numbers differ by index: 5 for index 0, 10 for index 3 and 12 for
                    // the rest.
                    for (int i = 0; i <  PregnancyTables.alleVikTreatmentIdsC.length; i++) {
                        ChooseTreatmentInfo treatmentC;
                        if (i==0){
                            treatmentC = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_routine), 1, 0, 5, 5, i, type);
                            treatmentPlans.add(treatmentC);
                            ChooseTreatmentInfo treatmentD = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_a), 1, 0, 4, 4, i, type);
                            treatmentPlans.add(treatmentD);
                            ChooseTreatmentInfo treatmentB = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_custom), 0, 0, 0, 0, i, type);
                            treatmentPlans.add(treatmentB);
                        }else if (i==3){
                            treatmentC = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_routine), 1, 0, 10, 10, i, type);
                            treatmentPlans.add(treatmentC);
                            ChooseTreatmentInfo treatmentD = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_a), 1, 0, 4, 4, i, type);
                            treatmentPlans.add(treatmentD);
                            ChooseTreatmentInfo treatmentB = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_custom), 0, 0, 0, 0, i, type);
                            treatmentPlans.add(treatmentB);
                        } else {
                            treatmentC = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_routine), 1, 0, 12, 12, i, type);
                            treatmentPlans.add(treatmentC);
                            ChooseTreatmentInfo treatmentD = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_a), 1, 0, 4, 4, i, type);
                            treatmentPlans.add(treatmentD);
                            ChooseTreatmentInfo treatmentB = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_custom), 0, 0, 0, 0, i, type);
                            treatmentPlans.add(treatmentB);
                        }
                        ChooseTreatmentInfo treatmentF = new ChooseTreatmentInfo(getString(R.string.pelvic_floor_treatment_plan_f), 0, 0, 0, 0, i, type);
                        treatmentPlans.add(treatmentF);
                    }


                }
                // The try sits inside the type loop, so a failed insert stops the remaining rows
                // of that type only; the next type is still seeded.
                try {
                    for (ChooseTreatmentInfo plan : treatmentPlans) {
                        treatmentDao.dao.create(plan);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    @Override
    public void onCountChanged(int count) {
        // Nothing in this class assigns bottomBar, so the count is dropped until it is set from
        // outside. Child 2 is cast to BottomView, the third tab, matching the find fragment at
        // index 2 of fragments.
        LinearLayout bottomBar = this.bottomBar;
        if (bottomBar != null){
            ((BottomView) bottomBar.getChildAt(2)).setMessageNum(count);
        }
    }

    /**
     * Overrides without calling super, so the back key has no effect on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * These report fields are filled from packet 0 of a device report and read when packet 5
     * builds the AllevikReport, so they carry state between calls of onDataReceived.
     */
    public int treatmentStage;
    public int fillingState;
    /**
     * Set from the report count frame and decremented after each saved report; a value below 0
     * means no reports are left to request.
     */
    public int recordIndex = 0;//记录调用的索引值 减1
    /**
     * Index of the next treatment record to request, counted down from the device's total; below 0
     * the end command is sent instead of a request.
     */
    public int recordTotal = 0;
    public int gradeI = 0;
    public int gradeII = 0;
    public int shrinkI;
    public int shrinkII;
    public int muscleGradeI;
    public int muscleGradeII;
    public int muscleGradeITime;
    public int strength;
    public int restingLevel;
    public int treatmentPlan;
    /**
     * Sample values collected across report packets 1 to 5 and stored as JSON in the report. They
     * are cleared only after a report is saved.
     */
    public List<Integer> dataBuffer1 = new ArrayList<>();
    public List<Integer> dataBuffer2 = new ArrayList<>();
    /**
     * Start time taken from report packet 0; it is multiplied by 1000 when the report is built, so
     * it is handled as seconds.
     */
    public long reportStartTime = 0;

    public Gson dataCodec = new Gson();
    /**
     * Set by the device-info frame, saved to preferences, and copied into each stored report.
     */
    public int deviceVersion = 0;
    public int deviceType = 0;

    @Override
    public void onDataReceived(byte[] data) {
        // A chunk of three bytes or fewer is ignored whole and leaves the parser state as it was.
        if (data.length <= 3) {
            return;
        }

        //帧头 0xF1 0x5A，其后一字节为整帧长度
        for (int i = 0; i < data.length; ++i) {
            // The state lives in fields, so a frame may be split over several chunks and is
            // completed on a later call.
            switch (state) {
                case DEFAULT_STATE:
                    if (data[i] == (byte) 0xf1) {
                        ++state;
                    } else {
                        state = DEFAULT_STATE;
                    }
                    break;
                // State 1 means 0xF1 was seen. The byte after 0x5A is the total frame length,
                // header included, and it sizes dataBuffer. Lengths of 3 or less reset the parser.
                // The 0xF1 may have ended the previous chunk, so it is written back as a constant.
                case 1:
                    // The length byte must be present in this same chunk and be greater than 3;
                    // otherwise the parser goes back to waiting for a header.
                    if (data[i] == (byte) 0x5a) {
                        if (i + 1 < data.length && ((int) data[i + 1] & 0xFF) > 3) {
                            statusCode = (int) data[i + 1] & 0xFF;
                            dataBuffer = new byte[statusCode];
                            dataBuffer[0] = (byte) 0xf1;
                            dataBuffer[state++] = data[i];
                        } else {
                            state = DEFAULT_STATE;
                        }
                    } else {
                        state = DEFAULT_STATE;
                    }
                    break;
                default:
                    // Writes the byte at index state, then advances. For example, length 9 gives a
                    // 9-byte buffer: indices 0 and 1 hold the header, the length byte itself lands
                    // at index 2 here and the command byte at 3, and the frame is complete when
                    // state reaches 9. The dataBuffer[2] tests below are therefore frame-length
                    // tests.
                    dataBuffer[state++] = data[i];

                    if (state == statusCode) {
                        state = DEFAULT_STATE;

                        // Command 0x06 carries treatment-record transfer; byte 4 selects the count
                        // reply (0x00), a record (0x01) or a request for the next record (0x02).
                        if ((dataBuffer[0] & 0xFF) == 0xF1 && dataBuffer[3] == 0x06) {

                            // Bytes 6 and 7 form a little-endian count, and one is subtracted to
                            // get the highest index. For example, 0x03 and 0x00 give 3, so
                            // recordTotal is 2 and records 2, 1 and 0 are requested in turn; a
                            // count of 0 gives -1 and the end command is sent instead.
                            if (dataBuffer.length > 7 && dataBuffer[2] == 0x09 && dataBuffer[4] == 0x00){
                                recordTotal = ((dataBuffer[6]&0xFF) | ((dataBuffer[7]&0xFF)<<8))-1;
                                Log.e("@@@@@", "=总条数==" + recordTotal);
                                if (recordTotal >= 0) {
                                    byte[] commands = sessionHelper.requestRecord(recordTotal);
                                    dataStore.sendCommand(commands);
                                }else {
                                    byte[] command = sessionHelper.recordsEndCommand;
                                    dataStore.sendCommand(command);
                                }
                            }else if (dataBuffer.length > 18 && dataBuffer[2] == 0x14 && dataBuffer[4] == 0x01){


                                // Record layout in a 20-byte frame: byte 8 is the treatment code,
                                // 9 the plan selector, 10 a total, 11 and 12 a little-endian
                                // duration, 13 the strength, 14 the count done, and 15 to 18 the
                                // little-endian start time.
                                ChooseTreatmentInfo treatmentInfo;
                                int treatType = getTreatmentType(dataBuffer[8]);
                                int iPlanName = 0;
                                String iPlan = getTreatmentPlanType(dataBuffer[8]);
                                // For type 2, selector 0 to 3 picks c, d, a or b. For other types,
                                // 1 picks doctor order for type 0 or for type 3 with the plan
                                // string shown, and custom otherwise; 2 picks a and 3 picks b. Any
                                // other selector falls back to routine.
                                if (treatType == 2){
                                    if (dataBuffer[9] == 0 ){
                                        iPlanName = R.string.pelvic_floor_treatment_plan_c;
                                    }else if (dataBuffer[9] == 1 ){
                                        iPlanName = R.string.pelvic_floor_treatment_plan_d;
                                    }else if (dataBuffer[9] == 2 ){
                                        iPlanName = R.string.pelvic_floor_treatment_plan_a;
                                    }else if (dataBuffer[9] == 3 ){
                                        iPlanName = R.string.pelvic_floor_treatment_plan_b;
                                    }else {
                                        iPlanName = R.string.pelvic_floor_treatment_plan_routine;
                                    }
                                }else {
                                    if (dataBuffer[9] == 1 ){
                                        if (treatType == 0 || (treatType == 3 && iPlan.equals("腹直肌康复"))){
                                            iPlanName = R.string.pelvic_floor_treatment_plan_doctororder;//医嘱
                                        }else {
                                            iPlanName = R.string.pelvic_floor_treatment_plan_custom;//自定义
                                        }
                                    }else if (dataBuffer[9] == 2 ){
                                        iPlanName = R.string.pelvic_floor_treatment_plan_a;
                                    }else if (dataBuffer[9] == 3 ){
                                        iPlanName = R.string.pelvic_floor_treatment_plan_b;
                                    }else {
                                        iPlanName = R.string.pelvic_floor_treatment_plan_routine;
                                    }
                                }
                                // Duration example: byte 11 = 0x2C and byte 12 = 0x01 give 300,
                                // which formatSeconds turns into text. The start time goes through
                                // offsetFromTimezone and is later multiplied by 1000, so it is
                                // treated as seconds.
                                int treatmentNum = (dataBuffer[14]&0xFF);
                                int timeLong = (dataBuffer[12] & 0xFF)<<8 | (dataBuffer[11] & 0xFF);
                                int strength = (dataBuffer[13] & 0xFF);
                                long startTime = FormatUtils.offsetFromTimezone(1000, (dataBuffer[18] & 0xFF)<<24 | (dataBuffer[17] & 0xFF)<<16 | (dataBuffer[16] & 0xFF)<<8 | (dataBuffer[15] & 0xFF));

                                //找到 计划名称 然后调用修改数量那个接口
                                treatmentInfo = treatmentDao.findTreatment(treatType, getTreatmentGuideId(dataBuffer[8]), getString(iPlanName));
                                if (treatmentInfo != null) {
                                    // Doctor-order plans take their total from byte 10 of the
                                    // frame instead of the seeded value.
                                    if (getString(iPlanName).contains("医嘱") ){
                                        treatmentInfo.treatmentTotal = dataBuffer[10];
                                    }
                                    treatmentInfo.treatmentNum = treatmentNum;

                                    treatmentDao.update(treatmentInfo);

                                    AllevikRecord record;
                                    // The progress text is "done/total", for example "3/12". Plans
                                    // d and custom get an empty string instead.
                                    if (!(getString(iPlanName).equals(getString(R.string.pelvic_floor_treatment_plan_d)) || getString(iPlanName).equals(getString(R.string.pelvic_floor_treatment_plan_custom)))) {
                                        record = new AllevikRecord(UserSession.getInstance().getUid(), startTime*1000L, treatmentNum + "/" + treatmentInfo.treatmentTotal, mTimeFormatter.formatSeconds(timeLong), strength, treatmentInfo.treatmentName, iPlan, treatType);
                                    }else {
                                        record = new AllevikRecord(UserSession.getInstance().getUid(), startTime*1000L, "", mTimeFormatter.formatSeconds(timeLong), strength, treatmentInfo.treatmentName, iPlan, treatType);
                                    }
                                    // Only a stored record is acknowledged. The shared
                                    // acknowledgement array gets recordTotal in bytes 6 and 7,
                                    // little-endian, before it is sent; recordTotal is then
                                    // decremented so the next request asks for the following lower
                                    // index.
                                    if (recordDao.insert(record) != -1) {
                                        byte[] commands = sessionHelper.recordAckCommand;
                                        commands[6] = (byte) (recordTotal & 0xFF);
                                        commands[7] = (byte) (recordTotal >> 8 & 0xFF);
                                        dataStore.sendCommand(commands);
                                        recordTotal--;
                                        // Doctor-order records are uploaded only when the bound
                                        // model contains "TFT". Device_binding is split on '#',
                                        // with element 0 used as the model and element 1 as the
                                        // MAC; types other than 0, 2, 3 and 4 keep treatment index
                                        // 0.
                                        if (getString(iPlanName).contains("医嘱") ){
                                            if (ConfigPrefs.getString2(this, "Device_binding").split("#")[0].contains("TFT")){
                                                //上传医嘱那个接口
                                                int treatIndex = 0;
                                                if (treatType == 0 || treatType == 2){
                                                    treatIndex = PregnancyTables.treatmentTypeIndex(this, iPlan);
                                                }else if (treatType == 3){
                                                    treatIndex = PregnancyTables.treatmentTypeIndexB(this, iPlan);
                                                }else if (treatType == 4){
                                                    treatIndex = PregnancyTables.treatmentTypeIndexC(this, iPlan);
                                                }
                                                String[] binding = ConfigPrefs.getString2(this, "Device_binding").split("#");
                                                UpoloadTreatmentDoctor data1 = new UpoloadTreatmentDoctor(binding[0], binding[1],
                                                        DateUtil.formatTime(startTime*1000L), timeLong, treatType+"", "", treatmentNum, strength, treatIndex+"", "");
                                                HttpClientManager.subscribeResult(
                                                        HttpClientManager.getInstance().create2(AllevikApi.class).uploadMachineDoctor(data1),
                                                        "/rest/mobile/plevic/uploadMachineDoctorDo",
                                                        new AllevikMainLogCallback(this)
                                                );

                                            }
                                        }else {
                                            // Non-doctor-order records are uploaded with both
                                            // record and plan fields; the callback receives the
                                            // stored record along with the activity.
                                            AllevikRecordUpload allevikRecordUpload = new AllevikRecordUpload();
                                            allevikRecordUpload.setClientId(FormatUtils.newBuilderFrom("").append(record.user_id).toString());
                                            String[] binding = ConfigPrefs.getString2(this, "Device_binding").split("#");
                                            allevikRecordUpload.setModel(binding[0]);
                                            allevikRecordUpload.setMac(binding[1]);
                                            allevikRecordUpload.setStartTime(DateUtil.formatTime(record.StartTime));
                                            allevikRecordUpload.setTimeLong(timeLong);
                                            allevikRecordUpload.setTreatmentId(record.treatmentId);
                                            allevikRecordUpload.setStrength(record.strength);
                                            allevikRecordUpload.setIntervalDays(treatmentInfo.interval);
                                            allevikRecordUpload.setNowStage(treatmentInfo.treatmentNum);
                                            allevikRecordUpload.setStages(treatmentInfo.treatmentTotal);
                                            allevikRecordUpload.setTreatmentType(treatmentInfo.treatmentType);
                                            allevikRecordUpload.setPlanType(record.plan);
                                            Log.e("@@@@@@", allevikRecordUpload.toString() + "========");
                                            HttpClientManager.subscribeResult(
                                                    HttpClientManager.getInstance().create2(AllevikApi.class).uploadTreatmentRecord(allevikRecordUpload),
                                                    "/rest/mobile/plevic/uploadTreatmentAbDo",
                                                    new AllevikMainRecordCallback(this, record)
                                            );
                                        }


                                    }
                                }else {
                                    refreshDeviceState();
                                }


                            }else if (dataBuffer.length > 4 && dataBuffer[2] == 0x09 && dataBuffer[4] == 0x02){
                                // A 9-byte frame with byte 4 equal to 2 asks for the next record;
                                // once recordTotal is below 0 the end command goes out instead.
                                if (recordTotal >= 0) {
                                    byte[] commands = sessionHelper.requestRecord(recordTotal);
                                    dataStore.sendCommand(commands);
                                }else {
                                    byte[] command = sessionHelper.recordsEndCommand;
                                    dataStore.sendCommand(command);
                                }
                            }


                        } else if ((dataBuffer[0] & 0xFF) == 0xF1 && dataBuffer[3] == 0x01) {//结束
                            // Command 0x01 answers with the stop command.
                            sendStopCommand();
                            ActivityLogger.log("AllevikMainActivity");
                        } else if ((dataBuffer[0] & 0xFF) == 0xF1 && dataBuffer[3] == 0x02 && dataBuffer.length > 7) {
                            //实时设备信息
                            ActivityLogger.log("AllevikMainActivity");
                            // Byte 7 is stored as power. Bytes 5 and 6 form a little-endian
                            // version, for example 0x0A and 0x01 give 266. Byte 4 is the device
                            // type, and the frame is acknowledged.
                            ConfigPrefs.putInt(this, "Power", dataBuffer[7]);
                            deviceVersion = (((dataBuffer[6] & 0xFF) << 8) | (dataBuffer[5] & 0xFF));
                            ConfigPrefs.putInt(this, "DeviceVersion", deviceVersion);
                            deviceType = dataBuffer[4];
                            ConfigPrefs.putInt(this, "deviceType", deviceType);
                            dataStore.sendCommand(sessionHelper.deviceInfoAckCommand);
                        } else if ((dataBuffer[0] & 0xFF) == 0xF1 && dataBuffer[3] == 0x0F && dataBuffer.length > 4) {//电池
                            // Byte 4 equal to 1 or 2 broadcasts status 8 and shows a toast. For
                            // any value the monitor is marked disconnected, power is set to 0 and
                            // the device is disconnected.
                            if (dataBuffer[4] == 0x01 ){
                                sendBroadcast(new Intent("bluetooth_status").putExtra("status", 8));
                                ToastUtil.show("充电中，不能使用");
                            }else if (dataBuffer[4] == 0x02 ){
                                sendBroadcast(new Intent("bluetooth_status").putExtra("status", 8));
                                ToastUtil.show("低电，不能使用");
                            }
                            monitorFragment.updateBluetoothState(false);
                            ConfigPrefs.putInt(this, "Power", 0);
                            dataStore.disconnectDevice();
                            ActivityLogger.log("AllevikMainActivity");
                        }else if ((dataBuffer[0] & 0xFF) == 0xF1 && dataBuffer[2] == 0x08 && dataBuffer[3] == 0x09 && dataBuffer.length > 6){//保存历史
                            // An 8-byte frame with command 0x09 carries the report count in bytes
                            // 5 and 6, little-endian, minus one. It is tested before the general
                            // 0x09 branch below, which would otherwise take it.
                            recordIndex = ((dataBuffer[5]&0xFF) | ((dataBuffer[6]&0xFF)<<8)) - 1;
                            if (recordIndex >= 0) {
                                byte[] commands = sessionHelper.requestReport(recordIndex);
                                dataStore.sendCommand(commands);
                            }else {
                                refreshDeviceState();
                            }
                        } else if (dataBuffer[0] == (byte)0xF1 && dataBuffer[3] == 0x09){
                            // After a report acknowledgement, a 9-byte frame with byte 4 equal to
                            // 2 asks for the next report, or ends the sync once recordIndex is
                            // below 0.
                            if (dataBuffer.length > 4 && dataBuffer[2] == 0x09 && dataBuffer[4] == 0x02){
                                if (recordIndex >= 0) {
                                    byte[] commands = sessionHelper.requestReport(recordIndex);
                                    dataStore.sendCommand(commands);
                                }else {
                                    refreshDeviceState();
                                }
                            } else if (dataBuffer.length > 7 && isActivityOnTop("AllevikMainActivity")) {//只有盆底界面在前台时才保存报告
                                //dataBuffer[7] 为包序号
                                if (dataBuffer[7] == 0 && dataBuffer.length > 28) {
                                    // Packet 0 holds the report header: bytes 13 to 16 are the
                                    // little-endian start time and bytes 17 to 28 the grades and
                                    // levels. gradeI, gradeII, strength, treatmentPlan and
                                    // treatmentStage are kept as signed bytes, while the others
                                    // are masked to 0..255.
                                    int startBeginTime = (dataBuffer[16] & 0xFF)<<24 | (dataBuffer[15] & 0xFF)<<16 | (dataBuffer[14] & 0xFF)<<8 | (dataBuffer[13] & 0xFF);
                                    reportStartTime = FormatUtils.offsetFromTimezone(1000, startBeginTime);
                                    gradeI = dataBuffer[17];
                                    gradeII = dataBuffer[18];

                                    shrinkI = (dataBuffer[19] & 0xFF);
                                    shrinkII = (dataBuffer[20] & 0xFF);

                                    fillingState = (dataBuffer[21] & 0xFF);
                                    muscleGradeII = (dataBuffer[22] & 0xFF);
                                    muscleGradeITime = (dataBuffer[23] & 0xFF);
                                    strength = dataBuffer[24];
                                    muscleGradeI = (dataBuffer[25] & 0xFF);
                                    restingLevel = (dataBuffer[26] & 0xFF);
                                    treatmentPlan = dataBuffer[27];
                                    treatmentStage = dataBuffer[28];
                                } else if (dataBuffer[7] == 1) {
                                    // Packet 1 adds bytes from index 59 up to, but not including,
                                    // the last byte to dataBuffer2; in packets 1 to 5 the last
                                    // byte is never copied.
                                    for (int j = 59; j < dataBuffer.length - 1; j++) {
                                        dataBuffer2.add((int) dataBuffer[j] & 0xFF);
                                    }
                                } else if (dataBuffer[7] == 2) {
                                    // Packet 2 adds every byte from index 9 to the second-last one
                                    // to dataBuffer2.
                                    for (int j = 9; j < dataBuffer.length - 1; j++) {
                                        dataBuffer2.add((int) dataBuffer[j] & 0xFF);
                                    }
                                } else if (dataBuffer[7] == 3) {
                                    // Packet 3 is split: indices 9 to 43 go to dataBuffer2;
                                    // indices 14 to 43 also go to dataBuffer1; index 44 onward
                                    // goes to dataBuffer1 only. The 30 values at 14 to 43
                                    // therefore appear in both lists.
                                    for (int j = 9; j < dataBuffer.length - 1; j++) {
                                        if (j < 9 + 35){
                                            dataBuffer2.add((int) dataBuffer[j] & 0xFF);
                                            if (j < 9 + 5){
                                                //不处理
                                            }else {
                                                dataBuffer1.add((int) dataBuffer[j] & 0xFF);
                                            }
                                        }else {
                                            dataBuffer1.add((int) dataBuffer[j] & 0xFF);
                                        }


                                    }
                                } else if (dataBuffer[7] == 4) {
                                    // Packet 4 adds bytes from index 9 to dataBuffer1.
                                    for (int j = 9; j < dataBuffer.length - 1; j++) {
                                        dataBuffer1.add((int) dataBuffer[j] & 0xFF);
                                    }
                                } else if (dataBuffer[7] == 5) {
                                    // Packet 5 completes dataBuffer1 and then builds the report
                                    // from the header fields of packet 0 and both sample lists.
                                    for (int j = 9; j < dataBuffer.length - 1; j++) {
                                        dataBuffer1.add((int) dataBuffer[j] & 0xFF);
                                    }
                                    //报告
                                    AllevikReport report = new AllevikReport(UserSession.getInstance().getUid(), gradeI, gradeII, shrinkI, shrinkII, fillingState, muscleGradeI,
                                            muscleGradeII, restingLevel, muscleGradeITime, treatmentPlan, strength, treatmentStage, reportStartTime*1000L,
                                            dataCodec.toJson(dataBuffer1), dataCodec.toJson(dataBuffer2), deviceVersion);
                                    long saveId = reportDao.insert(report);
                                    // On a failed insert nothing is acknowledged, recordIndex is
                                    // kept, and the buffers keep their contents.
                                    if (saveId != -1) {
                                        // The shared acknowledgement array gets recordIndex in
                                        // bytes 5 and 6, little-endian. It is sent only after the
                                        // upload is started and the buffers are cleared.
                                        byte[] command = sessionHelper.reportAckCommand;
                                        command[5] = (byte) (recordIndex & 0xFF);
                                        command[6] = (byte) (recordIndex >> 8 & 0xFF);
                                        AllevikReportUpload upload = new AllevikReportUpload();
                                        upload.setClientId(FormatUtils.newBuilderFrom("").append(report.user_id).toString());
                                        String[] binding = ConfigPrefs.getString2(this, "Device_binding").split("#");
                                        upload.setModel(binding[0]);
                                        upload.setMac(binding[1]);
                                        upload.setDeviceVersion(report.deviceVersion);
                                        upload.setStartTime(DateUtil.formatTime(report.StartTime));
                                        upload.setTimeLong(69l);
                                        upload.setFillingState(report.fillingState);
                                        upload.setAssessmentResults(report.AssessmentResults);
                                        // The stored time is divided by 10 as a float, so 35 is
                                        // uploaded as 3.5.
                                        upload.setMuscleGrade1Time(report.MuscleGradeITime/10f);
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
                                        Log.e("@@@@@@", upload.toString() + "========");
                                        HttpClientManager.subscribeResult(
                                                HttpClientManager.getInstance().create2(AllevikApi.class).uploadMuscleReport(upload),
                                                "/rest/mobile/plevic/upoloadMuscleReport",
                                                new AllevikMainResultCallback(this)
                                        );
                                        // Clearing here keeps the next report's samples from
                                        // joining this one's.
                                        dataBuffer1.clear();
                                        dataBuffer2.clear();
                                        dataStore.sendCommand(command);
                                        recordIndex--;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public void onStatusChanged(int status) {
        // Every status is stored. Only 8 and 0 change the monitor fragment and speak a prompt, and
        // only 8 refreshes the history.
        currentTab = status;
        if (status == 8) {
            monitorFragment.updateBluetoothState(false);
            audioPlayer.speak(getString(PregnancyTables.alleVikAudioIds[7]));
            refreshDeviceState();
        } else if (status == 0) {
            monitorFragment.updateBluetoothState(true);
            audioPlayer.speak(getString(PregnancyTables.alleVikAudioIds[9]));
        }
    }

    public void sendTimeSync(){
        // Called from onResume. It sends the time four times, each call posted 1800 ms after the
        // last by AllevikMainActivity_, then resets the counter so the next resume sends four
        // again.
        if (keepAliveCount >= 4){
            keepAliveCount = 0;
        }else {
            // The current time in seconds plus the raw zone offset, which excludes daylight
            // saving; UTC+8, for example, adds 28800. It is written little-endian into bytes 4 to
            // 7 of the shared command array.
            long nowTime = System.currentTimeMillis() / 1000L + TimeZone.getDefault().getRawOffset()/1000;
            byte[] timeB = sessionHelper.timeSyncCommand;
            timeB[4] = (byte) (nowTime & 0xFF);
            timeB[5] = (byte) ((nowTime >> 8) & 0xFF);
            timeB[6] = (byte) ((nowTime >> 16) & 0xFF);
            timeB[7] = (byte) ((nowTime >> 24) & 0xFF);
            dataStore.sendCommand(timeB);
            keepAliveCount++;
            sendTimeSync();
        }
    }

    public void sendStopCommand(){
        byte[] stopCommand = sessionHelper.stopCommand;
        dataStore.sendCommand(stopCommand);
    }

    /**
     * The device has nothing more to sync, or is gone: ends the sync dialog and recounts the
     * history tiles.
     */
    public void refreshDeviceState() {
        dismissLoading();
        // The history counts are refreshed only when its view exists, since there is nothing to
        // redraw before the view is created or after it is destroyed.
        if (historyFragment != null && historyFragment.getView() != null) {
            historyFragment.refreshCounts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new round of time-sync sends.
        sendTimeSync();
    }

    //判断指定界面是否位于前台
    private boolean isActivityOnTop(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        // getRunningTasks(1) asks for the single most recent task. The match is a substring test
        // on the short class name, so any activity whose short name contains the text also counts.
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(1)) {
            if (task.topActivity.getShortClassName().contains(className)) {
                return true;
            }
        }
        return false;
    }

    //治疗类型
    private int getTreatmentType(byte code) {
        // Codes 11 to 20 map to type 2, 21 to 25 to type 3, and 26 to 29 to type 4; every other
        // code, including 0 to 10 and negative bytes, maps to type 0.
        switch (code) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                return 2;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return 3;
            case 26:
            case 27:
            case 28:
            case 29:
                return 4;
            default:
                return 0;
        }
    }

    private String getTreatmentPlanType(byte code) {
        // Codes 0 to 9 share names pairwise with 11 to 20, so 0 and 11 return the same text, and
        // 21 to 29 each have their own. Any other code, including 10, returns an empty string,
        // which callers compare with equals.
        switch (code) {
            case 0:
            case 11:
                return "\u538b\u529b\u6027\u5c3f\u5931\u7981";
            case 1:
            case 12:
                return "\u6df7\u5408\u578b\u5c3f\u5931\u7981";
            case 2:
            case 13:
                return "\u6025\u8feb\u6027\u5c3f\u5931\u7981";
            case 3:
            case 14:
                return "\u4ea7\u540e\u76c6\u5e95\u75db";
            case 4:
            case 15:
                return "\u6162\u6027\u76c6\u8154\u75bc\u75db";
            case 5:
            case 16:
                return "\u9634\u9053\u677e\u5f1b";
            case 6:
            case 17:
                return "\u6027\u529f\u80fd\u969c\u788d";
            case 7:
            case 18:
                return "\u9634\u9053\u53e3\u95ed\u5408\u4e0d\u5168";
            case 8:
            case 19:
                return "\u5b50\u5bab\u5185\u819c\u8584";
            case 9:
            case 20:
                return "\u810f\u5668\u8131\u5782";
            case 21:
                return "\u4ea7\u540e\u8170\u80cc\u75db";
            case 22:
                return "\u80a9\u9888\u75bc\u75db";
            case 23:
                return "\u4ea7\u540e\u6062\u590d";
            case 24:
                return "\u4ea7\u540e\u6392\u5c3f";
            case 25:
                return "\u8179\u76f4\u808c\u5eb7\u590d";
            case 26:
                return "\u4ea7\u540e\u50ac\u4e73";
            case 27:
                return "\u4e73\u817a\u758f\u901a";
            case 28:
                return "\u4e73\u817a\u589e\u751f";
            case 29:
                return "\u4e73\u817a\u4fdd\u517b";
            default:
                return "";
        }
    }

    //同一治疗类型内的序号
    private int getTreatmentGuideId(byte code) {
        // Gives the position within a type: 1 to 9 for codes 1 to 9 and 12 to 20, 1 to 4 for codes
        // 22 to 25, and 1 to 3 for codes 27 to 29. The first code of each range (0, 11, 21, 26)
        // and unknown codes all return 0.
        switch (code) {
            case 1:
            case 12:
            case 22:
            case 27:
                return 1;
            case 2:
            case 13:
            case 23:
            case 28:
                return 2;
            case 3:
            case 14:
            case 24:
            case 29:
                return 3;
            case 4:
            case 15:
            case 25:
                return 4;
            case 5:
            case 16:
                return 5;
            case 6:
            case 17:
                return 6;
            case 7:
            case 18:
                return 7;
            case 8:
            case 19:
                return 8;
            case 9:
            case 20:
                return 9;
            default:
                return 0;
        }
    }
}
