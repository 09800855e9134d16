/*
 * Handles the server reply to a third-party login from LoginActivity. On code 0 it stores the
 * token and then checks mobileBindFlag. A user with no bound mobile is sent to BindMobileActivity,
 * carrying the original ThirdLogin request and the firstLogin flag. Otherwise login completes
 * through LoginActivity.loginSuccess with the returned user info.
 */
package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.main.activity.BindMobileActivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.ThirdLogin;
import com.jaldafen.bean.LoginInfo;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.session.UserSession;
import app.net.subscriber.ResultListener;

public class ThirdLoginCallback implements ResultListener {

    public final LoginActivity activity;

    public final ThirdLogin login;

    public ThirdLoginCallback(LoginActivity activity, ThirdLogin login) {
        this.activity = activity;
        this.login = login;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result result = (Result) data;
        if (result.code == 0) {
            LoginInfo loginInfo = (LoginInfo) result.getSingleItem();
            UserSession.getInstance().setToken(loginInfo.token);
            // A flag of 0 takes the bind path; any other value counts as already bound.
            if (loginInfo.mobileBindFlag == 0) {
                BindMobileActivity_.IntentBuilder_ mBuilder =
                        new BindMobileActivity_.IntentBuilder_(activity);
                // Both values travel as extras named "mThirdLogin" and "firstLogin"; putExtra
                // accepting a ThirdLogin means that type is Serializable or Parcelable.
                mBuilder.get().putExtra("mThirdLogin", login);
                mBuilder.get().putExtra("firstLogin", loginInfo.firstLogin);
                mBuilder.start();
                // The return skips loginSuccess, and LoginActivity is not finished on this path.
                return;
            }
            LoginActivity.loginSuccess(activity, loginInfo.userInfo);
        }
    }

    @Override
    public void onFailure(String tag, String msg) {
        ToastUtil.show(msg);
    }
}
