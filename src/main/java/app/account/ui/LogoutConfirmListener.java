/*
 * When the exit dialog is confirmed, sends the unregister-user request with a loading indicator
 * and hands the reply to an UnregisterCallback for the same activity.
 */
package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.main.activity.LogoutActivity;
import com.jaldafen.abroadaccuratehealthy.main.widget.CustomExitDialog;

import api.ApiService;
import app.net.subscriber.HttpClientManager;

public class LogoutConfirmListener implements CustomExitDialog.ExitDialogListener {


    public final LogoutActivity activity;

    @Override
    public void onConfirm() {
        // 注销中 is the loading text shown while the request runs.
        HttpClientManager.subscribeWithLoading("注销中", HttpClientManager.getInstance().create2(ApiService.class).unRegisterUser(),
                "/rest/mobile/user/unRegisterUser", new UnregisterCallback(activity));
    }

    public LogoutConfirmListener(LogoutActivity activity) {
        this.activity = activity;
    }
}
