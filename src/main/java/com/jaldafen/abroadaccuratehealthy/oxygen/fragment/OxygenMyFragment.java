/*
 * Shows the signed-in user's name, phone number and avatar, and checks the server for a newer app
 * version. refreshUser reads the session on every resume. checkVersion sends one request behind a
 * loading indicator, then either opens the update dialog or reports that the app is current.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VersionCheck;
import com.jaldafen.base.TopBaseFragment;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;

import api.ApiService;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import app.page.update.UpdateDialog;
import app.session.UserSession;
import app.ui.toast.ToastUtil;

/**
 * "My" tab of every device home: the user's header (opens the profile) and the rows for reports,
 * language, feedback, privacy statement, settings and the update check. The views and the rows'
 * taps are bound by OxygenMyFragment_.
 */
public class OxygenMyFragment extends TopBaseFragment {

    public RelativeLayout userLayout;
    public ImageView userIcon;
    public TextView nickNameText;
    public TextView phoneText;
    public RelativeLayout reportLayout;
    public RelativeLayout languageLayout;
    public RelativeLayout problemLayout;
    public RelativeLayout privacyLayout;
    public RelativeLayout settingLayout;
    public RelativeLayout updateLayout;

    @Override
    public void onViewCreated(View root, Bundle args) {
        setContentLayout(R.layout.fragment_oxygen_my);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUser();
    }

    /**
     * Shows the stored user; the profile screen may have changed it.
     */
    public void refreshUser() {
        LoginUserInfo userInfo = UserSession.getInstance().getLoginUserInfo();
        // Returns early when no user is signed in or the views are not yet bound. The bound
        // subclass calls this again once they are.
        if (userInfo == null || nickNameText == null) {
            return;
        }
        nickNameText.setText(userInfo.nickName);
        phoneText.setText(userInfo.phonenumber);
        // Glide ties the load to this fragment's lifecycle. The placeholder is chosen by sex: 1
        // shows the man icon, any other value the woman icon.
        Glide.with(this)
                .load(userInfo.avatar)
                .placeholder(userInfo.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman)
                .into(userIcon);
    }

    /**
     * 检查更新: an update flag of "1" offers the new version in UpdateDialog.
     */
    public void checkVersion() {
        // The path string is passed as the request tag, and the loading text is shown while the
        // request runs.
        HttpClientManager.subscribeWithLoading(getString(R.string.app_tip_getting),
                HttpClientManager.getInstance().create2(ApiService.class).checkVersion(),
                "/rest/accurate/checkVersion", new ResultListener<Result<?>>() {
                    @Override
                    public void onSuccess(String tag, Result<?> result) {
                        // An empty data field gives null here and is handled like an up-to-date
                        // app.
                        VersionCheck versionCheck = (VersionCheck) result.data;
                        // The fragment may have been detached while the request ran; then no
                        // dialog or toast is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        if (versionCheck != null && "1".equals(versionCheck.updateFlag)) {
                            UpdateDialog dialog = new UpdateDialog(getActivity());
                            dialog.show();
                            // Set after show, this keeps the dialog from closing with the back key
                            // or a touch outside. The version details are then handed to the
                            // dialog.
                            dialog.setCancelable(false);
                            dialog.contentText.setText(versionCheck.versionDescription);
                            dialog.versionCheck = versionCheck;
                        } else {
                            ToastUtil.show(getString(R.string.account_latest_version));
                        }
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        // The failure message is shown exactly as received.
                        ToastUtil.show(msg);
                    }
                });
    }
}
