/*
 * Wires LogoutTipsActivity to its activity_logout_tips layout and provides an intent builder for
 * it. onCreate routes notifier registrations made during the parent onCreate to viewInjector,
 * restores the previous notifier, then sets the layout. Each setContentView overload fires
 * viewInjector, which calls onViewChanged to set up the inherited title bar with fixed text.
 * LogoutActivity_ opens this screen through IntentBuilder_.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LogoutTipsActivity_
    extends LogoutTipsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this activity; onCreate registers the activity on it while it is the current
     * one.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // initTitleBar() runs before titleView is used.
        initTitleBar();
        // The title is only set in onViewChanged, so it is applied again each time content is set
        // through any setContentView overload.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("重要提醒");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        setContentView(R.layout.activity_logout_tips);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams v) {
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LogoutTipsActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, LogoutTipsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot return a result, so the request code is ignored on
            // that branch.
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
