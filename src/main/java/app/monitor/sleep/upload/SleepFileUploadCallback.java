/*
 * Callback for a file upload in the list upload flow. On a result with code 0, it takes the
 * returned FileUploadInfo and passes it, with the same SleepInfo and file, to the service's
 * postOxygenZipFile to continue the chain. A null result, a non-zero code or a failure ends the
 * chain silently.
 */
package app.monitor.sleep.upload;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce.UploadSleepListService;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;

import java.io.File;

public class SleepFileUploadCallback implements ResultListener {

    public final UploadSleepListService service;
    public final SleepInfo sleepInfo;
    public final File file;

    public SleepFileUploadCallback(UploadSleepListService service, SleepInfo sleepInfo, File file) {
        this.service = service;
        this.sleepInfo = sleepInfo;
        this.file = file;
    }

    @Override
    public void onSuccess(String tag, Object o) {
        Result result = (Result) o;
        if (result == null) {
            return;
        }
        if (result.code == 0) {
            FileUploadInfo fileUploadInfo = (FileUploadInfo)result.getSingleItem();
            service.postOxygenZipFile(sleepInfo, fileUploadInfo, file);
        }
    }

    @Override
    public void onFailure(String tag, String errorMessage) {
    }
}
