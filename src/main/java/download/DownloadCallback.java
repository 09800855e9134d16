/*
 * OkHttp callback that streams an update package to external storage and reports back through the
 * listener. It writes the body into a file named after the current time in milliseconds, pushing
 * percentage progress and then the absolute path. Every failure ends in a message with what=2 sent
 * to the listener's dialog handler: the request failing, a non-2xx status or an I/O error. The
 * listener must be a DownloadProgressListener, because every path casts to it.
 */
package download;

import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import app.page.update.DownloadProgressListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载安装包的回调
 */
public class DownloadCallback implements Callback {

    public final AppContext app;

    public final AppContext.DownloadListener callback;

    public DownloadCallback(AppContext app, AppContext.DownloadListener callback) {
        this.app = app;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("@@@@@@@@@11@", e.toString());
        DownloadProgressListener listener = (DownloadProgressListener) callback;
        Message message = new Message();
        // what=2 is the same signal the catch block in onResponse sends, so the dialog handles
        // both failure routes alike.
        message.what = 2;
        listener.dialog.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // 储存下载文件的目录
        String savePath = null;
        // From API 30 on, the app's own external files directory is used;
        // getExternalFilesDir(null) needs app.context to be set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 11
            savePath = app.context.getExternalFilesDir(null).getPath();
        } else {
            savePath = String.valueOf(Environment.getExternalStorageDirectory());
        }
        // For example, a base of /storage/emulated/0 becomes /storage/emulated/0/accurate/apk.
        savePath = savePath
                + File.separator + "accurate"
                + File.separator + "apk";
        File download = new File(savePath);
        if (!download.mkdirs()){ //如果文件夹不存在则创建
            download.createNewFile();
        }
        savePath = download.getAbsolutePath();
        try {
            is = response.body().byteStream();
            // The status is checked after the stream is taken, so the finally block also closes
            // the stream on this error path.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            File file = new File(savePath, System.currentTimeMillis() + ".apk");
            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Progress is a whole percent of bytes so far over Content-Length. For example,
                // 512000 of 2048000 bytes gives 0.25 * 100 = 25.
                int progress = (int) (sum * 1.0f / total * 100);
                // （下载中每次回调的进度值）
                ((DownloadProgressListener) callback).onProgress(progress);
            }
            fos.flush();
            // 下载完成，回调文件全路径
            ((DownloadProgressListener) callback).onDownloadSuccess(file.getAbsolutePath());
        } catch (Exception e) {
            DownloadProgressListener listener = (DownloadProgressListener) callback;
            Message message = new Message();
            message.what = 2;
            listener.dialog.handler.sendMessage(message);
            Log.e("@@@@@@@@@22@", e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
