/*
 * Sets up the pelvic floor main screen, a fragment host with a bottom tab bar. onCreate reads the
 * blueToothStatu extra into currentTab, runs the base onCreate with lifecycleHelper as the current
 * notifier, then sets the layout, which triggers onViewChanged. That method adds the fragments
 * under their name tags and shows only the one at currentIndex. It then gives every bottom-bar
 * child one shared tab listener, clicks the first tab and schedules the syncing message.
 * sendStopCommand, sendTimeSync and showSyncingToast are moved onto the main-thread executor, each
 * with its own delay.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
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

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.base.BaseAtys;

import app.monitor.allevik.listener.AllevikTabClickListener;

import app.text.format.FormatUtils;


import org.androidannotations.api.builder.PostActivityStarter;

public final class AllevikMainActivity_ extends AllevikMainActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_ZERO;
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    static {
        DEFAULT_ZERO = 0;
    }

    @Override
    public void setContentView(int layoutResId) {
        getDelegate().setContentView(layoutResId);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent rereads currentTab, which showSyncingToast checks.
        loadBluetoothStatus();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class initializes
        OnViewChangedNotifier notifier = this.lifecycleHelper;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate so the base class sees currentTab already set from the
        // extras.
        loadBluetoothStatus();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView((int) R.layout.activity_allevik_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews views) {
        FrameLayout contentLayout = (FrameLayout) views.internalFindViewById(R.id.fl_content);
        this.bottomBar = (LinearLayout) views.internalFindViewById(R.id.ll_belowButton);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Add every fragment once and show only the selected one
        int index = 0;
        while (true) {
            Fragment[] fragmentArr = this.fragments;
            if (index >= fragmentArr.length) {
                break;
            }
            Fragment fragment = fragmentArr[index];
            if (!fragment.isAdded()) {
                // The tag comes from fragmentClassNames at the same index, so that array must be
                // at least as long as fragments. Add happens only when fragment.isAdded() is false.
                transaction.add(R.id.fl_content, fragment, this.fragmentClassNames[index]);
            }
            if (index == this.currentIndex) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            index++;
        }
        // commit schedules the transaction rather than running it at once, so the fragments are
        // attached after this method returns.
        transaction.commit();
        // One listener instance serves every child; each click hands it the tapped child as its
        // argument.
        AllevikTabClickListener allevikTabClickListener = new AllevikTabClickListener(this);
        for (int childIndex = 0; childIndex < this.bottomBar.getChildCount(); childIndex++) {
            this.bottomBar.getChildAt(childIndex).setOnClickListener(allevikTabClickListener);
        }
        // Clicking child 0 runs the shared listener, so the first tab is selected the same way a
        // user tap would select it; getChildAt(0) needs the bar to have at least one child.
        this.bottomBar.getChildAt(0).performClick();
        showSyncingToast();
    }

    @Override
    public void sendStopCommand() {
        // The stop command is queued on the main thread with no delay instead of being sent on the
        // caller's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AllevikMainActivity_ activity = AllevikMainActivity_.this;
                activity.dataStore.sendCommand(activity.sessionHelper.stopCommand);
            }
        }, 0L);
    }

    @Override
    public void sendTimeSync() {
        // The base time sync runs 1800 ms after the call, under the task id "AllevikMainActivity",
        // so it can be cancelled by that id.
        UiThreadExecutor.runTask("AllevikMainActivity", new Runnable() {
            @Override
            public void run() {
                AllevikMainActivity_.super.sendTimeSync();
            }
        }, 1800L);
    }

    public void showSyncingToast() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AllevikMainActivity_ activity = AllevikMainActivity_.this;
                // After 500 ms the loading message appears only if currentTab is still 0, so a
                // start with blueToothStatu set to another value shows nothing.
                if (activity.currentTab == 0) {
                    activity.runOnUiThread(new BaseAtys.LoadingRunnable(activity, "\u4fe1\u606f\u540c\u6b65\u4e2d"));
                }
            }
        }, 500L);
    }

    public final void loadBluetoothStatus() {
        Bundle extras = getIntent().getExtras();
        // Without the key, currentTab keeps its earlier value.
        if (extras != null && extras.containsKey("blueToothStatu")) {
            this.currentTab = extras.getInt("blueToothStatu");
        }
    }

    public static AllevikMainActivity_.IntentBuilder_ intent(Context context) {
        return new AllevikMainActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, AllevikMainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(this.intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
