/*
 * Handles the server reply to an age update on the plateau oxygen share screen. A zero result code
 * means success: the returned user is stored in the session, then the duration view is relabelled
 * with the age.
 */
package app.monitor.handlers;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.PlateauOxygenShareActivity;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;
import app.session.UserSession;
import app.text.format.FormatUtils;
import app.ui.toast.ToastUtil;

public class AgeUpdateCallback implements ResultListener{
    private final PlateauOxygenShareActivity activity;

    public AgeUpdateCallback(PlateauOxygenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onSuccess(String url, Object response) {
        Result<LoginUserInfo> result = (Result<LoginUserInfo>) response;
        // Any non-zero code is an error, so its message is toasted and neither the session nor the
        // view changes.
        if(result.code == 0){
            LoginUserInfo user = result.data;

            UserSession.getInstance().saveLoginUserInfo(user, true);

            activity.durationView.setText(FormatUtils.newBuilderFrom("年龄: ")
                    .append(user.age).toString());
        } else {
            ToastUtil.show(result.msg);
        }
    }
}
