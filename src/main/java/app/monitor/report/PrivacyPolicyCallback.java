/*
 * Receives the outcome of the MobSDK privacy-policy grant that ShareClickListener submits. Success
 * is logged through FormatUtils.logVoidConcat and failure goes to the error log with the
 * throwable; neither outcome changes the share dialog.
 */
package app.monitor.report;

import android.util.Log;

import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;
import com.mob.OperationCallback;

public class PrivacyPolicyCallback extends OperationCallback<Void> {
    public PrivacyPolicyCallback(BabyMadeO2ReportActivity activity) {}
    @Override
    public void onComplete(Void data) {
        FormatUtils.logVoidConcat("隐私协议授权结果提交：成功 ", data, "-------");
    }
    @Override
    public void onFailure(Throwable data) {
        Log.e("-------", "隐私协议授权结果提交：失败: " + data);
    }
}
