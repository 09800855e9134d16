/*
 * Finishes an avatar change. The reply's data is the new avatar address, which is written into the
 * stored login user and then loaded into the head view with Glide.
 */
package app.monitor.handlers;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.HeadUpdateitActivity;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;
import app.session.UserSession;
import app.ui.toast.ToastUtil;

public class AvatarUpdateCallback implements ResultListener {
    private final HeadUpdateitActivity activity;

    public AvatarUpdateCallback(HeadUpdateitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String s, String msg) {
        ToastUtil.show("上传头像失败，请稍后重试");
    }

    @Override
    public void onSuccess(String url, Object object) {
        Result<String> result = (Result<String>) object;
        // A missing address counts as failure, which only shows a fixed retry toast; the server
        // message passed along is not shown.
        if (result.data == null) {
            onFailure(url, result.msg);
            return;
        }
        LoginUserInfo userInfo = UserSession.getInstance().getLoginUserInfo();
        userInfo.avatar = result.data;
        UserSession.getInstance().saveLoginUserInfo(userInfo, true);

        // The placeholder follows sex: 1 picks the male image, and any other value picks the
        // female one.
        com.bumptech.glide.Glide.with(activity).load(userInfo.avatar).placeholder(userInfo.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman).into(activity.headView);
    }
}
