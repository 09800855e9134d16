/*
 * Saves the chart area of the plateau share screen to the gallery. The layout is drawn into a
 * bitmap and written to a temporary file, which is copied into MediaStore and then removed.
 */
package app.monitor.handlers;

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
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauShareActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ui.toast.ToastUtil;

public class ScreenshotSaveClickListener implements View.OnClickListener {
    private final PlateauShareActivity activity;

    public ScreenshotSaveClickListener(PlateauShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Bitmap originalBitmap;
        LinearLayout layout = activity.showChart;


            int h = 0, w;
            // 获取整个布局的高度
            for (int i = 0; i < layout.getChildCount(); i++) {
                h += layout.getChildAt(i).getHeight();
            }
            w = layout.getWidth();// 获取布局宽度
            originalBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建当前布局大小的图片
            Canvas canvas = new Canvas(originalBitmap);
            // The background is set before drawing so that areas without content get that colour
            // in the image; it stays set on the layout afterwards.
            layout.setBackgroundColor(activity.getColor(R.color.bg_FBFBFB));
            layout.draw(canvas);// 重绘把布局画到画布中


        if (null != originalBitmap) {

            String filename = SystemClock.currentThreadTimeMillis() + ".png";// 图片文件名称
            String path;
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R){
                // From Android 11 the app's own external files directory is used, otherwise shared
                // external storage. "img" and the file name join with no separator, e.g.
                // accurate/img1234.png.
                path = activity.getExternalFilesDir(null).getPath()+File.separator+"accurate"+File.separator+"img"+filename;
            }else {
                path = Environment.getExternalStorageDirectory()+File.separator+"accurate"+File.separator+"img"+filename;
            }
            File file = new File(path);
            file.getParentFile().mkdirs();
            try {
                FileOutputStream fout = new FileOutputStream(file);
                // Quality 90 applies to the JPEG encoding; the toast and the gallery insert happen
                // only when compression succeeds.
                if (originalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout)) {// 把数据写入文件
                    fout.flush();
                    fout.close();
                    ToastUtil.show("已保存至相册");
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                            file.getAbsolutePath(), filename, null);// 把文件插入到系统图库
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The file is removed on every path; insertImage has already copied the picture
                // into the media store.
                if (file.exists()) {
                    file.delete();
                }
            }


            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));// 发送广播通知系统图库刷新数据
        }
    }
}
