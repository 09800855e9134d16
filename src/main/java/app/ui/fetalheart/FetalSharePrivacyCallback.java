/*
 * Logs the outcome of a MobSDK privacy grant submission: success goes through
 * FormatUtils.logVoidConcat with the Void result, and failure goes to Log.e with the throwable
 * appended.
 */
package app.ui.fetalheart;

import android.util.Log;

import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartShareActivity;
import com.mob.OperationCallback;

public class FetalSharePrivacyCallback extends OperationCallback<Void> {
    public FetalSharePrivacyCallback(FetalHeartShareActivity activity) {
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
