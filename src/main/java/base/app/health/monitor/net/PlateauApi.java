/*
 * Retrofit turns the method into a multipart POST, with fileType as a query parameter and part as
 * the body. The Observable sends nothing until it is subscribed.
 */
package base.app.health.monitor.net;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.bean.Result;

import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Plateau monitor calls: the pulse file upload.
 */
public interface PlateauApi {
    @Multipart
    @POST("/rest/common/attach/upload")
    Observable<Result<FileUploadInfo>> uploadFile(@Query("fileType") String fileType, @Part MultipartBody.Part part);
}
