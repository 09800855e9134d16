package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.youth.banner.Banner;

import app.monitor.sleep.base.SleepMonitorBase;

import app.ble.core.ConfigPrefs;

import app.common.language.LanguageUtil;

import app.ui.toast.ToastUtil;

import i.a.a.d.c_2;

import java.util.ArrayList;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Wires the banner and start button, sets the toolbar title and reads treatmentTitle from the
 * intent.
 */
public final class AllevikAssessActivity_ extends AllevikAssessActivity implements i.a.a.d.a, i.a.a.d.b_2 {
    public static final int DEFAULT_ZERO;
    public final c_2 lifecycleHelper = new c_2();

    static {
        DEFAULT_ZERO = 0;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        y().w(view, layoutParams);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Each new intent reloads treatmentTitle. An intent without the key keeps the old value.
        loadTreatmentTitle();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class initializes
        c_2 notifier = this.lifecycleHelper;
        c_2 previousNotifier = c_2.b;
        c_2.b = notifier;
        c_2.b(this);
        // Loaded before super.onCreate, so the title is set before the base class initializes.
        loadTreatmentTitle();
        super.onCreate(bundle);
        c_2.b = previousNotifier;
        setContentView((int) R.layout.activity_allevik_assess);
    }

    @Override
    public <T extends View> T i(int id) {
        return (T) y().e(id);
    }

    @Override
    public void o(i.a.a.d.a views) {
        this.bannerView = (Banner) views.i(R.id.banner_propaganda);
        View startView = views.i(R.id.tv_start);
        this.startButton = (TextView) startView;
        if (startView != null) {
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllevikAssessActivity_ activity = AllevikAssessActivity_.this;
                    // A missing "Power" entry reads as 0, so it takes the stop path.
                    int power = activity.getSharedPreferences("config", 0).getInt("Power", 0);
                    // Power level too low: send the stop command and show a hint
                    if (power <= 1) {
                        byte[] stopCommand = activity.sessionHelper.stopCommand;
                        activity.dataStore.sendCommand(stopCommand);
                        ToastUtil.show(activity.getString(R.string.pelvic_floor_tip1));
                        return;
                    }
                    byte[] startCommand = activity.sessionHelper.startCommand;
                    // This writes into the array held by sessionHelper, so later sends of
                    // startCommand carry this byte too. The array needs at least 5 bytes.
                    startCommand[4] = 1;
                    activity.dataStore.sendCommand(startCommand);
                    new AssessMonitorActivity_.IntentBuilder_(activity).a();
                }
            });
        }
        // The toolbar is initialized before its title is set.
        initTitleBar();
        setTitleText(this.treatmentTitle);
        ArrayList arrayList = new ArrayList();
        String boundDevice = ConfigPrefs.getString2(getBaseContext(), "Device_binding");
        // Banner images depend on the language and on the bound device type
        if (LanguageUtil.getLocale().getLanguage().contains("zh")) {
            // The TFT images apply only to Chinese locales. Every other language uses the
            // underscore set, whatever the bound device.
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
        banner.g = 1;
        banner.d(e.a0.a.e.b_2.class);
        Banner banner2 = this.bannerView;
        banner2.M = new SleepMonitorBase();
        banner2.A = arrayList;
        // u is kept equal to the list size, which is 4 in every branch, in step with A.
        banner2.u = arrayList.size();
        this.bannerView.d(e.a0.a.e.c_2.class);
        this.bannerView.e(6);
        this.bannerView.g();
    }

    public final void loadTreatmentTitle() {
        Bundle extras = getIntent().getExtras();
        // Without the key, treatmentTitle stays at its int default of 0.
        if (extras != null && extras.containsKey("treatmentTitle")) {
            this.treatmentTitle = extras.getInt("treatmentTitle");
        }
    }

    public static class IntentBuilder_ extends i.a.a.c.a<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, AllevikAssessActivity_.class);
        }

        @Override
        public PostActivityStarter b(int requestCode) {
            Context context = this.a;
            if (context instanceof Activity) {
                int compatFlag = c.h.b.b_2.b;
                ((Activity) context).startActivityForResult(this.b, requestCode, null);
            } else {
                context.startActivity(this.b);
            }
            return new PostActivityStarter(this.a);
        }
    }
}
