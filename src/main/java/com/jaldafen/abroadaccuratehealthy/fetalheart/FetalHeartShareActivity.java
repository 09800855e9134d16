/*
 * FetalHeartShareActivity_ binds the views, fills the fields and calls drawChart. This class draws
 * the trace and closes the share dialog when a share ends or the screen is destroyed.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.FetalRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.base.TopBaseActivity;
import com.jaldafen.fhrchart.view.ADFetalHeartChart;
import com.jaldafen.fhrchart.view.FHRAndTocoScrollLineView;

import java.util.ArrayList;

/**
 * Share card of a recorded session (extra "mFhrData"): its figures and the whole trace with the
 * fetal-movement marks in scrollView, which the share dialog draws into the shared picture.
 */
public class FetalHeartShareActivity extends TopBaseActivity implements CustomShareDialog.ShareCallback {
    public ScrollView scrollView;
    public TextView timeText, timeLongText, fhrMaxText, fhrMiniText, fhrAverageText, moveCountText;
    public ADFetalHeartChart fetalHeartChart;
    public CustomShareDialog shareDialog;
    public FhrData fhrData;
    public ArrayList<Integer> fhrValues;
    public ArrayList<FetalRecord> moveRecords;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Starts from resetView and then adds each value in order, with 0 as the second argument. Move
     * records are appended to the view's fetalMoveList. A null list adds nothing, so a session
     * without data draws no trace.
     */
    public void drawChart() {
        FHRAndTocoScrollLineView lineView = fetalHeartChart.getLineView();
        lineView.resetView();
        if (fhrValues != null) {
            for (int value : fhrValues) {
                lineView.addData(value, 0);
            }
        }
        if (moveRecords != null) {
            lineView.fetalMoveList.addAll(moveRecords);
        }
    }

    @Override
    public void onShareStarted() {
    }

    @Override
    public void onShareFinished() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onDismissed() {
    }

    /**
     * Dismissed before super.onDestroy so that a dialog still showing is not left on a destroyed
     * window.
     */
    @Override
    public void onDestroy() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }
}
