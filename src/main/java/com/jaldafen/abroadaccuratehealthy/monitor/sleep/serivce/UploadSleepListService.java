/*
 * Uploads a batch of sleep records passed in as a parcelable list. onStartCommand starts one chain
 * per record by uploading its heart file, the callback then calls postOxygenZipFile with the heart
 * result, and part builds the multipart field both steps send. apiService and daoHelper are
 * created once in onCreate and shared by every chain.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;

import app.monitor.sleep.net.SleepApi;
import app.monitor.sleep.upload.SleepFileUploadCallback;
import app.monitor.sleep.upload.SleepInfoUploadCallback;
import app.net.subscriber.HttpClientManager;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述：上传尚未上传的睡眠记录（extra "acc_sleepInfo"）。Per record the heart JSON file goes first,
 * SleepFileUploadCallback hands on to postOxygenZipFile, SleepInfoUploadCallback posts the
 * measurement and SleepStatusUpdateCallback marks the row uploaded.
 */
public class UploadSleepListService extends Service {
    public SleepApi apiService;
    public DaoHelperSleepInfo daoHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        apiService = HttpClientManager.getInstance().create2(SleepApi.class);
        daoHelper = new DaoHelperSleepInfo(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra leaves list null, and nothing is uploaded.
        ArrayList<SleepInfo> list = intent == null ? null : intent.<SleepInfo>getParcelableArrayListExtra("acc_sleepInfo");
        if (list != null) {
            for (SleepInfo info : list) {
                // The oxygen File is built here but is only sent once the heart upload's callback
                // calls postOxygenZipFile.
                HttpClientManager.subscribeResult(apiService.uploadFile("HEART", part(new File(info.heartJsonPath))),
                        "/rest/common/attach/upload", new SleepFileUploadCallback(this, info, new File(info.oxygeJsonPath)));
            }
        }
        // START_NOT_STICKY: if the process dies, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;
    }

    /**
     * fileInfo is the heart upload's result, passed on so SleepInfoUploadCallback has it alongside
     * the oxygen upload's reply.
     */
    public void postOxygenZipFile(SleepInfo sleepInfo, FileUploadInfo fileInfo, File file) {
        HttpClientManager.subscribeResult(apiService.uploadFile("OXYGEN", part(file)), "/rest/common/attach/upload",
                new SleepInfoUploadCallback(this, sleepInfo, fileInfo));
    }

    /**
     * Builds the form field named "file", with the file's own name as the filename;
     * UploadSleepService uses it too.
     */
    public static MultipartBody.Part part(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
