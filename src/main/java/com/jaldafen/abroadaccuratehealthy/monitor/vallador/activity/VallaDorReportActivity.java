/*
 * Report screen that holds view references, session data lists and threshold settings, with two
 * helpers that pick a text colour for a heart-rate or SpO2 value. Both helpers check setInfo when
 * it is set: values outside its limits get R.color.bg_EA5050, and positive values within them get
 * text_198EFF. The share callbacks do nothing, and onCreate only defers to the parent.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mtjsoft.www.shapeview.ShapeConstraintLayout;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.ShowChartView;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.base.TopBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VallaDorReportActivity extends TopBaseActivity implements CustomShareDialog.ShareCallback {
    public VallaDorData mdata;

    public TextView endTimeView;
    public TextView startTimeView;
    public TextView durationView;
    public TextView avgHeartRateView;
    public TextView maxHeartRateView;
    public TextView minHeartRateView;
    public TextView avgSpo2View;
    public TextView maxSpo2View;
    public TextView minSpo2View;
    public TextView avgPiView;
    public TextView maxPiView;
    public TextView minPiView;

    public TextView totalCountView;
    public TextView lowCountView;
    public TextView normalCountView;
    public TextView highCountView;
    public TextView lowSpo2View;
    public TextView normalSpo2View;
    public TextView highSpo2View;
    public TextView lowHeartView;
    public TextView normalHeartView;
    public TextView highHeartView;

    public TextView sleepTimeView;
    public TextView awakeTimeView;
    public TextView deepTimeView;
    public TextView lightTimeView;
    public TextView remTimeView;
    public TextView scoreView;
    public TextView adviceView;
    public TextView summaryView;
    public TextView dateView;
    public TextView noteView;
    public TextView resultView;
    public TextView tvTitle;

    public ImageView backImage;
    public ImageView shareImage;

    public ProgressBar heartProgress;
    public ProgressBar spo2Progress;
    public ProgressBar piProgress;
    public ProgressBar deepProgress;
    public ProgressBar lightProgress;
    public ProgressBar remProgress;
    public ProgressBar awakeProgress;

    public ShowChartView heartChartView;
    public ShowChartView spo2ChartView;

    public LinearLayout chartContainer;

    public ShapeConstraintLayout cardLayout;

    public Button backButton;

    public List<Integer> heartRateList = new ArrayList<>();
    public List<Integer> spo2List = new ArrayList<>();

    public List<Integer> heartRateSamples = new ArrayList<>();
    public List<String> spo2Samples = new ArrayList<>();
    public List<Integer> piSamples = new ArrayList<>();

    /**
     * Holds the limits; while it is null, heartRateColor and spo2Color skip their range checks.
     */
    public SleepSetInfo setInfo = null;
    public boolean firstLoad = true;

    public CustomShareDialog shareDialog;

    /**
     * The three share callbacks are empty, so share events cause no change on this screen.
     */
    @Override
    public void onDismissed() {

    }

    @Override
    public void onShareFinished() {

    }

    @Override
    public void onShareStarted() {

    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * A rate strictly between getLowPr and getHighPr, or any rate when setInfo is null, counts as
     * in range. In range, every positive rate returns text_198EFF whichever band it hits, and 0 or
     * less returns text_000000. Otherwise the result is bg_EA5050: with limits 50 and 120, a rate
     * of 120 is out of range, and so is 0, because 0 is not above 50.
     */
    public int heartRateColor(int heartRate) {
        if ((setInfo == null) ||
                (heartRate > setInfo.getLowPr() && heartRate < setInfo.getHighPr())) {
            if (heartRate > 0) {
                if (heartRate <= 100) {
                    return getColor(R.color.text_198EFF);
                } else if (heartRate < 120) {
                    return getColor(R.color.text_198EFF);
                } else if (heartRate <= 140) {
                    return getColor(R.color.text_198EFF);
                } else if (heartRate <= 200) {
                    return getColor(R.color.text_198EFF);
                }
                return getColor(R.color.text_198EFF);
            }
            return getColor(R.color.text_000000);
        }
        return getColor(R.color.bg_EA5050);
    }

    /**
     * The low limit is inclusive: with getLowSpo at 90, a value of 90 returns bg_EA5050 and 91
     * returns text_198EFF. There is no upper limit. With setInfo null, 0 returns text_000000.
     */
    public int spo2Color(int spo2) {
        if (setInfo != null && spo2 <= setInfo.getLowSpo()) {
            return getColor(R.color.bg_EA5050);
        }

        if (spo2 > 0) {
            if (spo2 <= 80) {
                return getColor(R.color.text_198EFF);
            } else if (spo2 < 90) {
                return getColor(R.color.text_198EFF);
            } else {
                return getColor(R.color.text_198EFF);
            }
        }
        return getColor(R.color.text_000000);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
