/*
 * Declares the Retrofit calls for sleep data. It covers uploading and downloading records, binding
 * a device by MAC, deleting a record by id and uploading a file as multipart. Since each call
 * returns an RxJava Observable, no request is sent until it is subscribed to.
 */
package app.monitor.sleep.net;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.PagingInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepDownloadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepUploadInfo;
import com.jaldafen.bean.Result;

import okhttp3.MultipartBody;

import rx.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the sleep monitor. Every call returns an Observable wrapping the server Result.
 */
public interface SleepApi {
    /**
     * The record travels as the request body. The reply carries a map of string keys to integers.
     */
    @POST("/rest/mobile/measure/uploadWatch")
    Observable<Result<Map<String, Integer>>> uploadSleepData(
            @Body SleepUploadInfo sleepData);


    /**
     * The paging info in the body picks which page of records comes back.
     */
    @POST("/rest/mobile/measure/downloadWatch")
    Observable<Result<SleepDownloadInfo>> downloadSleepData(@Body PagingInfo userInfo);

    @POST("/rest/mobile/user/bindDeviceWithMac")
    Observable<Result<Object>> bindDeviceWithMac(@Query("deviceType") String deviceType,@Query("model") String medel, @Query("mac") String mac);

    @POST("/rest/mobile/measure/deleteData")
    Observable<Result<Object>> deleteSleepData(@Query("id") int id);

    /**
     * Multipart upload: the file part goes in the body, and fileType goes in the query string.
     */
    @Multipart
    @POST("/rest/common/attach/upload")
    Observable<Result<FileUploadInfo>> uploadFile(@Query("fileType") String fileType, @Part MultipartBody.Part part);
}
