/*
 * First step of a two-step avatar change. When the image file upload replies, its file id is
 * posted to the update-picture endpoint, and AvatarUpdateCallback applies that reply. The
 * temporary image file held by the activity is deleted on both success and failure.
 */
package app.monitor.handlers;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.HeadUpdateitActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.bean.UniversalId;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.bean.Result;

import app.monitor.api.ZenleRenApi;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;

public class AvatarUploadCallback implements ResultListener{
    private final HeadUpdateitActivity activity;

    public AvatarUploadCallback(HeadUpdateitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, Object object) {
        Result<FileUploadInfo> result = (Result<FileUploadInfo>) object;
        // Only code 0 starts the second request; any other code ends quietly, with no message
        // shown.
        if(result!=null && result.code==0){// 成功
            FileUploadInfo data = (FileUploadInfo) result.getSingleItem();
            UniversalId universalId = new UniversalId();
            universalId.id = data.getId();
            // The path string names the endpoint for the result subscriber and matches the one
            // declared on ZenleRenApi.uploadAvatar.
            HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(ZenleRenApi.class).uploadAvatar(universalId),
                    "/rest/mobile/user/updateUserPic", new AvatarUpdateCallback(activity));
        }

        // 删除临时文件
        if(activity.imageFile !=null && activity.imageFile.exists()){
            activity.imageFile.delete();
        }
    }

    @Override
    public void onFailure(String s, String error) {
        // 删除临时文件
        if(activity.imageFile !=null && activity.imageFile.exists()){
            activity.imageFile.delete();
        }
    }
}
