/*
 * Handles the user info response on the assessment results screen: on result code 0 it saves the
 * returned LoginUserInfo into the user session and shows the age after its label; any other code,
 * or a request failure, shows the message in a toast.
 */
package app.monitor.allevik.listener;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessmentResultsActivity;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;
import app.session.UserSession;
import app.ui.toast.ToastUtil;

public class UserAgeCallback implements ResultListener {

    public final AssessmentResultsActivity activity;

    public UserAgeCallback(AssessmentResultsActivity assessmentResultsActivity) {
        this.activity = assessmentResultsActivity;
    }

    @Override
    public void onFailure(String tag, String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onSuccess(String flag, Object data) {
        Result result = (Result) data;
        if (result.code == 0) {

            // The data is cast to LoginUserInfo, so a successful response must carry that type or
            // the cast throws.
            LoginUserInfo loginUserInfo = (LoginUserInfo) result.data;
            UserSession.getInstance().saveLoginUserInfo(loginUserInfo, true);
            // The age value is appended directly after the localized age label text.
            this.activity.ageText.setText(this.activity.getString(R.string.sleep_watch_age) + loginUserInfo.age);
            return;
        }
        ToastUtil.show(result.msg);
    }
}
