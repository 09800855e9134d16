/*
 * Generated-style subclass that binds the home screen's layout and starts it up. onCreate reads
 * the extras, runs the base onCreate that builds the fragments array, then calls setContentView,
 * which triggers onViewChanged. onViewChanged binds the bottom row, registers the screen receiver,
 * and adds the four fragments to the content frame under their tags, showing or hiding each by
 * currentTab. Every bottom button then gets the shared tab click listener. IntentBuilder_ builds
 * the launching intent, and its from method sets the source value.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fetalheart.FetalHeartTabClickListener;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 胎心首页
 */
public final class FetalHeartMainActivity_
    extends FetalHeartMainActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners that register during super.onCreate attach to this activity's notifier. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must run before super.onCreate and the layout, because onViewChanged checks fromSource.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_fetal_heart_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Goes straight to the AppCompat delegate. Every setContentView variant then notifies, and
        // that notification runs onViewChanged.
        getDelegate().setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates fromSource, but the tab choice made in onViewChanged is not redone.
        loadIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        FrameLayout contentsLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_contents));
        belowButtonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_belowButton));
        // Registered once the views are bound. The base class unregisters it in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);


        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Fragments already added, such as ones re-attached after a restore, are not added again.
        // Each one is then shown or hidden so that only currentTab's fragment is visible.
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (!fragment.isAdded()) {
                fragmentTransaction.add(R.id.fl_contents, fragment, fragmentTags[i]);
            }

            if (i == currentTab) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commit();

        FetalHeartTabClickListener listener = new FetalHeartTabClickListener(this);
        for (int i = 0; i < belowButtonLayout.getChildCount(); i++) {
            belowButtonLayout.getChildAt(i).setOnClickListener(listener);
        }
        // performClick runs the same listener a tap would, so the first button is handled at
        // startup.
        belowButtonLayout.getChildAt(0).performClick();

        // With the default source 0, tab 1 (history) is selected straight after the click and
        // stays on screen. Any other From value keeps the result of the first click.
        if (fromSource == 0) {
            selectTab(1);
        }
    }

    public final void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("deviceName")) {
                String deviceName = extras_.getString("deviceName");
            }
            if (extras_.containsKey("From")) {
                fromSource = extras_.getInt("From");
            }
        }
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, FetalHeartMainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // startActivityForResult needs an Activity. From any other Context the screen starts
            // normally, and no result is returned.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under "From", the key that loadIntentExtras reads back into fromSource.
         */
        public FetalHeartMainActivity_.IntentBuilder_ from(int value) {
            intent.putExtra("From", value);
            return this;
        }

    }

}
