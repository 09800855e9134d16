/*
 * Shows a sleep test report: it reads a SleepInfo from the launching intent, binds the report
 * views, fills them with that record's figures and severity texts, and starts data loading. In
 * onCreate, readSleepInfo runs first, then this activity registers itself on its own notifier, and
 * setContentView fires that notifier so onViewChanged does the binding and filling. loadData runs
 * the superclass loadData on a BackgroundExecutor task, while setupCharts and buildDistributions
 * run their superclass bodies through UiThreadExecutor. IntentBuilder_ builds the launching intent
 * and puts the record under "mSleepInfo", the same key readSleepInfo reads.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.adapter.OxyContextAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.ShowDataView;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SquareCharView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.base.BaseAtys;

import app.monitor.sleep.view.OxygenDistributionAdapter;
import app.monitor.sleep.listener.SleepReportShareListener;
import app.ble.core.CountingTimer;
import common.util.DateUtil;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.PostActivityStarter;

public final class SleepReportActivity_ extends SleepReportActivity
    implements
        HasViews,
        OnViewChangedListener
{

    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the listener registered in onCreate; each setContentView overload fires it after the
     * content is set, which calls onViewChanged with this activity as finder.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Lookup used by onViewChanged; it delegates to Activity.findViewById, so an id missing from
     * the layout gives null, and the result is cast to whatever T the caller asks for.
     */
    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * Runs once the layout is set, on the thread that called setContentView, which in onCreate is
     * the UI thread. It binds the views by id, routes clicks, then fills every view from
     * sleepInfo.
     */
    @Override
    public void onViewChanged(HasViews finder)
    {
        oxygenGrid = (GridView) finder.internalFindViewById(R.id.gv_oxyData);
        heartGrid = (GridView) finder.internalFindViewById(R.id.gv_heartData);
        sleepStageGrid = (GridView) finder.internalFindViewById(R.id.gv_oxyDataContext);
        avgSpo2View = (ShowDataView) finder.internalFindViewById(R.id.sd_maxSpo);
        minSpo2View = (ShowDataView) finder.internalFindViewById(R.id.sd_miniPr);
        avgHeartRateView = (ShowDataView) finder.internalFindViewById(R.id.sd_averagePr);
        maxHeartRateView = (ShowDataView) finder.internalFindViewById(R.id.sd_maxPr);
        minHeartRateView = (ShowDataView) finder.internalFindViewById(R.id.sd_miniSpo);
        sleepTimeView = (ShowDataView) finder.internalFindViewById(R.id.sd_averageSpo);
        awakeTimeView = (ShowDataView) finder.internalFindViewById(R.id.sd_sleep_deep);
        deepSleepView = (ShowDataView) finder.internalFindViewById(R.id.sd_sleep_shallow);
        lightSleepView = (ShowDataView) finder.internalFindViewById(R.id.sd_sleep_sober);
        oxygenChart = (NewChartView) finder.internalFindViewById(R.id.ncv_spo);
        heartRateChart = (NewChartView) finder.internalFindViewById(R.id.ncv_pr);
        sleepStageChart = (SquareCharView) finder.internalFindViewById(R.id.scv_chart);
        scrollView = (ScrollView) finder.internalFindViewById(R.id.mscolview);
        avgOxygenText = (TextView) finder.internalFindViewById(R.id.tv_odi);
        minOxygenText = (TextView) finder.internalFindViewById(R.id.tv_ahi);
        sleepDurationText = (TextView) finder.internalFindViewById(R.id.tv_oxygenTotalTime);
        scoreText = (TextView) finder.internalFindViewById(R.id.tv_oxygenTotal);
        tipText = (TextView) finder.internalFindViewById(R.id.tv_testTime);
        dateText = (TextView) finder.internalFindViewById(R.id.tv_impressions);
        durationText = (TextView) finder.internalFindViewById(R.id.tv_dio1);
        indicatorImage = (ImageView) finder.internalFindViewById(R.id.iv_red);
        chartContainer = (RelativeLayout) finder.internalFindViewById(R.id.rl_ll);
        View view = finder.internalFindViewById(R.id.tv_dio2);
        View view2 = finder.internalFindViewById(R.id.tv_dio3);
        View view3 = finder.internalFindViewById(R.id.tv_dio4);
        View view4 = finder.internalFindViewById(R.id.tv_dio5);
        View view5 = finder.internalFindViewById(R.id.tv_dio6);
        // All seven click-wired views call onSleepTipClick with the clicked view, so that method
        // tells them apart by the view it receives; each listener is attached only when its id
        // exists in the layout.
        if(durationText != null)
            durationText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onSleepTipClick(view);
                }

            }
);
        if(avgSpo2View != null)
            avgSpo2View.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onSleepTipClick(view);
                }

            }
);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onSleepTipClick(view);
                }

            }
);
        if(view2 != null)
            view2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onSleepTipClick(view);
                }

            }
);
        if(view3 != null)
            view3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onSleepTipClick(view);
                }

            }
);
        if(view4 != null)
            view4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onSleepTipClick(view);
                }

            }
);
        if(view5 != null)
            view5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onSleepTipClick(view);
                }

            }
);
        // Title bar set up before the data; the share icon's listener gets this activity.
        initTitleBar();
        setTitleText(R.string.sleep_watch_sleep_test_report);
        setRightIcon(R.mipmap.nav_ic_share, new SleepReportShareListener(this));
        // From here on, sleepInfo must be non-null. It is only set from the "mSleepInfo" extra,
        // and this line is the first to dereference it. A null deviceName skips the override, and
        // secondsPerSample then keeps its inherited value.
        if(sleepInfo.deviceName != null && sleepInfo.deviceName.contains("WS10"))
            secondsPerSample = 2;
        // Formatter for the three sleep durations below, so it must be created before the
        // formatHourMin calls.
        timeFormatter = new CountingTimer();
        // Appending to a StringBuilder turns the numeric field into text, so each ShowDataView
        // gets the bare number with no unit.
        avgSpo2View.setData((new StringBuilder()).append(sleepInfo.odi).append("").toString());
        minSpo2View.setData((new StringBuilder()).append(sleepInfo.heartMini).append("").toString());
        avgHeartRateView.setData((new StringBuilder()).append(sleepInfo.heartAverage).append("").toString());
        maxHeartRateView.setData((new StringBuilder()).append(sleepInfo.heartMax).append("").toString());
        minHeartRateView.setData((new StringBuilder()).append(sleepInfo.oxygenMini).append("").toString());
        sleepTimeView.setData((new StringBuilder()).append(sleepInfo.oxygenAverage).append("").toString());
        // Test time goes through DateUtil.formatTime rather than the StringBuilder conversion used
        // for the counts.
        tipText.setText(DateUtil.formatTime(sleepInfo.oxygenTimeTest));
        // colour the ODI value by severity band
        if(sleepInfo.odi < 5F)
            avgOxygenText.setTextColor(getColor(R.color.text_0DA462));
        else
        if(sleepInfo.odi < 15F)
            avgOxygenText.setTextColor(getColor(R.color.colorFFE84A));
        else
        if(sleepInfo.odi <= 30F)
            avgOxygenText.setTextColor(getColor(R.color.colorFF9627));
        else
            avgOxygenText.setTextColor(getColor(R.color.colorE50C0C));
        avgOxygenText.setText((new StringBuilder()).append(sleepInfo.odi).append("").toString());
        // AHI is turned into text and handed to the sleep_watch_ahi format string as its only
        // argument.
        minOxygenText.setText(getString(R.string.sleep_watch_ahi, new Object[] {
            (new StringBuilder()).append(sleepInfo.AHI).append("").toString()
        }));
        // Desaturation label, oxygenLowTotal and the seconds label are joined into one line; the
        // next line does the same for oxygenTimeLow with sleep_watch_s.
        scoreText.setText((new StringBuilder()).append(getString(R.string.sleep_watch_desaturation)).append(sleepInfo.oxygenLowTotal).append(getString(R.string.sleep_watch_second)).toString());
        sleepDurationText.setText((new StringBuilder()).append(getString(R.string.sleep_watch_Maximum)).append(sleepInfo.oxygenTimeLow).append(getString(R.string.sleep_watch_s)).toString());
        // The oxygen and heart grids use the same adapter class, told apart only by the int
        // argument, 1 here and 2 for the heart grid.
        oxygenAdapter = new OxygenDistributionAdapter(this, 1);
        oxygenGrid.setAdapter(oxygenAdapter);
        heartAdapter = new OxygenDistributionAdapter(this, 2);
        heartGrid.setAdapter(heartAdapter);
        oxyContextAdapter = new OxyContextAdapter(this);
        sleepStageGrid.setAdapter(oxyContextAdapter);
        // sleepDeep, sleepShallow and sleepSober each go through formatHourMin before display.
        awakeTimeView.setData(timeFormatter.formatHourMin(sleepInfo.sleepDeep));
        deepSleepView.setData(timeFormatter.formatHourMin(sleepInfo.sleepShallow));
        lightSleepView.setData(timeFormatter.formatHourMin(sleepInfo.sleepSober));
        // Called on the UI thread here, so runOnUiThread runs the LoadingRunnable at once, before
        // loadData queues its background task.
        runOnUiThread(new BaseAtys.LoadingRunnable(this, "数据加载中..."));
        // Returns as soon as the task is queued, so the impression text below is set without
        // waiting for the load.
        loadData();
        // impression text from the ODI band combined with the lowest SpO2 level
        float f = sleepInfo.odi;
        // The first four tests cover oxygenMini 90 and up, keyed on odi alone; the rest pair an
        // odi band with an oxygenMini band below 90. Example: odi 10 and oxygenMini 82 fail the
        // first seven tests, then fail "< 80" but match "<= 15 and < 85", giving impressions3 with
        // oxygen_light and oxygen_moderate. Note that odi 15.0 counts as the lower band here but
        // not in the colour chain. A NaN odi matches nothing, so dateText keeps its layout text.
        if(f < 5F && sleepInfo.oxygenMini >= 90)
            dateText.setText(getString(R.string.oxygen_healthy));
        else
        if(f <= 15F && sleepInfo.oxygenMini >= 90)
            dateText.setText(getString(R.string.sleep_watch_impressions1, new Object[] {
                getString(R.string.oxygen_light)
            }));
        else
        if(f <= 30F && sleepInfo.oxygenMini >= 90)
            dateText.setText(getString(R.string.sleep_watch_impressions1, new Object[] {
                getString(R.string.oxygen_moderate)
            }));
        else
        if(f > 30F && sleepInfo.oxygenMini >= 90)
            dateText.setText(getString(R.string.sleep_watch_impressions1, new Object[] {
                getString(R.string.oxygen_severe)
            }));
        else
        if(f < 5F && sleepInfo.oxygenMini < 80)
            dateText.setText(getString(R.string.sleep_watch_impressions2, new Object[] {
                getString(R.string.oxygen_severe)
            }));
        else
        if(f < 5F && sleepInfo.oxygenMini < 85)
            dateText.setText(getString(R.string.sleep_watch_impressions2, new Object[] {
                getString(R.string.oxygen_moderate)
            }));
        else
        if(f < 5F && sleepInfo.oxygenMini < 90)
            dateText.setText(getString(R.string.sleep_watch_impressions2, new Object[] {
                getString(R.string.oxygen_light)
            }));
        else
        if(f <= 15F && sleepInfo.oxygenMini < 80)
            dateText.setText(getString(R.string.sleep_watch_impressions3, new Object[] {
                getString(R.string.oxygen_light), getString(R.string.oxygen_severe)
            }));
        else
        if(f <= 15F && sleepInfo.oxygenMini < 85)
            dateText.setText(getString(R.string.sleep_watch_impressions3, new Object[] {
                getString(R.string.oxygen_light), getString(R.string.oxygen_moderate)
            }));
        else
        if(f <= 15F && sleepInfo.oxygenMini < 90)
            dateText.setText(getString(R.string.sleep_watch_impressions3, new Object[] {
                getString(R.string.oxygen_light), getString(R.string.oxygen_light)
            }));
        else
        if(f <= 30F && sleepInfo.oxygenMini < 80)
            dateText.setText(getString(R.string.sleep_watch_impressions3, new Object[] {
                getString(R.string.oxygen_moderate), getString(R.string.oxygen_severe)
            }));
        else
        if(f <= 30F && sleepInfo.oxygenMini < 85)
            dateText.setText(getString(R.string.sleep_watch_impressions3, new Object[] {
                getString(R.string.oxygen_moderate), getString(R.string.oxygen_moderate)
            }));
        else
        if(f <= 30F && sleepInfo.oxygenMini < 90)
            dateText.setText(getString(R.string.sleep_watch_impressions3, new Object[] {
                getString(R.string.oxygen_moderate), getString(R.string.oxygen_light)
            }));
        else
        if(f > 30F && sleepInfo.oxygenMini < 80)
            dateText.setText(getString(R.string.sleep_watch_impressions3, new Object[] {
                getString(R.string.oxygen_severe), getString(R.string.oxygen_severe)
            }));
        else
        if(f > 30F && sleepInfo.oxygenMini < 85)
            dateText.setText(getString(R.string.sleep_watch_impressions3, new Object[] {
                getString(R.string.oxygen_severe), getString(R.string.oxygen_moderate)
            }));
        else
        if(f > 30F && sleepInfo.oxygenMini < 90)
            dateText.setText(getString(R.string.sleep_watch_impressions3, new Object[] {
                getString(R.string.oxygen_severe), getString(R.string.oxygen_light)
            }));
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // install this activity's notifier while the superclass is created, then restore the previous one
        OnViewChangedNotifier viewinjector1 = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registers with the notifier in force at this moment, which is viewInjector, so this
        // activity's onViewChanged is the listener the setContentView overloads fire.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // readSleepInfo runs before super.onCreate and before setContentView, so sleepInfo is
        // already set when the views are bound.
        readSleepInfo();
        super.onCreate(bundle);
        // The swapped notifier is in force only for super.onCreate. setContentView after this line
        // runs with the restored value.
        OnViewChangedNotifier.replaceNotifier(viewinjector1);
        // Goes through the setContentView(int) override below, which fires viewInjector and so
        // runs onViewChanged.
        setContentView(R.layout.activity_sleep_report);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        // Like the other overloads, it calls viewInjector.notifyViewChanged(this) afterwards.
        super.setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Uses an empty id, no delay and an empty serial. Anything thrown by the superclass body on
     * the worker thread goes to the default uncaught-exception handler instead of being lost.
     */
    @Override
    public void loadData()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    SleepReportActivity_.super.loadData();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Any caller thread may use this; the superclass body is handed to UiThreadExecutor with no
     * delay and runs on the UI thread.
     */
    @Override
    public void setupCharts()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                SleepReportActivity_.super.setupCharts();
            }

        }
, 0L);
    }

    /**
     * Same hand-off as setupCharts: the superclass body runs on the UI thread whichever thread
     * calls this.
     */
    @Override
    public void buildDistributions()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                SleepReportActivity_.super.buildDistributions();
            }

        }
, 0L);
    }

    /**
     * With no extras, or extras lacking "mSleepInfo", sleepInfo keeps whatever it already held;
     * both branches just return.
     */
    public final void readSleepInfo()
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("mSleepInfo"))
                sleepInfo = (SleepInfo)bundle.getParcelable("mSleepInfo");
            return;
        } else
        {
            return;
        }
    }

    @Override
    public void setContentView(int value)
    {
        // viewInjector.notifyViewChanged(this) is called only after the content is in place. The
        // same order holds in every setContentView overload.
        super.setContentView(value);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Re-reads the record from the new intent, but nothing here rebinds the views, so
     * already-shown figures stay until onViewChanged runs again.
     */
    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        readSleepInfo();
    }

    /**
     * Entry point for launching this screen: chain sleepInfo(...) on the returned builder, then
     * start it.
     */
    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * From an Activity the request code reaches startActivityForResult with a null options
         * Bundle; from any other Context the request code is dropped and startActivity is used, so
         * no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            if(context instanceof Activity)
            {
                Activity activity = (Activity)context;
                activity.startActivityForResult(intent, requestCode, null);
            } else
            {
                context.startActivity(intent);
            }

            return new PostActivityStarter(context);
        }

        /**
         * Stores the record as a Parcelable under "mSleepInfo", which readSleepInfo reads back in
         * onCreate and setIntent.
         */
        public IntentBuilder_ sleepInfo(SleepInfo sleepInfo)
        {
            intent.putExtra("mSleepInfo", sleepInfo);
            return this;
        }

        /**
         * Targets SleepReportActivity_ itself, so the launched activity runs this class's onCreate
         * and view binding.
         */
        public IntentBuilder_(Context context)
        {
            super(context, SleepReportActivity_.class);
        }
    }

}
