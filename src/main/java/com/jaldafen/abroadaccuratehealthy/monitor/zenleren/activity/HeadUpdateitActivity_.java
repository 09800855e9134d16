/*
 * Binds the views of the avatar screen. onCreate makes this activity's notifier the current one,
 * registers itself as its listener, runs the parent onCreate and then sets the layout. Every
 * setContentView overload ends by notifying, and that calls onViewChanged. onViewChanged finds the
 * avatar view, sets up the title bar with a fixed title and a more icon wired to
 * HeadAvatarClickListener, and loads the logged-in user's avatar. IntentBuilder_ starts this
 * screen, with or without asking for a result.
 */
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

import com.bumptech.glide.Glide;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class HeadUpdateitActivity_ extends HeadUpdateitActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // OnViewChangedNotifier's current notifier is this activity's only for the length of
        // super.onCreate, then the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored. Each setContentView override ends by
        // calling viewChangedNotifier.notifyViewChanged(this).
        setContentView(R.layout.activity_head_updateit);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Each of the three overloads sets the content and then notifies, so onViewChanged runs
        // again after every content change and binds headView anew.
        getDelegate().setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        headView = viewFinder.internalFindViewById(R.id.iv_head);
        initTitleBar();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("头像");
        setRightIcon(R.mipmap.nav_ic_more, new HeadAvatarClickListener(this));
        // With no logged-in user the avatar load is skipped, and the image view keeps whatever the
        // layout gives it.
        if (UserSession.getInstance().getLoginUserInfo() != null) {
            LoginUserInfo loginUserInfo = UserSession.getInstance().getLoginUserInfo();
            // The placeholder shows while the image loads. It is the man image only when sex == 1;
            // any other value, such as 0 or 2, picks the woman image.
            Glide.with(this).load(loginUserInfo.avatar)
                    .placeholder(loginUserInfo.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman)
                    .into(headView);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, HeadUpdateitActivity_.class);
        }

        /**
         * With an Activity context, the request code reaches startActivityForResult with no
         * options bundle. With any other context the screen starts plainly and the request code is
         * dropped, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }
}
