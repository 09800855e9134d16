/*
 * Handles the reply to submitting basic user info. On code 0 the returned user is merged with
 * fields from the submitted request, saved to both the activity and the session, and user info is
 * fetched again before the screen closes. Any other code, or a failure, only toasts the message.
 */
package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.main.activity.UpdateBasicInfoAcivity;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.PerfectUserInfo;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.session.UserSession;
import e.a.c.dialog.AdDialog;
import app.net.subscriber.ResultListener;

public class PerfectInfoCallback implements ResultListener {

    public final UpdateBasicInfoAcivity activity;
    public final PerfectUserInfo info;

    public PerfectInfoCallback(UpdateBasicInfoAcivity activity, PerfectUserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onFailure(String tag, String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result resultData = (Result) data;
        if (resultData.code == 0) {
            LoginUserInfo userInfo = (LoginUserInfo) resultData.data;
            // gestationalWeek and monitors are copied from the submitted info, overwriting
            // whatever the server returned for them.
            userInfo.gestationalWeek = info.gestationalWeek;
            userInfo.monitors = info.monitors;
            activity.userInfo = userInfo;
            UserSession.getInstance().saveLoginUserInfo(userInfo, true);
            AdDialog.fetchUserInfo();
            activity.finish();
        } else {
            ToastUtil.show(resultData.msg);
        }
    }
}
