package app.monitor.api;

import com.jaldafen.abroadaccuratehealthy.im.bean.ListInfoAll;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.bean.HighInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.bean.UniversalId;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.PagingInfo;
import com.jaldafen.bean.Result;

import rx.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 高氧监测里的特定接口
 */

public interface ZenleRenApi {
    /**
     * 上传 高氧数据
     */
    @POST("/rest/mobile/measure/uploadOximeter")
    Observable<Result<Map<String, Integer>>> uploadOximeter(@Body HighInfo highInfo);

    /**
     * 下载 高氧数据
     */
    @POST("/rest/mobile/measure/downloadOximeter")
    Observable<Result<ListInfoAll<HighInfo>>> downloadOximeter(@Body PagingInfo pagingInfo);

    /**
     * 更新 用户头像
     */
    @POST("/rest/mobile/user/updateUserPic")
    Observable<Result<Object>> uploadAvatar(@Body UniversalId post);
}
