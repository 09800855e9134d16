/*
 * Holds the state of the phone-binding screen, which BindMobileActivity_ binds and drives. This
 * covers the input and tip views, the send-code countdown, the SMS id sent with the bind request,
 * and the third-party login taken from the launching intent.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.ThirdLogin;
import com.jaldafen.base.TopBaseActivity;

public class BindMobileActivity extends TopBaseActivity {

    public static final int initFlag;

    public EditText phoneInput;
    public EditText codeInput;
    public Button sendCodeButton;
    public Button nextButton;
    public TextView phoneTipText;
    public TextView codeTipText;

    /**
     * 倒数
     */
    public int countdownSeconds = 60;

    /**
     * 验证码id
     */
    public String uuid = null;

    /**
     * 第三方登录信息
     */
    public ThirdLogin thirdLoginInfo;

    static {
        initFlag = 0;
    }

    /**
     * 开始倒数
     */
    public void runCountdown() {
        // Each step shows the current value and then decrements it, so the label reads 60s, 59s,
        // down to 1s. At 0 the button is re-enabled and relabelled, and the counter is reset to 60
        // for the next send.
        if (countdownSeconds > 0) {
            // This call dispatches to the override in BindMobileActivity_, which runs the next
            // step one second later on the UI thread, so the label below is set now.
            runCountdown();
            sendCodeButton.setText(countdownSeconds + "s");
            countdownSeconds--;
        } else {
            // 倒计时结束
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("获取验证码");
            countdownSeconds = 60;
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
