/*
 * Fills MainActivity's fields from the launch intent, binds the tab layout once a content view is
 * set, and builds intents that open this screen. onCreate routes view-change registration to this
 * instance's notifier, so every setContentView overload ends in onViewChanged. onViewChanged adds
 * and shows the fragments, wires the bottom bar and picks the starting tab.
 */
package com.jaldafen.abroadaccuratehealthy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.listeners.MainTabClickListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
        implements HasViews, OnViewChangedListener {

    public static final int INITIAL_CODE = 0;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public final void readIntentExtras() {
        // Only keys that are present overwrite fields, so a missing "From" leaves fromSource at 0.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("deviceName")) {
                this.deviceName = ((String) extras_.getString("deviceName"));
            }
            if (extras_.containsKey("From")) {
                this.fromSource = extras_.getInt("From");
            }
            if (extras_.containsKey("isMonitor")) {
                boolean isMonitor = extras_.getBoolean("isMonitor");
            }
            if (extras_.containsKey("blueToothStatu")) {
                int blueToothStatu = extras_.getInt("blueToothStatu");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 临时替换视图通知器，使本页面的视图回调被注册
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so deviceName and fromSource are already set
        // while MainActivity.onCreate runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // Restores the previous notifier, so only registrations made during this onCreate go to
        // this instance.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after super.onCreate: the resulting onViewChanged walks fragments, which
        // MainActivity.onCreate fills.
        setContentView(R.layout.activity_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras into the fields but does not rebind views, so a new fromSource only
        // counts at the next onViewChanged.
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        FrameLayout contentLayout = (FrameLayout) hasViews.internalFindViewById(R.id.fl_content);
        bottomBar = (LinearLayout) hasViews.internalFindViewById(R.id.ll_belowButton);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int index = 0; index < fragments.length; index++) {
            Fragment frag = fragments[index];
            // Fragments restored by the fragment manager are already added and are skipped. New
            // ones are added under the matching tag, so a later recreation finds them.
            if (!frag.isAdded()) {
                ft.add(R.id.fl_content, frag, fragmentTags[index]);
            }

            // The initial visibility follows currentTab, which is 0 unless changed earlier.
            if (index == currentTab) {
                ft.show(frag);
            } else {
                ft.hide(frag);
            }
        }
        ft.commit();
        MainTabClickListener tabClickListener = new MainTabClickListener(MainActivity_.this);
        for (int index = 0; index < bottomBar.getChildCount(); index++) {
            bottomBar.getChildAt(index).setOnClickListener(tabClickListener);
        }
        // Taps the first bar child through tabClickListener. Then, if fromSource is still 0, it
        // switches to tab 1; a launch with withFrom(2) stays where that click left it.
        bottomBar.getChildAt(0).performClick();
        if (0 == fromSource) {
            switchTab(1);
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result. Any other context starts the screen
            // normally, and requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * Sets the "From" extra, which readIntentExtras copies into fromSource.
         */
        public IntentBuilder_ withFrom(int from) {
            return super.extra("From", from);
        }

    }

}
