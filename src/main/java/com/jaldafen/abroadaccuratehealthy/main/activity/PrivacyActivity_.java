/*
 * Binds PrivacyActivity to the activity_privacy layout and adds an intent builder for it. During
 * onCreate, viewInjector is made current around the parent onCreate so this activity registers on
 * it, and then the layout is set. Every setContentView overload fires viewInjector, and
 * onViewChanged sets up the inherited title bar with a title taken from a string resource. No
 * views are looked up by id here.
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

public final class PrivacyActivity_
    extends PrivacyActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // initTitleBar() runs before setTitleText.
        initTitleBar();
        // The title comes from a string resource, unlike the logout screens, which write literal
        // text into titleView.
        setTitleText(R.string.app__declaration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // This runs after the previous notifier is back, yet it still reaches onViewChanged,
        // because the overloads fire the viewInjector field directly.
        setContentView(R.layout.activity_privacy);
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
        extends ActivityIntentBuilder<PrivacyActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, PrivacyActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot return a result, so the request code is dropped there.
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
