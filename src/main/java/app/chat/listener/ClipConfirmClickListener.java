/*
 * Confirms an image clip. It snapshots the whole window through the decor view's drawing cache,
 * cuts a square of the clip border's size out of it, and writes the square as a JPEG into an image
 * folder. It then returns the file's path under "selImageList" with result 666 and finishes the
 * activity. The activity's statusBarHeight and titleBarHeight are refreshed here for the crop.
 */
package app.chat.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.im.activity.ImgClipActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ClipConfirmClickListener implements View.OnClickListener {
    public final ImgClipActivity activity;

    public ClipConfirmClickListener(ImgClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bitmap clipped;
        Bitmap drawingCache;
        ImgClipActivity host = this.activity;
        Objects.requireNonNull(host);
        Rect rect = new Rect();
        host.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is taken as the status bar height; together with the title
        // bar height, it places the crop vertically.
        host.statusBarHeight = rect.top;
        host.titleBarHeight = host.titleBar.getHeight();
        View decorView = host.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        drawingCache = decorView.getDrawingCache();
        // Example: a 1080 px wide snapshot with clipSize 600, a 60 px status bar and a 120 px
        // title bar crops from x 240 and y 780, a 600 by 600 square.
        int clipSize = host.clipBorderView.borderSize;
        // cut the square clip area out of the window snapshot
        clipped = Bitmap.createBitmap(drawingCache,
                (drawingCache.getWidth() - clipSize) / 2,
                host.statusBarHeight + host.titleBarHeight + clipSize,
                clipSize, clipSize);
        StringBuilder pathBuilder = new StringBuilder();
        StringBuilder dirBuilder;
        // From API 30 the folder sits under the app's external files directory; earlier versions
        // use the shared external storage root.
        if (Build.VERSION.SDK_INT >= 30) {
            dirBuilder = new StringBuilder();
            dirBuilder.append(host.getExternalFilesDir(null).getPath());
        } else {
            dirBuilder = new StringBuilder();
            dirBuilder.append(Environment.getExternalStorageDirectory());
        }
        String dirPath = dirBuilder.append(File.separator).append("brightcare")
                .append(File.separator).append("img").toString();
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        pathBuilder.append(dirPath);
        pathBuilder.append("/");
        // The name is the current time in milliseconds; if a file with that name exists, it is
        // deleted and created again before writing.
        pathBuilder.append(System.currentTimeMillis());
        pathBuilder.append(".jpg");
        String imagePath = pathBuilder.toString();
        File imageFile = new File(imagePath);
        // A failed write returns no path.
        try {
            if (imageFile.exists()) {
                imageFile.delete();
                imageFile.createNewFile();
            } else {
                imageFile.createNewFile();
            }
            if (!clipped.compress(Bitmap.CompressFormat.JPEG, 100,
                    new FileOutputStream(imageFile))) {
                return;
            }
        } catch (IOException unused) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("selImageList", imageFile.getAbsolutePath());
        host.setResult(666, intent);
        host.finish();
    }
}
