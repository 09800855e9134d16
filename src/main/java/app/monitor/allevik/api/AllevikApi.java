/*
 * Declares the Retrofit service for the module's server calls. Each method returns an RxJava 1
 * Observable that emits the server's wrapped reply: Result for a single value, or ResultList for a
 * list. Upload methods send their bean as the request body. The other methods pass their arguments
 * as URL query parameters. With Retrofit's RxJava adapter, a call does not run until something
 * subscribes to the returned Observable.
 */
package app.monitor.allevik.api;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.CategoriesInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.bean.AdvsBean;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.AllevikDownload;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.AllevikReportUpload;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.UpoloadTreatmentDoctor;
import com.jaldafen.bean.Result;
import com.jaldafen.bean.ResultList;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AllevikApi {
    @POST("/rest/mobile/plevic/upoloadMuscleReport")
    Observable<Result<Object>> uploadMuscleReport(@Body AllevikReportUpload reportInfo);

    @GET("/rest/mobile/discover/categoriesAccu")
    Observable<ResultList<CategoriesInfo>> getCategories();

    /**
     * Paged listing. All three ints go into the query string, so pageNum=2, pageSize=10,
     * category=3 requests "?pageNum=2&pageSize=10&category=3".
     */
    @GET("/rest/mobile/discover/contentlistAccu")
    Observable<ResultList<AdvsBean>> getContentList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("category") int category);

    @POST("/rest/mobile/plevic/viewUserInquiry")
    Observable<Result<Object>> viewUserInquiry();

    /**
     * This is a POST, but both inputs travel as query parameters rather than in a body.
     */
    @POST("/rest/mobile/plevic/downloadTreatmentDoes")
    Observable<ResultList<AllevikDownload>> downloadTreatments(@Query("treatmentType") int treatmentType, @Query("disease") int disease);

    /**
     * Returns a single DoctorPlanInfoNew wrapped in Result, selected by the treatment id and type
     * given as query parameters.
     */
    @POST("/rest/mobile/plevic/startDoTreatmentDoctor")
    Observable<Result<DoctorPlanInfoNew>> startDoctorTreatment(@Query("treatmentId") int treatmentId, @Query("treatmentType") int treatmentType);

    /**
     * Takes the same body type as uploadTreatmentDoctor but posts to a different path, so the two
     * methods are not interchangeable.
     */
    @POST("/rest/mobile/plevic/uploadMachineDoctorDo")
    Observable<Result<Object>> uploadMachineDoctor(@Body UpoloadTreatmentDoctor data);

    @POST("/rest/mobile/plevic/uploadTreatmentAbDo")
    Observable<Result<Object>> uploadTreatmentRecord(@Body AllevikRecordUpload record);

    @POST("/rest/mobile/plevic/upoloadTreatmentDoctorDo")
    Observable<Result<Object>> uploadTreatmentDoctor(@Body UpoloadTreatmentDoctor data);
}
