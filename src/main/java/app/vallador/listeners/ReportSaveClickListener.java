/*
 * Saves a screenshot of the report's chart container to the gallery. It sizes a bitmap from the
 * children's heights, draws the container into it, and writes the bitmap to a file. That file is
 * then inserted into MediaStore and deleted, and a media scan is broadcast for its path.
 */
package app.vallador.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorReportActivity;

import common.util.DateUtil;

import app.ui.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description: 点击保存报告
 */

public class ReportSaveClickListener implements View.OnClickListener {

    public final VallaDorReportActivity reportActivity;

    public ReportSaveClickListener(VallaDorReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void onClick(View v) {
        LinearLayout chartContainer = reportActivity.chartContainer;
        //按所有子View的高度加间距计算截图高度
        int height = 0;
        for (int i = 0; i < chartContainer.getChildCount(); i++) {
            float childHeight = chartContainer.getChildAt(i).getMeasuredHeight();
            // Example: if dp2px(6) returned 18, children of 300 and 200 px would add 318 + 218 =
            // 536.
            height += (int) (DateUtil.dp2px(reportActivity, 6.0F) + childHeight);
        }
        // A further 20dp is added at the bottom. The width is the container's measured width, and
        // createBitmap rejects a zero size, so the container must already have been measured.
        int bitmapHeight = height + (int) DateUtil.dp2px(reportActivity, 20.0F);
        Bitmap bitmap = Bitmap.createBitmap(chartContainer.getMeasuredWidth(), bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is set before drawing so the image gets an opaque backdrop.
        chartContainer.setBackgroundColor(reportActivity.getColor(R.color.bg_FBFBFB));
        chartContainer.draw(canvas);
        if (bitmap != null) {
            String fileName = SystemClock.currentThreadTimeMillis() + ".png";
            String path;
            // From API R on, the app's external files directory is used, and older versions write
            // under the shared external storage root. A fileName of 1234.png gives a path ending
            // in accurate/img1234.png.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                path = reportActivity.getExternalFilesDir(null).getPath() +
                        File.separator + "accurate" + File.separator + "img" + fileName;
            } else {
                path = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "img" + fileName;
            }

            File file = new File(path);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Only when compression succeeds is the stream closed, the toast shown and the
                // file inserted into MediaStore.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush();
                    fos.close();
                    ToastUtil.show("已保存至相册");
                    //通知图库更新
                    MediaStore.Images.Media.insertImage(reportActivity.getContentResolver(), file.getAbsolutePath(), fileName, null);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The file is removed whether or not saving succeeded, so the MediaStore entry is
                // the only copy kept.
                if (file.exists()) file.delete();
            }
            reportActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }
    }
}
