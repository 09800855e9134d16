/*
 * Declares the app's REST endpoints for Retrofit, which generates an implementation that turns
 * each method into an HTTP request. Each call returns an RxJava 1 Observable that emits the server
 * envelope: Result for a single payload or ResultList for a list. Callers subscribe and check the
 * code field themselves. @Body arguments become the request body and @Query arguments are appended
 * to the URL. Every path starts with "/", so Retrofit resolves it from the host root and drops any
 * path part of the base URL.
 */
package api;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.VersionCheck;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.MessageListInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.PerfectUserInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.Sendsms;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.SmsLogin;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.ThirdLogin;
import com.jaldafen.abroadaccuratehealthy.monitor.bean.AdvsBean;
import com.jaldafen.bean.LoginInfo;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;
import com.jaldafen.bean.ResultList;

import rx.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * api接口声明类，通过retrofit的注解进行标注,含网络请求等一系列操作
 */
public interface ApiService {

    /**
     * 用户绑定手机
     *
     * @param smsLogin 绑定参数
     */
    @POST("/rest/mobile/auth/bindMobile")
    Observable<Result<LoginInfo>> bindMobile(@Body SmsLogin smsLogin);

    /**
     * 短信验证码登录
     *
     * @return (登录)信息
     */
    @POST("/rest/mobile/auth/smsLogin")
    Observable<Result<LoginInfo>> smsLogin(@Body SmsLogin smsLogin);

    /**
     * 用户第三方登录
     *
     * @param thirdLogin 第三方登录参数
     */
    @POST("/rest/mobile/auth/thirdLogin")
    Observable<Result<LoginInfo>> thirdLogin(@Body ThirdLogin thirdLogin);

    /**
     * 用户修改信息
     *
     * @param perfectUserInfo 修改信息参数
     * @return 登录用户信息
     */
    @POST("/rest/mobile/user/updateUser")
    Observable<Result<LoginUserInfo>> updateUser(@Body PerfectUserInfo perfectUserInfo);

    /**
     * 用户完善信息
     *
     * @param perfectUserInfo 修改信息参数
     * @return 登录用户信息
     */
    @POST("/rest/mobile/user/perfectUser")
    Observable<Result<LoginUserInfo>> perfectUser(@Body PerfectUserInfo perfectUserInfo);

    /**
     * Fetches the message list as a ResultList; it takes no parameters, so the POST carries
     * neither a body nor a query string.
     */
    @POST("/rest/mobile/msg")
    Observable<ResultList<MessageListInfo>> getMessageList();

    /**
     * Posts with no parameters and yields a single VersionCheck inside the Result envelope.
     */
    @POST("/rest/accurate/checkVersion")
    Observable<Result<VersionCheck>> checkVersion();

    /**
     * The payload is typed Object, so only code and msg can be used without a cast.
     */
    @POST("/rest/mobile/user/unRegisterUser")
    Observable<Result<Object>> unRegisterUser();

    /**
     * Sends the Sendsms body to request a verification code; the reply payload is untyped.
     */
    @POST("/rest/mobile/auth/sendSms")
    Observable<Result<Object>> sendSms(@Body Sendsms sendsms);

    @POST("/rest/mobile/msg/setAllMsgHasRead")
    Observable<Result<Object>> setAllMsgHasRead();

    /**
     * categoryType goes in the URL query string even though this is a POST; the payload is a map
     * from Integer keys to String values.
     */
    @POST("/rest/mobile/msg/categoryList")
    Observable<Result<Map<Integer, String>>> getCategoryList(@Query("categoryType") String categoryType);
    // 获取广告接口
    @GET("/rest/mobile/app/advs")
    Observable<ResultList<AdvsBean>> getAdvs();

    // 点击广告量接口
    @POST("/rest/mobile/app/advHit")
    Observable<Result<Object>> advHit(@Query("advId") int advId);

    /**
     * A GET with userId as a query parameter, returning the same LoginUserInfo type that the login
     * and profile-update calls use.
     */
    @GET("/rest/mobile/user/getUserinfoById")
    Observable<Result<LoginUserInfo>> getUserInfoById(@Query("userId") int userId);

}
