/*
 * Logs the outcome of submitting the privacy-policy grant. Success is logged through FormatUtils,
 * and failure is logged with the exception through Log.e. The activity argument is ignored.
 */
package app.account.ui;

import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity;
import com.mob.OperationCallback;

import app.text.format.FormatUtils;

public class PrivacyGrantCallback extends OperationCallback<Void> {

    @Override
    public void onComplete(Void t) {
        FormatUtils.logVoidConcat("隐私协议授权结果提交：成功 ", t, "-------");
    }

    public PrivacyGrantCallback(LoginActivity activity) {
    }

    @Override
    public void onFailure(Throwable e) {
        Log.e("-------", "隐私协议授权结果提交：失败: " + e);
    }
}
