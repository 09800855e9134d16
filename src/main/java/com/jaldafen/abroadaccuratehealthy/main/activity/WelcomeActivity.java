/*
 * Shows the launch screen and decides how the app starts. On first run, when no "Privacy"
 * preference is stored, it shows a consent dialog that cannot be dismissed by tapping outside or
 * back, with tappable agreement and privacy links. Otherwise it runs a five-second countdown with
 * a skip control, and both lead to goToNextScreen. That method requests the phone-state permission
 * and initializes crash reporting, the HTTP client (this activity supplies its headers through
 * headers()) and toasts. It then stores consent, resets device connection state, opens the oxygen
 * scan or login screen depending on the session, and finishes.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperDeviceInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;
import com.jaldafen.base.BaseAtys;
import com.hjq.permissions.XXPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import common.util.DateUtil;

import app.account.ui.UserAgreementSpan;
import app.account.ui.PrivacyPolicySpan;
import app.account.ui.ExitAppClickListener;
import app.account.ui.WelcomeDialogClickListener;
import app.account.ui.PermissionCallback;
import app.net.subscriber.HttpClientManager;
import app.ble.core.ConfigPrefs;
import app.session.UserSession;
import app.session.AppContextHolder;
import e.a.c.dialog.AdDialog;
import app.ui.toast.ToastUtil;

import java.util.Map;

/**
 * 欢迎页
 * 1.权限检查和申请
 * 2.初始化SDK
 * 3.跳转OxygenScanActivity或者LoginActivity
 */
public class WelcomeActivity extends BaseAtys implements HttpClientManager.HeadersProvider {
    /**
     * Shows the countdown's remaining whole seconds; the skip container below is given its click
     * handler only in startCountdown.
     */
    public TextView tv_jump;
    public LinearLayout ll_skip;
    /**
     * Stays null on the consent-dialog path, which is why both cancel sites check it before use.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        tv_jump = findViewById(R.id.tv_skip);
        ll_skip = findViewById(R.id.ll_skip);
        TextView tv_skip_t = findViewById(R.id.tv_skip_t);//跳过
        TextView tv_cpmpanyName = findViewById(R.id.tv_cpmpanyName);
        ImageView iv_welcome = findViewById(R.id.iv_welcome);
        ImageView iv_welcome_n = findViewById(R.id.iv_welcome_n);//标志
        View v_view = findViewById(R.id.v_view);
        // When this activity is not the root of its task, it closes before touching the window,
        // dialog or timer, so no second start-up sequence runs.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        //黑色透明状态栏
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A missing value means consent was never saved; goToNextScreen writes "true", after which
        // later launches take the countdown branch instead.
        if (ConfigPrefs.getString2(this, "Privacy") == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // 点击外部和返回键 是否可以消失
            builder.setCancelable(false);
            AlertDialog mAlert = builder.create();
            View view = View.inflate(this, R.layout.dialog_userprivacy, null);
            mAlert.setView(view);
            mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mAlert.show();
            // Attributes are adjusted after show() so they apply to the created window; for
            // example, a 1080-pixel-wide display gives a 1026-pixel dialog.
            Window alertWindow = mAlert.getWindow();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = alertWindow.getAttributes();
            params.width = (int) (display.getWidth() * 0.95);
            params.gravity = Gravity.CENTER;
            alertWindow.setAttributes(params);
            TextView userContent = mAlert.findViewById(R.id.userContent);
            TextView userCancel = mAlert.findViewById(R.id.userCancel);
            TextView userLogin = mAlert.findViewById(R.id.userLogin);

            // Contains two %s placeholders, filled in order with the agreement title and then the
            // privacy title.
            String fmt = "\u8bf7\u60a8\u52a1\u5fc5\u5ba1\u614e\u9605\u8bfb\uff0c\u5145\u5206\u7406\u89e3\"\u4f7f\u7528\u6761\u6b3e\"\u548c\"\u9690\u79c1\u6761\u6b3e\"\u5404\u6761\u6b3e\uff0c\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\uff1a\u6536\u96c6\u4f60\u7684\u8bbe\u5907\u4fe1\u606f(\u5305\u62ecIMEI\u3001\u8bbe\u5907\u5e8f\u5217\u53f7\u3001OAID\u3001MEID\u3001Android ID,IMSI\u3001GUID\u3001MAC\u5730\u5740\u3001SIM\u5361\u5e8f\u5217\u53f7)\uff0c\u7528\u6237\u4fe1\u606f\u7b49\u4e2a\u4eba\u4fe1\u606f\u3002\u4f60\u53ef\u9605\u8bfb%s\u548c%s\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002\u5982\u4f60\u540c\u610f\uff0c\u8bf7\u70b9\u51fb\"\u540c\u610f\"\u5f00\u59cb\u63a5\u53d7\u6211\u4eec\u7684\u670d\u52a1\u3002";
            String protocolUserAgreement = "\u300a\u4f7f\u7528\u6761\u6b3e\u300b";
            String protocolUserPrivacy = "\u300a\u9690\u79c1\u6761\u6b3e\u300b";
            SpannableString spannableString = new SpannableString(String.format(fmt,
                    protocolUserAgreement,
                    protocolUserPrivacy));

            //设置部分文字的点击事件
            int i1 = spannableString.toString().indexOf(protocolUserAgreement);
            int i2 = spannableString.toString().indexOf(protocolUserPrivacy);
            ClickableSpan clickableSpan = new UserAgreementSpan(this);
            spannableString.setSpan(clickableSpan, i1, i1 + protocolUserAgreement.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan1 = new PrivacyPolicySpan(this);
            spannableString.setSpan(clickableSpan1, i2, i2 + protocolUserPrivacy.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置TextView的内容
            userContent.setText(spannableString);
            //设置TextView可点击
            userContent.setMovementMethod(LinkMovementMethod.getInstance());

            userCancel.setOnClickListener(new ExitAppClickListener(this));
            // The agree listener is given the dialog itself so it can act on it.
            userLogin.setOnClickListener(new WelcomeDialogClickListener(this, mAlert));
        } else {
            startCountdown();
        }
    }


    /**
     * 申请权限、初始化SDK，然后跳转到下一个页面
     */
    public void goToNextScreen() {
        // The request reports back through PermissionCallback; the steps below run at once without
        // waiting for that result.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new PermissionCallback(this));

        //崩溃日志
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //请求适配
        HttpClientManager.getInstance().init(AppContextHolder.application, this, "https://api.health-service.example");
        //初始化
        ToastUtil.init(AppContextHolder.application);
        //标识已同意隐私政策
        ConfigPrefs.putString(this, "Privacy", "true");
        AdDialog.saveShowFlag(this, true);
        //启动后表示未连接任何设备
        ConfigPrefs.putInt(this, "Device_statu", 8);
        DaoHelperDeviceInfo daoHelperDeviceInfo = new DaoHelperDeviceInfo(this.getApplicationContext());
        // Stored device records are set to 0 so they agree with the reset status preference above.
        daoHelperDeviceInfo.updateAllConnectionStatus(0);//更新都为未连接
        // A logged-in user in the session goes straight to the scan screen; otherwise the login
        // screen opens.
        if (UserSession.getInstance().getLoginUserInfo() != null) {
            OxygenScanActivity_.IntentBuilder_ builder = new OxygenScanActivity_.IntentBuilder_(this);
            builder.jumpStatus(0);
            builder.start();
        } else {
            new LoginActivity_.IntentBuilder_(this)
                    .start();
        }
        // Finishing removes the welcome screen from the back stack, so back from the next screen
        // does not return here.
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling stops onFinish from calling goToNextScreen after the user has left.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }

    /**
     * Counts 5000 ms in 1000 ms steps; onTick uses integer division, so 4987 ms remaining displays
     * "4". When time runs out, onFinish navigates.
     */
    public final void startCountdown() {
        // 使用 CountDownTimer 类实现倒计时
        // 开始倒数计时器，总时间为 5000 毫秒，间隔为 1000 毫秒
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 倒数计时器每次倒数时的回调方法
                tv_jump.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // 倒计时结束时的回调方法
                goToNextScreen();
            }
        }.start();

        // 跳过按钮点击事件
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling skip and cancelling the timer prevent a second goToNextScreen, either
                // from another tap or from the timer's onFinish.
                ll_skip.setEnabled(false);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                goToNextScreen();
            }
        });
    }


    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * 网络请求的公共请求头
     */
    @Override
    public Map<String, String> headers() {
        return DateUtil.getHeaders();
    }
}
