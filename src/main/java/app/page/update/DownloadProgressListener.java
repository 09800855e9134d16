/*
 * Relays download events to UpdateDialog's handler. Progress posts what=1 with the percentage.
 * Success posts what=3 with the file path and also calls installApk directly, and the handler runs
 * installApk again when it processes what=3.
 */
package app.page.update;

import android.os.Message;

import download.AppContext;

public class DownloadProgressListener implements AppContext.DownloadListener {
    public final UpdateDialog dialog;

    public DownloadProgressListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadSuccess(String path) {
        Message message = new Message();
        message.what = 3;
        message.obj = path;
        dialog.handler.sendMessage(message);
        UpdateDialog.installApk(path);
    }

    @Override
    public void onProgress(int progress) {
        // 下载进度
        Message msg = new Message();
        msg.obj = progress;
        msg.what = 1;
        dialog.handler.sendMessage(msg);
    }

}
