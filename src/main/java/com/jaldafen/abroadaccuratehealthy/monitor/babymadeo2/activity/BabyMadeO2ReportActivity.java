/*
 * Shows a finished report for one MinoTixData record. initViews copies the logged-in user's
 * profile and the record's SpO2, heart-rate and concentrator figures into text views. It then
 * reads three integer series back from the JSON files the record names and plots them on two line
 * charts. oxygenChart carries SpO2 on the left axis and heart rate on the right; heartChart
 * carries the O2 concentration series. Both charts use the dataset style from createDataSet and
 * the setup in setUpChart, and their marker views get the same lists that feed the charts.
 * saveLayoutAsImage draws a layout into a bitmap and inserts it into the system gallery.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mtjsoft.www.shapeview.ShapeTextView;

import app.session.UserSession;
import app.ui.toast.ToastUtil;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;
import com.jaldafen.base.TopBaseActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.bumptech.glide.Glide;
import com.jaldafen.bean.LoginUserInfo;

import android.view.View;

import app.monitor.babymadeo2.charts.BabyMadeO2ReportMarkerView;
import app.monitor.report.BlankAxisLabelFormatter;
import app.monitor.report.HeartRateChartListener;
import app.monitor.report.IntegerListTypeToken;
import app.monitor.report.OxygenChartListener;
import app.monitor.report.SaveClickListener;
import app.monitor.report.SecondIntegerListTypeToken;
import app.monitor.report.ShareClickListener;
import app.monitor.report.ThirdIntegerListTypeToken;

import common.util.DateUtil;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Report screen for one MinoTixData record; it can save a layout as an image to the system
 * gallery.
 */
public class BabyMadeO2ReportActivity extends TopBaseActivity implements CustomShareDialog.ShareCallback {
    /**
     * Must be set before initViews runs; when it is null, only the user block gets filled.
     */
    public MinoTixData oxygenData;
    public TextView timeText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView titleText;
    public TextView summaryText;
    public TextView remarkText;
    public TextView adviceText;
    public TextView footerText;
    public TextView deviceNameText;
    public TextView macText;
    public TextView statusText;
    public TextView pulseText;
    public TextView bpmText;
    public TextView durationText;
    public TextView modeText;
    public TextView flowText;
    public CustomShareDialog shareDialog;
    public TextView lockText;
    public TextView concentrationText;
    public TextView dischargeText;
    public TextView hourText;
    public TextView minuteText;
    public LinearLayout oxygenLayout;
    public LinearLayout heartLayout;
    public ShapeTextView shareButton;
    public LineChart oxygenChart;
    public LineChart heartChart;
    /**
     * These start empty and are replaced by readList in initViews; the marker views then hold the
     * same list objects.
     */
    public List<Integer> bloodOValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();
    /**
     * Receives the x positions 1..n of the SpO2 series, one for each value.
     */
    public List<Integer> bloodOTime = new ArrayList<>();
    public boolean mInited;
    public View saveButton;
    public List<Integer> concentrationValues = new ArrayList<>();

    public final LineDataSet createDataSet(ArrayList<Entry> list, YAxis.AxisDependency axisDependency, int color, int lineColor) {
        LineDataSet set = new LineDataSet(list, "");
        set.setAxisDependency(axisDependency);
        set.setLineWidth(1.5f);
        set.setColor(color);
        set.setHighlightEnabled(true);
        set.setHighlightLineWidth(1.5f);
        set.setHighLightColor(Color.parseColor("#0095B6"));
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawCircles(false);
        set.setCircleColor(lineColor);
        set.setCircleRadius(3f);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawFilled(false);
        return set;
    }

    public void saveLayoutAsImage(LinearLayout layout) {

        // The height is the sum of the children's measured heights plus 6dp for each child. For
        // example, children of 300, 400 and 500 px, with 6dp converting to 18px, give 1200 + 54 =
        // 1254 px.
        int h = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            h += layout.getChildAt(i).getMeasuredHeight() + DateUtil.dp2px(this, 6.0f);
        }

        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), h,
                Bitmap.Config.RGB_565);
        // Bitmap.createBitmap throws for a zero width or height, so the layout must already be
        // measured. RGB_565 has no alpha, so the background color is painted first.
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getColor(R.color.bg_FBFBFB));


        layout.draw(canvas);


        if (bitmap != null) {
            // Example: uid 42, oxygenTimeTest 1000 and id 7 give "img42_1000_7.png", which is
            // unique for each user, test time and record.
            String localUrl = "img" + UserSession.getInstance().getUid() + "_" + oxygenData.oxygenTimeTest + "_" + oxygenData.id + ".png";

            // From API 30 on, the file goes under the app-specific external files directory;
            // before that, under the shared external storage root. Either way it lands in an
            // "accurate" subfolder.
            String path = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? getExternalFilesDir(null).getPath() : "" + Environment.getExternalStorageDirectory()) + File.separator + "accurate" + File.separator + localUrl;
            Log.e("saveBitmap", path);

            final File file = new File(path);


            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Writes JPEG at quality 90. The toast and the gallery insert happen only when
                // compress reports success; exceptions are just printed.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush();
                    fos.close();
                    ToastUtil.show("已保存至相册");
                    // insertImage copies the picture into MediaStore with localUrl as its title,
                    // so the gallery entry no longer depends on this file.
                    MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), localUrl, null);

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The written file is only temporary: it is removed whether or not writing
                // succeeded.
                if (file.exists()) {
                    file.delete();
                }
            }


            //通知相册刷新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(("file://" + path))));


        }


    }

    public BabyMadeO2ReportActivity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        mInited = true;
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Buckets: 0 or less gives black, 1–100 red, 101–119 orange, 120–140 black, 141–200 orange,
     * above 200 red. For example, 130 gives black and 150 gives orange.
     */
    public int getHeartRateColor(int value) {
        if (value <= 0) {
            return getColor(R.color.text_000000);
        } else if (value > 0 && value <= 100) {
            return getColor(R.color.bg_EA5050);
        } else if (value < 120) {
            return getColor(R.color.text_FF8000);
        } else if (value <= 140) {
            return getColor(R.color.text_000000);
        } else if (value <= 200) {
            return getColor(R.color.text_FF8000);
        } else {
            return getColor(R.color.bg_EA5050);
        }
    }

    /**
     * Buckets: 0 or less gives black, 1–80 red, 81–89 orange, 90 and above black. For example, 85
     * gives orange and 95 gives black.
     */
    public int getOxygenColor(int value) {
        if (value <= 0) {
            return getColor(R.color.text_000000);
        } else if (value > 0 && value <= 80) {
            return getColor(R.color.bg_EA5050);
        } else if (value < 90) {
            return getColor(R.color.text_FF8000);
        }
        return getColor(R.color.text_000000);
    }

    /**
     * Fills the report from oxygenData: the user, the SpO2/PR summary, the concentrator's summary
     * and the two charts; the title's text button saves the report to the gallery.
     */
    public void initViews() {
        initTitleBar();
        setTitleText(R.string.babymadeo2_report_title);
        // saveButton is the same view as rightButton, so it can be null when the title bar has no
        // such button.
        saveButton = rightButton;
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.babymadeo2_report_save);
            rightButton.setOnClickListener(new SaveClickListener(this));
        }
        LoginUserInfo user = UserSession.getInstance().getLoginUserInfo();
        if (user != null) {
            titleText.setText(user.nickName);
            timeText.setText(user.realName);
            summaryText.setText(String.valueOf(user.age));
            // A sex value of 1 shows the male sign and selects the male placeholder avatar; any
            // other value shows the female ones.
            remarkText.setText(user.sex == 1 ? "\u2642" : "\u2640");
            // Weight and height are truncated to whole numbers before the unit is added; for
            // example, 62.8 shows as "62kg".
            adviceText.setText((int) user.weight + "kg");
            footerText.setText((int) user.height + "cm");
            Glide.with(this).load(user.avatar).placeholder(user.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman).into(leftIcon);
        }
        // Without a record, the report figures and both charts stay empty.
        if (oxygenData == null) {
            return;
        }
        pulseText.setText(DateUtil.formatTime(oxygenData.oxygenTimeTest));
        bpmText.setText(oxygenData.timeLong);
        durationText.setText(String.valueOf(oxygenData.oxygenMax));
        endTimeText.setText(String.valueOf(oxygenData.oxygenMini));
        macText.setText(String.valueOf(oxygenData.oxygenAverage));
        startTimeText.setText(String.valueOf(oxygenData.heartMax));
        deviceNameText.setText(String.valueOf(oxygenData.heartMini));
        statusText.setText(String.valueOf(oxygenData.heartAverage));
        modeText.setText(String.valueOf(oxygenData.madeO2Model));
        flowText.setText(oxygenData.madeO2MaxConcentration + "%");
        lockText.setText(oxygenData.madeO2MinConcentration + "%");
        concentrationText.setText(oxygenData.madeO2AverageConcentration + "%");
        dischargeText.setText(oxygenData.madeO2MaxL + "L");
        hourText.setText(oxygenData.madeO2MinL + "L");
        minuteText.setText(oxygenData.madeO2AverageL + "L");
        // Each series file that is missing or empty yields an empty list, so the loops below add
        // no entries for it.
        bloodOValues = readList(oxygenData.oxygeJson, new IntegerListTypeToken(this));
        heartValues = readList(oxygenData.heartJson, new SecondIntegerListTypeToken(this));
        concentrationValues = readList(oxygenData.o2ConcentrationJson, new ThirdIntegerListTypeToken(this));
        ArrayList<Entry> oxygenEntries = new ArrayList<>();
        ArrayList<Entry> heartEntries = new ArrayList<>();
        ArrayList<Entry> concentrationEntries = new ArrayList<>();
        // X positions start at 1, so index 0 plots at x = 1.
        for (int i = 0; i < bloodOValues.size(); i++) {
            bloodOTime.add(i + 1);
            oxygenEntries.add(new Entry(i + 1, bloodOValues.get(i)));
        }
        for (int i = 0; i < heartValues.size(); i++) {
            heartEntries.add(new Entry(i + 1, heartValues.get(i)));
        }
        for (int i = 0; i < concentrationValues.size(); i++) {
            concentrationEntries.add(new Entry(i + 1, concentrationValues.get(i)));
        }
        // Marker mode 0 gets both the SpO2 and heart-rate lists, matching the two datasets on
        // oxygenChart.
        BabyMadeO2ReportMarkerView vitalsMarker = new BabyMadeO2ReportMarkerView(this, R.layout.layout_linechat_marker, 0);
        vitalsMarker.reportActivity = this;
        vitalsMarker.bloodOxygenValues = bloodOValues;
        vitalsMarker.heartRateValues = heartValues;
        // Both datasets use the same x positions; SpO2 is scaled on the left y axis and heart rate
        // on the right.
        setUpChart(oxygenChart, new LineData(createDataSet(oxygenEntries, YAxis.AxisDependency.LEFT, Color.parseColor("#3775F6"), Color.parseColor("#3775F6")),
                createDataSet(heartEntries, YAxis.AxisDependency.RIGHT, Color.parseColor("#F6A237"), Color.parseColor("#F6A237"))), vitalsMarker);
        oxygenChart.setOnChartValueSelectedListener(new OxygenChartListener(this));
        // Marker mode 1 gets only the concentration list, which is the single dataset on
        // heartChart.
        BabyMadeO2ReportMarkerView concentrationMarker = new BabyMadeO2ReportMarkerView(this, R.layout.layout_linechat_marker, 1);
        concentrationMarker.reportActivity = this;
        concentrationMarker.oxygenValues = concentrationValues;
        setUpChart(heartChart, new LineData(createDataSet(concentrationEntries, YAxis.AxisDependency.LEFT, Color.parseColor("#0095B6"), Color.parseColor("#0095B6"))), concentrationMarker);
        heartChart.setOnChartValueSelectedListener(new HeartRateChartListener(this));
    }

    /** The record keeps each series in a JSON file; this reads one back (empty when missing). */
    public final List<Integer> readList(String path, com.google.gson.reflect.TypeToken<ArrayList<Integer>> token) {
        String json = path == null || !DateUtil.fileExists(path) ? null : DateUtil.readFile(path);
        List<Integer> list = json == null || json.isEmpty() ? null : gson.<List<Integer>>fromJson(json, token.getType());
        // Gson returns null for the JSON literal "null", and that case also falls back to an empty
        // list.
        return list == null ? new ArrayList<Integer>() : list;
    }

    public final void setUpChart(LineChart chart, LineData data, BabyMadeO2ReportMarkerView marker) {
        chart.getXAxis().setValueFormatter(new BlankAxisLabelFormatter(this));
        // The marker is bound to its chart before being attached. invalidate is called after
        // setData so the chart redraws with the new data.
        marker.setChartView(chart);
        chart.setMarker(marker);
        chart.setData(data);
        chart.invalidate();
    }

    /** The arrow folds the user block in and out. */
    public void onClick(ImageView view) {
        boolean shown = heartLayout.getVisibility() == View.VISIBLE;
        heartLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
        // The icon shows the new state: icon_open_n once the block is folded, icon_open once it is
        // shown again.
        view.setImageResource(shown ? R.mipmap.icon_open_n : R.mipmap.icon_open);
    }

    /** The share button sends the report as a picture. */
    public void onClick(TextView view) {
        new ShareClickListener(this).onClick(view);
    }

    /**
     * Nothing on this screen reacts to the share dialog's start, finish or dismissal.
     */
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
    public void onCreate(Bundle savedInstanceState) {

        // Only the base setup runs here; this method neither sets a layout nor calls initViews.
        super.onCreate(savedInstanceState);


    }
}
