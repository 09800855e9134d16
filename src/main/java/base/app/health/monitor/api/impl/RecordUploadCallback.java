/*
 * One listener serves both requests and tells them apart by tag. A reply tagged RECORD_TAG
 * finishes the chain; any other successful reply is taken as the file upload and starts the record
 * post with this same listener. A null result or a non-zero code ends the chain silently, as does
 * onFailure, so data keeps its old isUpdate.
 */
package base.app.health.monitor.api.impl;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.bean.HighInfo;
import com.jaldafen.bean.Result;

import app.monitor.api.ZenleRenApi;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;

/**
 * Upload of one plateau record: after the pulse file is stored, posts the record with the file's
 * id; once that is stored, marks the record uploaded and tells the view.
 */
public class RecordUploadCallback implements ResultListener {
    public static final String RECORD_TAG = "/rest/mobile/measure/uploadOximeter";
    public final PlateauPresenterImpl presenter;
    public final ZenleRenData data;

    public RecordUploadCallback(PlateauPresenterImpl presenter, ZenleRenData data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public void onSuccess(String tag, Object o) {
        Result result = (Result) o;
        if (result == null || result.code != 0) {
            return;
        }
        if (RECORD_TAG.equals(tag)) {
            data.isUpdate = "1";
            presenter.view.onUploadSuccess(data);
            return;
        }
        FileUploadInfo file = (FileUploadInfo) result.getSingleItem();
        // Without an item, the record is still posted, with file id 0 and a null url.
        HighInfo info = new HighInfo(data, file == null ? 0 : file.id, file == null ? null : file.url);
        HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(ZenleRenApi.class).uploadOximeter(info),
                RECORD_TAG, this);
    }

    @Override
    public void onFailure(String tag, String errorMessage) {
    }
}
