package download;

import com.jaldafen.abroadaccuratehealthy.main.FileDownload.UploadFileService;

import app.upload.task.UploadResultCallback;

public class UploadPathHolder implements UploadResultCallback {

    public final String path;

    public UploadPathHolder(UploadFileService service, String path) {
        this.path = path;
    }
}
