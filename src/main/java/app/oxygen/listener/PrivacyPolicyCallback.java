/*
 * Logs the outcome of submitting the privacy policy grant to MobSDK, success or failure; the
 * activity passed to the constructor is not kept.
 */
package app.oxygen.listener;

import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenExceptionDetailsActivity;
import com.mob.OperationCallback;

import app.text.format.FormatUtils;

public class PrivacyPolicyCallback extends OperationCallback<Void> {

    public PrivacyPolicyCallback(OxygenExceptionDetailsActivity activity) {
    }

    @Override
    public void onComplete(Void result) {
        FormatUtils.logVoidConcat("隐私协议授权结果提交：成功 ", result, "-------");
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.e("-------", "隐私协议授权结果提交：失败: " + throwable);
    }
}
