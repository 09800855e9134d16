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

import common.util.DateUtil;

import e.m.a.a.c.j_2;
import e.m.a.a.d.m;
import e.m.a.a.d.o;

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
    public List<Integer> bloodOValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();
    public List<Integer> bloodOTime = new ArrayList<>();
    public boolean mInited;

    /**
     * Each call returns a new data set configured the same way; only the axis dependency and the
     * two colours vary.
     */
    public final o createDataSet(ArrayList<m> list, j_2.a axisDependency, int color, int lineColor) {
        o set = new o(list, "");
        set.d = axisDependency;
        set.W0(1.5f);
        set.S0(color);
        set.e_4 = true;
        set.w = e.m.a.a.k.j_2.d(1.5f);
        set.t = Color.parseColor("#0095B6");
        set.v = false;
        set.J = false;
        set.X0(lineColor);
        set.Y0(3f);
        set.j = false;
        set.C = o.a.LINEAR;
        set.B = false;
        return set;
    }

    /**
     * The layout must already be measured and have children; a zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public void saveLayoutAsImage(LinearLayout layout) {

        // Height is the sum of child heights plus 6dp per child, e.g. three 100px children at
        // density 2 give 3 × (100 + 12) = 336px.
        int h = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            h += layout.getChildAt(i).getMeasuredHeight() + DateUtil.dp2px(this, 6.0f);
        }

        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha channel, so the background is filled first and empty areas show
        // this colour instead of black.
        canvas.drawColor(getColor(R.color.bg_FBFBFB));


        layout.draw(canvas);


        if (bitmap != null) {
            // Uid, test time and record id together give each record its own file name.
            String localUrl = "img" + UserSession.getInstance().getUid() + "_" + oxygenData.oxygenTimeTest + "_" + oxygenData.id + ".png";

            // From Android 11 on, the app's own external files folder is used; before that, the
            // shared storage root.
            String path = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? getExternalFilesDir(null).getPath() : "" + Environment.getExternalStorageDirectory()) + File.separator + "accurate" + File.separator + localUrl;
            Log.e("saveBitmap", path);

            final File file = new File(path);


            try {
                // The accurate folder must already exist; otherwise the stream throws
                // FileNotFoundException, which is only logged.
                FileOutputStream fos = new FileOutputStream(file);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush();
                    fos.close();
                    ToastUtil.show("已保存至相册");
                    // insertImage copies the file into the media store, so the local file can be
                    // removed afterwards.
                    MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), localUrl, null);

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so no file is left in the accurate folder.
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
     * Colour bands: 0 or less and 120 to 140 use text_000000; 1 to 100 and above 200 use
     * bg_EA5050; 101 to 119 and 141 to 200 use text_FF8000. For example, 130 gives text_000000.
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
     * 0 or less and 90 upward use text_000000; 1 to 80 use bg_EA5050; 81 to 89 use text_FF8000.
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

        super.onCreate(savedInstanceState);


    }
}
