/*
 * Base activity that runs the app's SDK initializers each time a subclass is created and lets
 * subclasses report privacy consent to MobSDK.
 */
package com.jaldafen.abroadaccuratehealthy.share;

import android.os.Bundle;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.MyApp;
import com.jaldafen.base.TopBaseActivity;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import support.sdk.events.AppInitializer;
import support.sdk.SdkInitializer;


public abstract class ShareBaseActivity extends TopBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of any subclass and passes the application instance rather than
        // this activity.
        SdkInitializer.initialize(MyApp.instance);
        AppInitializer.activate(MyApp.instance, null);
    }


    /**
     * 提交隐私协议授权结果
     */
    public void submitPrivacyGrant(boolean isGp) {
        // isGp is the user's consent answer. The outcome is only logged, so the caller never
        // learns about a failure.
        MobSDK.submitPolicyGrantResult(isGp, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Log.e("-------", "隐私协议授权结果提交：成功 " + data);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("-------", "隐私协议授权结果提交：失败: " + t);
            }
        });
    }
}
