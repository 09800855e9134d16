/*
 * onCreate reads the extras before super.onCreate, so the base class already sees currentRecord.
 * It then sets the layout, and every setContentView overload fires onViewChanged. onViewChanged
 * binds the views, takes the scroll lines out of the two charts, sets up the title bar and the
 * play toggle, and loads the record if one was passed. refreshDisplay, addPoint and stopPlayback
 * wrap the base methods in tasks queued on the main thread, so a timer on another thread can call
 * them.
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

import app.monitor.handlers.PlateauPlayShareClickListener;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the record (extra "mdata"), binds the replay views, starts the replay and runs the timer's
 * display updates on the UI thread.
 */
public final class PlateauPlayActivity_ extends PlateauPlayActivity implements HasViews, OnViewChangedListener {

    /**
     * Private to this activity, so only its own onViewChanged is registered on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the extras before super.onCreate, so currentRecord is already set when the base
        // onCreate runs.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. The override still fires onViewChanged, which binds
        // the views and loads the record.
        setContentView(R.layout.activity_plateau_play);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three setContentView forms notify, so the views are bound again whichever form sets
        // the content.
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
        this.hintText = hasViews.internalFindViewById(R.id.tv_tips);
        this.infoLayout = hasViews.internalFindViewById(R.id.ll_info);
        this.playButton = hasViews.internalFindViewById(R.id.btn_play);
        this.waveformView = hasViews.internalFindViewById(R.id.wfv_pulse);
        this.oxygenChart = hasViews.internalFindViewById(R.id.mZenleRenChart);
        this.pulseChart = hasViews.internalFindViewById(R.id.mHighChart);
        this.oxygenText = hasViews.internalFindViewById(R.id.tv_O2);
        this.heartText = hasViews.internalFindViewById(R.id.tv_Bpm);
        this.piText = hasViews.internalFindViewById(R.id.tv_Pi);
        this.elapsedText = hasViews.internalFindViewById(R.id.tv_Time);
        this.altitudeText = hasViews.internalFindViewById(R.id.tv_alt);
        this.cityText = hasViews.internalFindViewById(R.id.tv_locationPWV);
        this.queryTimeText = hasViews.internalFindViewById(R.id.tv_textTime);
        // The title text reuses the base class's titleView and is not looked up by id.
        this.titleText = this.titleView;
        // The scroll lines live inside the charts, so the two charts must be bound on the lines
        // above first.
        this.oxygenScrollView = this.oxygenChart.getLineView();
        this.heartScrollView = this.pulseChart.getLineView();
        // initTitleBar runs before the title text and right icon are set, because those calls act
        // on the title bar.
        initTitleBar();
        setTitleText(R.string.zenleren_play_title);
        setRightIcon(R.mipmap.nav_ic_share, new PlateauPlayShareClickListener(this));
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlateauPlayActivity_ activity = PlateauPlayActivity_.this;
                // The same button toggles: while playing it stops. Otherwise it starts only if
                // pulseData is present, and a tap with no data does nothing.
                if (activity.playing) {
                    activity.stopPlayback();
                } else if (activity.pulseData != null) {
                    // A new run starts from the first second with empty lines.
                    activity.playing = true;
                    activity.oxygenScrollView.reset();
                    activity.heartScrollView.reset();
                    activity.pointWindow.clear();
                    activity.startPlayback();
                }
            }
        });
        // Without an "mdata" extra, loadData is skipped and the screen stays empty.
        if (this.currentRecord != null) {
            loadData();
        }
    }

    @Override
    public void refreshDisplay() {
        // The base method is queued on the main thread with no delay, so this returns before the
        // display changes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlateauPlayActivity_.super.refreshDisplay();
            }
        }, 0L);
    }

    @Override
    public void addPoint() {
        // Queued the same way, so points are added in the order the calls arrive, always on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlateauPlayActivity_.super.addPoint();
            }
        }, 0L);
    }

    @Override
    public void stopPlayback() {
        // Queued as well. A stop requested from the play button takes effect after the click
        // handler returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlateauPlayActivity_.super.stopPlayback();
            }
        }, 0L);
    }

    @Override
    public void onDestroy() {
        // The timer is reset before the base teardown, so it is stopped before the activity is
        // torn down and doesn't keep driving updates.
        if (playbackTimer != null) {
            playbackTimer.reset();
        }
        super.onDestroy();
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
        // A new intent replaces currentRecord from its extras. The views are not bound or loaded
        // again here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static PlateauPlayActivity_.IntentBuilder_ intent(Context context) {
        return new PlateauPlayActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PlateauPlayActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PlateauPlayActivity_.class);
        }

        /**
         * Stores the record under "mdata", the key injectExtras_ reads back.
         */
        public PlateauPlayActivity_.IntentBuilder_ mdata(ZenleRenData mdata) {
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
