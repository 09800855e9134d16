/*
 * Binds the report screen to its layout and puts its work on the right threads. onCreate reads the
 * record from the intent and sets the layout, and the view-changed callback then binds the views,
 * sets click handlers, fills the summary values and grid adapters, shows a loading indicator and
 * starts loadReportData. loadReportData runs its file reading on a background executor, while
 * drawCharts and fillDistributions are posted back to the UI thread because they change views.
 * IntentBuilder_ starts this activity.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.ShowDataView;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SquareCharView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.base.BaseAtys;

import app.vallador.listeners.SleepReportShareClickListener;
import app.monitor.sleep.view.OxygenDistributionAdapter;
import app.ble.core.CountingTimer;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SleepNorlaRiaActivity_ extends SleepNorlaRiaActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects this activity as a listener and calls onViewChanged each time a content view is
     * set.
     */
    public final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    @Override
    public void loadReportData() {
        // Runs the file reading and JSON parsing off the UI thread; any exception goes to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    // The parent chain then calls drawCharts, which this class sends back to the
                    // UI thread.
                    SleepNorlaRiaActivity_.super.loadReportData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void drawCharts() {
        // Chart drawing touches views, so it is sent to the UI thread even when called from the
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepNorlaRiaActivity_.super.drawCharts();
            }
        }, 0l);
    }

    @Override
    public void fillDistributions() {
        // Also sent to the UI thread, since it updates the grid adapters.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepNorlaRiaActivity_.super.fillDistributions();
            }
        }, 0l);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookup through the activity's delegate, used by onViewChanged through the HasViews
        // interface.
        return (T) getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        // Each setContentView overload notifies the holder so the view fields are bound again.
        holder.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // holder is made the current notifier so the registration goes to it, and the previous one
        // is put back afterward.
        OnViewChangedNotifier previousBus = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must come before super.onCreate and setContentView, because onViewChanged reads
        // sleepData at once.
        restoreSleepInfo();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBus);
        // Triggers onViewChanged through the notifying setContentView(int).
        setContentView(R.layout.activity_sleep_baby_report);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        holder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        holder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews provider) {
        oxyGridView = (((GridView) provider.internalFindViewById(R.id.gv_oxyData)));
        heartGridView = (((GridView) provider.internalFindViewById(R.id.gv_heartData)));
        maxSpoView = (((ShowDataView) provider.internalFindViewById(R.id.sd_maxSpo)));
        miniPrView = (((ShowDataView) provider.internalFindViewById(R.id.sd_miniPr)));
        averagePrView = (((ShowDataView) provider.internalFindViewById(R.id.sd_averagePr)));
        maxPrView = (((ShowDataView) provider.internalFindViewById(R.id.sd_maxPr)));
        miniSpoView = (((ShowDataView) provider.internalFindViewById(R.id.sd_miniSpo)));
        averageSpoView = (((ShowDataView) provider.internalFindViewById(R.id.sd_averageSpo)));
        sleepDeepView = (((ShowDataView) provider.internalFindViewById(R.id.sd_sleep_deep)));
        sleepShallowView = (((ShowDataView) provider.internalFindViewById(R.id.sd_sleep_shallow)));
        sleepSoberView = (((ShowDataView) provider.internalFindViewById(R.id.sd_sleep_sober)));
        spoChart = (((NewChartView) provider.internalFindViewById(R.id.ncv_spo)));
        prChart = (((NewChartView) provider.internalFindViewById(R.id.ncv_pr)));
        squareChart = (((SquareCharView) provider.internalFindViewById(R.id.scv_chart)));
        scrollView = (((ScrollView) provider.internalFindViewById(R.id.mscolview)));
        dio1View = (((TextView) provider.internalFindViewById(R.id.tv_dio1)));
        // The other five label views are kept only long enough to attach click handlers.
        View view_dio2 = provider.internalFindViewById(R.id.tv_dio2);
        View view_dio3 = provider.internalFindViewById(R.id.tv_dio3);
        View view_dio4 = provider.internalFindViewById(R.id.tv_dio4);
        View view_dio5 = provider.internalFindViewById(R.id.tv_dio5);
        View view_dio6 = provider.internalFindViewById(R.id.tv_dio6);
        // Each view is null-checked because the layout may not contain it; every handler routes to
        // onDioClick.
        if (dio1View != null) {
            dio1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepNorlaRiaActivity_.this.onDioClick(view);
                }
            });
        }
        if (maxSpoView != null) {
            maxSpoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepNorlaRiaActivity_.this.onDioClick(view);
                }
            });
        }
        if (view_dio2 != null) {
            view_dio2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepNorlaRiaActivity_.this.onDioClick(view);
                }
            });
        }
        if (view_dio3 != null) {
            view_dio3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepNorlaRiaActivity_.this.onDioClick(view);
                }
            });
        }
        if (view_dio4 != null) {
            view_dio4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepNorlaRiaActivity_.this.onDioClick(view);
                }
            });
        }
        if (view_dio5 != null) {
            view_dio5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepNorlaRiaActivity_.this.onDioClick(view);
                }
            });
        }
        if (view_dio6 != null) {
            view_dio6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepNorlaRiaActivity_.this.onDioClick(view);
                }
            });
        }
        initTitleBar();
        setTitleText(R.string.sleep_watch_sleep_test_report);
        setRightIcon(R.mipmap.nav_ic_share, new SleepReportShareClickListener(this));
        if (sleepData.deviceName != null && sleepData.deviceName.contains("WS10")) {
            sampleRate = 2;
        }
        // The formatter and both adapters are created here, before loadReportData, because
        // fillDistributions uses them.
        timeFormatter = new CountingTimer();
        maxSpoView.setData(sleepData.oxygenMax + "");
        miniPrView.setData(sleepData.heartMini + "");
        averagePrView.setData(sleepData.heartAverage + "");
        maxPrView.setData(sleepData.heartMax + "");
        miniSpoView.setData(sleepData.oxygenMini + "");
        averageSpoView.setData("" + sleepData.oxygenAverage);


        // The oxygen adapter is built with 1 and the pulse adapter with 2.
        oxyAdapter = new OxygenDistributionAdapter(this, 1);
        oxyGridView.setAdapter(oxyAdapter);
        heartAdapter = new OxygenDistributionAdapter(this, 2);
        heartGridView.setAdapter(heartAdapter);

        sleepDeepView.setData(timeFormatter.formatHourMin(sleepData.sleepDeep));
        sleepShallowView.setData(timeFormatter.formatHourMin(sleepData.sleepShallow));
        sleepSoberView.setData(timeFormatter.formatHourMin(sleepData.sleepSober));

        // The loading indicator shown here is closed by loadReportData on every path.
        runOnUiThread(new BaseAtys.LoadingRunnable(this, "数据加载中..."));
        // Returns at once; loading continues on the background executor.
        loadReportData();
    }

    /**
     * Leaves sleepData unchanged when the intent has no extras or no "mSleepInfo" entry.
     */
    public final void restoreSleepInfo() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mSleepInfo")) {
                sleepData = ((VallaDorData) extras_.getParcelable("mSleepInfo"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A newly set intent replaces sleepData through the same lookup.
        restoreSleepInfo();
    }

    /**
     * Builds an intent aimed at this activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SleepNorlaRiaActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result; any other context starts the activity without
            // one, and requestCode is not used.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
