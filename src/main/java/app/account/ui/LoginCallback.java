/*
 * Handles the login reply. On failure it toasts the message and resets the activity's loginState
 * to 0. On code 0 it stores the token in the user session and routes the user either to basic-info
 * entry or to the main screen.
 */
package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.main.activity.BasicInfoAcivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity;
import com.jaldafen.bean.LoginInfo;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.session.UserSession;
import app.net.subscriber.ResultListener;

public class LoginCallback implements ResultListener {

    public final LoginActivity activity;

    @Override
    public void onFailure(String tag, String message) {
        ToastUtil.show(message);
        activity.loginState = 0;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result result = (Result) data;
        // Any nonzero code is treated as a server error, and only its msg is shown.
        if (result.code == 0) {
            LoginInfo loginInfo = (LoginInfo) result.getSingleItem();
            UserSession.getInstance().setToken(loginInfo.token);
            // A firstLogin of 1 opens basic-info entry and finishes the login screen, so Back does
            // not return to it.
            if (loginInfo.firstLogin == 1) {
                new BasicInfoAcivity_.IntentBuilder_(activity).start();
                activity.finish();
            } else {
                LoginActivity.navigateToMain(activity, loginInfo.userInfo);
            }
        } else {
            ToastUtil.show(result.msg);
        }
    }

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }
}
