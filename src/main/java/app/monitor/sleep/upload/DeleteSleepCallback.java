/*
 * Finishes a sleep upload: on result code 0 it marks the SleepInfo updated with isUpdate "1",
 * stores the id from the reply's map, saves the record through the service DAO and broadcasts
 * data_refresh_all.
 */
package app.monitor.sleep.upload;

import android.content.Intent;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce.UploadSleepService;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;

import java.util.Collection;
import java.util.Map;

/**
 * 睡眠数据上传回调
 */
public class DeleteSleepCallback implements ResultListener {

    public final UploadSleepService uploadService;

    public final SleepInfo sleepInfo;

    public DeleteSleepCallback(UploadSleepService uploadService, SleepInfo sleepInfo) {
        this.uploadService = uploadService;
        this.sleepInfo = sleepInfo;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String url, Object object) {
        Result result = (Result) object;
        if (result.code == 0) {
            Map map = (Map) result.data;
            sleepInfo.isUpdate = "1";
            // Each value overwrites delete_id, so the last one iterated wins; an empty map keeps
            // the old id.
            for (Integer v : (Collection<Integer>) map.values()) {
                sleepInfo.delete_id = v;
            }
            uploadService.sleepDao.updateSleepInfo(sleepInfo);
            Intent intent = new Intent("data_refresh_all");
            uploadService.sendBroadcast(intent);
        }
    }

    @Override
    public void onFailure(String url, String result) {

    }
}
