/*
 * Reads the record from the "mdata" extra in onCreate, then inflates the report layout, which
 * triggers onViewChanged. onViewChanged shows the logged-in user's profile, the colour-coded
 * min/max/average values and two charts built from JSON sample files. The play button hands the
 * same record to BabyPlayActivity_ for replay.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.util.DateUtil;

import app.session.UserSession;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.ShowChartView;
import com.jaldafen.bean.LoginUserInfo;
import com.bumptech.glide.Glide;
import app.norlaria.listeners.PlayIntegerListTypeToken;
import app.norlaria.listeners.ReportIntegerListTypeToken;
import app.norlaria.listeners.ReportSaveClickListener;
import app.norlaria.listeners.ReportShareClickListener;
import app.ui.toast.ToastUtil;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view binding, click handlers and intent extras to NorlaRiaActivity. The whole report is
 * filled in onViewChanged.
 */
public final class NorlaRiaActivity_ extends NorlaRiaActivity
    implements HasViews,
    OnViewChangedListener
{

    public static final int DEFAULT_STATE = 0;
    /**
     * Notifier that setContentView uses to call onViewChanged once the layout is in place.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameText = (TextView) hasViews.internalFindViewById(R.id.tv_Name);
        iconImage = (ImageView) hasViews.internalFindViewById(R.id.iv_Icon);
        openImg = (ImageView) hasViews.internalFindViewById(R.id.iv_open);
        timeText = (TextView) hasViews.internalFindViewById(R.id.tv_textTime);
        timeLongText = (TextView) hasViews.internalFindViewById(R.id.tv_timeLong);
        oxygenMaxText = (TextView) hasViews.internalFindViewById(R.id.tv_oxygenMax);
        heartMaxText = (TextView) hasViews.internalFindViewById(R.id.tv_heartMax);
        oxygenMiniText = (TextView) hasViews.internalFindViewById(R.id.tv_oxygenMini);
        heartMiniText = (TextView) hasViews.internalFindViewById(R.id.tv_heartMini);
        oxygenAvgText = (TextView) hasViews.internalFindViewById(R.id.tv_oxygenAvg);
        heartAvgText = (TextView) hasViews.internalFindViewById(R.id.tv_heartAvg);
        nickNameText = (TextView) hasViews.internalFindViewById(R.id.tv_nickName);
        TextView ageText = (TextView) hasViews.internalFindViewById(R.id.tv_Age);
        sexText = (TextView) hasViews.internalFindViewById(R.id.tv_Sex);
        weightText = (TextView) hasViews.internalFindViewById(R.id.tv_Weight);
        heightText = (TextView) hasViews.internalFindViewById(R.id.tv_Height);
        spoChartView = (ShowChartView) hasViews.internalFindViewById(R.id.scv_spo);
        prChartView = (ShowChartView) hasViews.internalFindViewById(R.id.scv_pr);
        headLinearLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_head);
        infoLinearLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_info);
        playBt = (Button) hasViews.internalFindViewById(R.id.bt_Play);
        if (openImg!= null) {
            openImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Each tap flips isOpen and shows or hides the profile section, with a
                    // matching icon.
                    if (isOpen){
                        isOpen = false;
                        openImg.setImageResource(R.mipmap.icon_open_n);
                        infoLinearLayout.setVisibility(View.GONE);
                    }else{
                        isOpen = true;
                        openImg.setImageResource(R.mipmap.icon_open);
                        infoLinearLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
            );
        }
        if (playBt!= null) {
            playBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Passes deviceData under the "mdata" key, which
                    // BabyPlayActivity_.loadIntentData reads.
                    BabyPlayActivity_.IntentBuilder_ builder = new BabyPlayActivity_.IntentBuilder_(NorlaRiaActivity_.this);
                    builder.get().putExtra("mdata", deviceData);
                    builder.start();
                }

            }
            );
        }
        initTitleBar();
        // Download and share toolbar buttons; their listeners get this activity.
        setRightSecondButton(R.mipmap.nav_ic_download,new ReportSaveClickListener(this));
        setRightIcon(R.mipmap.nav_ic_share,new ReportShareClickListener(this));
        LoginUserInfo myBabyInfo = UserSession.getInstance().getLoginUserInfo();
        // The profile block is skipped when no user is logged in; the readings below are still
        // shown.
        if (null != myBabyInfo) {
            LoginUserInfo userInfo = UserSession.getInstance().getLoginUserInfo();
            nameText.setText(userInfo.nickName);
            nickNameText.setText(userInfo.nickName);
            // Replaces the nickname set just above, so the header ends up showing the labelled
            // real name. The nickname stays in nickNameText.
            nameText.setText((new StringBuilder()).append(getString(R.string.app_select_name)).append(userInfo.realName).toString());
            // The int cast drops any fractional part, so a weight of 3.8 shows as "3kg".
            weightText.setText((new StringBuilder()).append(getString(R.string.app_select_weight)).append((int) userInfo.weight).append("kg").toString());
            heightText.setText((new StringBuilder()).append(getString(R.string.app_select_height)).append(userInfo.height).append("cm").toString());
            // sex equal to 1 chooses the first label and the man placeholder; any other value
            // chooses the second label and the woman placeholder.
            sexText.setText(userInfo.sex == 1 ? getString(R.string.app_select_sex) : getString(R.string.app_select_sex_));
            Glide.with(this)
                    .load(userInfo.avatar)
                    .placeholder(userInfo.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman)
                    .into(iconImage);
        }
        // deviceData must have come from the intent; each value is coloured by its band helper and
        // shown as plain text.
        heartMiniText.setTextColor(heartRateColor(deviceData.heartMini));
        heartMiniText.setText((new StringBuilder()).append(deviceData.heartMini).append("").toString());

        heartMaxText.setTextColor(heartRateColor(deviceData.heartMax));
        heartMaxText.setText((new StringBuilder()).append(deviceData.heartMax).append("").toString());

        heartAvgText.setTextColor(heartRateColor(deviceData.heartAverage));
        heartAvgText.setText((new StringBuilder()).append(deviceData.heartAverage).append("").toString());

        oxygenMaxText.setTextColor(oxygenColor(deviceData.oxygenMax));
        oxygenMaxText.setText((new StringBuilder()).append(deviceData.oxygenMax).append("").toString());

        oxygenMiniText.setTextColor(oxygenColor(deviceData.oxygenMini));
        oxygenMiniText.setText((new StringBuilder()).append(deviceData.oxygenMini).append("").toString());

        oxygenAvgText.setTextColor(oxygenColor(deviceData.oxygenAverage));
        oxygenAvgText.setText((new StringBuilder()).append(deviceData.oxygenAverage).append("").toString());

        timeLongText.setText(deviceData.timeLong);
        timeText.setText(DateUtil.formatTime(deviceData.oxygenTimeTest));
        // Any missing path, or an empty file read below, stops the method with a toast. The stats
        // above are already shown, but both charts stay empty.
        if (null == deviceData.oxygeJson || null == deviceData.heartJson) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }

        String byte_oxygen=DateUtil.readFile(deviceData.oxygeJson);
        if(TextUtils.isEmpty(byte_oxygen)){
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        String byte_heart= DateUtil.readFile(deviceData.heartJson);
        if(TextUtils.isEmpty(byte_heart)){
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }

        // Both files are parsed as Integer lists with the gson instance inherited from the base
        // activity.
        oxyList = gson.fromJson(byte_oxygen, new ReportIntegerListTypeToken(this).getType());
        prList =  gson.fromJson(byte_heart, new PlayIntegerListTypeToken(this).getType());

        // Integer division by 3, so 3600 SpO2 samples give 1200 and 3601 give 1200. The pulse
        // chart reuses this value as its x scale.
        int oxygenListSize = (oxyList.size())/3;
        // Y axis of the SpO2 chart: 70, 80, 90, 100
        for (int i=7;i<11;i++){
            yList.add(i * 10);
        }
        // Four blank x-axis labels, shared by both charts.
        xylList.add("");
        xylList.add("");
        xylList.add("");
        xylList.add("");
        spoChartView.xScale = oxygenListSize;
        spoChartView.dataValues = oxyList;
        spoChartView.xLabels = xylList;
        spoChartView.yLabels = yList;
        spoChartView.invalidate();

        // Above 180 bpm, the y labels are 50, 100, 150, 200 and 250 with a step of 50; otherwise
        // they are 30 through 180 with a step of 30. A maximum of 190 picks the first scale.
        if(deviceData.heartMax > 180){
            for (int i=1;i<6;i++){
                prTimeList.add(i * 50);
            }
            prChartView.setReduceY(50);
        }else{
            for (int i=1;i<7;i++){
                prTimeList.add(i * 30);
            }
            prChartView.setReduceY(30);
        }
        prChartView.xScale = oxygenListSize;
        prChartView.dataValues = prList;
        prChartView.xLabels = xylList;
        prChartView.yLabels = prTimeList;
        prChartView.invalidate();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Same order as BabyPlayActivity_: capture listeners during super.onCreate, restore the
        // old notifier, then inflate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentData();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation calls notifyViewChanged, which runs onViewChanged and fills the whole report.
        setContentView(R.layout.activity_baby_report);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Sets the view through the delegate and then binds it like an inflated layout.
        getDelegate().setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    public final void loadIntentData() {
        // Without extras or an "mdata" key, deviceData keeps its earlier value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mdata")) {
                deviceData = ((MinoTixData) extras_.getParcelable("mdata"));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent reloads deviceData.
        loadIntentData();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int code) {
            // Results are only possible from an Activity context; any other context just starts
            // the report.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, code, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            // Intents from this builder open this report screen.
            super(context, NorlaRiaActivity_.class);
        }
    }

}
