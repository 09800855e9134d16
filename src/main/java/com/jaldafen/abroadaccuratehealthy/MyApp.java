/*
 * Application entry point that publishes itself through static holders and sets up activity
 * tracking, locale handling and font-scale suppression. It starts the network client, toast helper
 * and crash reporting only when a "Privacy" preference exists. attachBaseContext wraps the base
 * context with the chosen language before onCreate runs. getResources resets fontScale to 1
 * whenever it is read through this object, so text sized from these resources ignores the system
 * font size. The class also answers HttpClientManager's header requests, since it passes itself to
 * init as the headers provider.
 */
package com.jaldafen.abroadaccuratehealthy;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity_;
import com.google.android.material.color.DynamicColors;
import com.tencent.bugly.crashreport.CrashReport;

import app.session.AppContextHolder;
import app.session.UserSession;
import app.net.subscriber.HttpClientManager;
import app.ui.ActivityLifecycleTracker;
import app.ble.core.ConfigPrefs;

import common.util.DateUtil;

import app.common.language.LanguageActivityCallbacks;
import app.common.language.LanguageUtil;
import app.common.language.LocaleHelper;
import app.ui.toast.ToastUtil;

import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

public class MyApp extends Application implements HttpClientManager.HeadersProvider {

    public static MyApp instance;

    /**
     * Clears stored login data and nulls the shared UserSession instance, then opens the login
     * screen. CLEAR_TASK together with NEW_TASK removes every activity already in the task, and
     * NEW_TASK is also required because this starts an activity from an Application context.
     */
    public void logout() {
        UserSession.getInstance().clearLoginInfo();
        UserSession.instance = null;
        Intent intent = new Intent(this, LoginActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that later steps, including the init call below, find this application in
        // the static holders.
        AppContextHolder.application = this;
        instance = this;

        ActivityLifecycleTracker tracker = (ActivityLifecycleTracker) ActivityLifecycleTracker.lazyTracker.getValue();
        registerActivityLifecycleCallbacks(tracker);


        // AutoSize layout scaling ignores the system font scale, which matches the reset done in
        // getResources.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);

        LanguageUtil.appContext = this;
        registerComponentCallbacks(new LocaleHelper());
        DynamicColors.applyToActivitiesIfAvailable(this);
        registerActivityLifecycleCallbacks(new LanguageActivityCallbacks());
        Locale systemLanguage = LocaleHelper.systemLocale;
        // Chinese, English and French system languages keep the applied locale. Any other is
        // switched to Locale.CHINA; for example, a system language of "de" takes the else branch.
        if (systemLanguage.getLanguage().contains("zh")
                || systemLanguage.getLanguage().contains("en")
                || systemLanguage.getLanguage().contains("fr")) {
            LanguageUtil.applyLocale(LanguageUtil.appContext);
        } else {
            LanguageUtil.changeLanguage(this, Locale.CHINA);
        }


        // A null result means the preference was never stored, and then none of the three helpers
        // is initialised in this onCreate.
        if (ConfigPrefs.getString2(this, "Privacy") != null) {
            HttpClientManager.getInstance()
                    .init(AppContextHolder.application,
                            this,
                            "https://api.healthvendor.example");
            ToastUtil.init(AppContextHolder.application);
            //Bugly
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }

    }


    @Override
    public void attachBaseContext(Context base) {
        // Runs before onCreate, so the chosen language is on the base context from the start and
        // every later resource lookup sees it.
        Context newBase = LanguageUtil.wrapContext(base);
        super.attachBaseContext(newBase);

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            // For example, a system font scale of 1.3 is set to 1 in the shared configuration and
            // pushed with updateConfiguration, so later calls read 1 and skip the update.
            if (res.getConfiguration().fontScale != 1) {//非默认值 字体
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1;  //设置默认 字体
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public Map<String, String> headers() {
        // Delegates entirely to DateUtil.getHeaders; HttpClientManager calls this to get its
        // request headers.
        return DateUtil.getHeaders();
    }
}
