/*
 * Shows one stored oxygen reading in detail. The OxygenExceptionDetailsActivity_ subclass fills
 * oxygenData from the launching intent, binds the view fields and then calls initView. initView
 * writes the summary numbers and role and feeds the decoded SpO2 and pulse sample lists to two
 * NewChartView charts. onResume refills the user profile fields from JSON kept in ConfigPrefs each
 * time the screen returns.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.UserInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.base.TopBaseActivity;
import app.oxygen.listener.OxygenExceptionShareClickListener;
import app.oxygen.listener.OxygenUserInfoClickListener;
import app.ble.core.ConfigPrefs;
import com.google.gson.reflect.TypeToken;

import common.util.DateUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OxygenExceptionDetailsActivity extends TopBaseActivity implements CustomShareDialog.ShareCallback {
    public CustomShareDialog shareDialog;
    public TextView tvTextTime,tvName,tvSex,tvWeight,tvAge,tvHeight,tvOxygenMax,tvHeartMax,tvOxygenMin,
            tvHeartMin,tvOxygenAverage,tvHeartAverage,tvRole;
    public ImageView ivUserInfo;
    public NewChartView spoChart, prChart;
    public ScrollView scrollView;
    public List<String> timeInformation = new ArrayList<>();
    public List<Integer> xSpOData = new ArrayList<>();
    public List<Integer> xPRData = new ArrayList<>();
    public List<Integer> mSpOData = new ArrayList<>();
    public List<Integer> mPRData = new ArrayList<>();

    public OxygenData oxygenData;
    @Override
    public void onResume() {
        super.onResume();
        String UserInfo = ConfigPrefs.getString2(this, "UserInfo");
        // With nothing stored under "UserInfo", the profile fields keep the text the layout gives
        // them.
        if (UserInfo != null) {

            Type type = new TypeToken<UserInfo>() {}.getType();
            // Uses the inherited gson instance; the fields written here are already bound, since
            // onResume follows onCreate.
            UserInfo mUserInfo = gson.fromJson(UserInfo, type);
            tvName.setText(mUserInfo.getUserName());
            tvSex.setText(mUserInfo.getUserSex());
            tvAge.setText(mUserInfo.getUserAge()+"");
            tvWeight.setText(mUserInfo.getUserWeight()+"kg");
            tvHeight.setText(mUserInfo.getUserHeight()+"cm");
        }
    }

    @SuppressLint("SetTextI18n")
    void initView() {
        initTitleBar();
        setTitleText(R.string.fhr_exception_details);
        setRightIcon(R.mipmap.nav_ic_share, new OxygenExceptionShareClickListener(this));
        tvTextTime.setText(DateUtil.formatTime(oxygenData.oxygenTimeTest));
        tvOxygenMax.setText(oxygenData.oxygenMax + "");
        tvHeartMax.setText(oxygenData.heartMax + "");
        tvOxygenMin.setText(oxygenData.oxygenMini + "");
        tvHeartMin.setText(oxygenData.heartMini + "");
        tvOxygenAverage.setText(oxygenData.oxygenAverage + "");
        tvHeartAverage.setText(oxygenData.heartAverage + "");
        // A role other than 0, 1 or 2 leaves tvRole unchanged.
        if (oxygenData.role == 0) {
            tvRole.setText(R.string.oxygen_adult);
        }else if (oxygenData.role == 1){
            tvRole.setText(R.string.oxygen_children);
        }else if (oxygenData.role == 2){
            tvRole.setText(R.string.oxygen_baby);
        }
        ivUserInfo.setOnClickListener(new OxygenUserInfoClickListener(this));
        mSpOData = gson.fromJson(oxygenData.oxygeJson, new TypeToken<List<Integer>>() {}.getType());
        // Both charts use a third of the SpO2 sample count as their x range, so 300 samples give
        // maxX 100; the size of the pulse list is not used.
        int length = mSpOData.size() / 3;

        mPRData = gson.fromJson(oxygenData.heartJson, new TypeToken<List<Integer>>() {}.getType());

        // Four x labels, with text only on the first and last.
        timeInformation.add("0s");
        timeInformation.add("");
        timeInformation.add("");
        timeInformation.add("10s");
        // SpO2 y labels are 70, 80, 90 and 100, matching the reduceY of 70 set next.
        for (int i = 7; i < 11; i++) {
            xSpOData.add(i * 10);
        }
        spoChart.setReduceY(70);
        // The SpO2 chart is set up by writing its fields directly and then invalidated, while the
        // pulse chart below goes through setChartData.
        spoChart.hasData = true;
        spoChart.maxX = length;
        spoChart.values = mSpOData;
        spoChart.xLabels = timeInformation;
        spoChart.yLabels = xSpOData;
        spoChart.invalidate();
        spoChart.setIschangeColour(true);

        // Pulse y labels run from 30 to 210 in steps of 30.
        for (int i = 1; i < 8; i++) {
            xPRData.add(i * 30);
        }
        prChart.setReduceY(30);
        prChart.setChartData(length, mPRData, timeInformation, xPRData);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share dialog is dismissed only if one was created.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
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
}
