/*
 * Shows a saved blood-oxygen measurement report for the record passed in the launching intent,
 * together with the logged-in user's profile. onCreate reads the record, then setting the layout
 * fires onViewChanged, which binds views, wires clicks and fills every field in one pass. That
 * pass reads two JSON sample files named by the record and sorts each list's values into threshold
 * bands. It then feeds the same lists and shared time labels to two chart views. IntentBuilder_
 * starts the screen with the record as an extra, the same way the play button starts the player
 * screen.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mtjsoft.www.shapeview.ShapeConstraintLayout;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.ShowChartView;
import com.jaldafen.bean.LoginUserInfo;
import com.bumptech.glide.Glide;

import app.session.UserSession;
import app.pregnancy.data.PregnancyTables;
import app.vallador.listeners.IntegerListTypeToken;
import app.vallador.listeners.IntegerListTypeTokenAlt;
import app.vallador.listeners.ReportSaveClickListener;
import app.vallador.listeners.ReportShareClickListener;
import app.vallador.listeners.SleepSetInfoTypeToken;
import app.ble.core.ConfigPrefs;
import app.ble.core.TimeFormatter;
import app.text.format.FormatUtils;
import app.ui.toast.ToastUtil;
import common.util.DateUtil;

import java.text.DecimalFormat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VallaDorReportActivity_
        extends VallaDorReportActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity as a view-change listener during onCreate and is fired by each
     * setContentView override, so onViewChanged runs once the layout exists.
     */
    public final OnViewChangedNotifier contentHelper = new OnViewChangedNotifier();
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in contentHelper first means the registration on the next line lands on this
        // activity's own notifier; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousDelegate = OnViewChangedNotifier.replaceNotifier(contentHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the record before super.onCreate and before the layout is set, so mdata is ready
        // when onViewChanged reads it.
        loadVallaDorData();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousDelegate);
        setContentView(R.layout.activity_baby_sleep_report2);
    }

    /**
     * Copies the "mdata" parcelable into mdata when the extras hold that key; with no extras or no
     * key, mdata keeps whatever value it already had.
     */
    public final void loadVallaDorData() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mdata")) {
                this.mdata = ((VallaDorData) extras_.getParcelable("mdata"));
            }
        }
    }

    /**
     * Each setContentView variant forwards to the framework and then notifies contentHelper, so
     * the views are bound and the report filled right after any of them.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        contentHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadVallaDorData();
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        return ((T)(getDelegate(). findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        tvTitle = ((TextView) finder.internalFindViewById(R.id.tv_Name));
        backImage = ((ImageView) finder.internalFindViewById(R.id.iv_Icon));
        shareImage = ((ImageView) finder.internalFindViewById(R.id.iv_open));
        startTimeView = ((TextView) finder.internalFindViewById(R.id.tv_reportTime));
        endTimeView = ((TextView) finder.internalFindViewById(R.id.tv_textTime));
        durationView = ((TextView) finder.internalFindViewById(R.id.tv_textTime_date));
        avgHeartRateView = ((TextView) finder.internalFindViewById(R.id.tv_timeLong));
        maxHeartRateView = ((TextView) finder.internalFindViewById(R.id.tv_endTime));
        minHeartRateView = ((TextView) finder.internalFindViewById(R.id.tv_endTime_date));
        avgSpo2View = ((TextView) finder.internalFindViewById(R.id.tv_oxygenMax));
        maxSpo2View = ((TextView) finder.internalFindViewById(R.id.tv_heartMax));
        minSpo2View = ((TextView) finder.internalFindViewById(R.id.tv_oxygenMini));
        avgPiView = ((TextView) finder.internalFindViewById(R.id.tv_heartMini));
        maxPiView = ((TextView) finder.internalFindViewById(R.id.tv_oxygenAvg));
        minPiView = ((TextView) finder.internalFindViewById(R.id.tv_heartAvg));
        totalCountView = ((TextView) finder.internalFindViewById(R.id.tv_nickName));
        lowCountView = ((TextView) finder.internalFindViewById(R.id.tv_Age));
        normalCountView = ((TextView) finder.internalFindViewById(R.id.tv_Sex));
        highCountView = ((TextView) finder.internalFindViewById(R.id.tv_Weight));
        lowSpo2View = ((TextView) finder.internalFindViewById(R.id.tv_Height));
        normalSpo2View = ((TextView) finder.internalFindViewById(R.id.tv_gestationalWeek));
        highSpo2View = ((TextView) finder.internalFindViewById(R.id.tv_disease));
        lowHeartView = ((TextView) finder.internalFindViewById(R.id.tv_sp_95));
        normalHeartView = ((TextView) finder.internalFindViewById(R.id.tv_sp_90_94));
        highHeartView = ((TextView) finder.internalFindViewById(R.id.tv_sp_85_89));
        sleepTimeView = ((TextView) finder.internalFindViewById(R.id.tv_sp_85));
        awakeTimeView = ((TextView) finder.internalFindViewById(R.id.tv_bpm_140));
        deepTimeView = ((TextView) finder.internalFindViewById(R.id.tv_bpm_120_140));
        lightTimeView = ((TextView) finder.internalFindViewById(R.id.tv_bpm_120));
        remTimeView = ((TextView) finder.internalFindViewById(R.id.tv_sp_zb_95));
        scoreView = ((TextView) finder.internalFindViewById(R.id.tv_sp_zb_90_94));
        adviceView = ((TextView) finder.internalFindViewById(R.id.tv_sp_zb_85_89));
        summaryView = ((TextView) finder.internalFindViewById(R.id.tv_sp_zb_85));
        dateView = ((TextView) finder.internalFindViewById(R.id.tv_bpm_zb_140));
        noteView = ((TextView) finder.internalFindViewById(R.id.tv_bpm_zb_120_140));
        resultView = ((TextView) finder.internalFindViewById(R.id.tv_bpm_zb_120));
        heartProgress = ((ProgressBar) finder.internalFindViewById(R.id.pb_sp_95));
        spo2Progress = ((ProgressBar) finder.internalFindViewById(R.id.pb_sp_90_94));
        piProgress = ((ProgressBar) finder.internalFindViewById(R.id.pb_sp_85_89));
        deepProgress = ((ProgressBar) finder.internalFindViewById(R.id.pb_sp_85));
        lightProgress = ((ProgressBar) finder.internalFindViewById(R.id.pb_bpm_140));
        remProgress = ((ProgressBar) finder.internalFindViewById(R.id.pb_bpm_120_140));
        awakeProgress = ((ProgressBar) finder.internalFindViewById(R.id.pb_bpm_120));
        heartChartView = ((ShowChartView) finder.internalFindViewById(R.id.scv_spo));
        spo2ChartView = ((ShowChartView) finder.internalFindViewById(R.id.scv_pr));
        chartContainer = ((LinearLayout) finder.internalFindViewById(R.id.ll_head));
        cardLayout = ((ShapeConstraintLayout) finder.internalFindViewById(R.id.ll_info));
        backButton = ((Button) finder.internalFindViewById(R.id.bt_Play));
        {
            // Toggles the profile card. When firstLoad is true the card is hidden (8 is View.GONE)
            // and the icon switched; the next tap shows it again (0 is View.VISIBLE).
            View view = finder.internalFindViewById(R.id.iv_open);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (firstLoad) {
                            firstLoad = false;
                            shareImage.setImageResource(R.mipmap.icon_open_n);
                            cardLayout.setVisibility(8);
                        } else {
                            firstLoad = true;
                            shareImage.setImageResource(R.mipmap.icon_open);
                            cardLayout.setVisibility(0);
                        }
                    }
                });
            }
        }
        {
            // Starts the player screen with the same record; the button is made invisible at the
            // end of onViewChanged when the pulse or PI paths are missing.
            View view = finder.internalFindViewById(R.id.bt_Play);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VallaDorPlayActivity_.intent(VallaDorReportActivity_.this).
                                mdata(mdata).
                                start();
                    }
                });
            }
        }
        // The title bar must be set up before the right-hand buttons and titleView are used below.
        initTitleBar();
        setRightSecondButton(R.mipmap.nav_ic_download, new ReportSaveClickListener(this));
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("血氧测量报告");
        setRightIcon(R.mipmap.nav_ic_share, new ReportShareClickListener(this));
        // A missing or unparsable "SleepSetInfo" preference is ignored, leaving setInfo as it was;
        // both charts later receive setInfo.
        try {
            String info = ConfigPrefs.getString2(this, "SleepSetInfo");
            if (info != null) {
                setInfo = gson.fromJson(info, new SleepSetInfoTypeToken(this).getType());
            }
        } catch (Exception e) {
        }

        // With no logged-in user, the profile fields and avatar stay as the layout defines them,
        // and only the measurement data below is filled.
        if (UserSession.getInstance().getLoginUserInfo() != null) {
            DecimalFormat df = new DecimalFormat("0.###");
            LoginUserInfo loginUserInfo = UserSession.getInstance().getLoginUserInfo();
            // tvTitle first gets the nickname, and two lines down it is replaced with the
            // real-name label; totalCountView keeps the nickname.
            tvTitle.setText(loginUserInfo.nickName);
            totalCountView.setText(loginUserInfo.nickName);
            // The last two arguments, 0 and 3, match the length of a two-character label plus its
            // space, such as "姓名 ", so the grey colour covers the label and not the value.
            tvTitle.setText(PregnancyTables.applyRangeSpans(FormatUtils.newBuilderFrom("姓名 ").append(loginUserInfo.realName).toString(), 0, 0, 0, Color.parseColor("#FFABA8B4"), 0, 3));
            // sex == 1 selects the first string resource and any other value the second; the same
            // test picks the avatar placeholder below.
            normalCountView.setText(PregnancyTables.applyRangeSpans(FormatUtils.newBuilderFrom("性别 ").append(getString(loginUserInfo.sex == 1 ? R.string.app_select_sex : R.string.app_select_sex_)).toString(), 0, 0, 0, Color.parseColor("#FFABA8B4"), 0, 3));
            lowCountView.setText(PregnancyTables.applyRangeSpans(FormatUtils.newBuilderFrom("年龄 ").append(loginUserInfo.age).append("岁").toString(), 0, 0, 0, Color.parseColor("#FFABA8B4"), 0, 3));
            lowSpo2View.setText(PregnancyTables.applyRangeSpans(FormatUtils.newBuilderFrom("身高 ").append(loginUserInfo.height).append("cm").toString(), 0, 0, 0, Color.parseColor("#FFABA8B4"), 0, 3));
            highCountView.setText(PregnancyTables.applyRangeSpans(FormatUtils.appendFormattedDouble(df, loginUserInfo.weight, FormatUtils.newBuilderFrom("体重 "), "kg"), 0, 0, 0, Color.parseColor("#FFABA8B4"), 0, 3));
            highSpo2View.setText(loginUserInfo.disease);
            Glide.with(this)
                    .load(loginUserInfo.avatar)
                    .placeholder(loginUserInfo.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman)
                    .into(backImage);
            // Parses gestationalWeek as "week-day". For "3-2", w = 3 and d = 2, giving
            // weekNames[3] plus weekDayNames[3][2]; for week 0 only weekNames[0] is used. Any
            // parse or lookup failure, or input without a day part, falls back to "不详".
            try {
                String week = "不详";
                if (!TextUtils.isEmpty(loginUserInfo.gestationalWeek) && !"-".equals(loginUserInfo.gestationalWeek)) {
                    String[] split = loginUserInfo.gestationalWeek.split("-");
                    int w = Integer.parseInt(split[0]);
                    int d = Integer.parseInt(split[1]);
                    String prob = PregnancyTables.weekNames.get(w);
                    if (w > 0) {
                        prob += (String) PregnancyTables.weekDayNames.get(w).get(d);
                    }
                    week = prob;
                }
                // Here the range ends at 4, the length of the four-character label without its
                // space.
                normalSpo2View.setText(PregnancyTables.applyRangeSpans("出生孕周 " + week, 0, 0, 0, Color.parseColor("#FFABA8B4"), 0, 4));
            } catch (Exception e) {
                normalSpo2View.setText(PregnancyTables.applyRangeSpans("出生孕周 不详", 0, 0, 0, Color.parseColor("#FFABA8B4"), 0, 4));
            }
        }

        // Heart values are coloured by heartRateColor and oxygen values by spo2Color. The second
        // number passed to applyEndSpans equals the unit's length: 3 for "bpm", 1 for "%".
        avgPiView.setTextColor(heartRateColor(mdata.heartMini));
        avgPiView.setText(PregnancyTables.applyEndSpans(FormatUtils.appendIntAndString(new StringBuilder(), mdata.heartMini, "bpm"), 12, 3, 0, 0));
        maxSpo2View.setTextColor(heartRateColor(mdata.heartMax));
        maxSpo2View.setText(PregnancyTables.applyEndSpans(FormatUtils.appendIntAndString(new StringBuilder(), mdata.heartMax, "bpm"), 12, 3, 0, 0));
        minPiView.setTextColor(heartRateColor(mdata.heartAverage));
        minPiView.setText(PregnancyTables.applyEndSpans(FormatUtils.appendIntAndString(new StringBuilder(), mdata.heartAverage, "bpm"), 12, 3, 0, 0));
        avgSpo2View.setTextColor(spo2Color(mdata.oxygenMax));
        avgSpo2View.setText(PregnancyTables.applyEndSpans(FormatUtils.appendIntAndString(new StringBuilder(), mdata.oxygenMax, "%"), 12, 1, 0, 0));
        minSpo2View.setTextColor(spo2Color(mdata.oxygenMini));
        minSpo2View.setText(PregnancyTables.applyEndSpans(FormatUtils.appendIntAndString(new StringBuilder(), mdata.oxygenMini, "%"), 12, 1, 0, 0));
        maxPiView.setTextColor(spo2Color(mdata.oxygenAverage));
        maxPiView.setText(PregnancyTables.applyEndSpans(FormatUtils.appendIntAndString(new StringBuilder(), mdata.oxygenAverage, "%"), 12, 1, 0, 0));
        // timeLong is shown as it is; the same string is parsed below to work out the end time.
        avgHeartRateView.setText(mdata.timeLong);
        endTimeView.setText(DateUtil.formatTime(mdata.oxygenTimeTest));
        durationView.setText(DateUtil.formatDate( mdata.oxygenTimeTest));
        startTimeView.setText(FormatUtils.newBuilderFrom("报告生成时间：").append(DateUtil.formatDate(mdata.oxygenTimeTest)).toString());

        // Clearing first keeps labels from an earlier fill from piling up if this method runs
        // again.
        spo2Samples.clear();
        try {
            // timeLong is "hh:mm:ss"
            String[] split = mdata.timeLong.split(":");
            // Converts "hh:mm:ss" to milliseconds. For example, "01:02:03" gives 3600 + 120 + 3 =
            // 3723 s, so t = 3,723,000 ms. The end time is the start time plus t.
            long a = Integer.parseInt(split[0]) * 60L * 60L;
            long b = Integer.parseInt(split[1]) * 60L;
            long c = Integer.parseInt(split[2]);
            long t = (a + b + c) * 1000;
            maxHeartRateView.setText(DateUtil.formatTime(mdata.oxygenTimeTest + t));
            minHeartRateView.setText(DateUtil.formatDate( mdata.oxygenTimeTest + t));
            // The x-axis labels are start, start + t/3, start + 2t/3, and end, which splits the
            // run into thirds. With t of exactly 3000 only the one-third mark is added, and below
            // that only start and end remain. If parsing fails before this line the label list
            // stays empty and the end-time views are left unset.
            spo2Samples.add(endTimeView.getText().toString());
            if (t > 3000) {
                spo2Samples.add(DateUtil.formatTime(mdata.oxygenTimeTest + (t / 3)));
                spo2Samples.add(DateUtil.formatTime((t / 3) * 2 + mdata.oxygenTimeTest));
            } else if (t == 3000) {
                spo2Samples.add(DateUtil.formatTime(mdata.oxygenTimeTest + (t / 3)));
            }

            spo2Samples.add(maxHeartRateView.getText().toString());
        } catch (Exception e) {
        }
        // Both sample paths must be set and both files non-empty; otherwise a toast is shown and
        // the method returns, skipping the bands, the charts and the play-button check.
        if (mdata.oxygeJsonPath == null || mdata.heartJsonPath == null) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        String spResult = DateUtil.readFile(mdata.oxygeJsonPath);
        if (TextUtils.isEmpty(spResult)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        String prResult = DateUtil.readFile(mdata.heartJsonPath);
        if (TextUtils.isEmpty(prResult)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }

        // The list read from the oxygen path becomes heartRateList and the one from the heart path
        // becomes spo2List; the banding and charts below use these two lists.
        heartRateList = gson.fromJson(spResult, new IntegerListTypeToken(this).getType());
        spo2List = gson.fromJson(prResult, new IntegerListTypeTokenAlt(this).getType());
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        TimeFormatter timeFormatter = new TimeFormatter();
        double sca_lowCount = 0.0, sca_normalCount = 0.0, sca_highCount = 0.0, sca_restCount = 0.0;
        int maxPage = 100;
        // Bands for the first list: 95 and up, 90–94, 85–89, and 1–84. Zero and negative values
        // fall in no band and are left out of the total. For example, [96, 92, 0, 80] counts 1, 1,
        // 0 and 1, and the total is 3.
        for (Integer v : heartRateList) {
            if (v >= 95) {
                sca_lowCount++;
            } else if (v >= 90) {
                sca_normalCount++;
            } else if (v >= 85) {
                sca_highCount++;
            } else if (v > 0) {
                sca_restCount++;
            }
        }
        // Each band below follows the same three steps: write the count with
        // FormatUtils.setFormattedCount, get a value from setProgressMaxAndRatio using the count
        // and this total, then use that value as both the bar's progress and the two-decimal
        // percentage.
        double totalCount = (sca_lowCount + sca_normalCount + sca_highCount + sca_restCount);
        FormatUtils.setFormattedCount((int) sca_lowCount, 2, timeFormatter, lowHeartView);
        double calc = FormatUtils.setProgressMaxAndRatio(heartProgress, maxPage, sca_lowCount, 100.0, totalCount);
        heartProgress.setProgress((int) calc);
        // A zero count shows a fixed "0.00%" rather than formatting calc. A zero total means every
        // count is zero, so all four texts fall back this way.
        remTimeView.setText(sca_lowCount > 0 ? FormatUtils.appendFormattedDouble(decimalFormat, calc, new StringBuilder(), "%") : "0.00%");

        FormatUtils.setFormattedCount((int) sca_normalCount, 2, timeFormatter, normalHeartView);
        calc = FormatUtils.setProgressMaxAndRatio(spo2Progress, maxPage, sca_normalCount, 100.0, totalCount);
        spo2Progress.setProgress((int) calc);
        scoreView.setText(sca_normalCount > 0 ? FormatUtils.appendFormattedDouble(decimalFormat, calc, new StringBuilder(), "%") : "0.00%");

        FormatUtils.setFormattedCount((int) sca_highCount, 2, timeFormatter, highHeartView);
        calc = FormatUtils.setProgressMaxAndRatio(piProgress, maxPage, sca_highCount, 100.0, totalCount);
        piProgress.setProgress((int) calc);
        adviceView.setText(sca_highCount > 0 ? FormatUtils.appendFormattedDouble(decimalFormat, calc, new StringBuilder(), "%") : "0.00%");

        FormatUtils.setFormattedCount((int) sca_restCount, 2, timeFormatter, sleepTimeView);
        calc = FormatUtils.setProgressMaxAndRatio(deepProgress, maxPage, sca_restCount, 100.0, totalCount);
        deepProgress.setProgress((int) calc);
        summaryView.setText(sca_restCount > 0 ? FormatUtils.appendFormattedDouble(decimalFormat, calc, new StringBuilder(), "%") : "0.00%");

        double pr_lowCount = 0.0, pr_normalCount = 0.0, pr_highCount = 0.0;
        // Bands for the second list: above 140, 120–140, and 1–119. A value of exactly 140 goes in
        // the 120–140 band, and non-positive values are skipped.
        for (Integer v : spo2List) {
            if (v > 140) {
                pr_lowCount++;
            } else if (v >= 120) {
                pr_highCount++;
            } else if (v > 0) {
                pr_normalCount++;
            }
        }
        // This total is the sum of the second list's three bands only, so its percentages are
        // computed apart from the first list's.
        double restCount = (pr_lowCount + pr_normalCount + pr_highCount);
        FormatUtils.setFormattedCount((int) pr_lowCount, 2, timeFormatter, awakeTimeView);
        calc = FormatUtils.setProgressMaxAndRatio(lightProgress, maxPage, pr_lowCount, 100.0, restCount);
        lightProgress.setProgress((int) calc);
        // The views are filled in the order high, middle, low, which differs from the order the
        // counters are declared in.
        dateView.setText(pr_lowCount > 0? FormatUtils.appendFormattedDouble(decimalFormat, calc, new StringBuilder(), "%") : "0.00%");

        FormatUtils.setFormattedCount((int) pr_highCount, 2, timeFormatter, deepTimeView);
        calc = FormatUtils.setProgressMaxAndRatio(remProgress, maxPage, pr_highCount, 100.0, restCount);
        remProgress.setProgress((int) calc);
        noteView.setText(pr_highCount > 0 ? FormatUtils.appendFormattedDouble(decimalFormat, calc, new StringBuilder(), "%") : "0.00%");

        FormatUtils.setFormattedCount((int) pr_normalCount, 2, timeFormatter, lightTimeView);
        calc = FormatUtils.setProgressMaxAndRatio(awakeProgress, maxPage, pr_normalCount, 100.0, restCount);
        awakeProgress.setProgress((int) calc);
        resultView.setText(pr_normalCount > 0? FormatUtils.appendFormattedDouble(decimalFormat, calc, new StringBuilder(), "%") : "0.00%");


        // Integer division: a list of 10 samples gives 3. The same value is used as xScale for
        // both charts, even though it comes only from heartRateList's size.
        int count = (int) (heartRateList.size() / 3);
        // The loop body is empty; all the work is in the update expression, which adds
        // heartRateSamples entries and returns the next counter. The loop runs while that counter
        // is below 11.
        for (int b = 7; b < 11; b = FormatUtils.multiplyAndAddToList(b, 10, heartRateSamples, b, 1)) {
        }
        // The chart reads these public fields when invalidate() redraws it, so every field must be
        // set before that call.
        heartChartView.xScale = count;
        heartChartView.dataValues = heartRateList;
        heartChartView.xLabels = spo2Samples;
        heartChartView.yLabels = heartRateSamples;
        heartChartView.sleepSetInfo = setInfo;
        heartChartView.chartType = 0;
        heartChartView.invalidate();

        // If the record's heartMax is above 180, the second chart's y labels are built with a step
        // of 50 while the counter stays below 6; otherwise with 30 while it stays below 7.
        // setReduceY is given the same step.
        int c = 1;
        if (mdata.heartMax > 180) {
            while (c < 6) {
                c = FormatUtils.multiplyAndAddToList(c, 50, piSamples, c, 1);
            }
            spo2ChartView.setReduceY(50);
        } else {
            while (c < 7) {
                c = FormatUtils.multiplyAndAddToList(c, 30, piSamples, c, 1);
            }
            spo2ChartView.setReduceY(30);
        }
        // The second chart shares xScale, the time labels and setInfo with the first chart, and
        // chartType 1 tells the two charts apart.
        spo2ChartView.xScale = count;
        spo2ChartView.dataValues = spo2List;
        spo2ChartView.xLabels = spo2Samples;
        spo2ChartView.yLabels = piSamples;
        spo2ChartView.sleepSetInfo = setInfo;
        spo2ChartView.chartType = 1;
        spo2ChartView.invalidate();
        // When no file exists at pulsePath, the path is replaced by DateUtil.getLocalPath using a
        // name "pulse_" plus the formatted start time and ".json".
        if (!DateUtil.fileExists(mdata.pulsePath))
            mdata.pulsePath = DateUtil.getLocalPath(this,
                    mdata.pulsePath,
                    FormatUtils.newBuilderFrom("pulse_").append(DateUtil.formatFileTime(mdata.oxygenTimeTest)).append(".json")
                    .toString());
        // INVISIBLE keeps the button's space in the layout while stopping taps that would open the
        // player without pulse or PI data.
        if (mdata.pulsePath == null || mdata.piJsonPath == null) {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the intent for this activity; IntentBuilder_ extras such as the record are put on the
     * intent before start.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, VallaDorReportActivity_.class);
        }
    }

}
