/*
 * Handles upload requests on the IntentService worker thread. It reads a source path from the
 * intent, and only when that path ends in mp4 or avi does it do any work. It then creates an empty
 * file named from a timestamp, with the same extension, in an accurate/VIDEO folder. Finally it
 * starts an UploadResultCallback task with the source path and the new path. Any other extension
 * ends the request without touching storage.
 */
package com.jaldafen.abroadaccuratehealthy.main.FileDownload;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import download.UploadPathHolder;
import app.media.task.UploadResultCallback;

import java.io.File;
import java.io.IOException;

/**
 * 描述：文件上传的服务
 *
 */
public class UploadFileService extends IntentService {


    /**
     * 声明上传文件的回调接口
     */
    public static UploadCallback uploadCallback;

    public UploadFileService() {
        super("UploadFileService");
    }


    @Override
    public void onHandleIntent(Intent intent) {
        // This extra is required, since endsWith is called on it directly. The suffix test is
        // case-sensitive, so a path ending in MP4 is skipped.
        String uploadFilePath=intent.getStringExtra("extra_upload_file_info");
        if(uploadFilePath.endsWith("mp4") || uploadFilePath.endsWith("avi")){
            String dirPath;
            // From Android 11 the folder sits under the app-specific external files directory;
            // older versions put it at the root of shared external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dirPath = getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "VIDEO"
                        + File.separator;
            } else {
                dirPath = Environment.getExternalStorageDirectory() + File.separator + "accurate"
                        + File.separator + "VIDEO" + File.separator;
            }
            File file = new File(dirPath);
            if (!file.exists()){
                file.mkdirs();
            }
            String fileName;
            // The new name is the current millisecond count plus the source's own extension, so
            // the created file keeps the video type.
            if(uploadFilePath.endsWith("mp4")){
                fileName = System.currentTimeMillis() + ".mp4";
            }else{
                fileName = System.currentTimeMillis() + ".avi";
            }
            try {
                String upLoadfilePath = dirPath + fileName;
                File uploadfile = new File(upLoadfilePath);
                if(!uploadfile.exists()){
                    //不存在创建
                    uploadfile.createNewFile();
                }
                UploadPathHolder uploadPathHolder = new UploadPathHolder(UploadFileService.this, upLoadfilePath);
                // The task receives the source path first and the newly created file's path
                // second.
                String unzipfilePath[] = {uploadFilePath,upLoadfilePath};
                new UploadResultCallback(uploadPathHolder, 1).execute(unzipfilePath);

            } catch (IOException e) {
                // Only file creation throws here, and on failure the task is never started.
                e.printStackTrace();
            }

        }
    }

    /**
     * 描述：上传文件的回调接口
     *
     */
    public interface UploadCallback {
    }
}
