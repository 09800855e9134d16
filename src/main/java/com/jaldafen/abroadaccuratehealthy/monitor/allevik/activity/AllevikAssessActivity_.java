/*
 * Binds the assessment screen's views once its layout is set, and decides what the start button
 * sends. onCreate installs lifecycleHelper as the current notifier around the base onCreate, reads
 * the treatmentTitle extra, then sets the layout. The overridden setContentView then triggers
 * onViewChanged, which binds the banner and the start button, sets the title and fills the banner
 * with four images chosen by language and bound device. Tapping start reads the stored power
 * level: it either sends the stop command with a hint, or sends the start command and opens the
 * monitor screen. IntentBuilder_ carries the title extra in.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.youth.banner.Banner;

import app.ui.banner.transformer.BannerTransformer;
import app.ui.banner.transformer.InitialBannerTransformer;

import app.monitor.sleep.base.SleepMonitorBase;

import app.ble.core.ConfigPrefs;

import app.common.language.LanguageUtil;

import app.ui.toast.ToastUtil;


import java.util.ArrayList;

import org.androidannotations.api.builder.PostActivityStarter;

public final class AllevikAssessActivity_ extends AllevikAssessActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_ZERO;
    /**
     * Calls onViewChanged on this activity after each setContentView overload; the activity
     * registers itself as listener in onCreate.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    static {
        DEFAULT_ZERO = 0;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement intent rereads treatmentTitle, but the shown title is only set again when
        // onViewChanged runs.
        loadTreatmentTitle();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class initializes
        OnViewChangedNotifier notifier = this.lifecycleHelper;
        // replaceNotifier returns the notifier that was current so it can be restored once the
        // base onCreate returns; anything registering in between attaches to this activity's
        // helper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate so the base class already sees the title taken from the
        // extras.
        loadTreatmentTitle();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the overridden setContentView(int), which notifies lifecycleHelper and
        // so runs onViewChanged with the inflated views.
        setContentView((int) R.layout.activity_allevik_assess);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.bannerView = (Banner) views.internalFindViewById(R.id.banner_propaganda);
        View startView = views.internalFindViewById(R.id.tv_start);
        this.startButton = (TextView) startView;
        if (startView != null) {
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllevikAssessActivity_ activity = AllevikAssessActivity_.this;
                    // Power comes from the "config" preferences with default 0, so a missing key
                    // counts as 0 and takes the stop branch; for example a stored 1 stops, while a
                    // stored 2 starts.
                    int power = activity.getSharedPreferences("config", 0).getInt("Power", 0);
                    // Power level too low: send the stop command and show a hint
                    if (power <= 1) {
                        byte[] stopCommand = activity.sessionHelper.stopCommand;
                        activity.dataStore.sendCommand(stopCommand);
                        ToastUtil.show(activity.getString(R.string.pelvic_floor_tip1));
                        return;
                    }
                    byte[] startCommand = activity.sessionHelper.startCommand;
                    // This writes into the array held by sessionHelper itself, not a copy, so
                    // every later send of startCommand also carries 1 at index 4.
                    startCommand[4] = 1;
                    activity.dataStore.sendCommand(startCommand);
                    new AssessMonitorActivity_.IntentBuilder_(activity).start();
                }
            });
        }
        initTitleBar();
        // treatmentTitle stays 0 unless the extra was present.
        setTitleText(this.treatmentTitle);
        ArrayList arrayList = new ArrayList();
        String boundDevice = ConfigPrefs.getString2(getBaseContext(), "Device_binding");
        // Banner images depend on the language and on the bound device type
        if (LanguageUtil.getLocale().getLanguage().contains("zh")) {
            if (boundDevice.contains("TFT")) {
                arrayList.add(Integer.valueOf(R.mipmap.banner1_tft));
                arrayList.add(Integer.valueOf(R.mipmap.banner2_tft));
                arrayList.add(Integer.valueOf(R.mipmap.banner3_tft));
                arrayList.add(Integer.valueOf(R.mipmap.banner4_tft));
            } else {
                arrayList.add(Integer.valueOf(R.mipmap.banner1));
                arrayList.add(Integer.valueOf(R.mipmap.banner2));
                arrayList.add(Integer.valueOf(R.mipmap.banner3));
                arrayList.add(Integer.valueOf(R.mipmap.banner4));
            }
        } else {
            arrayList.add(Integer.valueOf(R.mipmap.banner1_));
            arrayList.add(Integer.valueOf(R.mipmap.banner2_));
            arrayList.add(Integer.valueOf(R.mipmap.banner3_));
            arrayList.add(Integer.valueOf(R.mipmap.banner4_));
        }
        Banner banner = this.bannerView;
        banner.setBannerStyle(1);
        banner.setBannerAnimation(InitialBannerTransformer.class);
        Banner banner2 = this.bannerView;
        banner2.setImageLoader(new SleepMonitorBase());
        // The banner takes its count from the same list, 4 in every branch.
        banner2.setImages(arrayList);
        this.bannerView.setBannerAnimation(BannerTransformer.class);
        this.bannerView.setIndicatorGravity(6);
        // start() runs only after the loader, images, animation and indicator are set, so the
        // banner begins with the full list.
        this.bannerView.start();
    }

    public final void loadTreatmentTitle() {
        Bundle extras = getIntent().getExtras();
        // Without the key the field keeps its previous value, so a later intent lacking the extra
        // leaves the old title in place.
        if (extras != null && extras.containsKey("treatmentTitle")) {
            this.treatmentTitle = extras.getInt("treatmentTitle");
        }
    }

    public static AllevikAssessActivity_.IntentBuilder_ intent(Context context) {
        return new AllevikAssessActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, AllevikAssessActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(this.intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Writes the same "treatmentTitle" key that loadTreatmentTitle reads.
         */
        public AllevikAssessActivity_.IntentBuilder_ treatmentTitle(int treatmentTitle) {
            this.intent.putExtra("treatmentTitle", treatmentTitle);
            return this;
        }
    }
}
