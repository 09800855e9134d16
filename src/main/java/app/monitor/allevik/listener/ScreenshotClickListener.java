/*
 * Saves the assessment results scroll view as an image in the device gallery. It renders the whole
 * scrollable content into a bitmap, writes it to a file under an external directory, inserts that
 * file into MediaStore, deletes the file, and then broadcasts a media scan request for the path.
 * Errors while creating or writing the file are printed rather than shown to the user, and the
 * success toast appears only when compression succeeds.
 */
package app.monitor.allevik.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentResultsActivity;

import app.text.format.FormatUtils;
import app.ui.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotClickListener implements View.OnClickListener {
    public final AssessmentResultsActivity activity;

    public ScreenshotClickListener(AssessmentResultsActivity assessmentResultsActivity) {
        this.activity = assessmentResultsActivity;
    }

    @Override
    public void onClick(View view) {
        AssessmentResultsActivity assessmentResultsActivity = this.activity;
        ScrollView scrollView = assessmentResultsActivity.scrollView;
        // Child heights are summed so the bitmap covers all scrollable content, not just the
        // visible part; one child 3000 pixels high in a view 1080 wide gives a 1080 by 3000
        // bitmap.
        int childCount = scrollView.getChildCount();
        int totalHeight = 0;
        for (int index = 0; index < childCount; index++) {
            totalHeight += scrollView.getChildAt(index).getHeight();
        }
        // createBitmap throws IllegalArgumentException when the width or the summed height is 0,
        // for instance before layout.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));
        if (bitmap != null) {
            // The name is the current thread's CPU time in milliseconds followed by .png.
            String fileName = SystemClock.currentThreadTimeMillis() + ".png";
            StringBuilder pathBuilder;
            // From API level 30 the app's own external files directory is the base, earlier
            // versions use the external storage root; both then get the acmehealth and img
            // segments.
            if (Build.VERSION.SDK_INT >= 30) {
                pathBuilder = new StringBuilder();
                pathBuilder.append(this.activity.getExternalFilesDir(null).getPath());
            } else {
                pathBuilder = new StringBuilder();
                pathBuilder.append(Environment.getExternalStorageDirectory());
            }
            FormatUtils.appendAllStrings(pathBuilder, File.separator, "acmehealth", File.separator, "img");
            String path = pathBuilder.append(fileName).toString();
            File file = new File(path);
            try {
                // Missing parent folders and the file itself are created first; a failure here is
                // only printed and the write below is still attempted.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 写入后插入相册，临时文件随后删除
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The image is written as JPEG at quality 90; if compress returns false no toast
                // is shown and nothing is inserted into the gallery.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    ToastUtil.show("已保存至相册");
                    MediaStore.Images.Media.insertImage(this.activity.getContentResolver(), file.getAbsolutePath(), fileName, (String) null);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("@@@@@@@@@@22", "======" + e.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block deletes the file whether writing succeeded, failed or threw.
                if (file.exists()) {
                    file.delete();
                }
            }
            // The scan broadcast is sent after the finally block on every run that reaches this
            // point.
            this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + path)));
        }
    }
}
