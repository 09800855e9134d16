/*
 * Lets the user switch a device's three alarm slots and a master switch on and off, and pick each
 * slot's time, while keeping the screen, the saved preferences and the device in step. Every
 * change rewrites some of bytes 4 to 8 of one shared command buffer and sends it through
 * dataStore, so each send carries whatever earlier calls left in the bytes it does not touch.
 * Clicking a time label opens a time dialog, and the picked time comes back through
 * timeSetListener, which shows and saves it and resends it if that slot is on. Replies arrive in
 * onDataReceived, where a 17-length query reply refreshes all three slots and any other 0xF2 reply
 * only shows a toast.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.dio.CustomTimeDialog;
import com.jaldafen.ble.BleActivity;
import com.jaldafen.utils.diolog.TimeDiglog;

import common.util.DateUtil;

import app.ble.core.ConfigPrefs;

import app.ui.toast.ToastUtil;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 闹钟设置界面
 */
public class AarmClockActivity extends BleActivity {

    /**
     * Icons for the master switch and the three slots; each shows alarm_open or alarm_close
     * according to the matching state field.
     */
    public ImageView totalOpenIcon;
    public ImageView open1Icon;
    public ImageView open2Icon;
    public ImageView open3Icon;
    /**
     * Slot times shown as "HH:mm"; toggles and the dialog split these texts on the colon, so they
     * must keep that form.
     */
    public TextView time1View;
    public TextView time2View;
    public TextView time3View;

    /**
     * Kept only while it exists: the dismiss listener clears it, so the next open builds a new
     * dialog with fresh start values.
     */
    public CustomTimeDialog timeDialog;
    /**
     * Preference keys: openKey holds the master state, time1Key to time3Key hold each slot's 0/1
     * on state, and alarmKey1 to alarmKey3 below hold each slot's "HH:mm" text.
     */
    public String openKey = "isOpen";
    public String time1Key = "time1";
    public String time2Key = "time2";
    public String time3Key = "time3";
    /**
     * Set command reused for every change: 0xFF - 256 stores the bit pattern 0xFF as the signed
     * byte -1, the third byte 0x0A equals the array length of 10, and byte 3 is the same 0xF2 code
     * onDataReceived matches. Calls fill byte 4 with the slot, 5 and 6 with hour and minute, 7
     * with the action (0 off, 1 on, 2 all off, per the reply handler) and 8 with 1 when switching
     * on.
     */
    public byte[] alarmCommand = {0xFF - 256, 0x5A, 0x0A, 0xF2 - 256, 0, 0, 0, 0, 0, 0};
    /**
     * Five-byte query with the same first two bytes and 0xF2, its third byte equal to its length;
     * it is sent once the views are bound.
     */
    public byte[] queryCommand = {0xFF - 256, 0x5A, 0x05, 0xF2 - 256, 0};
    /**
     * 0 means off and 1 on, for the master and for each slot; these mirror the icons and the saved
     * ints.
     */
    public int alarmOpenState = 0;
    public int alarm1State = 0;
    public int alarm2State = 0;
    public int alarm3State = 0;
    /**
     * Slot (1 to 3) whose time is being edited; set before the dialog opens and read when the
     * picked time comes back.
     */
    public int selectedSlot = 1;
    /**
     * Hour and minute strings of the slot being edited, split from its label; showTimeDialog
     * parses the first two entries.
     */
    public String[] timeParts;
    /**
     * Texts built from the last query reply, in "HH:mm" form.
     */
    public String time1Text = null;
    public String time2Text = null;
    public String time3Text = null;
    public String alarmKey1 = "alarmKey1";
    public String alarmKey2 = "alarmKey2";
    public String alarmKey3 = "alarmKey3";

    /**
     * Handles clicks from all seven bound views, choosing the branch by view id. A slot toggle
     * flips that slot, sends the command and saves both the new state and the shown time.
     */
    public void onToggleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_totalOpen:
                //总的开关状态
                if (alarmOpenState == 0) {
                    // Switching the master on changes only the icon and the saved value; no
                    // command is sent and the slots keep their states.
                    alarmOpenState = 1;
                    totalOpenIcon.setImageResource(R.mipmap.alarm_open);
                } else {
                    alarmOpenState = 0;
                    totalOpenIcon.setImageResource(R.mipmap.alarm_close);

                    //如果关闭了总的开关，则下面的所有闹钟都将设置为关闭状态
                    alarmCommand[7] = 2;
                    // Only byte 7 is set here; bytes 4 to 6 and 8 go out with the values of the
                    // previous send.
                    dataStore.sendCommand(alarmCommand);
                    alarm1State = 0;
                    alarm2State = 0;
                    alarm3State = 0;
                    open1Icon.setImageResource(R.mipmap.alarm_close);
                    open2Icon.setImageResource(R.mipmap.alarm_close);
                    open3Icon.setImageResource(R.mipmap.alarm_close);

                    // The three slot states are saved as 0; the saved times are left as they were.
                    ConfigPrefs.putInt(this, time1Key, alarm1State);
                    ConfigPrefs.putInt(this, time2Key, alarm2State);
                    ConfigPrefs.putInt(this, time3Key, alarm3State);
                }
                ConfigPrefs.putInt(this, openKey, alarmOpenState);
                break;
            case R.id.iv_open1:
                // Any slot click raises the master switch first if it was off, whether the slot is
                // then switched on or off.
                if (alarmOpenState == 0) {
                    alarmOpenState = 1;
                    totalOpenIcon.setImageResource(R.mipmap.alarm_open);
                    ConfigPrefs.putInt(this, openKey, alarmOpenState);
                }
                if (alarm1State == 0) {
                    alarm1State = 1;
                    open1Icon.setImageResource(R.mipmap.alarm_open);

                    // The time is read from the label: "07:30" splits into "07" and "30", which
                    // Byte.parseByte turns into 7 and 30; a label without a colon or with
                    // non-digits throws here.
                    String[] times = time1View.getText().toString().split(":");

                    alarmCommand[4] = 1;
                    alarmCommand[5] = Byte.parseByte(times[0]);
                    alarmCommand[6] = Byte.parseByte(times[1]);
                    alarmCommand[7] = 1;
                    alarmCommand[8] = 1;
                } else {
                    alarm1State = 0;
                    open1Icon.setImageResource(R.mipmap.alarm_close);
                    // Switching off sets only the slot and action 0; hour, minute and byte 8 stay
                    // from the last send.
                    alarmCommand[4] = 1;
                    alarmCommand[7] = 0;
                }
                // The command goes out before the state is saved, and the shown time is saved in
                // both branches.
                dataStore.sendCommand(alarmCommand);
                ConfigPrefs.putInt(this, time1Key, alarm1State);
                ConfigPrefs.putString(this, alarmKey1, time1View.getText().toString());
                break;
            // Same steps as slot 1, with slot number 2 and the second label.
            case R.id.iv_open2:
                if (alarmOpenState == 0) {
                    alarmOpenState = 1;
                    totalOpenIcon.setImageResource(R.mipmap.alarm_open);
                    ConfigPrefs.putInt(this, openKey, alarmOpenState);
                }
                if (alarm2State == 0) {
                    alarm2State = 1;
                    open2Icon.setImageResource(R.mipmap.alarm_open);

                    String[] times = time2View.getText().toString().split(":");

                    alarmCommand[4] = 2;
                    alarmCommand[5] = Byte.parseByte(times[0]);
                    alarmCommand[6] = Byte.parseByte(times[1]);
                    alarmCommand[7] = 1;
                    alarmCommand[8] = 1;
                } else {
                    alarm2State = 0;
                    open2Icon.setImageResource(R.mipmap.alarm_close);
                    alarmCommand[4] = 2;
                    alarmCommand[7] = 0;
                }
                dataStore.sendCommand(alarmCommand);
                ConfigPrefs.putInt(this, time2Key, alarm2State);
                ConfigPrefs.putString(this, alarmKey2, time2View.getText().toString());
                break;
            // Same steps as slot 1, with slot number 3 and the third label.
            case R.id.iv_open3:
                if (alarmOpenState == 0) {
                    alarmOpenState = 1;
                    totalOpenIcon.setImageResource(R.mipmap.alarm_open);
                    ConfigPrefs.putInt(this, openKey, alarmOpenState);
                }
                if (alarm3State == 0) {
                    alarm3State = 1;
                    open3Icon.setImageResource(R.mipmap.alarm_open);

                    String[] times = time3View.getText().toString().split(":");

                    alarmCommand[4] = 3;
                    alarmCommand[5] = Byte.parseByte(times[0]);
                    alarmCommand[6] = Byte.parseByte(times[1]);
                    alarmCommand[7] = 1;
                    alarmCommand[8] = 1;
                } else {
                    alarm3State = 0;
                    open3Icon.setImageResource(R.mipmap.alarm_close);
                    alarmCommand[4] = 3;
                    alarmCommand[7] = 0;
                }
                dataStore.sendCommand(alarmCommand);
                ConfigPrefs.putInt(this, time3Key, alarm3State);
                ConfigPrefs.putString(this, alarmKey3, time3View.getText().toString());
                break;
            // Time labels only record which slot is being edited and its current hour and minute,
            // then open the dialog; nothing is sent until a time is picked.
            case R.id.tv_setTime1:
                selectedSlot = 1;
                timeParts = time1View.getText().toString().split(":");
                Log.e("Remind", "@@@@" + timeParts.length);
                showTimeDialog();
                break;
            case R.id.tv_setTime2:
                selectedSlot = 2;
                timeParts = time2View.getText().toString().split(":");
                showTimeDialog();
                break;
            case R.id.tv_setTime3:
                selectedSlot = 3;
                timeParts = time3View.getText().toString().split(":");
                showTimeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * "#00" pads to at least two digits, so 9 becomes "09" and 30 stays "30".
     */
    public DecimalFormat timeFormat = new DecimalFormat("#00");
    /**
     * Receives the picked time for selectedSlot and uses only hour and minute. The label and saved
     * time change every time, but a command goes out only when that slot is on. A time set on an
     * off slot is read from the label when the slot is next switched on. Example: with slot 2 on,
     * picking 9:05 shows "09:05" and sends bytes 4 to 8 as 2, 9, 5, 1, 1.
     */
    public TimeDiglog.OnTimeSetListener timeSetListener = new TimeDiglog.OnTimeSetListener() {

        @Override
        public void onTimeSet(int year, int month, int day, int extra, int hour, int minute) {
            Log.e("@@@@@@@@@@", hour + "========" + minute);
            if (selectedSlot == 1) {
                time1View.setText(timeFormat.format(hour) + ":" + timeFormat.format(minute));
                ConfigPrefs.putString(AarmClockActivity.this, alarmKey1, timeFormat.format(hour) + ":" + timeFormat.format(minute));
                if (alarm1State == 1) {
                    alarmCommand[4] = (byte) selectedSlot;
                    alarmCommand[5] = (byte) hour;
                    alarmCommand[6] = (byte) minute;
                    alarmCommand[7] = 1;
                    alarmCommand[8] = 1;
                    dataStore.sendCommand(alarmCommand);
                }
            } else if (selectedSlot == 2) {
                time2View.setText(timeFormat.format(hour) + ":" + timeFormat.format(minute));
                ConfigPrefs.putString(AarmClockActivity.this, alarmKey2, timeFormat.format(hour) + ":" + timeFormat.format(minute));
                if (alarm2State == 1) {
                    alarmCommand[4] = (byte) selectedSlot;
                    alarmCommand[5] = (byte) hour;
                    alarmCommand[6] = (byte) minute;
                    alarmCommand[7] = 1;
                    alarmCommand[8] = 1;
                    dataStore.sendCommand(alarmCommand);
                }
            } else {
                time3View.setText(timeFormat.format(hour) + ":" + timeFormat.format(minute));
                ConfigPrefs.putString(AarmClockActivity.this, alarmKey3, timeFormat.format(hour) + ":" + timeFormat.format(minute));
                if (alarm3State == 1) {
                    alarmCommand[4] = (byte) selectedSlot;
                    alarmCommand[5] = (byte) hour;
                    alarmCommand[6] = (byte) minute;
                    alarmCommand[7] = 1;
                    alarmCommand[8] = 1;
                    dataStore.sendCommand(alarmCommand);
                }
            }
        }
    };

    /**
     * Builds the dialog only when none exists, seeding the hour and minute from timeParts, which
     * must already hold two numeric parts. The date fields are filled from the current calendar
     * but hidden by showDate = false. A dialog that still exists is shown with the values it was
     * built with.
     */
    public final void showTimeDialog() {
        Calendar calendar = Calendar.getInstance();

        if (timeDialog == null) {
            int m_year = calendar.get(Calendar.YEAR); // 获取当前年份
            int m_month = calendar.get(Calendar.MONTH);// 获取当前月份
            int m_day = calendar.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
            int startHour = Integer.parseInt(timeParts[0]);
            int startMinute = Integer.parseInt(timeParts[1]);
            timeDialog = new CustomTimeDialog(this);
            timeDialog.year = m_year;
            timeDialog.month = m_month;
            timeDialog.day = m_day;
            timeDialog.hour = startHour;
            timeDialog.minute = startMinute;
            timeDialog.onTimeSetListener = timeSetListener;
            timeDialog.showDate = false;
            timeDialog.showTime = true;
            // Clearing the field on dismiss makes the next call build a new dialog from the newly
            // chosen slot's time.
            timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialogInterface) {
                    timeDialog = null;
                }
            });
        }
        // Nothing is shown while the activity is finishing or while the dialog is already visible;
        // the title is set after show() and only if titleView exists.
        if (!isFinishing() && !timeDialog.isShowing()) {
            timeDialog.show();
            if (timeDialog.titleView != null) {
                timeDialog.titleView.setText("编辑闹钟");
            }
        }
    }

    @Override public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Status code 8 closes this screen; every other status is ignored.
     */
    @Override public void onStatusChanged(int currentStatus) {
        switch (currentStatus) {
            case 8:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only replies whose byte 3 is 0xF2 are handled; byte 2 then separates a query reply (17) from
     * a set reply.
     */
    @Override public void onDataReceived(byte[] val) {
        Log.e("Remind", "@@@@@@@@" + "闹钟" + DateUtil.bytesToString(val));
        int code = val[3] & 0xFF;
        if (code == 0xF2) {
            //查询或设置闹钟
            int length = val[2] & 0xFF;
            // A query reply places the slots 4 bytes apart from index 4 as hour, minute, then on
            // state: slot 1 uses bytes 4 to 6, slot 2 uses 8 to 10 and slot 3 uses 12 to 14.
            // Example: bytes 4 to 6 of 7, 30, 1 give "07:30" with slot 1 on.
            if (length == 17) {
                //查询闹钟返回值
                alarm1State = val[6];
                alarm2State = val[10];
                alarm3State = val[14];

                time1Text = timeFormat.format(val[4]) + ":" + timeFormat.format(val[5]);
                time2Text = timeFormat.format(val[8]) + ":" + timeFormat.format(val[9]);
                time3Text = timeFormat.format(val[12]) + ":" + timeFormat.format(val[13]);

                // The device's values overwrite the saved states and times, so after each query
                // the preferences match the device.
                ConfigPrefs.putInt(this, time1Key, alarm1State);
                ConfigPrefs.putString(this, alarmKey1, time1Text);
                ConfigPrefs.putInt(this, time2Key, alarm2State);
                ConfigPrefs.putString(this, alarmKey2, time2Text);
                ConfigPrefs.putInt(this, time3Key, alarm3State);
                ConfigPrefs.putString(this, alarmKey3, time3Text);

                if (time1Text != null) {
                    time1View.setText(time1Text);
                }
                if (time2Text != null) {
                    time2View.setText(time2Text);
                }
                if (time3Text != null) {
                    time3View.setText(time3Text);
                }

                // The master icon shows open when at least one slot is on.
                if (alarm1State == 0 && alarm2State == 0 & alarm3State == 0) {
                    totalOpenIcon.setImageResource(R.mipmap.alarm_close);
                } else {
                    totalOpenIcon.setImageResource(R.mipmap.alarm_open);
                }
                if (alarm1State == 0) {
                    open1Icon.setImageResource(R.mipmap.alarm_close);
                } else {
                    open1Icon.setImageResource(R.mipmap.alarm_open);
                }
                if (alarm2State == 0) {
                    open2Icon.setImageResource(R.mipmap.alarm_close);
                } else {
                    open2Icon.setImageResource(R.mipmap.alarm_open);
                }
                if (alarm3State == 0) {
                    open3Icon.setImageResource(R.mipmap.alarm_close);
                } else {
                    open3Icon.setImageResource(R.mipmap.alarm_open);
                }
            } else {
                //设置闹钟返回命令，0:关闭闹钟1：打开 2：全部关闭闹钟
                if (val[4] == 0) {
                    ToastUtil.show("关闭闹钟成功！");
                } else if (val[4] == 1) {
                    ToastUtil.show("打开闹钟成功！");
                } else if (val[4] == 2) {
                    ToastUtil.show("全部关闭闹钟成功！");
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
