/*
 * Receives the outcome of submitting privacy-policy consent to MobSDK and only logs success or
 * failure, and the activity passed to the constructor is not kept.
 */
package app.vallador.listeners;

import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorReportActivity;
import com.mob.OperationCallback;

/**
 * Description: 提交隐私协议授权结果
 */

public class SharePolicyCallback extends OperationCallback<Void> {

    public SharePolicyCallback(VallaDorReportActivity reportActivity) {
    }

    @Override
    public void onComplete(Void data) {
        Log.e("-------", "隐私协议授权结果提交：成功 " + data);
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.e("-------", "隐私协议授权结果提交：失败: " + throwable);
    }
}
