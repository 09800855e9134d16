/*
 * Binds the phone-binding screen and wires its two buttons. onCreate reads the third-party login
 * from the intent and runs the base onCreate under lifecycleHelper. It then sets the layout, which
 * triggers onViewChanged to look up views and attach handlers. The send-code button validates the
 * number, disables itself, starts the countdown and requests an SMS. The next button validates
 * number and code, then posts them with uuid and the third-party type and openId to bindMobile.
 * runCountdown is overridden so each countdown step runs one second later on the UI thread.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.Sendsms;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.SmsLogin;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.ThirdLogin;

import api.ApiService;
import app.account.ui.BindMobileCallback;
import app.account.ui.BindMobileLoginCallback;
import app.core.module.main.callback.PhoneTextWatcher;
import app.net.subscriber.HttpClientManager;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindMobileActivity_ extends BindMobileActivity
        implements HasViews, OnViewChangedListener {

    public static final int initFlag;
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    static {
        initFlag = 0;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        phoneInput = hasViews.internalFindViewById(R.id.et_phoneNumber);
        codeInput = hasViews.internalFindViewById(R.id.et_code);
        sendCodeButton = hasViews.internalFindViewById(R.id.bt_code);
        nextButton = hasViews.internalFindViewById(R.id.bt_next);
        phoneTipText = hasViews.internalFindViewById(R.id.tv_phoneTips);
        codeTipText = hasViews.internalFindViewById(R.id.tv_codeTips);
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or all-space number gets the first tip. Otherwise the untrimmed
                    // text must be exactly 11 characters, so 138 followed by a space (4
                    // characters) gets the second tip.
                    if (TextUtils.isEmpty(BindMobileActivity_.this.phoneInput.getText().toString().trim())) {
                        phoneTipText.setVisibility(View.VISIBLE);
                        phoneTipText.setText("请输入您的手机号");
                    } else if (phoneInput.getText().toString().length() != 11) {
                        phoneTipText.setVisibility(View.VISIBLE);
                        phoneTipText.setText("请输入正确的手机号");
                    } else {
                        // 可以发送
                        sendCodeButton.setEnabled(false);
                        // The button stays disabled until the countdown reaches 0 and re-enables
                        // it.
                        runCountdown();
                        Sendsms sendsms = new Sendsms();
                        sendsms.mobile = phoneInput.getText().toString();
                        ApiService apiService = HttpClientManager.getInstance().create2(ApiService.class);
                        // BindMobileCallback handles the SMS reply for this activity.
                        HttpClientManager.subscribeWithLoading(getString(R.string.app_tip_getting), apiService.sendSms(sendsms),
                                "/rest/mobile/auth/sendSms", new BindMobileCallback(BindMobileActivity_.this));
                    }
                }
            });
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView tipText;
                    String str;
                    // Unlike the send button, this emptiness check does not trim, so an all-space
                    // number falls through to the length check.
                    if (TextUtils.isEmpty(BindMobileActivity_.this.phoneInput.getText().toString())) {
                        phoneTipText.setVisibility(View.VISIBLE);
                        tipText = phoneTipText;
                        str = "请输入您的手机号";
                    } else {
                        String phone = phoneInput.getText().toString();
                        if (phone.length() != 11) {
                            phoneTipText.setVisibility(View.VISIBLE);
                            tipText = phoneTipText;
                            str = "请输入正确的手机号";
                        } else {
                            // tipText and str are assigned on every branch that reaches the shared
                            // setText below.
                            if (TextUtils.isEmpty(codeInput.getText().toString())) {
                                codeTipText.setVisibility(View.VISIBLE);
                                tipText = codeTipText;
                                str = "请输入您的验证码";
                            } else {
                                SmsLogin requestInfo = new SmsLogin();
                                requestInfo.mobile = phoneInput.getText().toString();
                                requestInfo.code = codeInput.getText().toString();
                                // uuid is sent with whatever value the field holds at submit time,
                                // which is null if nothing has assigned it.
                                requestInfo.uuid = uuid;
                                // 第三方登录
                                requestInfo.type = thirdLoginInfo.getType();
                                // The launching intent must carry mThirdLogin, because its type
                                // and openId are read here without a null check.
                                requestInfo.openId = thirdLoginInfo.getOpenId();
                                HttpClientManager.subscribeWithLoading("登录中", HttpClientManager.getInstance().create2(ApiService.class).bindMobile(requestInfo),
                                        "/rest/mobile/auth/bindMobile", new BindMobileLoginCallback(BindMobileActivity_.this));
                                // Returning here skips the tip update once the request has been
                                // sent.
                                return;
                            }
                        }
                    }

                    tipText.setText(str);
                }
            });
        }
        // initTitleBar must run before titleView is shown and labelled.
        initTitleBar();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("手机绑定");
        // PhoneTextWatcher receives this activity so it can react to edits of the number.
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so thirdLoginInfo is already set when base setup
        // runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This is where views are bound, because setContentView notifies lifecycleHelper, which
        // calls onViewChanged.
        setContentView(R.layout.activity_bind_mobile);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void runCountdown() {
        // Each step is posted to the UI thread after 1000 ms. super.runCountdown calls
        // runCountdown again, which lands back here, so the chain continues until the base method
        // resets at 0.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BindMobileActivity_.super.runCountdown();
            }
        }, 1000L);
    }

    public final void readIntentExtras() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // If the key is absent, thirdLoginInfo keeps its previous value.
            if (extra.containsKey("mThirdLogin")) {
                thirdLoginInfo = (ThirdLogin) extra.getParcelable("mThirdLogin");
            }
            if (extra.containsKey("firstLogin")) {
                extra.getInt("firstLogin");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras keeps thirdLoginInfo in step with a replaced intent.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<BindMobileActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, BindMobileActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot receive results, so it falls back to startActivity and
            // requestCode goes unused.
            if ((context instanceof Activity)) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
