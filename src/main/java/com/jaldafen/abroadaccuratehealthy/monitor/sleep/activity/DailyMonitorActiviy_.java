/*
 * Runs a live monitoring screen on top of DailyMonitorActiviy and uses the AndroidAnnotations
 * view-binding API. onCreate puts lifecycleHelper in place as the current notifier, registers this
 * activity with it, and reads the monitor type from the intent. Each setContentView overload then
 * calls notifyViewChanged, which reaches onViewChanged. There the inherited view fields are
 * assigned and the screen is configured: icons, heart-rate limits, progress arcs, the timer,
 * storage directories and the indicator animation. Four base-class methods are re-posted to the
 * main thread. IntentBuilder_ builds the launching intent with the same "monitorType" key that
 * readMonitorType reads.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ProgressView;
import com.jaldafen.view.OxygenBangtouView;

import app.monitor.sleep.listener.DailyMonitorClickListener;
import app.monitor.sleep.listener.DailyMonitorRunnable;
import app.monitor.sleep.listener.VoiceToggleListener;
import app.ble.core.ConfigPrefs;
import app.ble.core.CountingTimer;
import e.a.c.l.time.TimeFormatUtils;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.io.File;

import org.androidannotations.api.builder.PostActivityStarter;

public final class DailyMonitorActiviy_ extends DailyMonitorActiviy implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_VALUE;
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    static {
        DEFAULT_VALUE=0;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks the view up through the AppCompat delegate, so lookups match the delegate's own
        // content view.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Called by lifecycleHelper after every setContentView overload, so all of this setup runs
        // again whenever the content view changes. The view fields must be assigned first because
        // the steps below dereference them.
        oxygenProgress = (ProgressView) finder.internalFindViewById(R.id.pr_spo2);
        heartProgress = (ProgressView) finder.internalFindViewById(R.id.pr_bpm);
        oxygenText = (TextView) finder.internalFindViewById(R.id.tv_o2);
        heartText = (TextView) finder.internalFindViewById(R.id.tv_bpm);
        timeText = (TextView) finder.internalFindViewById(R.id.tv_Time);
        ratioText = (TextView) finder.internalFindViewById(R.id.tv_pi);
        statusText = (TextView) finder.internalFindViewById(R.id.tv_end);
        summaryText = (TextView) finder.internalFindViewById(R.id.tv_tip);
        indicatorImage = (ImageView) finder.internalFindViewById(R.id.iv_heat);
        if (statusText != null) {
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEndDialog();
                }
            });
        }
        bangtouView =(OxygenBangtouView) findViewById(R.id.iv_anim);
        DailyMonitorClickListener tbListener=new DailyMonitorClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(tbListener);
        // The icon shows the opposite of the player state: a player that is not muted gets the
        // voice-off icon, and a muted one keeps the voice-on icon.
        int UsedVoice= R.mipmap.nav_ic_voice_on;
        boolean isOpen= !audioPlay.isMuted();
        if (isOpen) {
            UsedVoice=R.mipmap.nav_ic_voice_off;
        }
        setRightIcon(UsedVoice,new VoiceToggleListener(this));
        // Only the text before the first "#" is matched. With no binding saved (null), heartLowLimit
        // and heartHighLimit keep their prior values; an unknown prefix gets 60/100.
        String deviceName=ConfigPrefs.getString2(this,"Device_binding");
        if (deviceName!=null)
        {
            // Example: "WS10A-C#1234" splits to "WS10A-C", which gives the limits 110/130. An
            // empty string splits to a single "" that matches no prefix, so it gets 60/100.
            String[] tempSS=deviceName.split("#");
            if (tempSS[0].startsWith("WS10A-A"))
            {
                heartLowLimit=60;
                heartHighLimit=100;
            }
            else if (tempSS[0].startsWith("WS10A-C"))
            {
                heartLowLimit=110;
                heartHighLimit=130;
            }
            else if (tempSS[0].startsWith("WS10A-B"))
            {
                heartLowLimit=120;
                heartHighLimit=140;
            }
            else
            {
                heartLowLimit=60;
                heartHighLimit=100;
            }
        }
        // deviceMode 1 selects the daily-test title. Any other value selects the sleep title and
        // also reveals summaryText.
        if (deviceMode==1){
            setTitleText(R.string.sleep_watch_daily_test);
        }else{
            setTitleText(R.string.sleep_watch_sleep_test);
            summaryText.setVisibility(View.VISIBLE);
        }
        // The oxygen arc runs from 170° through 365°, a sweep of 195°. The heart arc starts at
        // 135° and sweeps 270°, against a maximum of 250.
        oxygenProgress.startAngle = 170.0F;
        oxygenProgress.sweepAngle = 195.0F;
        heartProgress.startAngle = 135.0F;
        heartProgress.sweepAngle = 270.0F;
        heartProgress.setMaxValue(250);
        // The timer is always stored in timeFormatter. It gets a listener and is started here only
        // in mode 1; in other modes it is created but left idle.
        CountingTimer monitorTimer = new CountingTimer();
        timeFormatter = monitorTimer;
        if(deviceMode==1)
        {
            monitorTimer.listener = new DailyMonitorRunnable(this);
            monitorTimer.start();
        }
        recordName= TimeFormatUtils.formatDateTime();
        // From API 30 the app-specific external files directory is used; older versions write
        // under shared external storage. Both paths end in accurate/json, and heartDir and
        // oxygenDir always hold the same value.
        if (Build.VERSION.SDK_INT >= 30) {
            heartDir = getExternalFilesDir(null).getPath() + File.separator + "accurate"+ File.separator + "json";
            oxygenDir = getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json";
        } else {
            heartDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
            oxygenDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
        }
        // Starts the pulse animation on indicatorImage, which must already be bound above.
        animation=AnimationUtils.loadAnimation(this, R.anim.anim_heart_big);
        indicatorImage.startAnimation(animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. lifecycleHelper becomes the current notifier so this listener
        // registers with it. deviceMode is read before super.onCreate so the base class sees it.
        // The previous notifier is restored afterwards. setContentView comes last and fires
        // onViewChanged through the lifecycleHelper field.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readMonitorType();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.activity_daily_monitor);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // This overload goes straight to the delegate instead of calling super. Like the others,
        // it then notifies lifecycleHelper.
        getDelegate().setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void recordSample() {
        // The base implementation is queued on the main thread with no delay. It therefore runs on
        // a later loop turn, even when this is called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyMonitorActiviy_.super.recordSample();
            }
        }, 0l);
    }

    @Override
    public void saveAndShowReport() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyMonitorActiviy_.super.saveAndShowReport();
            }
        }, 0l);
    }

    @Override
    public void showEndDialog() {
        // The end dialog is queued with a 100 ms delay rather than zero.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyMonitorActiviy_.super.showEndDialog();
            }
        }, 100l);
    }

    @Override
    public void parsePacket(byte[] m) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The captured array reference is passed as-is. The base method sees its contents
                // as they stand when the task runs, not when parsePacket was called.
                DailyMonitorActiviy_.super.parsePacket(m);
            }
        }, 0l);
    }

    /**
     * deviceMode is only overwritten when the extras contain "monitorType". Otherwise it keeps its
     * current value.
     */
    public final void readMonitorType() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("monitorType")) {
                deviceMode = extras_.getInt("monitorType");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the monitor type so deviceMode follows the new intent. Views are not rebound
        // here.
        super.setIntent(newIntent);
        readMonitorType();
    }

    /**
     * Builds an intent that targets DailyMonitorActiviy_. Chained setters return the builder
     * itself.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, DailyMonitorActiviy_.class);
        }

        public IntentBuilder_ setMonitorType(int monitorType) {
            intent.putExtra("monitorType", monitorType);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            // The request code is honoured only when the builder's context is an Activity.
            // Otherwise the activity is started plainly and no result is delivered.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, i, null);
                return new PostActivityStarter(activity);
            }
            context.startActivity(intent);
            return new PostActivityStarter(context);
        }
    }
}
