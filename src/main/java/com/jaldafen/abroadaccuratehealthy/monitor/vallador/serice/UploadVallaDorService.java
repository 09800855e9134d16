/*
 * Each start command that carries a VallaDorData extra starts one upload chain. No queue or state
 * is kept between commands, so two commands run two chains side by side. The api client and the
 * DAO are created once per service instance, and the callbacks reach them through the service
 * passed to them.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.serice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperVallaDorData;

import app.monitor.sleep.net.SleepApi;
import app.monitor.vallador.upload.callback.UploadFileCallback;
import app.net.subscriber.HttpClientManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述：上传一条同步的睡眠记录。The heart JSON file goes first (attach/upload), UploadFileCallback
 * sends the oxygen file, UploadMeasureCallback the measurement (uploadWatch) and
 * UpdateRecordCallback marks the row uploaded.
 */
public class UploadVallaDorService extends Service {
    public SleepApi api;
    public DaoHelperVallaDorData dao;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so they exist before the first onStartCommand, which needs api.
        api = HttpClientManager.getInstance().create2(SleepApi.class);
        dao = new DaoHelperVallaDorData(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand can receive a null intent. Both a null intent and a missing extra end the
        // command with no upload.
        VallaDorData data = intent == null ? null : intent.getParcelableExtra("acc_sleepInfo");
        if (data != null) {
            File heartFile = new File(data.heartJsonPath);
            // Sends the whole file as a multipart form field named "file", under the file's own
            // name.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), heartFile);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", heartFile.getName(), body);
            // The path string goes to subscribeResult along with the call. The oxygen file is only
            // wrapped in a File here and is sent later by UploadFileCallback.
            HttpClientManager.subscribeResult(api.uploadFile("HEART", part), "/rest/common/attach/upload",
                    new UploadFileCallback(this, data, new File(data.oxygeJsonPath)));
        }
        // If the process is killed, the system doesn't restart the service to redeliver the
        // command, so an interrupted chain is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }
}
