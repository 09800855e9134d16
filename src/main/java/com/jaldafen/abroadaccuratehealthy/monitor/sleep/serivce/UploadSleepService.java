/*
 * Uploads a single sleep record started through upload. onStartCommand reads the record and sends
 * its heart file, and SleepFileUploadRetryCallback later calls postWatchFile to send the oxygen
 * file, whose callback also gets the heart result. The multipart body comes from
 * UploadSleepListService.part, and apiService and sleepDao are made once in onCreate.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;

import app.monitor.sleep.net.SleepApi;
import app.monitor.sleep.upload.SleepFileUploadRetryCallback;
import app.monitor.sleep.upload.WatchUploadCallback;
import app.net.subscriber.HttpClientManager;

import java.io.File;

/**
 * 描述：上传一条睡眠记录。The heart JSON file goes first, SleepFileUploadRetryCallback hands on to
 * postWatchFile (oxygen file), WatchUploadCallback posts the measurement and DeleteSleepCallback
 * marks the row uploaded and broadcasts "data_refresh_all".
 */
public class UploadSleepService extends Service {
    public SleepApi apiService;
    public DaoHelperSleepInfo sleepDao;

    /**
     * Puts the record under "acc_sleepInfo", the key onStartCommand reads, and starts the service.
     */
    public static void upload(Context context, SleepInfo sleepInfo) {
        Intent intent = new Intent(context, UploadSleepService.class);
        intent.putExtra("acc_sleepInfo", sleepInfo);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        apiService = HttpClientManager.getInstance().create2(SleepApi.class);
        sleepDao = new DaoHelperSleepInfo(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra means no upload.
        SleepInfo info = intent == null ? null : intent.getParcelableExtra("acc_sleepInfo");
        if (info != null) {
            // Only the heart file is sent here; the oxygen File travels in the callback until
            // postWatchFile.
            HttpClientManager.subscribeResult(apiService.uploadFile("HEART", UploadSleepListService.part(new File(info.heartJsonPath))),
                    "/rest/common/attach/upload", new SleepFileUploadRetryCallback(this, info, new File(info.oxygeJsonPath)));
        }
        return START_NOT_STICKY;
    }

    /**
     * fileInfo carries the heart upload's result into WatchUploadCallback together with the oxygen
     * upload.
     */
    public void postWatchFile(SleepInfo sleepInfo, FileUploadInfo fileInfo, File file) {
        HttpClientManager.subscribeResult(apiService.uploadFile("OXYGEN", UploadSleepListService.part(file)),
                "/rest/common/attach/upload", new WatchUploadCallback(this, sleepInfo, fileInfo));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
