/*
 * Handles the reply to sending a bind-mobile verification code. Non-null data is stored as the
 * activity's uuid, while null data is routed through onFailure with the server message.
 */
package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.main.activity.BindMobileActivity;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.net.subscriber.ResultListener;

/**
 * 绑定手机发送验证码回调
 */
public class BindMobileCallback implements ResultListener {

    public final BindMobileActivity activity;

    public BindMobileCallback(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String tag, String msg) {
        ToastUtil.show(msg);
        // Runs for transport errors and also for a success with null data, setting the activity's
        // countdownSeconds to 0 in both cases.
        activity.countdownSeconds = 0;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result result = (Result) data;
        if (result.data == null) {
            onFailure(tag, result.msg);
            return;
        }
        activity.uuid = result.data.toString();
    }
}
