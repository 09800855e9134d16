/*
 * Handles the server reply to a user-info update started from BasicInfoAcivity. On result code 0
 * it copies the gestational week and monitors from the submitted PerfectUserInfo into the returned
 * LoginUserInfo. It then saves that record in UserSession, opens the oxygen scan screen and
 * finishes the activity. Any other code, and any transport failure, only shows a toast.
 */
package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.main.activity.BasicInfoAcivity;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.PerfectUserInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.session.UserSession;
import app.net.subscriber.ResultListener;

public class BasicInfoUpdateCallback implements ResultListener {

    public final BasicInfoAcivity activity;

    public final PerfectUserInfo info;

    public BasicInfoUpdateCallback(BasicInfoAcivity activity, PerfectUserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result result = (Result) data;
        if (result.code == 0) {
            LoginUserInfo loginUserInfo = (LoginUserInfo) result.data;
            // The returned record is overwritten with these two request fields, so the saved
            // session holds exactly what the user just entered for them.
            loginUserInfo.gestationalWeek = info.gestationalWeek;
            loginUserInfo.monitors = info.monitors;
            UserSession.getInstance().saveLoginUserInfo(loginUserInfo, true);
            new OxygenScanActivity_.IntentBuilder_(activity).start();
            activity.finish();
        } else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public void onFailure(String tag, String msg) {
        ToastUtil.show(msg);
    }
}
