/*
 * Holds the views and data of a record's share card and draws its two charts. It also acts as the
 * share dialog's callback and closes the dialog when sharing finishes.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.base.TopBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Share card of a record (extra "mdata"): its figures and the SpO2 / pulse-rate charts in
 * headLayout, which the share dialog draws into the shared picture.
 */
public class OxygenShareActivity extends TopBaseActivity implements CustomShareDialog.ShareCallback {
    public LinearLayout headLayout;
    public NewChartView spoChart, prChart;
    public TextView timeText, timeLongText, oxygenMaxText, heartMaxText, oxygenMiniText, heartMiniText,
            oxygenAverageText, heartAverageText, remarksText;
    public CustomShareDialog shareDialog;
    public OxygenData oxygenData;
    public List<Integer> oxygenList, heartList;

    public void initViews() {
        initTitleBar();
    }

    /** SpO2 on 70-100 and pulse rate on 30-210, one x label per end of the record. */
    public void drawCharts() {
        // oxygenList and heartList must be set before this runs. The end label is the SpO2 sample
        // count, so 120 samples give "0s" and "120s"; the pulse chart shares these labels.
        List<String> xLabels = new ArrayList<>();
        xLabels.add("0s");
        xLabels.add(oxygenList.size() + "s");
        List<Integer> spoY = new ArrayList<>(), prY = new ArrayList<>();
        for (int i = 7; i < 11; i++) {
            spoY.add(i * 10);
        }
        for (int i = 1; i < 8; i++) {
            prY.add(i * 30);
        }
        spoChart.setReduceY(70);
        // Only the SpO2 chart gets setReduceY and setIschangeColour; the pulse chart is drawn with
        // whatever settings it already has.
        spoChart.setIschangeColour(true);
        spoChart.setChartData(0, oxygenList, xLabels, spoY);
        prChart.setChartData(0, heartList, xLabels, prY);
    }

    /**
     * Nothing happens when sharing starts or when the dialog is dismissed.
     */
    @Override
    public void onShareStarted() {
    }

    @Override
    public void onShareFinished() {
        // shareDialog may still be null if no dialog was created; then there is nothing to close.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onDismissed() {
    }
}
