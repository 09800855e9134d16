/*
 * Adds view binding, intent-extra reading and an intent builder on top of VallaDorMainActivity.
 * onCreate runs init_, which reads the extras, calls the parent onCreate to build fragments, then
 * sets the layout. setContentView notifies the registered listener, and onViewChanged adds the
 * fragments, wires the tab clicks and selects the first tab. This order is needed because
 * onViewChanged reads fragments, which exists only after the parent onCreate.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador;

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

import app.vallador.main.MainTabClickListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VallaDorMainActivity_ extends VallaDorMainActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the tab row, then adds each fragment under its tag and shows only currentTab.
        FrameLayout view = (FrameLayout) hasViews.internalFindViewById(R.id.fl_content);
        bottomLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_belowButton);
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                Fragment fragment = fragments[i];
                // Restored fragments are already added, so adding them again is skipped.
                if (!fragment.isAdded()) {
                    ft.add(R.id.fl_content, fragment, fragmentTags[i]);

                }

                if (i == currentTab) {
                    ft.show(fragment);
                } else {
                    ft.hide(fragment);
                }
            }
            ft.commit();

            // One shared listener handles clicks on every tab.
            MainTabClickListener listener = new MainTabClickListener(this);
            for (int i = 0; i < bottomLayout.getChildCount(); i++) {
                View tab = bottomLayout.getChildAt(i);
                tab.setOnClickListener(listener);
            }

            // Simulates a click on the first tab so its listener runs as if the user had chosen
            // it.
            bottomLayout.getChildAt(0).performClick();
        }
    }

    private void init_(Bundle savedInstanceState) {
        // Makes injectionHelper the current notifier while this activity registers, then puts the
        // previous one back, so the listener is attached to this activity's helper.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readIntentExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Must come after super.onCreate, because it triggers onViewChanged, which needs
        // fragments.
        setContentView(R.layout.activity_baby_made_o2_main);
    }

    /**
     * Copies the isMonitor extra when present; otherwise the current value is kept.
     */
    public final void readIntentExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isMonitor")) {
                isMonitor = extras_.getBoolean("isMonitor");
            }
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant fires the view-changed notification once the layout is in
        // place.
        getDelegate().setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so that a new intent can update isMonitor.
        super.setIntent(newIntent);
        readIntentExtras_();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, VallaDorMainActivity_.class);
        }

        /**
         * Only an Activity context can wait for a result; any other context just starts the
         * activity, and requestCode goes unused.
         */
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

        /**
         * Sets the extra that readIntentExtras_ copies into isMonitor.
         */
        public IntentBuilder_ isMonitor(boolean isMonitor) {
            intent.putExtra("isMonitor", isMonitor);
            return this;
        }
    }

}
