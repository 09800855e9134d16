/*
 * Binds PlateauShareActivity's views and fills them. onCreate reads the "mdata" extra before
 * super.onCreate, installs this activity's own notifier while super.onCreate runs, and then sets
 * the layout. Every setContentView overload fires onViewChanged. onViewChanged binds the summary
 * texts, the charts and showChart, hooks up the save text and the share icon, and calls showRecord
 * last. IntentBuilder_ carries the record under the same key.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;

import app.monitor.handlers.ScreenshotSaveClickListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlateauShareActivity_ extends PlateauShareActivity implements HasViews, OnViewChangedListener {

    /**
     * Private to this activity, so only its own onViewChanged is registered on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The record is read before super.onCreate, so it is already set when the base onCreate
        // runs.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. The override still fires onViewChanged, which binds
        // the views and draws the record.
        setContentView(R.layout.activity_plateau_share);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three setContentView forms notify, so binding follows whichever form sets the
        // content.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // showChart is the layout that both the save listener and the share dialog work on.
        this.showChart = hasViews.internalFindViewById(R.id.ll_showChart);
        this.timeText = hasViews.internalFindViewById(R.id.tv_textTime);
        this.timeLongText = hasViews.internalFindViewById(R.id.tv_timeLong);
        this.altitudeText = hasViews.internalFindViewById(R.id.tv_Altitude);
        this.cityText = hasViews.internalFindViewById(R.id.tv_city);
        this.oxygenMaxText = hasViews.internalFindViewById(R.id.tv_oxygenMax);
        this.oxygenAverageText = hasViews.internalFindViewById(R.id.tv_oxygenAverage);
        this.oxygenMinText = hasViews.internalFindViewById(R.id.tv_oxygenMini);
        this.heartMaxText = hasViews.internalFindViewById(R.id.tv_heartMax);
        this.heartAverageText = hasViews.internalFindViewById(R.id.tv_heartAverage);
        this.heartMinText = hasViews.internalFindViewById(R.id.tv_heartMini);
        this.oxygenChart = hasViews.internalFindViewById(R.id.mZenleRenChart);
        this.pulseChart = hasViews.internalFindViewById(R.id.mHighChart);
        // The save text is optional: if the layout has no tv_save, no save listener is attached.
        View saveView = hasViews.internalFindViewById(R.id.tv_save);
        if (saveView != null) {
            // The listener gets the whole activity, not just the view.
            saveView.setOnClickListener(new ScreenshotSaveClickListener(this));
        }
        // initTitleBar runs before the title text and icon are set, because those calls act on the
        // title bar.
        initTitleBar();
        setTitleText(R.string.zenleren_share_title);
        setRightIcon(R.mipmap.nav_ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share icon defers to share(), which opens the dialog over showChart.
                PlateauShareActivity_.this.share();
            }
        });
        // Called last, once every view that showRecord writes to is bound.
        showRecord();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing "mdata" key leaves currentRecord as it was and does not set it to null.
        if (extras_ != null && extras_.containsKey("mdata")) {
            this.currentRecord = extras_.getParcelable("mdata");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent replaces currentRecord. The views are not filled again until showRecord is
        // called.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static PlateauShareActivity_.IntentBuilder_ intent(Context context) {
        return new PlateauShareActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PlateauShareActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PlateauShareActivity_.class);
        }

        /**
         * Stores the record under "mdata", the key injectExtras_ reads back.
         */
        public PlateauShareActivity_.IntentBuilder_ mdata(ZenleRenData mdata) {
            return super.extra("mdata", mdata);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result. Any other context starts the screen
            // plainly and drops requestCode.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
