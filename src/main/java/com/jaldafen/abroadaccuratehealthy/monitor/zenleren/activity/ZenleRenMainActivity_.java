/*
 * Reads the "isMonitor" extra before the parent onCreate, so monitorMode is ready while the
 * fragments are prepared; setting the layout afterwards triggers onViewChanged. That callback adds
 * each fragment not yet attached to the content frame under its tag. In the same single
 * transaction it shows the current tab and hides the rest. It then gives every bottom tab one
 * shared ZenleRenTabClickListener and taps the first tab. setIntent reads the extras again when
 * the intent is replaced.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.monitor.handlers.ZenleRenTabClickListener;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads intent extras, sets the layout and binds views for ZenleRenMainActivity.
 */
public final class ZenleRenMainActivity_ extends ZenleRenMainActivity
        implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_FLAG = 0;
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This must come before super.onCreate, which is where the parent builds its fragments.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the fragments array exists when onViewChanged walks it.
        setContentView(R.layout.activity_high_oxygen_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        FrameLayout fl_content = viewFinder.internalFindViewById(R.id.fl_content);
        bottomLayout = viewFinder.internalFindViewById(R.id.ll_belowButton);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            // Fragments restored after a recreation are already added, and adding one again throws
            // IllegalStateException, so only new ones are added.
            if (!fragment.isAdded()) {
                ft.add(R.id.fl_content,fragment, fragmentTags[i]);
            }
            // With currentIndex 0, fragment 0 is shown and fragments 1 to 3 are hidden.
            if (i == currentIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commit();
        ZenleRenTabClickListener tabClickListener = new ZenleRenTabClickListener(this);
        // One listener instance serves every child of the bottom row.
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            bottomLayout.getChildAt(i).setOnClickListener(tabClickListener);
        }
        // Simulates a tap on the first tab so the listener's handling runs once when the layout is
        // bound.
        bottomLayout.getChildAt(0).performClick();

    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ZenleRenMainActivity_.class);
        }

        /**
         * Stores the flag under "isMonitor", the key that readIntentExtras looks for.
         */
        public IntentBuilder_ setMonitor(boolean monitor) {
            intent.putExtra("isMonitor", monitor);
            return this;
        }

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

    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with no "isMonitor" key, monitorMode keeps its current value.
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("isMonitor")) {
            monitorMode = extras_.getBoolean("isMonitor");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps monitorMode in step when the activity's intent is replaced.
        super.setIntent(newIntent);
        readIntentExtras();
    }
}
