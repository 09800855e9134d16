/*
 * Adds view binding and intent-extra reading on top of MinoTixMainActivity. onCreate reads the
 * isMonitor extra, lets the base class build the fragments array, then sets the layout. Each
 * setContentView override fires the notifier, which calls onViewChanged. onViewChanged looks up
 * the container and bottom bar, attaches the fragments, shows one and hides the rest, and wires
 * the tab clicks. IntentBuilder_ builds the launching intent for this class.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.minotix;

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

import app.minotix.ui.listeners.MainTabClickListener;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MinoTixMainActivity_
    extends MinoTixMainActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Extras are read before super.onCreate so isMonitor is already set when the base onCreate
     * runs. The layout is set last because onViewChanged reads fragments, which stays null until
     * super.onCreate fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one, so the registration below
        // attaches the listener here. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_baby_oxygen_main);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        FrameLayout content = (FrameLayout) hasViews.internalFindViewById(R.id.fl_content);
        bottomBar = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_belowButton));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < this.fragments.length; i++) {
            Fragment fragment = this.fragments[i];
            // Fragments restored by the manager are already added, so only new ones are added,
            // which keeps a second copy out of the container.
            if (!fragment.isAdded()) {
                ft.add(R.id.fl_content, fragment, this.fragmentTags[i]);
            }
            // Exactly one fragment, the one at currentIndex, stays visible.
            if (i == this.currentIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commit();

        // One shared listener handles every bottom bar child. Clicking child 0 selects the first
        // tab at start-up.
        MainTabClickListener listener = new MainTabClickListener(this);
        for(int i=0;i < this.bottomBar.getChildCount();i++){
            this.bottomBar.getChildAt(i).setOnClickListener(listener);
        }
        this.bottomBar.getChildAt(0).performClick();
    }

    /**
     * Every setContentView variant fires the notifier after the content is set. So onViewChanged
     * runs again on each call and re-applies the fragment transaction and the listeners.
     */
    @Override
    public void setContentView(int layoutResID) {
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
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extras of a replacement intent are read again, and isMonitor keeps its old value
        // when the key is absent.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isMonitor")) {
                isMonitor = extras_.getBoolean("isMonitor");
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, MinoTixMainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. From any other context the activity starts
            // normally and requestCode is not used.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
