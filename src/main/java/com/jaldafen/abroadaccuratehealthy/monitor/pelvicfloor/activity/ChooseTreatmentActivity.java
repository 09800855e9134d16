/*
 * A BLE screen for picking a pelvic-floor treatment: it reacts to device packets and status
 * changes by opening AllevikMainActivity_, sends a treatment command built from a
 * ChooseTreatmentInfo returned by another screen, and works out how many calendar days have passed
 * since the last stored treatment record. onCreate creates the two DAOs and reads deviceType,
 * which the generated subclass then uses when its views are bound.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.pregnancy.data.PregnancyTables;
import app.common.module.monitor.pelvicfloor.adapter.TreatmentPagerAdapter;
import app.ble.core.ConfigPrefs;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity_;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.ble.BleActivity;
import com.google.android.material.tabs.TabLayout;

import common.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChooseTreatmentActivity extends BleActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TreatmentPagerAdapter pagerAdapter;
    public DaoHelperChooseTreatmentInfo chooseTreatmentDao;
    public DaoHelperAllevikRecord allevikRecordDao;
    public int treatmentTitle;
    public int treatmentId;

    /**
     * Stays 0 until onCreate reads it from ConfigPrefs.
     */
    public int deviceType = 0;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Byte 4 is read below, so shorter packets are dropped before any indexing.
        if (data.length < 5){
            return;
        }
        //F1 XX XX 0F 02/01
        if((data[0]& 0xFF)==0xF1 && (data[3]&0xFF) == 0x0F && ((data[4]&0xFF)==0x02||(data[4]&0xFF)==0x01)){
            // Stores 0 under "Power" and drops the connection before the next screen starts, then
            // closes this one.
            ConfigPrefs.putInt(ChooseTreatmentActivity.this,"Power",0);
            dataStore.disconnectDevice();
            new AllevikMainActivity_.IntentBuilder_(ChooseTreatmentActivity.this).start();
            ChooseTreatmentActivity.this.finish();
        }

    }

    @Override
    public void onStatusChanged(int status) {
        if (status == 8) {
            new AllevikMainActivity_.IntentBuilder_(this).start();
            finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 is handled, and it needs both an Intent and a ChooseTreatmentInfo
        // extra; otherwise nothing is sent.
        if (resultCode == 0) {
            if (data == null) {
                return;
            }
            ChooseTreatmentInfo bean = data.getParcelableExtra("ChooseTreatmentInfo");
            if (bean == null) {
                return;
            }
            // treatmentType is used as an index into alleVikTreatmentIds, so a value outside that
            // array throws.
            int value = PregnancyTables.alleVikTreatmentIds[bean.treatmentType];
            // sessionHelper's array is edited in place: byte 4 takes the treatment code and byte 6
            // the treatment count.
            byte[] send = sessionHelper.treatmentCommand;
            send[4] = PregnancyTables.treatmentIdToCode(value);
            send[6] = (byte) bean.treatmentNum;
            dataStore.sendCommand(send);
        }
    }

    public long daysSinceLastTreatment(int type) {
        // Records are looked up with the string resource of the treatment at this index, and the
        // last record in the list is taken as the newest.
        List<AllevikRecord> list = allevikRecordDao.findByTreatmentAndDisease(2, getString(PregnancyTables.alleVikTreatmentIds[type]));
        if (list.size() == 0) {
            return 0;
        }
        AllevikRecord recentRecord = list.get(list.size() - 1);
        // Both times go through yyyy-MM-dd, so the time of day is dropped and only whole calendar
        // days count. A record from two days ago gives 172800000 ms / 86400000 = 2.
        String recentDate = DateUtil.formatDate(recentRecord.StartTime);
        String currentDate = DateUtil.getCurrentDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null, date2 = null;
        try {
            date1 = sdf.parse(recentDate);
            date2 = sdf.parse(currentDate);
            // 计算相差天数
            long diff = date2.getTime() - date1.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            return days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Also reached when a date cannot be parsed, so a parse failure reads the same as no
        // records or a treatment earlier today.
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Command 0 is sent to the device before the screen closes.
        byte[] reset = sessionHelper.buildCommand(0);
        dataStore.sendCommand(reset);
        finish();
    }

    /**
     * 初始化数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseTreatmentDao = new DaoHelperChooseTreatmentInfo(getApplicationContext());
        allevikRecordDao = new DaoHelperAllevikRecord(ChooseTreatmentActivity.this);
        deviceType = ConfigPrefs.getInt2(ChooseTreatmentActivity.this,"deviceType");
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
