/*
 * Completes account unregistration. On code 0 it removes the stored WeChat account, when that
 * platform exists, and then logs out through the application instance. Other codes and failures
 * only toast the message.
 */
package app.account.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaldafen.abroadaccuratehealthy.MyApp;
import com.jaldafen.abroadaccuratehealthy.main.activity.LogoutActivity;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.net.subscriber.ResultListener;

public class UnregisterCallback implements ResultListener {

    @Override
    public void onSuccess(String tag, Object data) {
        Result resultData = (Result) data;
        if (resultData.code == 0) {
            Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
            // The null check lets logout still run when no WeChat platform is returned.
            if (wechatPlatform != null) {
                wechatPlatform.removeAccount(true);
            }
            MyApp.instance.logout();
        } else {
            ToastUtil.show(resultData.msg);
        }
    }

    public UnregisterCallback(LogoutActivity activity) {
    }

    @Override
    public void onFailure(String tag, String message) {
        ToastUtil.show(message);
    }
}
