/*
 * Builds the system message screen in the same order as the other screens. onCreate registers this
 * activity on its own notifier around the parent's onCreate, then sets activity_sys_msg. Every
 * setContentView variant fires the notifier, so onViewChanged finds fl_content, titles the bar and
 * adds an ErrorView set to the no-data state. No messages are loaded here, so the screen shows
 * only that empty state.
 */
package com.jaldafen.abroadaccuratehealthy.im.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;

import app.page.state.LoadState;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * System message screen: titles the bar and shows the empty state in fl_content.
 */
public final class SysMsgActivity_ extends SysMsgActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        contentLayout = finder.internalFindViewById(R.id.fl_content);
        initTitleBar();
        setTitleText("系统消息");
        // Made anew on each content change, so each inflated fl_content gets its own.
        errorView = ErrorView.create(this);
        errorView.setView(LoadState.NoData);
        // The layout must contain fl_content, since the result is used without a null check.
        contentLayout.addView(errorView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Set after the notifier is restored; the override fires viewInjector itself, so the
        // binding happens here.
        setContentView(R.layout.activity_sys_msg);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams v) {
        // Goes straight to the delegate instead of super, then notifies like the other two
        // variants.
        getDelegate().setContentView(view, v);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SysMsgActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SysMsgActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Without an Activity context the request code is dropped and no result is delivered.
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
