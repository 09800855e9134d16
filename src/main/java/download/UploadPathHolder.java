/*
 * Holds one final path string, set once at construction.
 */
package download;

import com.jaldafen.abroadaccuratehealthy.main.FileDownload.UploadFileService;

public class UploadPathHolder {

    public final String path;

    public UploadPathHolder(UploadFileService service, String path) {
        this.path = path;
    }
}
