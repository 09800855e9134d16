/*
 * Shows today's jaundice readings split into a before-noon and an after-noon slot, the device
 * connection icons, and a unit toggle that sends a command through the shared OximeterBleManager.
 * Each resume queries today's records through DaoHelperJaudiceInfoData and fills the slots. The
 * image and text fields must be set before onResume or a click runs. The chosen unit is kept both
 * in the unit string and in byte 5 of unitCommand, and the two are flipped together.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperJaudiceInfoData;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean.JaundiceInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SleepKnowledgeDialog;
import com.jaldafen.base.TopBaseFragment;

import common.util.DateUtil;

import app.ble.connection.OximeterBleManager;
import app.text.format.FormatUtils;
import e.a.c.l.time.TimeFormatUtils;

import java.util.List;

public class JaundiceMoniterFragment extends TopBaseFragment {
    public String unit = "mg/dl";
    public OximeterBleManager deviceManager;
    /**
     * Only the byte at index 5 is changed: it is 1 for umol/L and 0 for mg/dl; the others are sent
     * as they are.
     */
    public byte[] unitCommand = new byte[]{(byte) 0xFA,0x5B,0x07,(byte)0x83,0x01,0x00,0X00};
    public byte[] statusCommand = new byte[]{(byte) 0xFA,0x5B,0x06,(byte)0x82,0x00,0x00};
    public DaoHelperJaudiceInfoData daoHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceManager = OximeterBleManager.getInstance(getActivity().getApplicationContext());
        daoHelper = new DaoHelperJaudiceInfoData(getActivity().getApplicationContext());
        activity = (JaundiceMainActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_jaundice_moniter);
    }

    public SleepKnowledgeDialog knowledgeDialog;
    public ImageView bluetoothIcon,batteryIcon,afterNoonIcon,beforeNoonIcon,moreIcon,unitSwitchIcon;
    public TextView firstValueText,beforeNoonValueText,afterNoonValueText;
    public TextView statusText, unitText;
    public JaundiceMainActivity activity;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (knowledgeDialog != null) {
            knowledgeDialog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        loadTodayValues();
    }

    public void loadTodayValues(){
        // Today's bounds come from TimeFormatUtils.formatDate with fixed start and end times of
        // day.
        List<JaundiceInfo> items = daoHelper.findByTimeRange(DateUtil.parseTime(TimeFormatUtils.formatDate()+" 00:00:00"),DateUtil.parseTime(TimeFormatUtils.formatDate()+" 23:59:59"));
        if(items == null)
            return;
        // parseTime returns milliseconds, so dividing by 1000 gives seconds to compare with the
        // stored time. A reading at exactly noon counts as before noon because of <=.
        long killTime = DateUtil.parseTime(TimeFormatUtils.formatDate()+" 12:00:00")/1000;
        // When a half has several readings, each one overwrites the last, so the slot shows the
        // last one in list order.
        for (int i=0;i<items.size();i++){
            JaundiceInfo itemInfo = items.get(i);
            if(itemInfo.time <= killTime){
                beforeNoonIcon.setImageResource(R.mipmap.dakai);
                beforeNoonValueText.setText(itemInfo.jaundiceValue);
            }else {
                afterNoonIcon.setImageResource(R.mipmap.dakai);
                afterNoonValueText.setText(itemInfo.jaundiceValue);
            }
        }
    }

    /**
     * The Bluetooth and battery icons always change together, from the single connected flag.
     */
    public void updateConnectionState(boolean connected) {
        if(connected){
            bluetoothIcon.setImageResource(R.mipmap.bluetooth_connct);
            batteryIcon.setImageResource(R.mipmap.battery_connct);
        }else {
            bluetoothIcon.setImageResource(R.mipmap.bluetooth_no_connct);
            batteryIcon.setImageResource(R.mipmap.battery_no_connct);
        }
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_more3:
                // Any unit other than "mg/dl" switches back to mg/dl. The label is updated before
                // the command is sent.
                if (unit.equals("mg/dl")) {
                    unit = "umol/L";
                    unitCommand[5] = 1;
                    unitSwitchIcon.setImageResource(R.mipmap.iv_switch);
                } else {
                    unit = "mg/dl";
                    unitCommand[5] = 0;
                    unitSwitchIcon.setImageResource(R.mipmap.iv_switch_n);
                }
                FormatUtils.appendAndSetText(FormatUtils.newBuilderFrom("当前单位:"),unit,unitText);
                deviceManager.sendCommand(unitCommand);
                break;
            case R.id.tv_time:
            case R.id.iv_time:
                // The time text and the time icon both open the knowledge dialog with type 9.
                knowledgeDialog.show();
                knowledgeDialog.setType(9);
                break;
        }
    }
}
