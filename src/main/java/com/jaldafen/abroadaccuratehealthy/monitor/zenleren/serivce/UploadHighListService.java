/*
 * Each record passed in the start intent has its pulse file uploaded as multipart form data of
 * type "PULSE". The result goes to a RecordUploadCallback tied to a presenter that reports back to
 * this service, and onUploadSuccess then writes the record through the DAO. Records without a
 * pulse file on disk are skipped. Each start builds one presenter and one API proxy that are
 * shared by all of its records.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.serivce;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperZenleRenData;

import base.app.health.monitor.api.impl.PlateauPresenterImpl;
import base.app.health.monitor.api.impl.RecordUploadCallback;
import base.app.health.monitor.api.presenter.PlateauView;
import base.app.health.monitor.net.PlateauApi;
import app.net.subscriber.HttpClientManager;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the plateau records not yet on the server (extra "acc_highInfo"): the pulse file, then
 * the record; a stored record is marked isUpdate = 1.
 */
public class UploadHighListService extends Service implements PlateauView {
    public DaoHelperZenleRenData daoHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance and used by every upload that reports success.
        daoHelper = new DaoHelperZenleRenData(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra leaves nothing to upload.
        ArrayList<ZenleRenData> list = intent == null ? null : intent.<ZenleRenData>getParcelableArrayListExtra("acc_highInfo");
        if (list != null) {
            PlateauPresenterImpl presenter = new PlateauPresenterImpl(this);
            PlateauApi api = HttpClientManager.getInstance().create2(PlateauApi.class);
            for (ZenleRenData data : list) {
                File file = new File(data.pulsePath == null ? "" : data.pulsePath);
                // Records whose pulse file is not on disk are never uploaded by this loop.
                if (!file.exists()) {
                    continue;
                }
                // The file is sent as multipart/form-data under the form field "file", using its
                // own name.
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                HttpClientManager.subscribeResult(api.uploadFile("PULSE", MultipartBody.Part.createFormData("file", file.getName(), body)),
                        "/rest/common/attach/upload", new RecordUploadCallback(presenter, data));
            }
        }
        // With START_NOT_STICKY the system does not restart the service after its process is
        // killed, so unfinished uploads of this batch are not retried here.
        return START_NOT_STICKY;
    }

    /**
     * The PlateauView location callbacks have no use in this service.
     */
    @Override
    public void onLocationSuccess(Location location) {
    }

    @Override
    public void onLocationFailed(Location location) {
    }

    @Override
    public void onUploadSuccess(ZenleRenData data) {
        // Persists the record as the callback hands it over.
        daoHelper.update(data);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only, never bound.
        return null;
    }
}
