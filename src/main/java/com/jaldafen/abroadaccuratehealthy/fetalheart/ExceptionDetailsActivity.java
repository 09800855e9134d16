/*
 * Base of the detail screen for one abnormal fetal-heart record. The view fields and fhrData are
 * filled in by the generated subclass. This class fills the profile views from the "UserInfo"
 * preference on every resume and closes the share dialog when the activity is destroyed. Its share
 * callbacks do nothing.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ble.core.ConfigPrefs;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.UserInfo;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.base.TopBaseActivity;
import com.jaldafen.fhrchart.view.ErrorFetalHeartChart;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 异常胎心历史记录详情
 */
public class ExceptionDetailsActivity extends TopBaseActivity implements CustomShareDialog.ShareCallback {

    public TextView textTimeView;
    public TextView timeLongView;
    public TextView nameView;
    public TextView sexView;
    public TextView weightView;
    public TextView ageView;
    public TextView fhrMaxView;
    public TextView heartMiniView;
    public TextView fhrAverageView;
    public TextView heightView;
    public ErrorFetalHeartChart fetalHeartChart;
    public ImageView userInfoImage;
    public ScrollView scrollView;


    /**
     * Record taken from the launching intent; the subclass reads it before any view is bound.
     */
    public FhrData fhrData;

    /**
     * Chart points parsed from the record's JSON, stored here and also handed to the chart.
     */
    public ArrayList<Integer> fhrValues;

    public CustomShareDialog shareDialog;

    @Override
    public void onResume() {
        super.onResume();
        //Sex Name Age
        String userinfo = ConfigPrefs.getString2(this, "UserInfo");
        // With no stored profile, the views keep their layout text. The preference is reread on
        // every resume, so profile changes made elsewhere appear after returning here.
        if (userinfo != null) {
            UserInfo info = gson.fromJson(userinfo, new TypeToken<UserInfo>() {
            }.getType());
            nameView.setText(info.getUserName());
            sexView.setText(info.getUserSex());
            // Appending "" turns the number into text, because setText with an int would treat the
            // value as a string resource id.
            ageView.setText(info.getUserAge() + "");
            weightView.setText(info.getUserWeight() + "kg");
            heightView.setText(info.getUserHeight() + "cm");
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onShareStarted() {

    }

    @Override
    public void onShareFinished() {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog may never have been created, so a null check comes before dismissing it along
        // with the activity.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

}
