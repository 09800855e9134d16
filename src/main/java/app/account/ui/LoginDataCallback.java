/*
 * Handles a login-related reply. On code 0 it stores the reply data as text in the activity's
 * uidText. Other codes and failures toast the message, and a failure also resets loginState to 0.
 */
package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.net.subscriber.ResultListener;

public class LoginDataCallback implements ResultListener {

    public final LoginActivity activity;

    @Override
    public void onFailure(String tag, String message) {
        ToastUtil.show(message);
        activity.loginState = 0;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result resultData = (Result) data;
        if (resultData.code == 0) {
            activity.uidText = resultData.data.toString();
        } else {
            ToastUtil.show(resultData.msg);
        }
    }

    public LoginDataCallback(LoginActivity activity) {
        this.activity = activity;
    }
}
