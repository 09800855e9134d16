/*
 * Adds view binding, intent-extra reading and an intent builder to the main activity, using
 * AndroidAnnotations. onCreate makes this class the view-change listener, reads the "isMonitor"
 * extra, runs the parent setup that builds the fragments, then sets the layout. Every
 * setContentView variant then triggers onViewChanged, which binds the bottom bar, attaches the
 * fragments and selects the first tab. IntentBuilder_ starts this activity from any Context.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2;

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

import app.monitor.tabs.MainTabClickListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BabyMadeO2MainActivity_ extends BabyMadeO2MainActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registers on onViewChangedNotifier_ because it is made the current notifier
        // first, and the previous notifier is restored afterwards. setContentView comes last
        // because onViewChanged iterates the fragments array, which only exists after
        // super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_baby_made_o2_main);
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

    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // isMonitor is only overwritten when the key is present, so an intent without it keeps
            // the previous value.
            if (extras_.containsKey("isMonitor")) {
                isMonitor = extras_.getBoolean("isMonitor");
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a replaced intent updates isMonitor.
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        FrameLayout fl_content = (FrameLayout) hasViews.internalFindViewById(R.id.fl_content);
        this.bottomLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_belowButton);
        {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                Fragment fragment = fragments[i];
                // After recreation, the restored fragments are already added, so only missing ones
                // are attached, each under the tag at the same index.
                if (!fragment.isAdded()) {
                    fragmentTransaction.add(R.id.fl_content, fragment, fragmentClassNames[i]);
                }
                // With the default currentTabIndex of 0, the first fragment is shown and the other
                // three are hidden within one transaction.
                if (i == currentTabIndex) {
                    fragmentTransaction.show(fragment);
                } else {
                    fragmentTransaction.hide(fragment);
                }
            }
            fragmentTransaction.commit();
        }
        MainTabClickListener mainTabClickListener = new MainTabClickListener(this);
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            bottomLayout.getChildAt(i).setOnClickListener(mainTabClickListener);
        }
        // Clicking the first bottom child through the shared listener puts the tab bar into its
        // initial selected state.
        bottomLayout.getChildAt(0).performClick();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, BabyMadeO2MainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result; any other context starts the activity
            // normally and requestCode is ignored.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

}
