/*
 * Completes LoginActivity. onCreate makes lifecycleHelper the current notifier while registering
 * and running the parent's onCreate, then sets activity_login. Each setContentView variant fires
 * lifecycleHelper, so onViewChanged binds the nine views and attaches the listeners. The send-code
 * and login buttons call sendCode and login, the WeChat icon gets PolicyAgreeClickListener, and
 * the check box is mirrored into policyChecked, which login reads. runCountdown is overridden so
 * that each tick of the parent's countdown is delayed.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.jaldafen.abroadaccuratehealthy.R;

import app.account.ui.PolicyAgreeClickListener;
import app.account.ui.PrivacyPolicySpan2;
import app.account.ui.UserAgreementSpan2;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Login screen. It binds activity_login, the policy text with its two links, and the send-code,
 * login and WeChat taps. Also started by the 401 deep link scheme://main/AccurateLoginActivity.
 */
public final class LoginActivity_ extends LoginActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Fired by each setContentView override; this activity is its only registered listener.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        phoneInput = hasViews.internalFindViewById(R.id.et_phoneNumber);
        codeInput = hasViews.internalFindViewById(R.id.et_code);
        sendCodeButton = hasViews.internalFindViewById(R.id.bt_code);
        loginButton = hasViews.internalFindViewById(R.id.bt_login);
        phoneTipText = hasViews.internalFindViewById(R.id.tv_phoneTips);
        codeTipText = hasViews.internalFindViewById(R.id.tv_codeTips);
        policyCheck = hasViews.internalFindViewById(R.id.cb_policy);
        policyText = hasViews.internalFindViewById(R.id.tv_policy);
        wechatLoginView = hasViews.internalFindViewById(R.id.iv_wechat);
        // Each listener is attached only when its view is present, so a layout missing one of them
        // still binds the rest.
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.sendCode();
                }
            });
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.login();
                }
            });
        }
        if (wechatLoginView != null) {
            wechatLoginView.setOnClickListener(new PolicyAgreeClickListener(this));
        }
        if (policyCheck != null) {
            policyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // login reads this flag rather than the box itself, so the two are kept in
                    // step here.
                    policyChecked = isChecked;
                }
            });
        }
        if (policyText != null) {
            String agreement = "《使用条款》";
            String privacy = "《隐私条款》";
            // The sentence is built first so that both titles can be found in it: 《使用条款》 starts at
            // 7 and 《隐私条款》 at 14.
            SpannableString text = new SpannableString("我已阅读并同意" + agreement + "和" + privacy);
            int i1 = text.toString().indexOf(agreement);
            int i2 = text.toString().indexOf(privacy);
            // Each span covers exactly one bracketed title: 7 to 13 for the first and 14 to 20 for
            // the second, end exclusive.
            text.setSpan(new UserAgreementSpan2(this), i1, i1 + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new PrivacyPolicySpan2(this), i2, i2 + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            policyText.setText(text);
            // Without LinkMovementMethod the clickable spans would not respond to taps.
            policyText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the old notifier is restored; the setContentView override still fires
        // lifecycleHelper, so the views are bound here.
        setContentView(R.layout.activity_login);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Goes straight to the delegate instead of super, then notifies like the other two
        // variants.
        getDelegate().setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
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
    public void runCountdown() {
        // Posts the parent's runCountdown on the UI thread after 1000 ms, so the ticks chain
        // until the count reaches zero.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Because sendCode calls this override, the first tick, which shows "60s", comes
                // one second after the tap.
                LoginActivity_.super.runCountdown();
            }
        }, 1000L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context drops the request code, so the caller gets no result.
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
