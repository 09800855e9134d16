/*
 * Opens the sleep monitor's main screen and wires its views once a layout is set. onCreate
 * installs this instance's own OnViewChangedNotifier and registers itself with it. It then reads
 * the intent extras, runs the parent onCreate and restores the previous notifier. Last, it sets
 * the layout, and each setContentView variant notifies the helper, which calls onViewChanged. That
 * method adds and shows the tab fragments, gives the bottom buttons one shared click listener and
 * clicks the first one. IntentBuilder_ builds the intent that starts this screen.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.monitor.sleep.listener.SleepMainTabListener;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SleepMainActivity_ extends SleepMainActivity implements HasViews, OnViewChangedListener
{
    public static final int DEFAULT_TAB;
    /**
     * Receives this activity's view-change listener in onCreate; each setContentView variant calls
     * it, so onViewChanged runs again after every layout change.
     */
    public final OnViewChangedNotifier helper;

    public SleepMainActivity_() {
        this.helper = new OnViewChangedNotifier();
    }

    @Override
    public <T extends View> T internalFindViewById(final int resId) {
        return this.getDelegate().findViewById(resId);
    }

    @Override
    public void onViewChanged(final HasViews viewFinder) {
        // fragments and fragmentClassNames are read with the same index, so each fragment's tag is
        // the name at its own position.
        final FrameLayout contentLayout = (FrameLayout) viewFinder.internalFindViewById(R.id.fl_content);
        this.mBottomLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.ll_belowButton);
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction compositeEntry = fragmentManager.beginTransaction();
        for (int i = 0; i < this.fragments.length; ++i) {
            final Fragment fragment = this.fragments[i];
            // Fragments that are already attached are not added again, so a second layout
            // notification adds nothing twice; they are only shown or hidden.
            if (!fragment.isAdded()) {
                compositeEntry.add(R.id.fl_content, fragment, this.fragmentClassNames[i]);
            }
            // Only the fragment at currentTab stays visible; all the others are hidden within the
            // same single commit.
            if (i == this.currentTab) {
                compositeEntry.show(fragment);
            }
            else {
                compositeEntry.hide(fragment);
            }
        }
        compositeEntry.commit();
        // A single listener instance serves every child of the bottom layout.
        final SleepMainTabListener tabListener = new SleepMainTabListener(this);
        for (int j = 0; j < this.mBottomLayout.getChildCount(); ++j) {
            final View child = this.mBottomLayout.getChildAt(j);
            child.setOnClickListener((View.OnClickListener)tabListener);
        }
        // Clicking child 0 routes through the tab listener to select the first tab, so the bottom
        // layout needs at least one child.
        this.mBottomLayout.getChildAt(0).performClick();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.helper);
        // Registers with the notifier that was just installed, which is helper, not the one being
        // restored below.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the parent onCreate, so mode already holds the intent value while
        // the parent code runs.
        this.readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        this.setContentView(R.layout.activity_sleep_main);
    }

    @Override
    public void setContentView(final int layoutResID) {
        this.getDelegate().setContentView(layoutResID);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        this.getDelegate().setContentView(view, params);
        this.helper.notifyViewChanged(this);
    }

    public final void readIntentExtras() {
        final Bundle extras = this.getIntent().getExtras();
        // mode changes only when the key is present; if there are no extras or no key, it keeps
        // its current value.
        if (extras != null && extras.containsKey("blueToothStatu")) {
            this.mode = extras.getInt("blueToothStatu");
        }
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(final Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent is parsed at once, so mode follows the newest intent.
        this.readIntentExtras();
    }

    static {
        DEFAULT_TAB = 0;
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {
        @Override
        public PostActivityStarter startForResult(final int i) {
            // Only an Activity context can receive a result, so request code i reaches
            // startActivityForResult with null options; any other context uses a plain
            // startActivity and drops i.
            if (this.context instanceof Activity) {
                final Activity activity = (Activity) this.context;
                final Intent intent = this.intent;
                activity.startActivityForResult(intent, i, null);
            }
            else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }
        
        public IntentBuilder_(final Context context) {
            super(context, (Class<?>)SleepMainActivity_.class);
        }
    }
}
