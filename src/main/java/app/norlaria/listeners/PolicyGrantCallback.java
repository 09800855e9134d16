/*
 * Receives the result of submitting privacy-policy consent to MobSDK and only logs it under the
 * "-------" tag. Success goes through FormatUtils, and failure is logged with the throwable. The
 * activity argument is not stored.
 */
package app.norlaria.listeners;

import android.util.Log;

import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity.NorlaRiaActivity;
import com.mob.OperationCallback;

public class PolicyGrantCallback extends OperationCallback<Void>
{
    @Override
    public void onComplete(Void o) {
        String tag = "-------";
        FormatUtils.logVoidConcat("隐私协议授权结果提交：成功 ", o, tag);
    }

    @Override
    public void onFailure(Throwable t) {
        Log.e("-------", "隐私协议授权结果提交：失败: " + t);
    }

    public PolicyGrantCallback(NorlaRiaActivity activity) { }
}
