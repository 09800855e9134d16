/*
 * Receives WeChat platform results during login. A completed user-info action (8) reads the WeChat
 * user id and sends it to the third-login endpoint, with ThirdLoginCallback handling the reply. An
 * error on that same action asks the user to install WeChat, and cancellation is ignored.
 */
package app.account.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.ThirdLogin;

import java.util.HashMap;

import app.ui.toast.ToastUtil;
import api.ApiService;
import app.net.subscriber.HttpClientManager;

public class WechatLoginListener implements PlatformActionListener {

    public final LoginActivity activity;

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // 8: user info request
        if (i == 8) {
            String wechatUid = platform.getDb().getUserId();
            ThirdLogin login = new ThirdLogin();
            login.setType(0);
            login.setOpenId(wechatUid);
            // The same ThirdLogin object that is sent is also given to ThirdLoginCallback, along
            // with the activity.
            HttpClientManager.subscribeWithLoading("登录中", HttpClientManager.getInstance().create2(ApiService.class).thirdLogin(login),
                    "/rest/mobile/auth/thirdLogin", new ThirdLoginCallback(activity, login));
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Only errors on action 8 are reported, and errors on any other action pass silently.
        if (i == 8) {
            ToastUtil.show("请安装微信客户端");
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    public WechatLoginListener(LoginActivity activity) {
        this.activity = activity;
    }
}
