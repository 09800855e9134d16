package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.bean.LoginUserInfo;

import app.session.UserSession;
import app.monitor.handlers.HeadAvatarClickListener;

import e.i.a.b_2;

import i.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass that sets the layout and binds views for HeadUpdateitActivity.
 */
public final class HeadUpdateitActivity_ extends HeadUpdateitActivity
        implements i.a.a.d.a, i.a.a.d.b_2 {

    public final c_2 viewChangedNotifier = new c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // c_2.b is swapped to this activity's notifier only for the length of super.onCreate, then
        // the previous value is put back.
        c_2 previousNotifier = c_2.b;
        c_2.b = viewChangedNotifier;
        c_2.b(this);
        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
        // Runs after the previous notifier is restored. Each setContentView override ends by
        // calling viewChangedNotifier.a(this).
        setContentView(R.layout.activity_head_updateit);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        y().w(view, params);
        viewChangedNotifier.a(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.a(this);
    }

    /**
     * headView is bound first because the avatar load below draws into it.
     */
    @Override
    public void o(i.a.a.d.a viewFinder) {
        headView = viewFinder.i(R.id.iv_head);
        initTitleBar();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("头像");
        setRightIcon(R.mipmap.nav_ic_more, new HeadAvatarClickListener(this));
        // With no logged-in user the avatar is left as it is. sex 1 picks the male placeholder;
        // any other value picks the female one.
        if (UserSession.getInstance().getLoginUserInfo() != null) {
            LoginUserInfo loginUserInfo = UserSession.getInstance().getLoginUserInfo();
            b_2.h(this).m(loginUserInfo.avatar)
                    .e(loginUserInfo.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman)
                    .x(headView);
        }

    }

    @Override
    public <T extends View> T i(int id) {
        return y().e(id);
    }

    public static class IntentBuilder_ extends i.a.a.c.a<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, HeadUpdateitActivity_.class);
        }

        /**
         * Only an Activity context can start for a result, so the requestCode is used there; any
         * other context starts the screen plainly and drops it.
         */
        @Override
        public PostActivityStarter b(int requestCode) {
            if (a instanceof Activity) {
                Activity activity = (Activity) a;
                activity.startActivityForResult(b, requestCode, null);
            } else {
                a.startActivity(b);
            }
            return new PostActivityStarter(a);
        }

    }
}
