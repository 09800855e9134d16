/*
 * Holds the widgets, chart data lists and MinoTixData record behind the infant blood-oxygen
 * report, which the subclass binds and fills. It also maps pulse-rate and SpO2 values to display
 * colours by fixed bands. Its share-dialog callbacks do nothing.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.widget.ShowChartView;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.base.TopBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 婴儿血氧报告
 */
public class NorlaRiaActivity extends TopBaseActivity implements CustomShareDialog.ShareCallback {
    public TextView nameText;
    public ImageView iconImage;
    public ImageView openImg;
    public TextView timeText;
    public TextView timeLongText;
    public TextView oxygenMaxText;
    public TextView heartMaxText;
    public TextView oxygenMiniText;
    public TextView heartMiniText;
    public TextView oxygenAvgText;
    public TextView heartAvgText;
    public TextView nickNameText;
    public TextView sexText;
    public TextView weightText;
    public TextView heightText;
    public ShowChartView spoChartView;
    public ShowChartView prChartView;
    public LinearLayout headLinearLayout;
    public LinearLayout infoLinearLayout;
    public Button playBt;

    /**
     * Starts true to match the profile section being visible; the subclass's open icon toggles it.
     */
    public boolean isOpen = true;

    /**
     * Parsed sample series and axis labels for the SpO2 and pulse charts; the subclass fills them.
     */
    public List<Integer> oxyList = new ArrayList<>();
    public List<Integer> prList = new ArrayList<>();
    public List<Integer> yList = new ArrayList<>();
    public List<String> xylList = new ArrayList<>();
    public List<Integer> prTimeList = new ArrayList<>();

    public MinoTixData deviceData;

    public CustomShareDialog shareDialog;
    /**
     * Returns false for this report screen.
     */
    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Bands are checked in order: zero or less gives 198EFF, 1 to 100 gives EA5050, 101 to 119
     * gives FF8000, 120 to 140 gives 198EFF, 141 to 200 gives FF8000, and above 200 gives EA5050.
     * For example, 130 is blue and 110 is orange.
     */
    public int heartRateColor(int number){
        if(number<=0){
            return  getColor(R.color.text_198EFF);
        }else if(number<=100){
            return  getColor(R.color.bg_EA5050);
        }else if (number<120){
            return getColor(R.color.text_FF8000);
        }else if (number<=140){
            return getColor(R.color.text_198EFF);
        }else if(number<=200){
            return  getColor(R.color.text_FF8000);
        }else{
            return  getColor(R.color.bg_EA5050);
        }
    }

    /**
     * Zero or less gives 198EFF, 1 to 80 gives EA5050, 81 to 89 gives FF8000, and 90 or more gives
     * 198EFF. For example, 85 is orange and 97 is blue.
     */
    public int oxygenColor(int number){
        if(number<=0){
            return getColor(R.color.text_198EFF);
        }else if (number<=80){
            return getColor(R.color.bg_EA5050);
        }else if(number<90){
            return getColor(R.color.text_FF8000);
        }else{
            return  getColor(R.color.text_198EFF);
        }
    }

    /**
     * Share dialog events need no handling here.
     */
    @Override
    public void onDismissed() {

    }

    @Override
    public void onShareFinished() {

    }

    @Override
    public void onShareStarted() {

    }
}
