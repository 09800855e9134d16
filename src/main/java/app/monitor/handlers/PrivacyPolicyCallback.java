/*
 * Logs the outcome of submitting privacy consent to MobSDK: success goes through
 * FormatUtils.logVoidConcat, failure through Log.e with the throwable.
 */
package app.monitor.handlers;

import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauOxygenShareActivity;
import com.mob.OperationCallback;

import app.text.format.FormatUtils;

public class PrivacyPolicyCallback extends OperationCallback<Void> {

    public PrivacyPolicyCallback(PlateauOxygenShareActivity activity) {
    }

    @Override
    public void onComplete(Void aVoid) {
        FormatUtils.logVoidConcat("隐私协议授权结果提交：成功 ", aVoid, "-------");
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Failure is only logged; sharing is not blocked or retried here.
        Log.e("-------", "隐私协议授权结果提交：失败: " + throwable);
    }
}
