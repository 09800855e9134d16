/*
 * Receives the outcome of submitting the privacy policy grant to MobSDK and only logs it under the
 * tag -------, success through FormatUtils and failure with the throwable's text.
 */
package app.monitor.allevik.listener;

import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentResultsActivity;
import com.mob.OperationCallback;

import app.text.format.FormatUtils;

public class PrivacyPolicyCallback extends OperationCallback<Void> {
    public PrivacyPolicyCallback(AssessmentResultsActivity assessmentResultsActivity) {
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
