/*
 * Holds one assessment report and the views that show it, and fills those views and the age line
 * on request. The generated subclass sets report and deviceState from the intent, binds the
 * TextViews, and then calls showReport and loadUserAge in that order. The share dialog reports
 * back through the ShareCallback methods.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.base.TopBaseActivity;

import api.ApiService;
import app.ble.connection.OximeterBleManager;
import app.device.command.CommandPacket;
import app.monitor.allevik.listener.UserAgeCallback;
import app.net.subscriber.HttpClientManager;
import app.session.UserSession;
import common.util.DateUtil;

/**
 * One muscle assessment report ("mAllevikReport"): its scores, the user's age, screenshot and
 * share. Opened from a live assessment ("from" = 1) the exit also ends the device's assessment.
 */
public class AssessmentResultsActivity extends TopBaseActivity implements CustomShareDialog.ShareCallback {
    /**
     * Must be non-null before showReport runs, because showReport reads its fields directly.
     */
    public AllevikReport report;
    /**
     * Set from the "from" extra; it stays 0 when that extra is absent.
     */
    public int deviceState;
    public ScrollView scrollView;
    public CustomShareDialog shareDialog;
    public TextView ageText;
    public TextView timeText;
    public TextView scoreText;
    public TextView restingText;
    public TextView gradeText;
    public TextView muscleText;
    public TextView shrinkText;
    /**
     * Null until onCreate obtains it from the application context.
     */
    public OximeterBleManager resultDataStore;
    public CommandPacket resultSessionHelper = new CommandPacket();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultDataStore = OximeterBleManager.getInstance(getApplicationContext());
    }

    public void showReport() {
        // All the TextViews must already be bound, or these calls fail on null. The start time
        // goes through DateUtil.formatTime.
        timeText.setText(DateUtil.formatTime(report.StartTime));
        scoreText.setText(String.valueOf(report.AssessmentResults));
        restingText.setText(String.valueOf(report.Resting));
        // Paired values are joined with a slash. For example, GradeI 3 and GradeII 4 show as "3 /
        // 4".
        gradeText.setText(report.GradeI + " / " + report.GradeII);
        muscleText.setText(report.MuscleGradeI + " / " + report.MuscleGradeII);
        shrinkText.setText(report.ShrinkI + " / " + report.ShrinkII);
    }

    /** The age line comes from the user's record on the server. */
    public void loadUserAge() {
        // The request uses the current session's user id. The path string is passed as the tag,
        // and UserAgeCallback receives the result along with this activity.
        HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(ApiService.class)
                .getUserInfoById(UserSession.getInstance().getUid()), "/rest/mobile/user/getUserinfoById", new UserAgeCallback(this));
    }

    @Override
    public void onShareStarted() {
    }

    @Override
    public void onShareFinished() {
    }

    @Override
    public void onDismissed() {
        // Drops the reference when the dialog closes, so a closed dialog is not kept.
        shareDialog = null;
    }
}
