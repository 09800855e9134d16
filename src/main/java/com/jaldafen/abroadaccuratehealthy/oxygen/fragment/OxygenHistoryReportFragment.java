/*
 * Saves the reports stored on the oximeter into the local database, one at a time. startSync
 * resets the index, shows a progress dialog and sends the count request. The activity reaches this
 * fragment through the HistoryReportListener registered in onAttach: it fills the six sample lists
 * and calls showSingleReport or showDualReport after each record. Both end in saveReport, which
 * stores a row, clears the lists and then either requests the next index or finishes by dismissing
 * the dialog and reloading the list. This class never assigns recordCount, startTime or
 * sampleInterval, so they must be set before each save.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldafen.abroadaccuratehealthy.MainActivity;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ble.connection.OximeterBleManager;
import app.core.command.BleCommands;
import app.protocol.StandardParser;
import app.session.UserSession;

/**
 * History page 1: the reports stored on the device (isException "1"). tv_sync asks the device for
 * its record count (0x77); MainActivity.onDataReceived then fills the lists below from each record
 * (0x78) and calls showSingleReport / showDualReport at its end (0x7A), which stores it and asks for
 * the next one.
 */
public class OxygenHistoryReportFragment extends OxygenHistoryRecordFragment implements MainActivity.HistoryReportListener {
    public TextView syncText;
    public OximeterBleManager bleManager;
    public Dialog syncDialog;
    /**
     * saveReport stops asking for records once recordIndex reaches recordCount.
     */
    public int recordCount, recordIndex, dataType, sampleInterval;
    public long startTime;
    public final List<Integer> dataList = new ArrayList<>(), validDataList = new ArrayList<>();
    public final List<Integer> byteValueList = new ArrayList<>(), validByteValueList = new ArrayList<>();
    public final List<Integer> wordValueList = new ArrayList<>(), validWordValueList = new ArrayList<>();

    @Override
    public String recordKind() {
        // Same value that saveReport writes into isException for every row it stores.
        return "1";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here lets the activity hand each finished record to this fragment. Attached
        // to any other context, nothing is registered and no record reaches it.
        if (context instanceof MainActivity) {
            ((MainActivity) context).reportListener = this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bleManager = OximeterBleManager.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public void initList() {
        super.initList();
        // The sync button is shown only after the parent has set up the list. syncText must
        // already be bound, which the bound subclass does before it calls initList.
        syncText.setVisibility(View.VISIBLE);
    }

    public void startSync() {
        // Reset before the first request so saveReport counts from zero and no samples are left
        // over from an earlier sync that did not finish.
        recordIndex = 0;
        clearLists();
        // The dialog stays up until finishSync, after the last record.
        syncDialog = ProgressDialog.show(getActivity(), null, getString(R.string.oxygen_sync));
        bleManager.writeData(StandardParser.cmd119On);
    }

    public void clearLists() {
        dataList.clear();
        validDataList.clear();
        byteValueList.clear();
        validByteValueList.clear();
        wordValueList.clear();
        validWordValueList.clear();
    }

    /** One channel (type 0): the values are stored as SpO2. */
    public void showSingleReport() {
        // Empty pulse lists are passed, so heartJson is stored as [] and the pulse statistics stay
        // unset.
        saveReport(dataList, validDataList, new ArrayList<Integer>(), new ArrayList<Integer>());
    }

    /** SpO2 (bytes) and pulse rate (words). */
    public void showDualReport() {
        saveReport(byteValueList, validByteValueList, wordValueList, validWordValueList);
    }

    /**
     * A row is written only when at least one valid list has values. An empty record is skipped
     * but still counts toward recordIndex, so the sync moves on. The lists must not be cleared
     * before this call: showDualReport passes the fields themselves, and clearLists runs only
     * after Gson has turned them into JSON.
     */
    public void saveReport(List<Integer> spo2, List<Integer> validSpo2, List<Integer> pr, List<Integer> validPr) {
        if (!validSpo2.isEmpty() || !validPr.isEmpty()) {
            OxygenData data = new OxygenData();
            data.user_id = UserSession.getInstance().getUid();
            data.oxygenTimeTest = startTime;
            // Duration comes from the total sample count, not the valid count: 300 samples at a
            // sampleInterval of 4 give "1200s".
            data.timeLong = spo2.size() * sampleInterval + "s";
            if (!validSpo2.isEmpty()) {
                data.oxygenMax = Collections.max(validSpo2);
                data.oxygenMini = Collections.min(validSpo2);
                data.oxygenAverage = OxygenMonitorFragment.average(validSpo2);
            }
            if (!validPr.isEmpty()) {
                data.heartMax = Collections.max(validPr);
                data.heartMini = Collections.min(validPr);
                data.heartAverage = OxygenMonitorFragment.average(validPr);
            }
            data.oxygeJson = new Gson().toJson(spo2);
            data.heartJson = new Gson().toJson(pr);
            data.isRead = "0";
            data.isException = "1";
            data.isUpdate = "0";
            dao.insert(data);
        }
        // Example with recordCount 3: after index 0 is saved, recordIndex becomes 1 and record 1
        // is requested. After index 2 it becomes 3 and the sync finishes.
        clearLists();
        recordIndex++;
        if (recordIndex < recordCount) {
            byte[] command = BleCommands.requestRecordCommand;
            // The index goes into byte 3 of the shared request array, which is changed in place
            // before every send.
            command[3] = (byte) recordIndex;
            bleManager.writeData(command);
        } else {
            finishSync();
        }
    }

    public void finishSync() {
        if (syncDialog != null) {
            syncDialog.dismiss();
        }
        refreshReport();
    }

    public void refreshReport() {
        refreshRecords();
    }
}
