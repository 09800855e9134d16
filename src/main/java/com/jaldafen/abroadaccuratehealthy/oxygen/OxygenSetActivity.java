/*
 * Edits the device settings and packs them into the device command. onCreate loads the last saved
 * OxygenSetInfo from prefs, or an all-zero one. showSettings copies it into the six fields once
 * they are bound. onConfirm reads the fields back, fills the command bytes, saves the JSON and
 * asks for confirmation.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.oxygen.bean.OxygenSetInfo;
import com.jaldafen.base.TopBaseActivity;
import com.jaldafen.utils.diolog.CurrencyDialog;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.oxygen.listener.OxygenSetDialogClickListener;
import app.protocol.StandardParser;

/**
 * Device settings (model code 3): the limits last synced by the device (prefs "OxygenSetInfo") are
 * shown for editing; confirming writes them into bytes 4-10 of StandardParser.cmd124Config2, the
 * layout of the device's own 0x7C frame, and the dialog's positive button sends it.
 */
public class OxygenSetActivity extends TopBaseActivity {
    public CurrencyDialog confirmDialog;
    public OximeterBleManager mBTManager;
    public OxygenSetInfo setInfo;
    public EditText heartHighEdit, heartLowEdit, roleEdit, prHighEdit, prLowEdit, spLowEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBTManager = OximeterBleManager.getInstance(getApplicationContext());
        String info = ConfigPrefs.getString2(this, "OxygenSetInfo");
        // A missing prefs entry gives a new OxygenSetInfo whose fields are all 0.
        setInfo = info != null ? new Gson().fromJson(info, OxygenSetInfo.class) : new OxygenSetInfo();
    }

    /** Fills the fields from setInfo; called once the views are bound. */
    public void showSettings() {
        initTitleBar();
        setTitleText(R.string.oxygen_set_title);
        heartHighEdit.setText(String.valueOf(setInfo.getHeart_high()));
        heartLowEdit.setText(String.valueOf(setInfo.getHeart_low()));
        roleEdit.setText(String.valueOf(setInfo.getRole()));
        prHighEdit.setText(String.valueOf(setInfo.getPr_high()));
        prLowEdit.setText(String.valueOf(setInfo.getPr_low()));
        spLowEdit.setText(String.valueOf(setInfo.getSp_low()));
    }

    public void onConfirm() {
        // Only six values come from the screen; video_play is not edited here and is sent as it
        // was loaded.
        setInfo.setHeart_high(read(heartHighEdit));
        setInfo.setHeart_low(read(heartLowEdit));
        setInfo.setRole(read(roleEdit));
        setInfo.setPr_high(read(prHighEdit));
        setInfo.setPr_low(read(prLowEdit));
        setInfo.setSp_low(read(spLowEdit));
        // cmd is the same array as StandardParser.cmd124Config2, so the bytes are written into
        // that array in place. Each cast keeps only the low 8 bits: 300 becomes 44, and 200 is
        // stored as -56 (0xC8).
        byte[] cmd = StandardParser.cmd124Config2;
        cmd[4] = (byte) setInfo.getVideo_play();
        cmd[5] = (byte) setInfo.getHeart_high();
        cmd[6] = (byte) setInfo.getHeart_low();
        cmd[7] = (byte) setInfo.getRole();
        cmd[8] = (byte) setInfo.getPr_high();
        cmd[9] = (byte) setInfo.getPr_low();
        cmd[10] = (byte) setInfo.getSp_low();
        // The edited values are saved here, before the dialog is answered.
        ConfigPrefs.putString(this, "OxygenSetInfo", gson.toJson(setInfo));
        confirmDialog = new CurrencyDialog(this);
        confirmDialog.listener = new OxygenSetDialogClickListener(this);
        confirmDialog.show();
        confirmDialog.setContent(getString(R.string.oxygen_set_confirm));
    }

    /**
     * Trims the text first, so " 95 " gives 95. Empty text gives 0, and non-numeric text makes
     * parseInt throw NumberFormatException.
     */
    public static int read(EditText edit) {
        String text = edit.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }
}
