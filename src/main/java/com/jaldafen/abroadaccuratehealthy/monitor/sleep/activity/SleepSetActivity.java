/*
 * Shows and edits a sleep watch's settings and sends them to the device over BLE. init adjusts the
 * rows to the device name, fills the picker lists and calls loadSettings, which parses the stored
 * SleepSetInfo JSON (or builds defaults) and paints the rows. A row click records settingType and
 * opens a SlideDialog. Its onSelected callback maps the picked position into sleepSetInfo and
 * calls saveSettings, which packs the fields into a command packet and writes it through the BLE
 * service. The alarm rows flip a bit in the isAlarm mask and send at once; the rl_def and rl_init
 * rows open a CurrencyDialog whose listener gets this activity.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SlideDialog;
import com.jaldafen.ble.BleActivity;
import com.jaldafen.utils.diolog.CurrencyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.device.command.DeviceCommands;
import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.model.PacketBuffer;
import app.monitor.sleep.listener.SleepSetBleListener;
import app.monitor.sleep.listener.SleepSetCancelListener;
import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

public  class SleepSetActivity extends BleActivity  implements SlideDialog.SlideDialogListener{
    public    String deviceName;
    public RelativeLayout initLayout;
    public RelativeLayout defaultLayout;
    public RelativeLayout userIdLayout;
    public RelativeLayout userAgeLayout;
    public RelativeLayout userSexLayout;
    public RelativeLayout lowSpoLayout;
    public RelativeLayout lowPrLayout;
    public RelativeLayout highPrLayout;
    public RelativeLayout brightnessLayout;
    public RelativeLayout backlightTimeLayout;
    public RelativeLayout alarmLayout;

    public TextView userIdText;
    public TextView ageText;
    public TextView sexText;
    public TextView lowSpoText;
    public TextView lowPrText;
    public TextView highPrText;
    public TextView brightnessText;
    public TextView backlightTimeText;

    public ImageView alarmSwitch;

    public ImageView alarmPrSwitch;

    public View divider;

    /**
     * The most recently opened picker; a new one replaces it on each picker row click, and
     * onDestroy dismisses it.
     */
    public SlideDialog slideDialog;

    /**
     * onSelected stores the user ID as the picked 1-based position, so "1" and "2" give 1 and
     * 2.
     */
    public final String[] userIdOptions = new String[]{"1", "2"};
    /**
     * onSelected stores the picked position minus one, so "3" stores 2, and loadSettings shows the
     * stored value plus one.
     */
    public final String[] brightnessOptions = new String[]{"1", "2", "3", "4", "5"};

    /**
     * Holds the sleepSetCommand byte array that saveSettings overwrites in place before every
     * send.
     */
    public DeviceCommands packet = new DeviceCommands();

    public OximeterBleManager deviceManager;

    public Gson gson = new Gson();

    /**
     * Null until loadSettings runs; the alarm toggles, onSelected and saveSettings all dereference
     * it.
     */
    public SleepSetInfo sleepSetInfo = null;
    /**
     * Set from 0 to 7 by onSettingClick according to the clicked row, and read by onSelected to
     * pick the field to change.
     */
    public int settingType = 0;

    /**
     * Filled by init; the pulse list serves both the low and high pickers.
     */
    public ArrayList<String> userAgeList = new ArrayList<>();
    public ArrayList<String> lowSpoList = new ArrayList<>();
    public ArrayList<String> prList = new ArrayList<>();

    public ArrayList<String> userSexList = new ArrayList<>();
    public ArrayList<String> backlightList = new ArrayList<>();
    /**
     * Wheel start positions. loadSettings replaces each with the list position holding the stored
     * value, and keeps the old value when no entry matches.
     */
    public int lowSpoIndex = 25;
    public int lowPrIndex = 35;
    public int highPrIndex = 75;
    public int userAgeIndex = 30;

    public CurrencyDialog currencyDialog;

    /**
     * Shared click handler for every row. settingType records which row opened the picker, so
     * onSelected knows which field the choice belongs to.
     */
    public void onSettingClick(View view){
        switch (view.getId()) {
            case R.id.rl_userId:
                settingType = 0;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                // Only the age, SpO2 and pulse pickers call setSeletion; the user ID, sex,
                // brightness and backlight pickers open without a chosen start position.
                slideDialog.wheelView.setItems(Arrays.asList(userIdOptions));
                slideDialog.listener = this;
                break;
            case R.id.rl_userAge:
                settingType = 1;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(userAgeList);
                slideDialog.wheelView.setSeletion(userAgeIndex);
                slideDialog.listener = this;
                break;
            case R.id.rl_userSex:
                settingType = 2;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(userSexList);
                slideDialog.listener = this;
                break;
            case R.id.rl_lowSpo:
                settingType = 3;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(lowSpoList);
                slideDialog.wheelView.setSeletion(lowSpoIndex);
                slideDialog.listener = this;
                break;
            case R.id.rl_lowPr:
                settingType = 4;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(prList);
                slideDialog.wheelView.setSeletion(lowPrIndex);
                slideDialog.listener = this;
                break;
            case R.id.rl_highPr:
                settingType = 5;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(prList);
                slideDialog.wheelView.setSeletion(highPrIndex);
                slideDialog.listener = this;
                break;
            case R.id.rl_brightness:
                settingType = 6;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(Arrays.asList(brightnessOptions));
                slideDialog.listener = this;
                break;
            case R.id.rl_backlightTime:
                settingType = 7;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(backlightList);
                slideDialog.listener = this;
                break;
            case R.id.rl_alarm:
                // bit 0 toggles the first alarm
                if ((sleepSetInfo.getIsAlarm() & 1) == 1) {
                    sleepSetInfo.setIsAlarm((sleepSetInfo.getIsAlarm() & (~1)));
                } else {
                    sleepSetInfo.setIsAlarm((sleepSetInfo.getIsAlarm() | 1));
                }
                // The toggle sends the whole packet at once, so every other field goes out with
                // its current value too.
                saveSettings();
                break;
            case R.id.rl_alarm_pr:
                // bit 1 toggles the pulse rate alarm
                if ((sleepSetInfo.getIsAlarm() & 2) == 2) {
                    sleepSetInfo.setIsAlarm((sleepSetInfo.getIsAlarm() & (~2)));
                } else {
                    sleepSetInfo.setIsAlarm((sleepSetInfo.getIsAlarm() | 2));
                }
                saveSettings();
                break;
            case R.id.rl_def:
                // Closes an already showing confirmation dialog before the field is pointed at a
                // new one.
                if (currencyDialog != null && currencyDialog.isShowing()) {
                    currencyDialog.dismiss();
                }
                currencyDialog = new CurrencyDialog(this);
                currencyDialog.listener = new SleepSetBleListener(this);
                // Nothing is shown once the activity is finishing.
                if (isFinishing() || currencyDialog.isShowing()) return;
                currencyDialog.show();
                currencyDialog.setContent(getString(R.string.app__device_def));
                currencyDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
                currencyDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
                break;

            case R.id.rl_init:
                currencyDialog = new CurrencyDialog(this);
                currencyDialog.listener = new SleepSetCancelListener(this);
                if (isFinishing() || currencyDialog.isShowing()) return;
                currencyDialog.show();
                currencyDialog.setContent(getString(R.string.app__device_Init));
                currencyDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
                currencyDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
                break;
        }
    }

    /**
     * Expects deviceName and all view fields to be set already; SleepSetActivity_ calls it at the
     * end of view binding.
     */
    protected void init() {
        setTitleText(R.string.settings);
        initTitleBar();
        defaultLayout.setVisibility(View.GONE);

        // With no device name the generic title stays and the rl_def row stays hidden.
        if (deviceName != null) {
            if(deviceName.contains("WS10")){
                brightnessLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                userIdLayout.setVisibility(View.GONE);
            }
            // A model code of 9 from PacketBuffer is the only case that shows the rl_def row and
            // uses the baby title.
            if(PacketBuffer.getModelCode(deviceName) == 9){
                setTitleText(R.string.baby_sleep_watch_settings);
                defaultLayout.setVisibility(View.VISIBLE);
            } else
                setTitleText(R.string.sleep_watch_settings);
        }


        userSexList.add(getString(R.string.sleep_watch_man));
        userSexList.add(getString(R.string.sleep_watch_woman));

        // List positions 0 to 4 line up with the stored backlightTime codes that loadSettings
        // turns back into text, the last one being the sleep_watch_light label.
        backlightList.add("10s");
        backlightList.add("30s");
        backlightList.add("60s");
        backlightList.add("120s");
        backlightList.add(getString(R.string.sleep_watch_light));

        // Runs before the loops below fill the age, SpO2 and pulse lists. Its position search only
        // finds matches when the load actually runs later, as with the delayed override in
        // SleepSetActivity_.
        loadSettings();
        // Ages 1 to 100, so list position p holds p + 1.
        for (int i = 1; i <= 100; i++) {
            userAgeList.add("" + i);
        }
        // 70 to 94, 25 entries; position p holds 70 + p.
        for (int i = 70; i <= 94; i++) {
            lowSpoList.add("" + i);
        }
        // 25 to 250, 226 entries; position p holds 25 + p.
        for (int i = 25; i <= 250; i++) {
            prList.add("" + i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceManager = OximeterBleManager.getInstance(this
                .getApplicationContext());
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Any incoming packet triggers a full reload from preferences; the bytes themselves are
        // not read here.
        loadSettings();
    }

    @Override
    public void onStatusChanged(int status) {
    }


    /**
     * Reads the JSON saved under "SleepSetInfo", fills sleepSetInfo and the text and switch views,
     * then finds each wheel's start position. The screen is refreshed only through this method,
     * not by onSelected or the alarm toggles.
     */
    public void loadSettings() {
        int i;
        String settingsString = ConfigPrefs.getString2(this, "SleepSetInfo");

        if (settingsString != null) {
            sleepSetInfo = gson.fromJson(settingsString, new TypeToken<SleepSetInfo>() {}.getType());
            userIdText.setText("" + sleepSetInfo.getUserId());
            ageText.setText("" + sleepSetInfo.getUserAge());
            // 0 shows the man label; any other value shows the woman label.
            sexText.setText(getString(sleepSetInfo.getUserSex() == 0 ? R.string.sleep_watch_man : R.string.sleep_watch_woman));
            lowSpoText.setText("" + sleepSetInfo.getLowSpo());
            lowPrText.setText("" + sleepSetInfo.getLowPr());
            highPrText.setText("" + sleepSetInfo.getHighPr());
            // Brightness is stored 0-based, so a stored 2 shows "3".
            brightnessText.setText("" + (sleepSetInfo.getBrightness() + 1));

            // Codes 0 to 3 map to seconds; any other value, negative ones included, shows the
            // sleep_watch_light label.
            if (sleepSetInfo.getBacklightTime() == 0) {
                backlightTimeText.setText("10s");
            } else if (sleepSetInfo.getBacklightTime() == 1) {
                backlightTimeText.setText("30s");
            } else if (sleepSetInfo.getBacklightTime() == 2) {
                backlightTimeText.setText("60s");
            } else if (sleepSetInfo.getBacklightTime() == 3) {
                backlightTimeText.setText("120s");
            } else {
                backlightTimeText.setText(getString(R.string.sleep_watch_light));
            }
            // Bit 1 drives the pulse rate alarm switch and bit 0 the first alarm switch, so a mask
            // of 3 shows both on.
            if ((sleepSetInfo.getIsAlarm() & 2) == 2) {
                alarmPrSwitch.setImageResource(R.mipmap.iv_switch);
            } else {
                alarmPrSwitch.setImageResource(R.mipmap.iv_switch_n);
            }
            if ((sleepSetInfo.getIsAlarm() & 1) == 1) {
                alarmSwitch.setImageResource(R.mipmap.iv_switch);
            } else {
                alarmSwitch.setImageResource(R.mipmap.iv_switch_n);
            }
            // Linear scan for the stored value, e.g. age 30 gives position 29.
            for (i = 0; i < userAgeList.size(); i++) {
                if (Integer.parseInt(userAgeList.get(i)) == sleepSetInfo.getUserAge()) {
                    userAgeIndex = i;
                }
            }
            for (i = 0; i < lowSpoList.size(); i++) {
                if (Integer.parseInt(lowSpoList.get(i)) == sleepSetInfo.getLowSpo()) {
                    lowSpoIndex = i;
                }
            }
            // Both pulse limits search the same list: 100 is at position 75 and 160 at position
            // 135.
            for (i = 0; i < prList.size(); i++) {
                if (Integer.parseInt(prList.get(i)) == sleepSetInfo.getLowPr()) {
                    lowPrIndex = i;
                }
            }
            for (i = 0; i < prList.size(); i++) {
                if (Integer.parseInt(prList.get(i)) == sleepSetInfo.getHighPr()) {
                    highPrIndex = i;
                }
            }
        } else {
            // Defaults are used when nothing is stored. This branch neither updates the text views
            // nor sends anything.
            sleepSetInfo = new SleepSetInfo();
            sleepSetInfo.setUserId(1);
            sleepSetInfo.setUserAge(30);
            sleepSetInfo.setUserSex(0);
            // 3 sets bits 0 and 1, turning both alarms on.
            sleepSetInfo.setIsAlarm(3);
            sleepSetInfo.setLowSpo(90);
            sleepSetInfo.setLowPr(100);
            sleepSetInfo.setHighPr(160);
            sleepSetInfo.setBrightness(2);
            sleepSetInfo.setBacklightTime(1);

        }
    }


    // Writes the current settings into the command packet and sends it to the device
    public final void saveSettings() {
        // Only bytes 5 to 13 are written here; the remaining bytes keep whatever DeviceCommands
        // put in the array.
        byte[] sets = this.packet.sleepSetCommand;
        // User IDs are held 1-based and sent 0-based: 1 becomes 0.
        sets[5] = (byte) (sleepSetInfo.getUserId() - 1);
        sets[6] = (byte) sleepSetInfo.getUserAge();
        sets[7] = (byte) sleepSetInfo.getUserSex();
        sets[8] = (byte) sleepSetInfo.getIsAlarm();
        sets[9] = (byte) sleepSetInfo.getLowSpo();
        sets[10] = (byte) sleepSetInfo.getLowPr();
        // The byte cast keeps the low 8 bits, so a high limit of 160 is sent as 0xA0, which Java
        // reads as -96.
        sets[11] = (byte) sleepSetInfo.getHighPr();
        sets[12] = (byte) sleepSetInfo.getBrightness();
        sets[13] = (byte) sleepSetInfo.getBacklightTime();
        // Without a BLE service the packet is still filled but not sent, and no message is shown.
        if (this.deviceManager.leService != null) this.deviceManager.leService.writeData(sets);

    }

    @Override
    public void onSelected(int index) {
        switch (settingType) {
            case 0:
                sleepSetInfo.setUserId(index);
                break;
            case 1:
                // Age list position index - 1 holds the value index, so storing index gives the
                // picked age, e.g. index 30 is "30".
                sleepSetInfo.setUserAge(index);
                break;
            case 2:
                // Index 1 stores 0 (man) and 2 stores 1 (woman), the codes loadSettings reads.
                sleepSetInfo.setUserSex(index - 1);
                break;
            case 3:
                // Index 1 picks "70" and index 25 picks "94".
                sleepSetInfo.setLowSpo(Integer.parseInt(lowSpoList.get(index - 1)));
                break;
            case 4:
                // The new low pulse limit must stay below the current high limit. On
                // rejection the method returns before saveSettings, so nothing is sent.
                int lowPr = sleepSetInfo.getHighPr();
                // Position index - 1 holds 24 + index. With a high limit of 160, index 136 picks
                // 160 and is rejected, while index 135 picks 159 and is kept.
                if (Integer.parseInt(prList.get(index - 1)) >= lowPr) {
                    ToastUtil.show( getString(R.string.sleep_watch_minimumt));
                    return;
                }
                sleepSetInfo.setLowPr(Integer.parseInt(prList.get(index - 1)));
                break;
            case 5:
                // Likewise, the new high limit must exceed the current low limit.
                int highPr = sleepSetInfo.getLowPr();
                // With a low limit of 100, index 76 picks 100 and is rejected, while index 77
                // picks 101 and is kept.
                if (Integer.parseInt(prList.get(index - 1)) <= highPr) {
                    ToastUtil.show( getString(R.string.sleep_watch_maximum));
                    return;
                }
                sleepSetInfo.setHighPr(Integer.parseInt(prList.get(index - 1)));
                break;
            case 6:
                sleepSetInfo.setBrightness(index - 1);
                break;
            case 7:
                // Index 1 to 5 stores codes 0 to 4, which loadSettings shows as 10s to the
                // sleep_watch_light label.
                sleepSetInfo.setBacklightTime(index - 1);
                break;
        }
        // Every accepted pick sends the full packet; the text rows are not redrawn here.
        saveSettings();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the picker so it does not outlive the activity's window.
        if (slideDialog != null) {
            slideDialog.dismiss();
        }
    }
}
