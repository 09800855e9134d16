/*
 * Middle step of the upload chain. After a first file upload returns code 0, it uploads this
 * callback's file and hands the record and the first file's info to UploadMeasureCallback. A null
 * result or a nonzero code ends the chain with nothing logged, and failures are ignored.
 */
package app.monitor.vallador.upload.callback;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.serice.UploadVallaDorService;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.bean.Result;

import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

//文件上传回调
public class UploadFileCallback implements ResultListener {
    public final UploadVallaDorService service;
    public final VallaDorData data;
    public final File file;

    public UploadFileCallback(UploadVallaDorService service, VallaDorData data, File file) {
        this.service = service;
        this.data = data;
        this.file = file;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result result = (Result) data;
        if (result != null && result.code == 0) {
            // The single item is cast to FileUploadInfo. It describes the file already uploaded
            // and is passed on so that both files can be listed together.
            FileUploadInfo fileInfo = (FileUploadInfo) result.getSingleItem();
            //上传第二个文件，成功后再上传监测数据
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The form field is "file" and the part's filename is the file's own name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
            HttpClientManager.subscribeResult(service.api.uploadFile("HEART", part), "/rest/common/attach/upload",
                    new UploadMeasureCallback(service, this.data, fileInfo));
        }

    }

    @Override
    public void onFailure(String tag, String error) {

    }
}
