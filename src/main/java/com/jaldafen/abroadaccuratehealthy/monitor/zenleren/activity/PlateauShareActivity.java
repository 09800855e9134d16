/*
 * showRecord fills the summary texts from currentRecord and appends every stored oxygen and heart
 * value to the two chart lines in order. It needs the views bound and the record set first, and
 * the subclass does both before calling it. share opens a CustomShareDialog that renders
 * showChart. The dialog is kept in a field so onDestroy can close it, and the three ShareCallback
 * hooks do nothing.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.abroadaccuratehealthy.share.ShareBaseActivity;

import com.google.gson.reflect.TypeToken;

import common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Share page of one plateau record (extra "mdata"): its summary and both trend lines in showChart,
 * which is what the save button writes to the gallery and the share dialog sends.
 */
public class PlateauShareActivity extends ShareBaseActivity implements CustomShareDialog.ShareCallback {
    public ZenleRenData currentRecord;
    public LinearLayout showChart;
    public TextView timeText, timeLongText, altitudeText, cityText;
    public TextView oxygenMaxText, oxygenAverageText, oxygenMinText;
    public TextView heartMaxText, heartAverageText, heartMinText;
    public ZenleRenChart oxygenChart;
    public HighChart pulseChart;
    public CustomShareDialog shareDialog;

    public void showRecord() {
        // With no record the layout is left exactly as inflated.
        if (currentRecord == null) {
            return;
        }
        timeText.setText(DateUtil.formatTime(currentRecord.oxygenTimeTest));
        timeLongText.setText(currentRecord.timeLong);
        // An altitude of 3650 shows as "3650m".
        altitudeText.setText(currentRecord.Altitude + "m");
        // With no city a placeholder appears. Otherwise the text is "city(district)", and a null
        // district prints as "null".
        cityText.setText(currentRecord.city == null ? "...(...)" : currentRecord.city + "(" + currentRecord.district + ")");
        oxygenMaxText.setText(String.valueOf(currentRecord.oxygenMax));
        oxygenAverageText.setText(String.valueOf(currentRecord.oxygenAverage));
        oxygenMinText.setText(String.valueOf(currentRecord.oxygenMini));
        heartMaxText.setText(String.valueOf(currentRecord.heartMax));
        heartAverageText.setText(String.valueOf(currentRecord.heartAverage));
        heartMinText.setText(String.valueOf(currentRecord.heartMini));
        // Both series are parsed as JSON integer arrays with the base class's gson. A JSON null
        // yields a null list, and the loops below skip it.
        List<Integer> oxygen = gson.fromJson(currentRecord.oxygeJson, new TypeToken<ArrayList<Integer>>() {}.getType());
        List<Integer> heart = gson.fromJson(currentRecord.heartJson, new TypeToken<ArrayList<Integer>>() {}.getType());
        if (oxygen != null) {
            for (Integer value : oxygen) {
                // Points are appended one at a time in stored order, so the line shows the series
                // from its first value onward.
                oxygenChart.getLineView().addPoint(value);
            }
        }
        if (heart != null) {
            for (Integer value : heart) {
                pulseChart.getLineView().addPoint(value);
            }
        }
    }

    public void share() {
        // Called before the dialog is built.
        submitPrivacyGrant(true);
        shareDialog = new CustomShareDialog(this, false);
        // The dialog is given showChart, the same layout that holds the summary and both lines, as
        // the content to share.
        shareDialog.contentLayout = showChart;
        shareDialog.listener = this;
        shareDialog.show();
    }

    /**
     * Required by ShareCallback; the share events trigger nothing on this screen.
     */
    @Override
    public void onShareStarted() {}

    @Override
    public void onShareFinished() {}

    @Override
    public void onDismissed() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing an open dialog when the activity is destroyed keeps its window from outliving
        // the activity.
        Dialog dialog = shareDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        // Returns false unconditionally for this screen.
        return false;
    }
}
