/*
 * Handles the reply to the sleep data upload. On code 0 it sets the record's isUpdate flag to "1",
 * copies the id from the reply's data map into delete_id, and saves the record through the
 * service's daoHelper. Other codes and failures leave the record untouched.
 */
package app.monitor.sleep.upload;

import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce.UploadSleepListService;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;

import java.util.Map;

public class SleepStatusUpdateCallback implements ResultListener {

    public final UploadSleepListService service;
    public final SleepInfo sleepInfo;

    public SleepStatusUpdateCallback(UploadSleepListService service, SleepInfo sleepInfo) {
        this.service = service;
        this.sleepInfo = sleepInfo;
    }

    @Override
    public void onSuccess(String tag, Object o) {
        Result result = (Result) o;

        Log.e("Remind", "@@@@@上传成功A==" + result.toString());
        if (result.code == 0) {
            Map dataMap = (Map) result.data;
            sleepInfo.isUpdate="1";
            // Each map value overwrites delete_id, so with several entries the last one iterated
            // wins. Each value must be an Integer, or the cast throws.
            for (Object values : dataMap.values()) {
                int id = (int) values;
                sleepInfo.delete_id = id;
            }

            Log.e("Remind", "@@@@@修改状态成功A==" + sleepInfo.isUpdate);
            service.daoHelper.updateSleepInfo(sleepInfo);
        }
    }

    @Override
    public void onFailure(String tag, String errorMessage) {

    }
}
