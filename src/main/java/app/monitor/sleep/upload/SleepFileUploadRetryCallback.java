/*
 * Callback for a file upload in the single upload flow. On a result with code 0, it hands the
 * returned FileUploadInfo, with the same SleepInfo and file, to the service's postWatchFile. A
 * null result, a non-zero code or a failure stops there without any action.
 */
package app.monitor.sleep.upload;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce.UploadSleepService;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;

import java.io.File;

public class SleepFileUploadRetryCallback implements ResultListener {

    public final UploadSleepService service;
    public final SleepInfo sleepInfo;
    public final File file;

    public SleepFileUploadRetryCallback(UploadSleepService service, SleepInfo healthInfo, File file) {
        this.service = service;
        this.sleepInfo = healthInfo;
        this.file = file;
    }

    @Override
    public void onSuccess(String tag, Object o) {
        Result result = (Result) o;
        if (result == null) {
            return;
        }
        if (result.code == 0) {
            FileUploadInfo fileInfo = (FileUploadInfo)result.getSingleItem();
            service.postWatchFile(sleepInfo,fileInfo,file);
        }
    }

    @Override
    public void onFailure(String tag, String errorMessage) {

    }
}
