/*
 * Renders NorlaRiaActivity's header layout into a bitmap, writes it to external storage, inserts
 * it into the system media store and broadcasts a media scan request for the path. The size comes
 * from the children's measured sizes, so the layout must already have been measured when the click
 * arrives. Otherwise createBitmap receives a zero width or height.
 */
package app.norlaria.listeners;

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
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity.NorlaRiaActivity;

import common.util.DateUtil;

import app.text.format.FormatUtils;

import app.ui.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ReportSaveClickListener implements View.OnClickListener
{
    public final NorlaRiaActivity activity;

    public ReportSaveClickListener(NorlaRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        LinearLayout dom = activity.headLinearLayout;
        Objects.requireNonNull(activity);
        // 各子项高度加上间距
        int height = 0;
        for (int i = 0; i < dom.getChildCount(); i++) {
            float childHeight = dom.getChildAt(i).getMeasuredHeight();
            height = (int) (DateUtil.dp2px(activity, 6.0F) + childHeight + height);
        }
        Bitmap bmp = Bitmap.createBitmap(dom.getMeasuredWidth(),
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Setting the background before drawing fills the bitmap with an opaque color instead of
        // leaving transparent pixels between the children.
        int bgcolor = activity.getColor(R.color.bg_FBFBFB);
        dom.setBackgroundColor(bgcolor);
        dom.draw(canvas);
        if (bmp != null)
        {
            // The name is the calling thread's CPU time in milliseconds, not a wall-clock
            // timestamp.
            String filename = SystemClock.currentThreadTimeMillis() + ".png";
            // From API 30 the app-specific external files directory is used, because broad access
            // to shared storage is restricted there. Older versions use the shared storage root.
            String rootPath = Build.VERSION.SDK_INT >= 30
                    ? activity.getExternalFilesDir(null).getPath()
                    : Environment.getExternalStorageDirectory().toString();
            StringBuilder builder = new StringBuilder(rootPath);
            FormatUtils.appendAllStrings(builder, File.separator, "accurate", File.separator, "img");
            String path = builder.append(filename).toString();
            File image = new File(path);
            try
            {
                FileOutputStream fout = new FileOutputStream(image);
                // The stream is flushed and closed, the toast shown and the media store entry made
                // only when compress reports success.
                boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                if (isSuccess)
                {
                    fout.flush();
                    fout.close();
                    ToastUtil.show("已保存至相册");
                    // 将图片插入到系统相册
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                            image.getAbsolutePath(), filename, null);
                }
            }
            catch (FileNotFoundException ex)
            {
                ex.printStackTrace();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                // The finally block runs on success and failure alike, so the local file is
                // removed in both cases. A copy made by insertImage is separate from this file.
                if (image.exists())
                    image.delete();
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + path);
            intent.setData(uri);
            activity.sendBroadcast(intent);
        }
    }
}
