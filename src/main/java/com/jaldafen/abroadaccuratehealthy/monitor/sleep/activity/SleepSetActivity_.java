/*
 * Binds SleepSetActivity to its layout and starts it. onCreate reads the nowDevice extra into
 * deviceName; setContentView then notifies onViewChanged, which finds every row and text view,
 * routes each row's click to onSettingClick and finally calls init. Because init needs both
 * deviceName and the bound views, the extra must be read before the layout is set. loadSettings is
 * overridden to post the base load to the UI thread 200 ms later. IntentBuilder_ starts the screen
 * with the nowDevice extra that readDeviceName expects.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SleepSetActivity_ extends SleepSetActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static int initialValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration below goes to
        // onViewChangedNotifier_. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate and before the layout is set, so deviceName is ready when
        // init runs.
        readDeviceName();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged and therefore
        // init.
        setContentView(R.layout.activity_sleep_set);
    }

    @Override
    public <T
        extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs the binding in onViewChanged, which ends by calling init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // deviceName follows the newest intent; rows already set up by init are not redone here.
        super.setIntent(newIntent);
        readDeviceName();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when its id is absent from the layout; the click wiring below checks
        // each one.
        initLayout = hasViews.internalFindViewById(R.id.rl_init);
        defaultLayout = hasViews.internalFindViewById(R.id.rl_def);
        userIdLayout = hasViews.internalFindViewById(R.id.rl_userId);
        userAgeLayout = hasViews.internalFindViewById(R.id.rl_userAge);
        userSexLayout = hasViews.internalFindViewById(R.id.rl_userSex);
        lowSpoLayout = hasViews.internalFindViewById(R.id.rl_lowSpo);
        lowPrLayout = hasViews.internalFindViewById(R.id.rl_lowPr);
        highPrLayout = hasViews.internalFindViewById(R.id.rl_highPr);
        brightnessLayout = hasViews.internalFindViewById(R.id.rl_brightness);
        backlightTimeLayout = hasViews.internalFindViewById(R.id.rl_backlightTime);
        alarmLayout = hasViews.internalFindViewById(R.id.rl_alarm);
        userIdText = hasViews.internalFindViewById(R.id.tv_userId);
        ageText = hasViews.internalFindViewById(R.id.tv_age);
        sexText = hasViews.internalFindViewById(R.id.tv_sex);
        lowSpoText = hasViews.internalFindViewById(R.id.tv_lowSpo);
        lowPrText = hasViews.internalFindViewById(R.id.tv_lowPr);
        highPrText = hasViews.internalFindViewById(R.id.tv_highPr);
        brightnessText = hasViews.internalFindViewById(R.id.tv_brightness);
        backlightTimeText = hasViews.internalFindViewById(R.id.tv_backlight_time);
        alarmSwitch = hasViews.internalFindViewById(R.id.iv_more3);
        alarmPrSwitch = hasViews.internalFindViewById(R.id.iv_more9);
        divider = hasViews.internalFindViewById(R.id.v_line);
        // The rl_alarm_pr row is kept in a local; only its switch image iv_more9 is held in a
        // field.
        View view_rl_alarm_pr = hasViews.internalFindViewById(R.id.rl_alarm_pr);
        if (initLayout!= null) {
            // Every row shares onSettingClick, which tells the rows apart by view id.
            initLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (defaultLayout!= null) {
            defaultLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (userIdLayout!= null) {
            userIdLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (userAgeLayout!= null) {
            userAgeLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (userSexLayout!= null) {
            userSexLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (lowSpoLayout!= null) {
            lowSpoLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (lowPrLayout!= null) {
            lowPrLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (highPrLayout!= null) {
            highPrLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (brightnessLayout!= null) {
            brightnessLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (backlightTimeLayout!= null) {
            backlightTimeLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (alarmLayout!= null) {
            alarmLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        if (view_rl_alarm_pr!= null) {
            view_rl_alarm_pr.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            }
            );
        }
        // Runs last, after all fields are assigned, because init changes row visibility and
        // loadSettings writes into the text views.
        init();
    }

    public final void readDeviceName() {
        // With no extras or no nowDevice key, deviceName keeps its previous value, which is null
        // on first start.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("nowDevice")) {
                deviceName = extras_.getString("nowDevice");
            }
        }
    }

    // Runs the settings load on the UI thread after a 200 ms delay
    @Override
    public void loadSettings() {
        // init calls loadSettings before it fills the age, SpO2 and pulse lists. The delay lets
        // those loops finish first, so the position lookups in the base method find their matches.
        // Each onDataReceived call also schedules one such run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SleepSetActivity_.super.loadSettings();
            }

        }
        , 200);
    }

    public static SleepSetActivity_.IntentBuilder_ intent(Context context) {
        return new SleepSetActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SleepSetActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, SleepSetActivity_.class);
        }

        /**
         * Stores the device name under the key readDeviceName reads.
         */
        public SleepSetActivity_.IntentBuilder_ nowDevice(String nowDevice) {
            intent.putExtra("nowDevice", nowDevice);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result. Any other context starts the screen
            // without one, and requestCode goes unused.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
