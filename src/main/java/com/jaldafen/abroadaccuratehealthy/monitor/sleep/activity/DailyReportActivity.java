/*
 * Shows a finished measurement as two charts, one for blood oxygen and one for heart rate.
 * loadReportData resolves the two JSON file paths from sleepInfo, parses each file into a list of
 * integers and picks a seconds-per-sample scale. It then calls drawCharts, which feeds both
 * NewChartView instances the shared time labels and fixed axis marks. sleepInfo and both chart
 * views must be set before loadReportData runs, because both methods dereference them. The share
 * callbacks do nothing.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.ShowDataView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.abroadaccuratehealthy.share.ShareBaseActivity;

import common.util.DateUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyReportActivity extends ShareBaseActivity implements CustomShareDialog.ShareCallback {
    public  static  final int DEFAULT_VALUE=0;
    public ShowDataView dataViewOne,dataViewTwo,dataViewThree,dataViewFour,dataViewFive,dataViewSix;
    public TextView timeTextOne,timeTextTwo,timeTextThree,timeTextFour;
    public NewChartView oxygenChart,heartChart;
    public SleepInfo sleepInfo;
    public List<Integer> oxygenValues=new ArrayList();//血氧数据
    public List<Integer> heartValues=new ArrayList();//心率数据
    public Gson gson=new Gson();
    public String oxygenJsonFile,heartJsonFile;//血氧和心率文件路径
    /**
     * Seconds per stored sample, used for the time labels. It is 1 unless loadReportData finds too
     * few oxygen samples for a WS10 recording.
     */
    public int timeScale=1;
    public List<String> timeLabels = new ArrayList<>();
    public List<Integer> oxygenMarks = new ArrayList<>();
    public List<Integer> heartMarks = new ArrayList<>();
    public CustomShareDialog shareDialog;
    public ScrollView scrollView;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void loadReportData() {
        // The stored paths are used only when both files exist. Otherwise both names are rebuilt
        // with DateUtil.getLocalPath, and both use oxygenTimeTest as their time stamp.
        if (DateUtil.fileExists(sleepInfo.oxygeJsonPath)
        &&DateUtil.fileExists(sleepInfo.heartJsonPath)){
            oxygenJsonFile=sleepInfo.oxygeJsonPath;
            heartJsonFile=sleepInfo.heartJsonPath;
        }else {
            oxygenJsonFile=sleepInfo.oxygeJsonPath;
            heartJsonFile=sleepInfo.heartJsonPath;
            oxygenJsonFile=DateUtil.getLocalPath(DailyReportActivity.this, oxygenJsonFile, "oxyge_"+DateUtil.formatFileTime(sleepInfo.oxygenTimeTest)+".json");
            heartJsonFile=DateUtil.getLocalPath(DailyReportActivity.this, heartJsonFile, "heart_"+DateUtil.formatFileTime(sleepInfo.oxygenTimeTest)+".json");
        }
        // The loading indicator is dismissed before any check, so it closes on every exit path
        // below.
        dismissLoading();
        if (TextUtils.isEmpty(oxygenJsonFile)) {
            ToastUtil.show("数据异常");
            return;
        }
        if (TextUtils.isEmpty(heartJsonFile)) {
            ToastUtil.show("数据异常");
            return;
        }
        // An empty or unreadable file shows a toast and stops. No chart is drawn.
        String bloodO2Strs=DateUtil.readFile(oxygenJsonFile);
        if (!TextUtils.isEmpty(bloodO2Strs)) {
            oxygenValues = gson.fromJson(bloodO2Strs,new TypeToken<ArrayList<Integer>>(){}.getType());
        } else {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        String heartRateStrs=DateUtil.readFile(heartJsonFile);
        if (!TextUtils.isEmpty(heartRateStrs)) {
            heartValues = gson.fromJson(heartRateStrs,new TypeToken<ArrayList<Integer>>(){}.getType());
        } else {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        if(sleepInfo.deviceName!=null&&sleepInfo.deviceName.contains("WS10"))
        {
            // timeLong must hold three numeric fields in the form H:M:S. Example: "01:00:00" gives
            // l = 3600. Since 0.6 × 3600 = 2160, fewer than 2160 oxygen samples switches the scale
            // to 2 seconds per sample.
            String[] tempS=sleepInfo.timeLong.split(":");
            int l = Integer.parseInt(tempS[0]) * 3600 + Integer.parseInt(tempS[1]) * 60 + Integer.parseInt(tempS[2]);
            if(l*0.6f>oxygenValues.size())
            timeScale=2;
        }
        drawCharts();
    }
    public void drawCharts() {
        // The x axis is split into thirds. Example: 900 samples at scale 1 give axisX = 300, so
        // the labels fall at the start, +300 s, +600 s and +900 s.
        int axisX=oxygenValues.size()/3;
        timeLabels.add(DateUtil.formatTime(sleepInfo.oxygenTimeTest));//统计时间
        timeLabels.add(DateUtil.formatTime(sleepInfo.oxygenTimeTest+axisX*1*1000*timeScale));
        timeLabels.add(DateUtil.formatTime(sleepInfo.oxygenTimeTest+axisX*2*1000*timeScale));
        timeLabels.add(DateUtil.formatTime(sleepInfo.oxygenTimeTest+axisX*3*1000*timeScale));
        // The oxygen axis marks are 70, 80, 90 and 100.
        for (int i = 7; i < 11; i++) {
            oxygenMarks.add(i*10);
        }
        oxygenChart.setChartData(axisX,oxygenValues,timeLabels,oxygenMarks);
        oxygenChart.setIschangeColour(true);
        // The heart-rate axis marks are 0 to 250 in steps of 50.
        for (int i = 0; i < 6; i++) {
            heartMarks.add(i*50);
        }
        heartChart.setReduceY(0);
        heartChart.setChartData(axisX,heartValues,timeLabels,heartMarks);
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
