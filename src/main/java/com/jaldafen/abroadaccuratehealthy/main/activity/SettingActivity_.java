/*
 * Binds SettingActivity to the activity_setting layout and adds an intent builder for it.
 * viewInjector is made current around the parent onCreate, and the layout is set afterwards. Each
 * setContentView overload fires viewInjector, which calls onViewChanged. That method finds the
 * device and declaration rows, sets up the title bar with a string-resource title, and gives each
 * row a listener built with this activity.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jaldafen.abroadaccuratehealthy.R;

import app.account.ui.OxygenDeviceClickListener;
import app.account.ui.SettingNoopClickListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
    extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Neither row is null-checked before its listener is set, so both ids must exist in the
        // activity_setting layout.
        deviceLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_device));
        declarationLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_declaration));
        // initTitleBar() runs before setTitleText.
        initTitleBar();
        setTitleText(R.string.app__setting);
        // Each listener gets this activity as its constructor argument. What a click does is
        // decided inside those listener classes.
        deviceLayout.setOnClickListener(new OxygenDeviceClickListener(this));
        declarationLayout.setOnClickListener(new SettingNoopClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored. In the meantime, registrations made
        // inside the parent onCreate land on viewInjector.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        setContentView(R.layout.activity_setting);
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
        extends ActivityIntentBuilder<SettingActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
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
