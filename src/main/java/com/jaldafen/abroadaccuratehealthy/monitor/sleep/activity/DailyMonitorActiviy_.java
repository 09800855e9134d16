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

/**
 * Build-time subclass of DailyMonitorActiviy: it binds the views, reads the "monitorType" extra
 * and moves the refresh callbacks onto the UI thread.
 */
public final class DailyMonitorActiviy_ extends DailyMonitorActiviy implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_VALUE;
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    static {
        DEFAULT_VALUE=0;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        spo2Progress = (ProgressView) finder.internalFindViewById(R.id.pr_spo2);
        bpmProgress = (ProgressView) finder.internalFindViewById(R.id.pr_bpm);
        spo2Text = (TextView) finder.internalFindViewById(R.id.tv_o2);
        bpmText = (TextView) finder.internalFindViewById(R.id.tv_bpm);
        timeText = (TextView) finder.internalFindViewById(R.id.tv_Time);
        piText = (TextView) finder.internalFindViewById(R.id.tv_pi);
        endText = (TextView) finder.internalFindViewById(R.id.tv_end);
        tipText = (TextView) finder.internalFindViewById(R.id.tv_tip);
        heartImage = (ImageView) finder.internalFindViewById(R.id.iv_heat);
        if (endText != null) {
            endText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEndClicked();
                }
            });
        }
        animView =(OxygenBangtouView) findViewById(R.id.iv_anim);
        DailyMonitorClickListener tbListener=new DailyMonitorClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(tbListener);
        int UsedVoice= R.mipmap.nav_ic_voice_on;
        // While voice is open the "off" icon is shown, and the "on" icon otherwise.
        boolean isOpen= voiceManager.isVoiceOpen();
        if (isOpen) {
            UsedVoice=R.mipmap.nav_ic_voice_off;
        }
        setRightIcon(UsedVoice,new VoiceToggleListener(this));
        // Only the text before the first "#" is matched. With no binding saved (null), lowerLimit
        // and upperLimit keep their prior values; an unknown prefix gets 60/100.
        String deviceName=ConfigPrefs.getString2(this,"Device_binding");
        if (deviceName!=null)
        {
            String[] tempSS=deviceName.split("#");
            if (tempSS[0].startsWith("WS10A-A"))
            {
                lowerLimit=60;
                upperLimit=100;
            }
            else if (tempSS[0].startsWith("WS10A-C"))
            {
                lowerLimit=110;
                upperLimit=130;
            }
            else if (tempSS[0].startsWith("WS10A-B"))
            {
                lowerLimit=120;
                upperLimit=140;
            }
            else
            {
                lowerLimit=60;
                upperLimit=100;
            }
        }
        // monitorType 1 is the daily test. Any other value, including the default when no extra
        // was passed, is treated as a sleep test and shows the tip.
        if (monitorType==1){
            setTitleText(R.string.sleep_watch_daily_test);
        }else{
            setTitleText(R.string.sleep_watch_sleep_test);
            tipText.setVisibility(View.VISIBLE);
        }
        spo2Progress.startAngle = 170.0F;
        spo2Progress.sweepAngle = 195.0F;
        bpmProgress.startAngle = 135.0F;
        bpmProgress.sweepAngle = 270.0F;
        bpmProgress.setMaxValue(250);
        monitorTimer = new CountingTimer();
        // The counting timer is created for both modes but only started for the daily test.
        if(monitorType==1)
        {
            monitorTimer.timerListener = new DailyMonitorRunnable(this);
            monitorTimer.start();
        }
        startDateTime= TimeFormatUtils.formatDateTime();
        // From API 30 the app-specific external files directory is used; older versions write
        // under shared external storage. Both paths end in accurate/json, and jsonDir and
        // jsonSaveDir always hold the same value.
        if (Build.VERSION.SDK_INT >= 30) {
            jsonDir = getExternalFilesDir(null).getPath() + File.separator + "accurate"+ File.separator + "json";
            jsonSaveDir = getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json";
        } else {
            jsonDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
            jsonSaveDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
        }
        heartAnimation=AnimationUtils.loadAnimation(this, R.anim.anim_heart_big);
        heartImage.startAnimation(heartAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the notifier and listener are installed and monitorType is read before
        // any layout is set. onViewChanged picks the title, the tip and the timer from
        // monitorType, so the extra must be read first.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readMonitorType();
        super.onCreate(savedInstanceState);
        // The previous notifier is put back right after super.onCreate, so only this activity's
        // lifecycleHelper is registered on this listener.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged and binds every
        // view below.
        setContentView(R.layout.activity_daily_monitor);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void refreshStatus() {
        // These refresh overrides post the base method to the UI thread, so callers on other
        // threads can invoke them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyMonitorActiviy_.super.refreshStatus();
            }
        }, 0l);
    }

    @Override
    public void refreshResult() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyMonitorActiviy_.super.refreshResult();
            }
        }, 0l);
    }

    @Override
    public void refreshLater() {
        // Runs 100 ms later, not right away.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyMonitorActiviy_.super.refreshLater();
            }
        }, 100l);
    }

    @Override
    public void refreshData(byte[] m) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // m is the caller's array captured by reference, not a copy.
                DailyMonitorActiviy_.super.refreshData(m);
            }
        }, 0l);
    }

    /**
     * If the extra is absent, monitorType keeps whatever value it already had.
     */
    public final void readMonitorType() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("monitorType")) {
                monitorType = extras_.getInt("monitorType");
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
        super.setIntent(newIntent);
        // A new intent re-reads monitorType, but views are not rebound here.
        readMonitorType();
    }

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
            // Only an Activity context can get a result back. Any other context gets a plain
            // start, and the request code is dropped.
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
