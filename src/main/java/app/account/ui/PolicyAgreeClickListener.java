/*
 * Starts WeChat login from the login screen, but only once the policy checkbox is checked.
 */
package app.account.ui;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity;
import com.mob.MobSDK;

import app.ui.toast.ToastUtil;

public class PolicyAgreeClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    @Override
    public void onClick(View v) {
        if (!activity.policyChecked) {
            // With the checkbox unticked, the only effect is a toast asking the user to read and
            // tick the terms.
            ToastUtil.show("请仔细阅读，勾选《使用条款》、《隐私条款》");
        } else {
            // The policy grant is submitted before the WeChat platform is fetched and asked to
            // show the user. Results arrive in WechatLoginListener.
            MobSDK.submitPolicyGrantResult(true, new PrivacyGrantCallback(activity));
            activity.wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
            activity.wechatPlatform.setPlatformActionListener(new WechatLoginListener(activity));
            activity.wechatPlatform.showUser(null);
        }
    }

    public PolicyAgreeClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
