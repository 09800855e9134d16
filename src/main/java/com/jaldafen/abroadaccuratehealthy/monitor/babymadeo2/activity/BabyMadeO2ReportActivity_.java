/*
 * Binds the views of a report layout to fields inherited from BabyMadeO2ReportActivity, and reads
 * a parcelable record from the launching intent. During onCreate this activity's own notifier is
 * made current and the activity registers on it. The intent extra is loaded and the superclass
 * setup runs, then the previous notifier is restored. Each setContentView variant then fires the
 * notifier, which calls onViewChanged to look up the views, attach the click handlers and call
 * initViews. The nested builder makes an intent aimed at this class and starts it.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mtjsoft.www.shapeview.ShapeTextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.github.mikephil.charting.charts.LineChart;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BabyMadeO2ReportActivity_ extends BabyMadeO2ReportActivity
        implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Owned by this instance, it collects the listeners registered while it is the current
     * notifier; here that is only this activity, so notifying it runs onViewChanged.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Lookups go through getDelegate rather than the activity directly, matching the
        // setContentView(View, LayoutParams) override, which also installs views through the
        // delegate.
        return getDelegate().findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Every lookup runs against whatever layout was just set, so a view missing from it leaves
        // its field null.
        timeText = (TextView) finder.internalFindViewById(R.id.tv_Name);
        leftIcon = (ImageView) finder.internalFindViewById(R.id.iv_Icon);
        rightIcon = (ImageView) finder.internalFindViewById(R.id.iv_open);
        pulseText = (TextView) finder.internalFindViewById(R.id.tv_textTime);
        bpmText = (TextView) finder.internalFindViewById(R.id.tv_timeLong);
        durationText = (TextView) finder.internalFindViewById(R.id.tv_oxygenMax);
        startTimeText = (TextView) finder.internalFindViewById(R.id.tv_heartMax);
        endTimeText = (TextView) finder.internalFindViewById(R.id.tv_oxygenMini);
        deviceNameText = (TextView) finder.internalFindViewById(R.id.tv_heartMini);
        macText = (TextView) finder.internalFindViewById(R.id.tv_oxygenAvg);
        statusText = (TextView) finder.internalFindViewById(R.id.tv_heartAvg);
        modeText = (TextView) finder.internalFindViewById(R.id.tv_madeO2Mode);
        finder.internalFindViewById(R.id.tv_madeO2Time);
        flowText = (TextView) finder.internalFindViewById(R.id.tv_madeO2MaxConcentration);
        lockText = (TextView) finder.internalFindViewById(R.id.tv_madeO2MinConcentration);
        concentrationText = (TextView) finder.internalFindViewById(R.id.tv_madeO2AverageConcentration);
        dischargeText = (TextView) finder.internalFindViewById(R.id.tv_madeO2MaxL);
        hourText = (TextView) finder.internalFindViewById(R.id.tv_madeO2MinL);
        minuteText = (TextView) finder.internalFindViewById(R.id.tv_madeO2AverageL);
        titleText = (TextView) finder.internalFindViewById(R.id.tv_nickName);
        summaryText = (TextView) finder.internalFindViewById(R.id.tv_Age);
        remarkText = (TextView) finder.internalFindViewById(R.id.tv_Sex);
        adviceText = (TextView) finder.internalFindViewById(R.id.tv_Weight);
        footerText = (TextView) finder.internalFindViewById(R.id.tv_Height);
        oxygenLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_head);
        heartLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_info);
        shareButton = (ShapeTextView) finder.internalFindViewById(R.id.bt_Play);
        oxygenChart = (LineChart) finder.internalFindViewById(R.id.mOxHeatLineChart);
        heartChart = (LineChart) finder.internalFindViewById(R.id.mO2LineChart);

        // The null checks keep a layout without this view from throwing; in that case no click
        // handler is attached.
        if (rightIcon != null) {
            rightIcon.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both click paths call the superclass onClick overloads, chosen by
                            // the cast: the icon goes to the ImageView overload and the button to
                            // the TextView overload.
                            BabyMadeO2ReportActivity_.this.onClick((ImageView) view);
                        }
                    });
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BabyMadeO2ReportActivity_.this.onClick((TextView) view);
                        }
                    });
        }
        // Runs last, so every field above is already assigned (or null) when initViews reads it.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views found during the superclass setup are reported to this activity's notifier.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loading before super.onCreate means oxygenData is already set when the superclass setup
        // runs.
        loadIntentData();
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps later view lookups from reporting to this activity.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This call comes after the restore, yet onViewChanged still fires, because the override
        // notifies viewInjector directly and this activity is registered on it.
        setContentView(R.layout.activity_baby_made_o2_report);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    public final void loadIntentData() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Only the "mdata" key is read; if the extras or the key are absent, oxygenData keeps
            // its previous value instead of being cleared.
            if (extras_.containsKey("mdata")) {
                oxygenData = extras_.getParcelable("mdata");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces oxygenData whenever it carries the "mdata" key, but the views are
        // not rebuilt here.
        loadIntentData();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When the context is an Activity, the result comes back to it under requestCode.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                // For any other context the request code is dropped and the activity is started
                // plainly, so no result is delivered.
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, BabyMadeO2ReportActivity_.class);
        }
    }
}
