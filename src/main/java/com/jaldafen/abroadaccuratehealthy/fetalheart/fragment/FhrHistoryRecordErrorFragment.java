/*
 * Extends the history list with device sync. On attach it registers itself as the main activity's
 * record listener, it shows tv_sync, and it limits rows to isException "1". startSync resets the
 * index and buffers, shows a progress dialog and sends the count request. The activity fills the
 * six lists as record data arrives and calls a save method when each record ends. saveRecord
 * stores the record, clears the buffers and then either requests the next index or closes the
 * dialog and reloads the list, so records are fetched strictly one after another.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ble.connection.OximeterBleManager;
import app.ble.core.TimeFormatter;
import app.core.command.BleCommands;
import app.protocol.StandardParser;
import app.session.UserSession;

/**
 * History page 1: the records stored on the device (isException "1"). tv_sync asks the device for
 * its record count (0x77); FetalHeartMainActivity.onDataReceived then fills the lists below from
 * each record (0x78) and calls saveFhrRecords / saveSecondaryRecords at its end (0x7A), which
 * stores the record and asks for the next one.
 */
public class FhrHistoryRecordErrorFragment extends FhrHistoryRecordFragment implements FetalHeartMainActivity.FhrRecordListener {
    public OximeterBleManager bleHelper;
    public Dialog loadingDialog;
    /**
     * recordIndex counts the records already handled in this sync and is the index sent in each
     * next request. Fetching stops when it reaches recordCount.
     */
    public int recordCount, recordIndex, dataType;
    public long startTime;
    /**
     * Each full list holds every value of the current record. Its valid* partner holds only the
     * values used for the maximum, minimum and average. All six lists are emptied between records.
     */
    public final List<Integer> fhrList = new ArrayList<>(), validFhrList = new ArrayList<>();
    public final List<Integer> signedValueList = new ArrayList<>(), validSignedValueList = new ArrayList<>();
    public final List<Integer> wordValueList = new ArrayList<>(), validWordValueList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bleHelper = OximeterBleManager.getInstance(context.getApplicationContext());
        // Record callbacks arrive only when the host is FetalHeartMainActivity.
        if (context instanceof FetalHeartMainActivity) {
            ((FetalHeartMainActivity) context).recordListener = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The sync button comes from the shared layout and is made visible here.
        syncText.setVisibility(View.VISIBLE);
        syncText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSync();
            }
        });
        return root;
    }

    @Override
    public void selectRecords(Where<FhrData, Integer> where) throws SQLException {
        where.eq("isException", "1");
    }

    public void startSync() {
        // The index is reset and the buffers cleared before the request, so a new sync never mixes
        // with values left from an earlier one.
        recordIndex = 0;
        clearLists();
        // The dialog stays up until the last record is saved; only saveRecord dismisses it.
        loadingDialog = ProgressDialog.show(getActivity(), null, getString(R.string.fhr_sync));
        bleHelper.writeData(StandardParser.cmd119On);
    }

    public void clearLists() {
        fhrList.clear();
        validFhrList.clear();
        signedValueList.clear();
        validSignedValueList.clear();
        wordValueList.clear();
        validWordValueList.clear();
    }

    /** Type 0: one byte of FHR per second. */
    public void saveFhrRecords() {
        saveRecord(fhrList, validFhrList, "");
    }

    /** Other types: FHR in the words, the signed bytes (contractions) kept as the toco data. */
    public void saveSecondaryRecords() {
        saveRecord(wordValueList, validWordValueList, new Gson().toJson(signedValueList));
    }

    /**
     * fhr becomes the stored JSON trace and sets the length text at one value per second; validFhr
     * gives the figures. Example: valid values 120, 130 and 141 give a maximum of 141, a minimum
     * of 120 and an average of 391 / 3 = 130 by integer division.
     */
    public void saveRecord(List<Integer> fhr, List<Integer> validFhr, String toco) {
        // A record with no valid values is not stored, but the sequence still moves on to the next
        // index.
        if (!validFhr.isEmpty()) {
            int sum = 0;
            for (int value : validFhr) {
                sum += value;
            }
            FhrData data = new FhrData(UserSession.getInstance().getUid(), Collections.max(validFhr), sum / validFhr.size(),
                    Collections.min(validFhr), toco, new Gson().toJson(fhr), "", startTime, 0, "[]",
                    new TimeFormatter().formatSeconds(fhr.size()), "1");
            // New device records start unread, so the list shows their red mark.
            data.isRead = "0";
            fhrDaoHelper.insert(data);
        }
        clearLists();
        // Example: with recordCount 3, the saves after indexes 0 and 1 request records 1 and 2.
        // After the third save recordIndex is 3 and the sync ends.
        recordIndex++;
        if (recordIndex < recordCount) {
            byte[] command = BleCommands.requestRecordCommand;
            // The record index goes into byte 3 of the request, so only its low 8 bits are sent.
            command[3] = (byte) recordIndex;
            bleHelper.writeData(command);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The list is reloaded from the database so the newly stored records appear.
            refreshRecords();
        }
    }
}
