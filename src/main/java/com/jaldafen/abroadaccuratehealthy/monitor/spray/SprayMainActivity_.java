/*
 * Subclass that binds views for SprayMainActivity and drives its setup order. onCreate registers
 * this activity as a view-changed listener while its own notifier is active, then runs the parent
 * onCreate, which builds the fragments array. Only after that does it set the layout. Setting the
 * layout fires onViewChanged, which binds ll_belowButton and calls addFragmentsToContainer. A
 * nested builder creates intents to start the activity.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SprayMainActivity_ extends SprayMainActivity
        implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so registration lands on this activity's
        // notifier before the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate so that fragments is non-null when the view
        // notification reaches addFragmentsToContainer.
        setContentView(R.layout.activity_spray_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies listeners, so each new layout rebinds views and
        // runs addFragmentsToContainer again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        handleIntentExtras();
    }

    public final void handleIntentExtras(){
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null ){
            if (extras_.containsKey("blueToothStatu")) {
                extras_.getInt("blueToothStatu");
            }
            if (extras_.containsKey("user")){
                extras_.getString("user");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        FrameLayout flContent = hasViews.internalFindViewById(R.id.fl_content);
        ll_belowButton = hasViews.internalFindViewById(R.id.ll_belowButton);
        addFragmentsToContainer();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent makes its extras be read again.
        handleIntentExtras();
    }

    /**
     * Builds intents that target this activity; putBlueToothStatus stores its value under
     * "blueToothStatu".
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, SprayMainActivity_.class);
        }

        public IntentBuilder_ putBlueToothStatus(int blueToothStatu) {
            intent.putExtra("blueToothStatu", blueToothStatu);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result. Any other context starts the activity
            // normally, and requestCode goes unused.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                Intent i = (intent);
                activity.startActivityForResult(i, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
