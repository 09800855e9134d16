/*
 * Binds AarmClockActivity to its layout: once a content view is set, it looks up the three switch
 * icons and three time labels, routes all their clicks to onToggleClick, sets the title, restores
 * the master state from preferences and schedules a query of the device's alarms. onCreate makes
 * this activity's notifier current around super.onCreate and then sets the layout. Each
 * setContentView override fires that notifier, which calls onViewChanged. IntentBuilder_ opens
 * this screen.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;

import app.ble.core.ConfigPrefs;

import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AarmClockActivity_ extends AarmClockActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier that calls onViewChanged on this activity whenever a content view is set.
     */
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();


    /**
     * Looks views up through the activity delegate; onViewChanged finds every view this way.
     */
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return getDelegate().findViewById(viewId);
    }

    /**
     * Each setContentView overload notifies only after the view is in place, so the lookups in
     * onViewChanged see the new layout.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    /**
     * Runs after every setContentView; each field is read again from the layout, and a view
     * missing from it stays null and gets no click listener.
     */
    @Override
    public void onViewChanged(final HasViews source) {
        totalOpenIcon = source.internalFindViewById(R.id.iv_totalOpen);
        open1Icon = source.internalFindViewById(R.id.iv_open1);
        open2Icon = source.internalFindViewById(R.id.iv_open2);
        open3Icon = source.internalFindViewById(R.id.iv_open3);
        time1View = source.internalFindViewById(R.id.tv_setTime1);
        time2View = source.internalFindViewById(R.id.tv_setTime2);
        time3View = source.internalFindViewById(R.id.tv_setTime3);
        View _view = totalOpenIcon;
        if (_view != null) {
            _view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AarmClockActivity_.this.onToggleClick(view);
                }
            });
        }

        View _view1 = open1Icon;
        if (_view1 != null) {
            _view1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AarmClockActivity_.this.onToggleClick(view);
                }
            });
        }

        View _view2 = open2Icon;
        if (_view2 != null) {
            _view2.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AarmClockActivity_.this.onToggleClick(view);
                }
            });
        }

        View _view3 = open3Icon;
        if (_view3 != null) {
            _view3.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AarmClockActivity_.this.onToggleClick(view);
                }
            });
        }

        View _view4 = time1View;
        if (_view4 != null) {
            _view4.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AarmClockActivity_.this.onToggleClick(view);
                }
            });
        }

        View _view5 = time2View;
        if (_view5 != null) {
            _view5.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AarmClockActivity_.this.onToggleClick(view);
                }
            });
        }

        View _view6 = time3View;
        if (_view6 != null) {
            _view6.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AarmClockActivity_.this.onToggleClick(view);
                }
            });
        }

        // initTitleBar runs first, then the title view is shown and its text set. Only the master
        // state comes from preferences; the slot states and times are filled when the query reply
        // reaches onDataReceived.
        initTitleBar();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("喷雾闹钟设置");
        alarmOpenState = ConfigPrefs.getInt2(this, openKey);
        sendAlarmQuery();
    }

    // Queries the device's alarms on the UI thread after a short delay
    public void sendAlarmQuery() {
        // The empty string is the task id and 100L the delay in milliseconds.
        UiThreadExecutor.runTask(
                "", new Runnable() {
                    @Override
                    public void run() {
                        dataStore.sendCommand(queryCommand);
                    }
                }, 100L);
    }

    /**
     * Builds the intent that opens this screen.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<AarmClockActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AarmClockActivity_.class);
        }

        /**
         * With an Activity context the screen starts for a result with no options bundle; any
         * other context just starts it, and requestCode is then not used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode,
                        null);
            } else {
                context.startActivity(intent);
            }

            return new PostActivityStarter(context);
        }
    }
    /**
     * This activity's notifier is current only during super.onCreate, so registrations made while
     * the activity is created go to it, and the previous one is restored afterwards. Setting the
     * layout afterwards triggers onViewChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_aarm_clock);
    }
}
