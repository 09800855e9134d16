/*
 * Holds the login logic, while LoginActivity_ binds the views and forwards the taps. sendCode and
 * login both check the phone first. sendCode disables the button and starts the countdown before
 * its request. login also needs a code and the policy flag, and sends uidText together with the
 * phone and code. Both requests go through HttpClientManager with a loading message and a callback
 * that holds this activity; navigateToMain ends the flow.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.Sendsms;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.SmsLogin;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;
import com.jaldafen.base.BaseAtys;
import com.jaldafen.bean.LoginUserInfo;

import api.ApiService;
import app.account.ui.LoginCallback;
import app.account.ui.LoginDataCallback;
import app.net.subscriber.HttpClientManager;
import app.session.UserSession;
import app.ui.toast.ToastUtil;
import cn.sharesdk.framework.Platform;

/**
 * 登录页: SMS login (send code, 60 s countdown, log in) and WeChat login. LoginActivity_ binds the
 * views of activity_login and calls sendCode() / login().
 */
public class LoginActivity extends BaseAtys {

    public EditText phoneInput;
    public EditText codeInput;
    public Button sendCodeButton;
    public Button loginButton;
    public TextView phoneTipText;
    public TextView codeTipText;
    public CheckBox policyCheck;
    public TextView policyText;
    public View wechatLoginView;

    /**
     * 倒数 (seconds left before a new code may be sent); the callbacks set it to 0 on a failed
     * request, which ends the countdown at the next tick.
     */
    public int loginState = 60;

    /**
     * 验证码id, returned by sendSms and sent back with smsLogin.
     */
    public String uidText = null;

    /**
     * 是否勾选《使用条款》、《隐私条款》
     */
    public boolean policyChecked = false;

    public Platform wechatPlatform;

    /**
     * 开始倒数
     */
    public void runCountdown() {
        // As in BindMobileActivity: the subclass runs each call one second later on the UI
        // thread, so the nested call schedules the next tick.
        if (loginState > 0) {
            runCountdown();
            // The label shows the value before the decrement: the first tick reads "60s" and the
            // last reads "1s".
            sendCodeButton.setText(loginState + "s");
            loginState--;
        } else {
            // 倒计时结束
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("获取验证码");
            // Resetting to 60 readies the next send; the button stays disabled from the tap until
            // this branch runs, one tick after "1s".
            loginState = 60;
        }
    }

    /**
     * Checks the phone field and shows its message; true when it can be sent.
     */
    public boolean checkPhone() {
        String phone = phoneInput.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass; an empty field and a wrong length
        // get different messages, e.g. a 10-digit entry gets the second.
        String tip = TextUtils.isEmpty(phone) ? "请输入您的手机号" : phone.length() != 11 ? "请输入正确的手机号" : null;
        phoneTipText.setVisibility(tip == null ? View.GONE : View.VISIBLE);
        // A null tip clears the text as well as hiding it.
        phoneTipText.setText(tip);
        return tip == null;
    }

    public void sendCode() {
        if (!checkPhone()) {
            return;
        }
        // Disabled and counting before the request goes out, so a second tap cannot send again
        // during the countdown.
        sendCodeButton.setEnabled(false);
        runCountdown();
        Sendsms sendsms = new Sendsms();
        sendsms.mobile = phoneInput.getText().toString().trim();
        HttpClientManager.subscribeWithLoading(getString(R.string.app_tip_getting),
                HttpClientManager.getInstance().create2(ApiService.class).sendSms(sendsms),
                "/rest/mobile/auth/sendSms", new LoginDataCallback(this));
    }

    public void login() {
        if (!checkPhone()) {
            return;
        }
        // Checks stop at the first failure, in the order phone, code, policy; a message shown by
        // an earlier check stays as it is.
        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            codeTipText.setVisibility(View.VISIBLE);
            codeTipText.setText("请输入您的验证码");
            return;
        }
        codeTipText.setVisibility(View.GONE);
        if (!policyChecked) {
            ToastUtil.show("请仔细阅读，勾选《使用条款》、《隐私条款》");
            return;
        }
        SmsLogin smsLogin = new SmsLogin();
        smsLogin.mobile = phoneInput.getText().toString().trim();
        smsLogin.code = codeInput.getText().toString().trim();
        // Null if no sendSms reply has set it in this activity instance.
        smsLogin.uuid = uidText;
        HttpClientManager.subscribeWithLoading("登录中",
                HttpClientManager.getInstance().create2(ApiService.class).smsLogin(smsLogin),
                "/rest/mobile/auth/smsLogin", new LoginCallback(this));
    }

    /**
     * A returning user: stores the user and opens the scan screen.
     */
    public static void navigateToMain(LoginActivity activity, LoginUserInfo userInfo) {
        // The user is stored before the scan screen starts, and finishing removes login from the
        // back stack.
        UserSession.getInstance().saveLoginUserInfo(userInfo, true);
        new OxygenScanActivity_.IntentBuilder_(activity).jumpStatus(0).start();
        activity.finish();
    }

    /**
     * WeChat login of an account that has a phone: same as an SMS login.
     */
    public static void loginSuccess(LoginActivity activity, LoginUserInfo userInfo) {
        navigateToMain(activity, userInfo);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }
}
