/*
 * Handles the login reply after a mobile number is bound in BindMobileActivity. On code 0 it
 * stores the token. A first-time user (firstLogin == 1) is then sent to BasicInfoAcivity; anyone
 * else has the returned user info saved and goes to the oxygen scan screen. The bind activity
 * finishes either way. Other codes toast the server message, and transport failures also zero
 * countdownSeconds.
 */
package app.account.ui;

import android.content.Intent;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.activity.BasicInfoAcivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.BindMobileActivity;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;
import com.jaldafen.bean.LoginInfo;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.session.UserSession;
import app.net.subscriber.ResultListener;

public class BindMobileLoginCallback implements ResultListener {

    public final BindMobileActivity activity;

    public BindMobileLoginCallback(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String tag, String msg) {
        ToastUtil.show(msg);
        activity.countdownSeconds = 0;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result result = (Result) data;
        Log.e("@@@@@@@@@@", "code=" + result.code);
        if (result.code == 0) {
            LoginInfo loginInfo = (LoginInfo) result.getSingleItem();
            // The token is set before branching, so it is stored on both paths.
            UserSession.getInstance().setToken(loginInfo.token);
            // Only the returning-user branch saves user info. A first-time user holds just the
            // token until BasicInfoUpdateCallback saves the merged record.
            if (loginInfo.firstLogin == 1) {
                new BasicInfoAcivity_.IntentBuilder_(activity).start();
                activity.finish();
            } else {
                LoginUserInfo userInfo = loginInfo.userInfo;
                UserSession.getInstance().saveLoginUserInfo(userInfo, true);
                activity.startActivity(new Intent(activity, OxygenScanActivity_.class));
                activity.finish();
            }
        } else {
            ToastUtil.show(result.msg);
        }
    }
}
