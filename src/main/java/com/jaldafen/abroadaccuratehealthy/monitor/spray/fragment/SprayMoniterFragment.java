/*
 * Shows a spray device's state and today's spray sessions. Device replies arrive as byte frames in
 * processResponse: a mode reply updates sprayMode and the display through updateSprayMode, a
 * spray-state reply plays or pauses the animation, and a spray that ends is saved as a SprayInfo
 * record before today's list is reloaded. loadTodayRecords reads today's stored records and marks
 * the morning or afternoon icon with each record's mode name. sprayMode is shared between device
 * replies and the mode-cycling taps. The view fields are dereferenced without null checks, so they
 * must be assigned before onResume or any reply reaches these methods.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSprayData;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SleepKnowledgeDialog;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.bean.SprayInfo;
import com.jaldafen.base.TopBaseFragment;
import com.airbnb.lottie.LottieAnimationView;

import app.ble.connection.OximeterBleManager;
import app.ble.core.CountingTimer;
import e.a.c.l.time.TimeFormatUtils;
import e.a.c.dialog.ElectricityDialog;

import common.util.DateUtil;

import app.session.UserSession;

import java.sql.SQLException;
import java.util.List;

public class SprayMoniterFragment extends TopBaseFragment {
    public OximeterBleManager deviceManager;
    /**
     * Frames are passed to deviceManager.sendCommand as they are; byte 3 is the value
     * processResponse checks at index 3 (-10 for the mode frame, -8 for the spray-state frame).
     */
    public byte[] stopCommand = new byte[]{-1, 90, 5, -10, 0};
    public byte[] startCommand = new byte[]{-1, 90, 5, -8, 0};

    /** F6 mode frame carrying the mode in byte 4; sendCommand fills the last byte. */
    public byte[] modeCommand(int mode) {
        return new byte[]{-1, 90, 6, -10, (byte) mode, 0};
    }


    public ImageView bluetoothStateIcon;
    public ImageView batteryIcon;
    public ImageView afternoonIcon;
    public ImageView morningIcon;
    public ImageView clockInIcon;
    public ImageView timeIcon;
    public ImageView startIcon;

    public TextView todayText;
    public TextView sprayAmountText;
    public TextView morningModeText;
    public TextView afternoonModeText;
    public TextView startText;
    public TextView modeText;
    public TextView timeLabel;

    public LinearLayout startLayout;
    public LottieAnimationView animationView;
    public SleepKnowledgeDialog knowledgeDialog;
    public ElectricityDialog loadingDialog;

    public DaoHelperSprayData sprayDataHelper;

    /**
     * Last mode reported by the device or chosen by a tap, 0 to 3; it is also copied into each
     * saved SprayInfo.
     */
    public int sprayMode = 0;

    /**
     * Time in milliseconds of the last accepted mode tap, used for the 500 ms debounce.
     */
    public long lastClickTime = 0;

    public CountingTimer commandSender = new CountingTimer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here; both helpers take the application context rather
        // than the activity.
        deviceManager = OximeterBleManager.getInstance(this.getActivity().getApplicationContext());
        sprayDataHelper = new DaoHelperSprayData(this.getActivity().getApplicationContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_spray_moniter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so the morning and afternoon marks include records saved since
        // the screen was last shown.
        loadTodayRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either dialog may not exist yet, so each is checked before it is dismissed.
        if (knowledgeDialog != null) {
            knowledgeDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Maps a stored mode to its short label (low speed, full speed, pulse); mode 3 and any other
     * value give an empty string.
     */
    public static String getModeName(int mode) {
        if (mode == 0) {
            return "低速";
        } else if (mode == 1) {
            return "全速";
        } else if (mode == 2) {
            return "脉冲";
        } else {
            return "";
        }
    }

    public void loadTodayRecords() {
        // Queries today from 00:00:00 to 23:59:59; a null result leaves the current display
        // untouched.
        List<SprayInfo> todaySprayInfo = sprayDataHelper.getSprayInfoByTimeRange(DateUtil.parseTime(TimeFormatUtils.formatDate() + " 00:00:00"), DateUtil.parseTime(TimeFormatUtils.formatDate() + " 23:59:59"));
        if (todaySprayInfo == null) return;
        // Records ending at or before noon (in seconds) count as the morning session
        long sumTime = DateUtil.parseTime(TimeFormatUtils.formatDate() + " 12:00:00") / 1000;
        // Records are applied in list order, so when two fall in the same half of the day the
        // later one's label wins; for example, records ending at 09:00 with mode 0 and at 10:00
        // with mode 2 leave the morning label on pulse. On this path icons are only set, never
        // cleared.
        for (int i = 0; i < todaySprayInfo.size(); i++) {
            if (todaySprayInfo.get(i).endTime <= sumTime) {
                morningIcon.setImageResource(R.mipmap.dakai);
                morningModeText.setText(getModeName(todaySprayInfo.get(i).sprayMode));
            } else {
                afternoonIcon.setImageResource(R.mipmap.dakai);
                afternoonModeText.setText(getModeName(todaySprayInfo.get(i).sprayMode));
            }
        }
    }

    public void updateConnectionState(boolean connected) {
        // A connection only swaps icons. A disconnection also resets the mode, start and duration
        // texts and pauses the animation, but leaves sprayMode as it was.
        if (connected) {
            bluetoothStateIcon.setImageResource(R.mipmap.bluetooth_connct);
            batteryIcon.setImageResource(R.mipmap.battery_connct);
        } else {
            modeText.setText("暂无模式");
            startText.setText(getString(R.string.pelvic_floor_start));
            timeLabel.setText("时长: 00:00");
            bluetoothStateIcon.setImageResource(R.mipmap.bluetooth_no_connct);
            batteryIcon.setImageResource(R.mipmap.battery_no_connct);
            animationView.pauseAnimation();
        }
    }


    /**
     * Device replies: F6 carries the mode now set; F8 byte 4 is 1 while spraying and 0 when a
     * spray has ended, which is stored as a record (end time in seconds) and shown in today's list.
     */
    public void processResponse(byte[] data) {
        // Frames shorter than six bytes are dropped, so indexes 3 and 4 can be read below.
        if (data.length < 6) {
            return;
        }
        if (data[3] == -10) {
            // Stored before the display update so the next mode tap advances from the mode the
            // device reported.
            sprayMode = data[4];
            updateSprayMode(data[4]);
        } else if (data[3] == -8 && data[4] == 1) {
            animationView.playAnimation();
        } else if (data[3] == -8 && data[4] == 0) {
            animationView.pauseAnimation();
            SprayInfo info = new SprayInfo();
            info.user_id = UserSession.getInstance().getUid();
            // End time is stored in seconds, the same unit as the noon cutoff in loadTodayRecords.
            info.endTime = System.currentTimeMillis() / 1000;
            info.sprayMode = sprayMode;
            // A failed insert is only logged; the list is still reloaded and shows whatever was
            // stored.
            try {
                sprayDataHelper.sprayInfoDao.create(info);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            loadTodayRecords();
        }
    }

    public void onTimeClick(View view) {
        switch (view.getId()) {
            case R.id.iv_time:
            case R.id.tv_time:
                // Only the duration icon and label open the knowledge dialog, which exists only
                // after the views are bound; other views are ignored.
                knowledgeDialog.show();
                knowledgeDialog.setType(9);
                break;
            default:
                break;
        }
    }

    /**
     * Modes 0 to 2 each set a label, an animation asset and a flow rate, then play the animation
     * unless the start label reads the continue string, in which case it stays paused. Mode 3
     * shows the no-mode label and 0ml/min; any other value changes nothing.
     */
    public void updateSprayMode(byte spraymode) {
        if (spraymode == 0) {
            modeText.setText("低速喷雾");
            animationView.setAnimation("low_speed.json");
            sprayAmountText.setText("10ml/min");
            if (startText.getText().toString().equals(getString(R.string.oxygen_top_continue))) {
                animationView.pauseAnimation();
            } else {
                animationView.playAnimation();
            }
        } else if (spraymode == 1) {
            modeText.setText("全速喷雾");
            animationView.setAnimation("full_speed.json");
            sprayAmountText.setText("12ml/min");
            if (startText.getText().toString().equals(getString(R.string.oxygen_top_continue))) {
                animationView.pauseAnimation();
            } else {
                animationView.playAnimation();
            }

        } else if (spraymode == 2) {
            modeText.setText("脉冲喷雾");
            animationView.setAnimation("pulsed_speed.json");
            sprayAmountText.setText("7ml/min");
            if (startText.getText().toString().equals(getString(R.string.oxygen_top_continue))) {
                animationView.pauseAnimation();
            } else {
                animationView.playAnimation();
            }

        } else if (spraymode == 3) {
            modeText.setText("暂无模式");
            animationView.pauseAnimation();
            sprayAmountText.setText("0ml/min");
        }
    }

}
