/*
 * Receives an image path picked on another screen and uploads it as the user's avatar. When
 * onActivityResult gets request code 666 with data, it reads the "selImageList" extra as a file
 * path and wraps that file in a multipart part named "file". It then subscribes the SleepApi
 * upload call, typed "IMAGE", through HttpClientManager, with an AvatarUploadCallback that holds
 * this activity. onDestroy dismisses each of the two dialogs only if it was created.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.jaldafen.abroadaccuratehealthy.share.HeadActionDialog;
import com.jaldafen.abroadaccuratehealthy.share.PermissionsUseDialog;
import com.jaldafen.base.TopBaseActivity;

import app.monitor.sleep.net.SleepApi;
import app.monitor.handlers.AvatarUploadCallback;
import app.net.subscriber.HttpClientManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

public class HeadUpdateitActivity extends TopBaseActivity implements HeadActionDialog.ActionCallback{

    public ImageView headView;
    public HeadActionDialog headActionDialog;
    public PermissionsUseDialog permissionsDialog;
    public File imageFile;
    public static final int NO_RESULT = 0;


    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either dialog may never have been created, so each is dismissed only when its field is
        // set; dismissing here keeps a showing dialog from outliving the activity's window.
        if (headActionDialog != null) {
            headActionDialog.dismiss();
        }
        if (permissionsDialog!=null){
            permissionsDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that carries no data, is ignored.
        if(requestCode==666&&data!=null){
            Bundle bundle = data.getExtras();
            String selImageList = bundle.getString("selImageList");
            imageFile = new File(selImageList);
            if(imageFile!=null){

                SleepApi restApi = HttpClientManager.getInstance().create2(SleepApi.class);

                // 创建 RequestBody，用于封装构建RequestBody
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                // MultipartBody
                MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);
                HttpClientManager.subscribeResult(restApi.uploadFile("IMAGE",multipartBody),"/rest/common/attach/upload",new AvatarUploadCallback(this));

            }
        }
    }

}
